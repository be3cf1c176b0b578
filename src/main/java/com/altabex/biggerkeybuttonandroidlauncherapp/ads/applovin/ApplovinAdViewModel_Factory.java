/*
 * Builds ApplovinAdViewModel instances for dependency injection: the factory holds a provider of
 * GetApplovinNativeUseCase, and each get() asks it for a use case and passes that to the view
 * model's constructor through newInstance().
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
public final class ApplovinAdViewModel_Factory implements g_2<ApplovinAdViewModel> {
  private final c<GetApplovinNativeUseCase> getApplovinNativeUseCaseProvider;

  public ApplovinAdViewModel_Factory(c<GetApplovinNativeUseCase> getApplovinNativeUseCaseProvider) {
    this.getApplovinNativeUseCaseProvider = getApplovinNativeUseCaseProvider;
  }

  @Override
  public ApplovinAdViewModel get() {
    // Every call makes a new view model, and the use case it receives is whatever the provider
    // returns at that moment.
    return newInstance(getApplovinNativeUseCaseProvider.get());
  }

  public static ApplovinAdViewModel_Factory create(c<GetApplovinNativeUseCase> getApplovinNativeUseCaseProvider) {
    return new ApplovinAdViewModel_Factory(getApplovinNativeUseCaseProvider);
  }

  public static ApplovinAdViewModel newInstance(GetApplovinNativeUseCase getApplovinNativeUseCase) {
    return new ApplovinAdViewModel(getApplovinNativeUseCase);
  }
}
