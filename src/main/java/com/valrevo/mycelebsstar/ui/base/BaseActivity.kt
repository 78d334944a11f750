/*
 * Provides a generic activity base that, in onCreate, inflates a data-binding layout, makes the
 * activity its lifecycle owner and binds a subclass-supplied view model to it, then unbinds on
 * destroy. Subclasses supply the layout, the binding variable id and the view model.
 */
package com.valrevo.mycelebsstar.ui.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.valrevo.mycelebsstar.BaseViewModel

abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel> : AppCompatActivity() {

    lateinit var viewDataBinding: T
    lateinit var viewModel: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so a theme applied here takes effect on the inflated layout.
        applyActivityTheme()
        performDataBinding()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDataBinding.unbind()
    }

    private fun performDataBinding() {
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutResourceId())
        viewDataBinding.setLifecycleOwner(this)
        viewDataBinding.setVariable(getViewModelBindingVariableId(), initViewModel())
        viewDataBinding.executePendingBindings()
    }

    protected open fun applyActivityTheme() {
    }

    abstract fun getLayoutResourceId(): Int
    abstract fun getViewModelBindingVariableId(): Int
    abstract fun initViewModel(): V
}
