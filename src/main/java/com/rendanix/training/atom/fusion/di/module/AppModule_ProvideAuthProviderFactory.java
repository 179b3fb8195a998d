/*
 * Supplies an AuthProvider by passing the App to AppModule.provideAuthProvider. get() reads the
 * App through a Provider each time, and the static proxy method takes it directly.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.AuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthProviderFactory implements Factory<AuthProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideAuthProviderFactory(
      AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AuthProvider get() {
    // Nothing here caches the result, so each call reaches the module method again. A null return
    // is turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAuthProvider(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAuthProviderFactory create(
      AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideAuthProviderFactory(module, appProvider);
  }

  /**
   * Lets a caller that already has the App skip the Provider step but keeps the same null check.
   */
  public static AuthProvider proxyProvideAuthProvider(AppModule instance, App application) {
    return Preconditions.checkNotNull(
        instance.provideAuthProvider(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
