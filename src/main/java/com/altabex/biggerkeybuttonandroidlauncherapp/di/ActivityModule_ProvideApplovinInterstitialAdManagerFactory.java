/*
 * Builds the interstitial ad manager that ActivityModule provides, from a Context, a
 * SharedPreference and an EventTracker. Each call to get() pulls a value from each of the three
 * providers and passes them to the static helper. The helper calls the module's provides method
 * through ActivityModule.INSTANCE and refuses a null result. The factory stores only the providers
 * and holds no manager, so whether instances are shared depends on the bindings behind the
 * providers.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di;

import android.content.Context;

import com.solrenex.common.utility.SharedPreference;
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityModule_ProvideApplovinInterstitialAdManagerFactory implements Factory<ApplovinInterstitialAdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreference> sharedPreferenceProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public ActivityModule_ProvideApplovinInterstitialAdManagerFactory(
      Provider<Context> contextProvider, Provider<SharedPreference> sharedPreferenceProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ApplovinInterstitialAdManager get() {
    // The providers are read in constructor order: context, preference, tracker. They are read
    // afresh on every call, so each get() may return a different manager.
    return provideApplovinInterstitialAdManager(contextProvider.get(), sharedPreferenceProvider.get(), eventTrackerProvider.get());
  }

  // This only wraps the three providers; no dependency is resolved until get() is called.
  public static ActivityModule_ProvideApplovinInterstitialAdManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreference> sharedPreferenceProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new ActivityModule_ProvideApplovinInterstitialAdManagerFactory(contextProvider, sharedPreferenceProvider, eventTrackerProvider);
  }

  public static ApplovinInterstitialAdManager provideApplovinInterstitialAdManager(
      Context context, SharedPreference sharedPreference, EventTracker eventTracker) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so a caller of get() never receives a null manager.
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.provideApplovinInterstitialAdManager(context, sharedPreference, eventTracker));
  }
}
