/*
 * Builds an AdsProvider by passing an App, RemoteConfig, DataProvider and PlayGamesProvider to
 * AppModule.provideAdsProvider. The four Provider fields are stored at construction, and every
 * get() asks each of them for a value before calling the module, so the lifetimes those providers
 * give decide which instances end up shared. The static proxy method makes the same module call
 * with values already in hand.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.provider.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAdsProviderFactory implements Factory<AdsProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<PlayGamesProvider> playGamesProvider;

  /**
   * Nothing is checked here, so a null Provider only fails later, when get() calls it.
   */
  public AppModule_ProvideAdsProviderFactory(
      AppModule module,
      Provider<App> appProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DataProvider> dataProvider,
      Provider<PlayGamesProvider> playGamesProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.dataProvider = dataProvider;
    this.playGamesProvider = playGamesProvider;
  }

  @Override
  public AdsProvider get() {
    // The providers are read in the order app, remote config, data, play games, which matches the
    // module method's parameters. If the module returns null, Preconditions throws a
    // NullPointerException with the message below rather than letting null be injected.
    return Preconditions.checkNotNull(
        module.provideAdsProvider(
            appProvider.get(), remoteConfigProvider.get(), dataProvider.get(), playGamesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAdsProviderFactory create(
      AppModule module,
      Provider<App> appProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DataProvider> dataProvider,
      Provider<PlayGamesProvider> playGamesProvider) {
    return new AppModule_ProvideAdsProviderFactory(
        module, appProvider, remoteConfigProvider, dataProvider, playGamesProvider);
  }

  public static AdsProvider proxyProvideAdsProvider(
      AppModule instance,
      App context,
      RemoteConfig remoteConfig,
      DataProvider dataProvider,
      PlayGamesProvider playGamesProvider) {
    // Applies the same null check as get(), so both routes reject a null AdsProvider in the same
    // way.
    return Preconditions.checkNotNull(
        instance.provideAdsProvider(context, remoteConfig, dataProvider, playGamesProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
