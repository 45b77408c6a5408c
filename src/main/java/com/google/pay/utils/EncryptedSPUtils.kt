package com.google.pay.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * The AES keys, in the app's private preferences.
 */
object EncryptedSPUtils {
    /**
     * Looked up on each access, so Utils.init must run before the first read or write.
     */
    private val preferences: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("encrypted_sp", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        // apply writes to disk later, but reads in this process see the value at once.
        preferences.edit().putString(key, value).apply()
    }
}
