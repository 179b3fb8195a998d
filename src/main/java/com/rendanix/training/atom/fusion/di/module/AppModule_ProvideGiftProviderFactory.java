/*
 * Builds a GiftProvider from an App and a NotificationProvider through
 * AppModule.provideGiftProvider. The constructor only stores the module and the two Provider
 * fields; no value is read until get() is called. The static proxy method performs the same call
 * with ready values.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.GiftProvider;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGiftProviderFactory implements Factory<GiftProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<NotificationProvider> notificationProvider;

  /**
   * No argument is checked, so a missing Provider shows up only as a failure inside get().
   */
  public AppModule_ProvideGiftProviderFactory(
      AppModule module,
      Provider<App> appProvider,
      Provider<NotificationProvider> notificationProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public GiftProvider get() {
    // The App is read first and the NotificationProvider second, matching the module's parameter
    // order. If the module hands back null, a NullPointerException with the message below is
    // thrown instead of returning it.
    return Preconditions.checkNotNull(
        module.provideGiftProvider(appProvider.get(), notificationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideGiftProviderFactory create(
      AppModule module,
      Provider<App> appProvider,
      Provider<NotificationProvider> notificationProvider) {
    return new AppModule_ProvideGiftProviderFactory(
        module, appProvider, notificationProvider);
  }

  /**
   * Keeps the same null check as get(), so both paths give the same guarantee that the result is
   * non-null.
   */
  public static GiftProvider proxyProvideGiftProvider(
      AppModule instance, App context, NotificationProvider notificationProvider) {
    return Preconditions.checkNotNull(
        instance.provideGiftProvider(context, notificationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
