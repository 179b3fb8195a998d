/*
 * Assigns eight collaborators, from the typed game presenter to remote config, to a GameActivity
 * instance. The injector keeps one Provider per field. Each injectMembers call asks every Provider
 * for a value and hands it to a matching static setter, which writes the activity field directly.
 * The setters are public and static, so a value can also be assigned without this injector.
 */
package com.rendanix.training.atom.fusion.screen.game.view;

import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.BillingProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.provider.RemoteConfig;
import com.rendanix.training.atom.fusion.provider.SoundProvider;
import com.rendanix.training.atom.fusion.screen.game.presenter.GamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for GameActivity; it fills the @Inject lateinit fields, whose backing fields
 * Kotlin exposes, so the static setters can assign them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  // Must be bound with the exact generic type GamePresenter<GameView>; a presenter bound under
  // another type argument would not satisfy it.
  private final Provider<GamePresenter<GameView>> presenterProvider;

  private final Provider<PlayGamesProvider> playGamesProviderProvider;

  private final Provider<BillingProvider> billingProviderProvider;

  private final Provider<AdsProvider> adsProviderProvider;

  private final Provider<SoundProvider> soundProviderProvider;

  private final Provider<DataProvider> dataProviderProvider;

  private final Provider<NotificationProvider> notificationProviderProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  // Parameter order matches the field order, and create passes its arguments in that same order.
  public GameActivity_MembersInjector(Provider<GamePresenter<GameView>> presenterProvider, Provider<PlayGamesProvider> playGamesProviderProvider, Provider<BillingProvider> billingProviderProvider, Provider<AdsProvider> adsProviderProvider, Provider<SoundProvider> soundProviderProvider, Provider<DataProvider> dataProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.presenterProvider = presenterProvider;
    this.playGamesProviderProvider = playGamesProviderProvider;
    this.billingProviderProvider = billingProviderProvider;
    this.adsProviderProvider = adsProviderProvider;
    this.soundProviderProvider = soundProviderProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.notificationProviderProvider = notificationProviderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<GameActivity> create(Provider<GamePresenter<GameView>> presenterProvider, Provider<PlayGamesProvider> playGamesProviderProvider, Provider<BillingProvider> billingProviderProvider, Provider<AdsProvider> adsProviderProvider, Provider<SoundProvider> soundProviderProvider, Provider<DataProvider> dataProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<RemoteConfig> remoteConfigProvider) {
    // Static factory equal to calling the constructor with the same eight providers.
    return new GameActivity_MembersInjector(presenterProvider, playGamesProviderProvider, billingProviderProvider, adsProviderProvider, soundProviderProvider, dataProviderProvider, notificationProviderProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // Each get happens once per injection in this fixed order. If a Provider throws, the fields
    // set before it stay set and the later ones are left untouched.
    injectPresenter(instance, presenterProvider.get());
    // A fresh get per call means a second injection may store a different object unless the
    // Provider returns a shared one.
    injectPlayGamesProvider(instance, playGamesProviderProvider.get());
    injectBillingProvider(instance, billingProviderProvider.get());
    injectAdsProvider(instance, adsProviderProvider.get());
    injectSoundProvider(instance, soundProviderProvider.get());
    injectDataProvider(instance, dataProviderProvider.get());
    injectNotificationProvider(instance, notificationProviderProvider.get());
    // Remote config is assigned last, so it is the final field written on a successful injection.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectPresenter(GameActivity instance, GamePresenter<GameView> presenter) {
    // Direct field writes with no checks, so a null argument is stored as given.
    instance.presenter = presenter;
  }

  public static void injectPlayGamesProvider(GameActivity instance, PlayGamesProvider playGamesProvider) {
    // Like every setter here, it writes one field only and triggers no other work on the activity.
    instance.playGamesProvider = playGamesProvider;
  }

  public static void injectBillingProvider(GameActivity instance, BillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectAdsProvider(GameActivity instance, AdsProvider adsProvider) {
    instance.adsProvider = adsProvider;
  }

  public static void injectSoundProvider(GameActivity instance, SoundProvider soundProvider) {
    instance.soundProvider = soundProvider;
  }

  public static void injectDataProvider(GameActivity instance, DataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectNotificationProvider(GameActivity instance, NotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }

  public static void injectRemoteConfig(GameActivity instance, RemoteConfig remoteConfig) {
    // Usable without an injector, for example to give the activity a hand-built RemoteConfig.
    instance.remoteConfig = remoteConfig;
  }
}
