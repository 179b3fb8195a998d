/*
 * Assigns the splash presenter and three providers to a SplashActivity instance. Each
 * injectMembers call takes one value from each held Provider, in declaration order, and writes it
 * through a public static setter. The setters can also be called alone with ready values.
 */
package com.rendanix.training.atom.fusion.screen.splash.view;

import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.screen.splash.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SplashActivity; it fills the @Inject lateinit fields, whose backing fields
 * Kotlin exposes, so the static setters can assign them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  // Needs a binding of the exact type SplashPresenter<SplashView>, which
  // SplashModule_ProvidePresenterFactory supplies.
  private final Provider<SplashPresenter<SplashView>> presenterProvider;

  private final Provider<NotificationProvider> notificationProviderProvider;

  private final Provider<DataProvider> dataProviderProvider;

  private final Provider<PlayGamesProvider> playGamesProviderProvider;

  // Only stores the providers; none is queried until injectMembers.
  public SplashActivity_MembersInjector(Provider<SplashPresenter<SplashView>> presenterProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<DataProvider> dataProviderProvider, Provider<PlayGamesProvider> playGamesProviderProvider) {
    this.presenterProvider = presenterProvider;
    this.notificationProviderProvider = notificationProviderProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.playGamesProviderProvider = playGamesProviderProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenter<SplashView>> presenterProvider, Provider<NotificationProvider> notificationProviderProvider, Provider<DataProvider> dataProviderProvider, Provider<PlayGamesProvider> playGamesProviderProvider) {
    return new SplashActivity_MembersInjector(presenterProvider, notificationProviderProvider, dataProviderProvider, playGamesProviderProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The presenter is fetched first, so a failure in its provider leaves all four fields unset.
    injectPresenter(instance, presenterProvider.get());
    injectNotificationProvider(instance, notificationProviderProvider.get());
    injectDataProvider(instance, dataProviderProvider.get());
    // Each get runs once per injection, so injecting twice may store new objects unless the
    // binding returns shared ones.
    injectPlayGamesProvider(instance, playGamesProviderProvider.get());
  }

  public static void injectPresenter(SplashActivity instance, SplashPresenter<SplashView> presenter) {
    // A plain field write with no check on the value.
    instance.presenter = presenter;
  }

  public static void injectNotificationProvider(SplashActivity instance, NotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }

  public static void injectDataProvider(SplashActivity instance, DataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectPlayGamesProvider(SplashActivity instance, PlayGamesProvider playGamesProvider) {
    instance.playGamesProvider = playGamesProvider;
  }
}
