/*
 * Creates WallpapersRepository objects by taking a WallpapersApi and a Context from two c holders
 * on each get(). It passes them, api first, to the repository constructor through newInstance().
 * create() only wraps the holders and fetches nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import android.content.Context;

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
public final class WallpapersRepository_Factory implements Factory<WallpapersRepository> {
  private final c<WallpapersApi> apiProvider;

  private final c<Context> contextProvider;

  public WallpapersRepository_Factory(c<WallpapersApi> apiProvider,
      c<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WallpapersRepository get() {
    // Nothing is cached here: two get() calls build two repositories, each from fresh get()
    // results of both holders.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static WallpapersRepository_Factory create(c<WallpapersApi> apiProvider,
      c<Context> contextProvider) {
    return new WallpapersRepository_Factory(apiProvider, contextProvider);
  }

  public static WallpapersRepository newInstance(WallpapersApi api, Context context) {
    return new WallpapersRepository(api, context);
  }
}
