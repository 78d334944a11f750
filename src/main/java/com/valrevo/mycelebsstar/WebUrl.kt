/*
 * The app's main web address, kept as a compile-time constant.
 */
package com.valrevo.mycelebsstar

object WebUrl {
    const val MAIN = "https://fanhub.example/"
}
