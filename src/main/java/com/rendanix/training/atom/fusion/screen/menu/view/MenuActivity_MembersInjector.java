/*
 * Assigns eight collaborators, among them the typed menu presenter and the gift provider, to a
 * MenuActivity instance. One Provider is held per field. injectMembers asks each for a value in
 * declaration order and passes it to a public static setter that writes the activity field. The
 * setters work on their own too, so a field can be set with a ready value and no injector.
 */
package com.rendanix.training.atom.fusion.screen.menu.view;

import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.BillingProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.GiftProvider;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.provider.SoundProvider;
import com.rendanix.training.atom.fusion.screen.menu.presenter.MenuPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for MenuActivity; it fills the @Inject lateinit fields, whose backing fields
 * Kotlin exposes, so the static setters can assign them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  // Needs a binding of the exact type MenuPresenter<MenuView>; the type argument is part of the
  // key that fills it.
  private final Provider<MenuPresenter<MenuView>> presenterProvider;

  private final Provider<DataProvider> dataProviderProvider;

  private final Provider<AdsProvider> adsProviderProvider;

  private final Provider<BillingProvider> billingProviderProvider;

  private final Provider<SoundProvider> soundProviderProvider;

  private final Provider<GiftProvider> giftProviderProvider;

  private final Provider<NotificationProvider> notificationProviderProvider;

  private final Provider<PlayGamesProvider> playGamesProviderProvider;

  // The constructor stores the providers unchanged and queries none of them until injectMembers
  // runs.
  public MenuActivity_MembersInjector(Provider<MenuPresenter<MenuView>> presenterProvider, Provider<DataProvider> dataProviderProvider, Provider<AdsProvider> adsProviderProvider, Provider<BillingProvider> billingProviderProvider, Provider<SoundProvider> soundProviderProvider, Provider<GiftProvider> giftProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<PlayGamesProvider> playGamesProviderProvider) {
    this.presenterProvider = presenterProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.adsProviderProvider = adsProviderProvider;
    this.billingProviderProvider = billingProviderProvider;
    this.soundProviderProvider = soundProviderProvider;
    this.giftProviderProvider = giftProviderProvider;
    this.notificationProviderProvider = notificationProviderProvider;
    this.playGamesProviderProvider = playGamesProviderProvider;
  }

  public static MembersInjector<MenuActivity> create(Provider<MenuPresenter<MenuView>> presenterProvider, Provider<DataProvider> dataProviderProvider, Provider<AdsProvider> adsProviderProvider, Provider<BillingProvider> billingProviderProvider, Provider<SoundProvider> soundProviderProvider, Provider<GiftProvider> giftProviderProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<PlayGamesProvider> playGamesProviderProvider) {
    // Static factory with the same argument order as the constructor.
    return new MenuActivity_MembersInjector(presenterProvider, dataProviderProvider, adsProviderProvider, billingProviderProvider, soundProviderProvider, giftProviderProvider, notificationProviderProvider, playGamesProviderProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // Values are fetched and written one at a time in this order. A Provider that throws leaves
    // the earlier fields set and the later ones unset.
    injectPresenter(instance, presenterProvider.get());
    // Each injection calls get again, so repeated injection of one activity can store new objects
    // unless the binding shares them.
    injectDataProvider(instance, dataProviderProvider.get());
    injectAdsProvider(instance, adsProviderProvider.get());
    injectBillingProvider(instance, billingProviderProvider.get());
    injectSoundProvider(instance, soundProviderProvider.get());
    // The gift provider is fetched and written only here among the four injectors in this program.
    injectGiftProvider(instance, giftProviderProvider.get());
    injectNotificationProvider(instance, notificationProviderProvider.get());
    // The play games provider is written last in this order, unlike the game screen, where it
    // comes second.
    injectPlayGamesProvider(instance, playGamesProviderProvider.get());
  }

  public static void injectPresenter(MenuActivity instance, MenuPresenter<MenuView> presenter) {
    // Writes the field directly with no null check or other side effect.
    instance.presenter = presenter;
  }

  public static void injectDataProvider(MenuActivity instance, DataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectAdsProvider(MenuActivity instance, AdsProvider adsProvider) {
    instance.adsProvider = adsProvider;
  }

  public static void injectBillingProvider(MenuActivity instance, BillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectSoundProvider(MenuActivity instance, SoundProvider soundProvider) {
    instance.soundProvider = soundProvider;
  }

  public static void injectGiftProvider(MenuActivity instance, GiftProvider giftProvider) {
    // Like the other setters, it can be called alone to place one value, for example a hand-built
    // GiftProvider.
    instance.giftProvider = giftProvider;
  }

  public static void injectNotificationProvider(MenuActivity instance, NotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }

  public static void injectPlayGamesProvider(MenuActivity instance, PlayGamesProvider playGamesProvider) {
    instance.playGamesProvider = playGamesProvider;
  }
}
