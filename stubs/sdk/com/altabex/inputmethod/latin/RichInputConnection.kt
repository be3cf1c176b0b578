/*
 * Stand-in for the keyboard host's connection to the editor (not in the first commit, not rebuilt
 * here): the keyboard's input goes to the editor it types into, or, while the keyboard's search
 * box has focus, to the box's own connection.
 */
package com.altabex.inputmethod.latin

import android.inputmethodservice.InputMethodService
import android.view.inputmethod.InputConnection

class RichInputConnection(private val service: InputMethodService) {
    private var otherIC: InputConnection? = null
    private var shouldUseOtherIC = false

    fun setOtherIC(ic: InputConnection?) {
        otherIC = ic
    }

    fun setShouldUseOtherIC(use: Boolean) {
        shouldUseOtherIC = use
    }

    fun commitText(text: CharSequence) {
        (if (shouldUseOtherIC) otherIC else service.currentInputConnection)?.commitText(text, 1)
    }
}
