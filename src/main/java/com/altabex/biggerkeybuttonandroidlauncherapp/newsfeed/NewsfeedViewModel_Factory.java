/*
 * Supplies NewsfeedViewModel instances to Dagger from five providers: the feed, search-URL and
 * suggested-search use cases, the event tracker and the shared preference. Every get() call asks
 * each provider for a value and passes all five, in a fixed order, to newInstance, which calls the
 * view model's constructor. The factory keeps no instance of its own, so each get() yields a new
 * view model. There are two static entry points: create wraps the providers for later resolution,
 * and newInstance builds a view model straight from values that are already resolved.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed;

import com.solrenex.common.utility.SharedPreference;
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.GetFeedUseCase;
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetSuggestedSearchUseCase;
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetYahooSearchUrlUseCase;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class NewsfeedViewModel_Factory implements Factory<NewsfeedViewModel> {
  // The providers are stored unresolved, so building the factory does no dependency work. Values
  // are requested only when get() runs.
  private final Provider<GetFeedUseCase> getFeedUseCaseProvider;

  private final Provider<GetYahooSearchUrlUseCase> getYahooSearchUrlUseCaseProvider;

  private final Provider<GetSuggestedSearchUseCase> getSuggestedSearchUseCaseProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<SharedPreference> sharedPreferenceProvider;

  public NewsfeedViewModel_Factory(Provider<GetFeedUseCase> getFeedUseCaseProvider,
      Provider<GetYahooSearchUrlUseCase> getYahooSearchUrlUseCaseProvider,
      Provider<GetSuggestedSearchUseCase> getSuggestedSearchUseCaseProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<SharedPreference> sharedPreferenceProvider) {
    this.getFeedUseCaseProvider = getFeedUseCaseProvider;
    this.getYahooSearchUrlUseCaseProvider = getYahooSearchUrlUseCaseProvider;
    this.getSuggestedSearchUseCaseProvider = getSuggestedSearchUseCaseProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  @Override
  public NewsfeedViewModel get() {
    // The argument order must match newInstance and the NewsfeedViewModel constructor: the three
    // use cases first, then the tracker, then the preference.
    return newInstance(getFeedUseCaseProvider.get(), getYahooSearchUrlUseCaseProvider.get(), getSuggestedSearchUseCaseProvider.get(), eventTrackerProvider.get(), sharedPreferenceProvider.get());
  }

  public static NewsfeedViewModel_Factory create(Provider<GetFeedUseCase> getFeedUseCaseProvider,
      Provider<GetYahooSearchUrlUseCase> getYahooSearchUrlUseCaseProvider,
      Provider<GetSuggestedSearchUseCase> getSuggestedSearchUseCaseProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<SharedPreference> sharedPreferenceProvider) {
    return new NewsfeedViewModel_Factory(getFeedUseCaseProvider, getYahooSearchUrlUseCaseProvider, getSuggestedSearchUseCaseProvider, eventTrackerProvider, sharedPreferenceProvider);
  }

  public static NewsfeedViewModel newInstance(GetFeedUseCase getFeedUseCase,
      GetYahooSearchUrlUseCase getYahooSearchUrlUseCase,
      GetSuggestedSearchUseCase getSuggestedSearchUseCase, EventTracker eventTracker,
      SharedPreference sharedPreference) {
    return new NewsfeedViewModel(getFeedUseCase, getYahooSearchUrlUseCase, getSuggestedSearchUseCase, eventTracker, sharedPreference);
  }
}
