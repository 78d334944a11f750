/*
 * Checks this package's intent and preference helpers on Activity and SharedPreferences. Each
 * started activity is read back from Robolectric's shadow. Each value written is read back through
 * the matching getter, including doubles kept as long bits, defaults for missing keys, remove and
 * clear.
 */
package com.valrevo.mycelebsstar.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.valrevo.mycelebsstar.AppHost
import com.valrevo.mycelebsstar.ui.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    @Test
    fun intentExtStartsActivitiesAndBuiltIntents() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // Each call pops the next started intent, so every start must be checked before the next
        // one.
        val started = { shadowOf(activity).nextStartedActivity }

        activity.startActivity(SplashActivity::class.java)
        assertEquals(SplashActivity::class.java.name, started().component!!.className)
        activity.startActivity(SplashActivity::class.java) { putExtra("landing_type", "profile") }
        assertEquals("profile", started().getStringExtra("landing_type"))
        activity.startIntent { action = Intent.ACTION_VIEW; data = Uri.parse("https://fanhub.example/") }
        assertEquals(Intent.ACTION_VIEW to "https://fanhub.example/", started().let { it.action to it.dataString })
    }

    @Test
    fun sharedPreferencesExtKeepsEachTypeAndDoublesAsRawBits() {
        // A separate preferences file, so the app's own "app" preferences stay untouched.
        val preferences = AppHost.app.getSharedPreferences("extensions", 0)
        preferences.putInt("int", 3)
        preferences.putLong("long", 4L)
        preferences.putFloat("float", 1.5f)
        preferences.putBoolean("boolean", true)
        preferences.putString("string", "text")
        preferences.putStringSet("set", setOf("a", "b"))
        preferences.putDouble("double", 0.1)

        assertEquals(3, preferences.getInt("int"))
        assertEquals(4L, preferences.getLong("long"))
        assertEquals(1.5f, preferences.getFloat("float"), 0f)
        assertTrue(preferences.getBoolean("boolean"))
        assertEquals("text", preferences.getString("string"))
        assertEquals(setOf("a", "b"), preferences.getStringSet("set"))
        assertEquals(0.1, preferences.getDouble("double"), 0.0)
        // The double sits under its key as a long: 0.1's raw bits, 0x3FB999999999999A, which
        // getLong reads back.
        assertEquals(0.1.toRawBits(), preferences.getLong("double"))
        // A missing key returns the given default.
        assertEquals(2.5, preferences.getDouble("missing", 2.5), 0.0)

        preferences.remove("string")
        // After remove, the getter yields null, not an empty string.
        assertNull(preferences.getString("string"))
        preferences.clear()
        assertTrue(preferences.all.isEmpty())
    }
}
