/*
 * Declares a ViewModel that holds no state and exposes no methods.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.lifecycle.ViewModel

class VoiceViewModel: ViewModel() {
}
