/*
 * Starts activities from any Context by building an explicit or implicit Intent, with an optional
 * builder lambda applied to the Intent before launch.
 */
package com.valrevo.mycelebsstar.extensions

import android.content.Context
import android.content.Intent

inline fun <T> Context.startActivity(activityClass: Class<T>) =
    startActivity(Intent(this, activityClass))

inline fun <T> Context.startActivity(activityClass: Class<T>, builder: Intent.() -> Unit) =
    startActivity(Intent(this, activityClass).apply(builder))

inline fun Context.startIntent(builder: Intent.() -> Unit) =
    startActivity(Intent().apply(builder))
