/*
 * Declares the entry point that the service component exposes. The base service class casts its
 * component to this type and calls it to inject a WalkthroughKeyboardService.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WalkthroughKeyboardService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface WalkthroughKeyboardService_GeneratedInjector {
  void injectWalkthroughKeyboardService(WalkthroughKeyboardService walkthroughKeyboardService);
}
