/*
 * Supplies a SoundProvider by passing the App to AppModule.provideSoundProvider. get() reads the
 * App through appProvider on each call, and the static proxy method receives it directly.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.SoundProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSoundProviderFactory implements Factory<SoundProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideSoundProviderFactory(
      AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SoundProvider get() {
    // Nothing is cached here, so repeated get() calls reach the module again each time. A null
    // SoundProvider raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSoundProvider(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSoundProviderFactory create(
      AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideSoundProviderFactory(module, appProvider);
  }

  /**
   * Same module call and null check as get(), for callers that hold the App already.
   */
  public static SoundProvider proxyProvideSoundProvider(AppModule instance, App app) {
    return Preconditions.checkNotNull(
        instance.provideSoundProvider(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
