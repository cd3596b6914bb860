/*
 * Wraps the private "connectPrefs" SharedPreferences file, which holds a first-run flag, a premium
 * flag, a selected package string and a selected position. One editor is created at construction
 * and reused by every setter, and each setter commits synchronously.
 */
package com.calvenex.pptreader.utilsppt

import android.content.Context
import android.content.SharedPreferences

/**
 * With a null context the lateinit field is never set, so setters do nothing through editor?. and
 * any getter throws UninitializedPropertyAccessException.
 */
class SharedPrefPPT(context: Context?) {
    private lateinit var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null

    init {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("connectPrefs", Context.MODE_PRIVATE)
            editor = sharedPreferences.edit()
            editor?.apply()
        }
    }

    fun setBoolean(key: String?, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.commit()
    }

    fun getBoolean(key: String?): Boolean {
        // A key that was never written reads as true.
        return sharedPreferences.getBoolean(key, true)
    }


    fun isFirstTime(): Boolean {
        return sharedPreferences.getBoolean("firstTime", true)
    }

    fun setFirstTime(firstTime: Boolean) {
        editor?.putBoolean("firstTime", firstTime)
        editor?.commit()
    }

    fun setpremium(premium: Boolean) {
        editor?.putBoolean("premium", premium)
        editor?.commit()
    }



    fun isPremium(): Boolean {
        // Defaults to false, so users without a stored flag get ads.
        return sharedPreferences.getBoolean("premium", false)
    }

    fun getPackage(): String? {
        return sharedPreferences.getString("selectedPackage", "")
    }

    fun setPackage(isPremium: String?) {
        editor?.putString("selectedPackage", isPremium)
        editor?.commit()
    }

    fun getPosition(): Int {
        // Returns 3 when no position has been stored.
        return sharedPreferences.getInt("selectedPosition", 3)
    }

    fun setPosition(position: Int) {
        editor?.putInt("selectedPosition", position)
        editor?.commit()
    }
}
