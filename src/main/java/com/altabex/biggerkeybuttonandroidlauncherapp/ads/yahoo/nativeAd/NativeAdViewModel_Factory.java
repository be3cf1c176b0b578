/*
 * Builds NativeAdViewModel instances from a GetNativeAdsUseCase and an EventTracker. The factory
 * keeps one provider for each. Every get() asks both providers for a value and passes them, use
 * case first, to newInstance(), which calls the view model's constructor.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd;

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import j8.c;

@d_2
@r_2
@s_2
public final class NativeAdViewModel_Factory implements g_2<NativeAdViewModel> {
  private final c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider;

  private final c<EventTracker> eventTrackerProvider;

  public NativeAdViewModel_Factory(c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider,
      c<EventTracker> eventTrackerProvider) {
    this.getNativeAdsUseCaseProvider = getNativeAdsUseCaseProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public NativeAdViewModel get() {
    // A new view model is made on every call. The tracker it receives depends on the provider's
    // binding, so two view models may share one tracker.
    return newInstance(getNativeAdsUseCaseProvider.get(), eventTrackerProvider.get());
  }

  public static NativeAdViewModel_Factory create(
      c<GetNativeAdsUseCase> getNativeAdsUseCaseProvider,
      c<EventTracker> eventTrackerProvider) {
    return new NativeAdViewModel_Factory(getNativeAdsUseCaseProvider, eventTrackerProvider);
  }

  public static NativeAdViewModel newInstance(GetNativeAdsUseCase getNativeAdsUseCase,
      EventTracker eventTracker) {
    return new NativeAdViewModel(getNativeAdsUseCase, eventTracker);
  }
}
