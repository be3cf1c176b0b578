/*
 * Stand-in for the keyboard host's settings screen (the keyboard app is not in the first commit and
 * not rebuilt here): the activity the right swipe's "Keyboard settings" starts, with nothing on it.
 */
package com.altabex.inputmethod.latin.settings

import android.app.Activity

class SettingsActivity : Activity()
