/*
 * Hilt_KeyboardResizeActivity.inject casts its generated component to this interface to inject a
 * KeyboardResizeActivity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard;

import dagger.hilt.d_2;

import h7.a_2;

@d_2
@a_2
@j7.d_2
public interface KeyboardResizeActivity_GeneratedInjector {
  void injectKeyboardResizeActivity(KeyboardResizeActivity keyboardResizeActivity);
}
