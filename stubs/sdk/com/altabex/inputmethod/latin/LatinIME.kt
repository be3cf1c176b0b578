/*
 * Stand-in for the app's keyboard, the input method of the keyboard host (not in the first commit,
 * not rebuilt here): an input method service with no keys, declared with res/xml/method.xml so
 * that Android lists it as this package's input method.
 */
package com.altabex.inputmethod.latin

import android.inputmethodservice.InputMethodService

class LatinIME : InputMethodService()
