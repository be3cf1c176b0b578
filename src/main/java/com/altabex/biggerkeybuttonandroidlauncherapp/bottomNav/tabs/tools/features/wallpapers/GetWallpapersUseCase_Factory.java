/*
 * Supplies GetWallpapersUseCase objects to Dagger by holding a c of WallpapersRepository and, on
 * each get(), taking one repository from it and handing it to the use case constructor through
 * newInstance().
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
public final class GetWallpapersUseCase_Factory implements Factory<GetWallpapersUseCase> {
  private final c<WallpapersRepository> repositoryProvider;

  public GetWallpapersUseCase_Factory(c<WallpapersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetWallpapersUseCase get() {
    // The repository is fetched at call time rather than in the constructor, so each use case
    // receives whatever the holder returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static GetWallpapersUseCase_Factory create(c<WallpapersRepository> repositoryProvider) {
    return new GetWallpapersUseCase_Factory(repositoryProvider);
  }

  public static GetWallpapersUseCase newInstance(WallpapersRepository repository) {
    return new GetWallpapersUseCase(repository);
  }
}
