/*
 * Backs Boolean properties with the "ibg_crash_reporting" shared preferences, one key per
 * PreferenceSpec.
 */
package com.instabug.commons.preferences

import android.content.Context
import com.instabug.library.Instabug
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A persisted boolean setting: its key and the value it has until one is stored. */
class PreferenceSpec(val key: String, val defaultValue: Boolean)

/**
 * The crash reporting's persisted settings. Without an application context a property reads its
 * default and a write is dropped.
 */
object CommonPreferences {
    private const val PREFERENCES = "ibg_crash_reporting"

    fun createProperty(spec: PreferenceSpec): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            // Reads the preferences on every access, so a value stored through another property
            // with the same key is seen on the next read.
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
                preferences()?.getBoolean(spec.key, spec.defaultValue) ?: spec.defaultValue

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                // apply changes the in-memory value at once and writes it to disk in the
                // background.
                preferences()?.edit()?.putBoolean(spec.key, value)?.apply()
            }
        }

    /**
     * The preferences are looked up again each time, so properties start working once the context
     * exists.
     */
    private fun preferences() =
        Instabug.getApplicationContext()?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
