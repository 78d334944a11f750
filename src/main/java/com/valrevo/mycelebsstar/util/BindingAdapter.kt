/*
 * The visible attribute shows the view when true and otherwise hides it as GONE.
 */
package com.valrevo.mycelebsstar.util

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("visible")
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
