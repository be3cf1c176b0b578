/*
 * Stand-in for the keyboard host's customisation screen (the keyboard app is not in the first
 * commit and not rebuilt here): the activity the right swipe's "Keyboard customization" starts,
 * with nothing on it.
 */
package com.altabex.inputmethod.latin.settings

import android.app.Activity

class KeyboardCustomizationActivity : Activity()
