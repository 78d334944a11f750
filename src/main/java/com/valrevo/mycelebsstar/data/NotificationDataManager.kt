package com.valrevo.mycelebsstar.data

/**
 * The landing that a tapped notification asks for, kept until MainActivity handles it.
 */
object NotificationDataManager {
    var landingType: String? = null
    var landingUrl: String? = null

    fun clear() {
        landingType = null
        landingUrl = null
    }
}
