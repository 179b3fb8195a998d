/*
 * Sets an App's ads provider field in one of two ways: injectMembers pulls one value from the
 * stored Provider, and the static injectAdsProvider takes a value the caller already holds.
 */
package com.rendanix.training.atom.fusion;

import com.rendanix.training.atom.fusion.provider.AdsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AdsProvider> adsProvider;

  public App_MembersInjector(Provider<AdsProvider> adsProvider) {
    this.adsProvider = adsProvider;
  }

  public static MembersInjector<App> create(Provider<AdsProvider> adsProvider) {
    return new App_MembersInjector(adsProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectAdsProvider(instance, adsProvider.get());
  }

  // Assigns the field directly, so App's adsProvider must not be private.
  public static void injectAdsProvider(App instance, AdsProvider adsProvider) {
    instance.adsProvider = adsProvider;
  }
}
