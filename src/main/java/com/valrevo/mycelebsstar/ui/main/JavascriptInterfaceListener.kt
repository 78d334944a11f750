/*
 * An open base class with five callbacks, each taking a JSON string and doing nothing unless a
 * subclass overrides it.
 */
package com.valrevo.mycelebsstar.ui.main

open class JavascriptInterfaceListener {
    open fun setAuthenticatedUser(json: String) { }
    open fun appSetting(json: String) { }
    open fun getAppNotificationState(json: String) { }
    open fun signInWithFacebook(json: String) { }
    open fun authSignOut(json: String) { }
}
