/*
 * Builds GetFeedUseCase instances from three dependencies: an articles use case, a native-ads use
 * case and an ApplovinNativeAdManager. The constructor or create() stores one provider per
 * dependency. Each get() then queries all three providers and hands the results to newInstance(),
 * which calls the GetFeedUseCase constructor with the arguments in that same order.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles;

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager;
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.GetNativeAdsUseCase;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import j8.c;

@d_2
@r_2
@s_2
public final class GetFeedUseCase_Factory implements g_2<GetFeedUseCase> {
  /**
   * Provider for the first constructor argument, typed as GetArticlesUseCase despite the field's
   * name.
   */
  private final c<GetArticlesUseCase> getNewsUseCaseProvider;

  private final c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider;

  private final c<ApplovinNativeAdManager> applovinNativeAdManagerProvider;

  public GetFeedUseCase_Factory(c<GetArticlesUseCase> getNewsUseCaseProvider,
      c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider,
      c<ApplovinNativeAdManager> applovinNativeAdManagerProvider) {
    this.getNewsUseCaseProvider = getNewsUseCaseProvider;
    this.getNativeAdsUseCaseProvider = getNativeAdsUseCaseProvider;
    this.applovinNativeAdManagerProvider = applovinNativeAdManagerProvider;
  }

  @Override
  public GetFeedUseCase get() {
    // Each dependency is fetched fresh from its provider on every call, in the order articles,
    // native ads, then manager. This matches the constructor's parameter order.
    return newInstance(getNewsUseCaseProvider.get(), getNativeAdsUseCaseProvider.get(), applovinNativeAdManagerProvider.get());
  }

  public static GetFeedUseCase_Factory create(c<GetArticlesUseCase> getNewsUseCaseProvider,
      c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider,
      c<ApplovinNativeAdManager> applovinNativeAdManagerProvider) {
    return new GetFeedUseCase_Factory(getNewsUseCaseProvider, getNativeAdsUseCaseProvider, applovinNativeAdManagerProvider);
  }

  public static GetFeedUseCase newInstance(GetArticlesUseCase getNewsUseCase,
      GetNativeAdsUseCase getNativeAdsUseCase, ApplovinNativeAdManager applovinNativeAdManager) {
    return new GetFeedUseCase(getNewsUseCase, getNativeAdsUseCase, applovinNativeAdManager);
  }
}
