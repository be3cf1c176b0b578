/*
 * Builds GetNativeAdsUseCase instances: each get() fetches a NativeAdsManager from the stored
 * provider and passes it to the use case's constructor.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import j8.c;

@d_2
@r_2
@s_2
public final class GetNativeAdsUseCase_Factory implements g_2<GetNativeAdsUseCase> {
  private final c<NativeAdsManager> nativeAdsManagerProvider;

  public GetNativeAdsUseCase_Factory(c<NativeAdsManager> nativeAdsManagerProvider) {
    this.nativeAdsManagerProvider = nativeAdsManagerProvider;
  }

  @Override
  public GetNativeAdsUseCase get() {
    return newInstance(nativeAdsManagerProvider.get());
  }

  public static GetNativeAdsUseCase_Factory create(c<NativeAdsManager> nativeAdsManagerProvider) {
    return new GetNativeAdsUseCase_Factory(nativeAdsManagerProvider);
  }

  /**
   * Lets a caller that already holds a manager build the use case without going through a
   * provider.
   */
  public static GetNativeAdsUseCase newInstance(NativeAdsManager nativeAdsManager) {
    return new GetNativeAdsUseCase(nativeAdsManager);
  }
}
