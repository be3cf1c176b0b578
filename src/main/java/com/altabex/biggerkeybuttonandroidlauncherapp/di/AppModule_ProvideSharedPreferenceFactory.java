/*
 * Supplies a SharedPreference to Dagger through the app's AppModule. Each get() call fetches a
 * Context from contextProvider and passes it, with the module, to the static
 * provideSharedPreference. That method calls the module's own provideSharedPreference, passes the
 * result to n_2.b, and returns it. create() only wraps its arguments in a new factory, and the
 * factory stores no result between calls.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di;

import K3.c_2;

import android.content.Context;

import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference;

import dagger.internal.d;
import dagger.internal.g_2;
import dagger.internal.n_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@d
@r_2
@s_2
public final class AppModule_ProvideSharedPreferenceFactory implements g_2<SharedPreference> {
  private final AppModule module;

  private final c_2<Context> contextProvider;

  public AppModule_ProvideSharedPreferenceFactory(AppModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreference get() {
    return provideSharedPreference(module, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferenceFactory create(AppModule module,
      c_2<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferenceFactory(module, contextProvider);
  }

  public static SharedPreference provideSharedPreference(AppModule instance, Context context) {
    SharedPreference preference = instance.provideSharedPreference(context);
    n_2.b(preference);
    return preference;
  }
}
