/*
 * Builds the GamePresenter for a GameView by handing GameModule.providePresenter five inputs:
 * data, ads, remote config, play games and sound. Each input is kept behind its own Provider
 * field, which the constructor fills and get() reads on every call, so none of them has to exist
 * when this factory is created. The static proxy method runs the same module call with all five
 * values already resolved. This is the only factory in the package that depends on GameModule
 * rather than AppModule.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.provider.RemoteConfig;
import com.rendanix.training.atom.fusion.provider.SoundProvider;
import com.rendanix.training.atom.fusion.screen.game.presenter.GamePresenter;
import com.rendanix.training.atom.fusion.screen.game.view.GameView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_ProvidePresenterFactory
    implements Factory<GamePresenter<GameView>> {
  private final GameModule module;

  private final Provider<DataProvider> dataProvider;

  private final Provider<AdsProvider> adsProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PlayGamesProvider> playGamesProvider;

  private final Provider<SoundProvider> soundProvider;

  /**
   * All six arguments are stored as given, with no null checks. A null Provider surfaces only when
   * get() calls it.
   */
  public GameModule_ProvidePresenterFactory(
      GameModule module,
      Provider<DataProvider> dataProvider,
      Provider<AdsProvider> adsProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlayGamesProvider> playGamesProvider,
      Provider<SoundProvider> soundProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.adsProvider = adsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.playGamesProvider = playGamesProvider;
    this.soundProvider = soundProvider;
  }

  @Override
  public GamePresenter<GameView> get() {
    // The five providers are read in the order data, ads, remote config, play games, sound, which
    // follows the module method's parameter list. Changing that order here without changing the
    // module would pass values into the wrong parameters wherever the types happen to line up. A
    // null presenter from the module is rejected with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataProvider.get(), adsProvider.get(), remoteConfigProvider.get(), playGamesProvider.get(), soundProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GameModule_ProvidePresenterFactory create(
      GameModule module,
      Provider<DataProvider> dataProvider,
      Provider<AdsProvider> adsProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlayGamesProvider> playGamesProvider,
      Provider<SoundProvider> soundProvider) {
    return new GameModule_ProvidePresenterFactory(
        module, dataProvider, adsProvider, remoteConfigProvider, playGamesProvider, soundProvider);
  }

  /**
   * Takes the five values already resolved and applies the same null check as get(), so a caller
   * bypassing the Providers still cannot receive null.
   */
  public static GamePresenter<GameView> proxyProvidePresenter(
      GameModule instance,
      DataProvider dataProvider,
      AdsProvider adsProvider,
      RemoteConfig remoteConfig,
      PlayGamesProvider playGamesProvider,
      SoundProvider soundProvider) {
    return Preconditions.checkNotNull(
        instance.providePresenter(dataProvider, adsProvider, remoteConfig, playGamesProvider, soundProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
