/*
 * Exposes AppModule.provideNewsApi as a Dagger Factory for ArticlesApi. An OkHttpClient provider
 * is captured with the module. Each get() reads a client and passes it to the static
 * provideNewsApi, which calls the module, passes the returned ArticlesApi to Preconditions.b, and
 * returns it.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di;

import V3.c_2;

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.ArticlesApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideNewsApiFactory implements Factory<ArticlesApi> {
  private final AppModule module;

  private final c_2<OkHttpClient> clientProvider;

  public AppModule_ProvideNewsApiFactory(AppModule module, c_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ArticlesApi get() {
    // The client is fetched on every call, so each ArticlesApi is built with whatever client the
    // provider returns at that moment.
    return provideNewsApi(module, clientProvider.get());
  }

  public static AppModule_ProvideNewsApiFactory create(AppModule module,
      c_2<OkHttpClient> clientProvider) {
    return new AppModule_ProvideNewsApiFactory(module, clientProvider);
  }

  /**
   * Static, so a caller holding a client can obtain the API without building this factory.
   */
  public static ArticlesApi provideNewsApi(AppModule instance, OkHttpClient client) {
    ArticlesApi api = instance.provideNewsApi(client);
    Preconditions.b(api);
    return api;
  }
}
