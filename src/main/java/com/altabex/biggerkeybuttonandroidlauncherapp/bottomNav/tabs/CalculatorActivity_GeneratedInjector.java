/*
 * Hilt_CalculatorActivity.inject casts its generated component to this interface to inject a
 * CalculatorActivity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs;

import dagger.hilt.d_2;

import h7.a_2;

@d_2
@a_2
@j7.d_2
public interface CalculatorActivity_GeneratedInjector {
  void injectCalculatorActivity(CalculatorActivity calculatorActivity);
}
