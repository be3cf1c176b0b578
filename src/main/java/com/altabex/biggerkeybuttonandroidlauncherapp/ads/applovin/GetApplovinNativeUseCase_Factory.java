/*
 * Builds GetApplovinNativeUseCase instances by pulling an ApplovinNativeAdManager from the stored
 * provider and passing it to the use case's constructor.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import j8.c;

@d_2
@r_2
@s_2
public final class GetApplovinNativeUseCase_Factory implements g_2<GetApplovinNativeUseCase> {
  private final c<ApplovinNativeAdManager> applovinNativeAdManagerProvider;

  public GetApplovinNativeUseCase_Factory(
      c<ApplovinNativeAdManager> applovinNativeAdManagerProvider) {
    this.applovinNativeAdManagerProvider = applovinNativeAdManagerProvider;
  }

  @Override
  public GetApplovinNativeUseCase get() {
    // The manager is fetched from the provider on each call. Whether separate use cases share one
    // manager therefore depends on how that provider was bound, not on this factory.
    return newInstance(applovinNativeAdManagerProvider.get());
  }

  public static GetApplovinNativeUseCase_Factory create(
      c<ApplovinNativeAdManager> applovinNativeAdManagerProvider) {
    return new GetApplovinNativeUseCase_Factory(applovinNativeAdManagerProvider);
  }

  public static GetApplovinNativeUseCase newInstance(
      ApplovinNativeAdManager applovinNativeAdManager) {
    return new GetApplovinNativeUseCase(applovinNativeAdManager);
  }
}
