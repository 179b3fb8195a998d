/*
 * Builds the MenuPresenter for a MenuView by passing a DataProvider and an AdsProvider to
 * MenuModule.providePresenter. The constructor only stores the module and the two Provider fields;
 * get() reads both on each call, and the static proxy method takes both values directly.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.screen.menu.presenter.MenuPresenter;
import com.rendanix.training.atom.fusion.screen.menu.view.MenuView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuModule_ProvidePresenterFactory
    implements Factory<MenuPresenter<MenuView>> {
  private final MenuModule module;

  private final Provider<DataProvider> dataProvider;

  private final Provider<AdsProvider> adsProvider;

  /**
   * No argument is checked, so a null Provider goes unnoticed until get() runs.
   */
  public MenuModule_ProvidePresenterFactory(
      MenuModule module,
      Provider<DataProvider> dataProvider,
      Provider<AdsProvider> adsProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.adsProvider = adsProvider;
  }

  @Override
  public MenuPresenter<MenuView> get() {
    // The DataProvider is read before the AdsProvider, matching the module's parameters. Because
    // nothing is cached here, each call can yield a different presenter, depending on the module.
    // A null result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(dataProvider.get(), adsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuModule_ProvidePresenterFactory create(
      MenuModule module,
      Provider<DataProvider> dataProvider,
      Provider<AdsProvider> adsProvider) {
    return new MenuModule_ProvidePresenterFactory(module, dataProvider, adsProvider);
  }

  /**
   * Same module call and null check as get(), for callers that hold both providers' values
   * already.
   */
  public static MenuPresenter<MenuView> proxyProvidePresenter(
      MenuModule instance, DataProvider dataProvider, AdsProvider adsProvider) {
    return Preconditions.checkNotNull(
        instance.providePresenter(dataProvider, adsProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
