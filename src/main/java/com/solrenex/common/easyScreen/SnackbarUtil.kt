package com.solrenex.common.easyScreen

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short message at the bottom of the screen. */
object SnackbarUtil {
    fun show(view: View, text: String) = Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
}
