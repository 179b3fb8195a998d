/*
 * Builds a PlayGamesProvider from an App and an AuthProvider through
 * AppModule.providePlayGamesProvider. The two inputs stay behind Provider fields until get() reads
 * them, so a single factory can be set up before either dependency exists. The static proxy method
 * accepts both values directly.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.AuthProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlayGamesProviderFactory implements Factory<PlayGamesProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<AuthProvider> authProvider;

  /**
   * The arguments are stored without checks. A null Provider fails only when get() first uses it.
   */
  public AppModule_ProvidePlayGamesProviderFactory(
      AppModule module, Provider<App> appProvider, Provider<AuthProvider> authProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.authProvider = authProvider;
  }

  @Override
  public PlayGamesProvider get() {
    // The App is read before the AuthProvider, matching the module's parameters. A null
    // PlayGamesProvider from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePlayGamesProvider(appProvider.get(), authProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePlayGamesProviderFactory create(
      AppModule module, Provider<App> appProvider, Provider<AuthProvider> authProvider) {
    return new AppModule_ProvidePlayGamesProviderFactory(module, appProvider, authProvider);
  }

  /**
   * Same module call and null check as get(), with the Provider step skipped.
   */
  public static PlayGamesProvider proxyProvidePlayGamesProvider(
      AppModule instance, App context, AuthProvider authProvider) {
    return Preconditions.checkNotNull(
        instance.providePlayGamesProvider(context, authProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
