/*
 * Stand-in for the keyboard host's key view (not in the first commit, not rebuilt here): a plain
 * area where the keys would be, below the keyboard's search box.
 */
package com.altabex.inputmethod.keyboard

import android.content.Context
import android.graphics.Color
import android.view.View

class MainKeyboardView(context: Context) : View(context) {
    init {
        setBackgroundColor(Color.DKGRAY)
        minimumHeight = (200 * resources.displayMetrics.density).toInt()
    }
}
