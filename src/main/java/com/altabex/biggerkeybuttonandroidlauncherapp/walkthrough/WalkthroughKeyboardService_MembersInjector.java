/*
 * Sets the sharedPreference field of a WalkthroughKeyboardService from a stored provider.
 * injectMembers reads one value from the provider per call and passes it to the static
 * injectSharedPreference, which assigns the field directly. Because of that direct assignment, the
 * field must not be private and must stay visible within this package.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough;

import com.solrenex.common.utility.SharedPreference;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalkthroughKeyboardService_MembersInjector implements MembersInjector<WalkthroughKeyboardService> {
  private final Provider<SharedPreference> sharedPreferenceProvider;

  public WalkthroughKeyboardService_MembersInjector(
      Provider<SharedPreference> sharedPreferenceProvider) {
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  public static MembersInjector<WalkthroughKeyboardService> create(
      Provider<SharedPreference> sharedPreferenceProvider) {
    return new WalkthroughKeyboardService_MembersInjector(sharedPreferenceProvider);
  }

  @Override
  public void injectMembers(WalkthroughKeyboardService instance) {
    injectSharedPreference(instance, sharedPreferenceProvider.get());
  }

  // The signature string names the injected field, which ties this method to
  // WalkthroughKeyboardService.sharedPreference. If the field is renamed, this string must change
  // with it.
  @InjectedFieldSignature("com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough.WalkthroughKeyboardService.sharedPreference")
  public static void injectSharedPreference(WalkthroughKeyboardService instance,
      SharedPreference sharedPreference) {
    instance.sharedPreference = sharedPreference;
  }
}
