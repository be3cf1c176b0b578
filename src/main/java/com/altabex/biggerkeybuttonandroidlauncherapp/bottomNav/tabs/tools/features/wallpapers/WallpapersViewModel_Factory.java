/*
 * Produces WallpapersViewModel objects: each get() takes one GetWallpapersUseCase from the stored
 * c and passes it to the view model constructor via newInstance(). Callers can also use
 * newInstance() directly with a use case they already hold.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import j8.c;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WallpapersViewModel_Factory implements Factory<WallpapersViewModel> {
  private final c<GetWallpapersUseCase> getWallpapersUseCaseProvider;

  public WallpapersViewModel_Factory(
      c<GetWallpapersUseCase> getWallpapersUseCaseProvider) {
    this.getWallpapersUseCaseProvider = getWallpapersUseCaseProvider;
  }

  @Override
  public WallpapersViewModel get() {
    // The use case is fetched per call, so whether several view models share one use case depends
    // entirely on what the holder returns.
    return newInstance(getWallpapersUseCaseProvider.get());
  }

  public static WallpapersViewModel_Factory create(
      c<GetWallpapersUseCase> getWallpapersUseCaseProvider) {
    return new WallpapersViewModel_Factory(getWallpapersUseCaseProvider);
  }

  public static WallpapersViewModel newInstance(
      GetWallpapersUseCase getWallpapersUseCase) {
    return new WallpapersViewModel(getWallpapersUseCase);
  }
}
