package com.instabug.apm.configuration

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Makes properties stored under a key in the APM preferences; a Boolean or a Set<String>.
 */
class PreferencePropertyFactory(private val preferences: SharedPreferences) {

    @Suppress("UNCHECKED_CAST")
    operator fun <T> invoke(key: String, default: T): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
                is Boolean -> preferences.getBoolean(key, default)
                is Set<*> -> preferences.getStringSet(key, default as Set<String>)?.toSet()
                else -> throw IllegalArgumentException("Unsupported preference type of $key")
            } as T

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                val editor = preferences.edit()
                when (value) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Set<*> -> editor.putStringSet(key, value as Set<String>)
                    else -> throw IllegalArgumentException("Unsupported preference type of $key")
                }
                editor.apply()
            }
        }
}
