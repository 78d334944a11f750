package com.valrevo.mycelebsstar

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    // Subscriptions are kept until the view model is cleared.
    protected val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
