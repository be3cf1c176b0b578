/*
 * Builds NativeAdsManager instances from an Android Context: each get() fetches the context from
 * the stored provider and passes it to the manager's constructor.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd;

import android.content.Context;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import j8.c;

@d_2
@r_2
@s_2
public final class NativeAdsManager_Factory implements g_2<NativeAdsManager> {
  private final c<Context> contextProvider;

  public NativeAdsManager_Factory(c<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeAdsManager get() {
    // Every call creates a new manager, built with whichever context the provider yields at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static NativeAdsManager_Factory create(c<Context> contextProvider) {
    return new NativeAdsManager_Factory(contextProvider);
  }

  public static NativeAdsManager newInstance(Context context) {
    return new NativeAdsManager(context);
  }
}
