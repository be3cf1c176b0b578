/*
 * Stand-in for the keyboard host's settings (not in the first commit, not rebuilt here): only the
 * one value the search box reads, whether the toolbar follows the layout's direction (off).
 */
package com.altabex.inputmethod.latin.settings

class Settings private constructor() {
    class SettingsValues {
        @JvmField
        var mVarToolbarDirection = false
    }

    private val current = SettingsValues()

    fun getCurrent() = current

    companion object {
        private val instance = Settings()

        @JvmStatic
        fun getInstance() = instance
    }
}
