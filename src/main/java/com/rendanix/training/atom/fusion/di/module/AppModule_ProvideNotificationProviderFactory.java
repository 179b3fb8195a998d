/*
 * Supplies a NotificationProvider by passing the App to AppModule.provideNotificationProvider.
 * get() resolves the App through appProvider each time, and the static proxy method takes it as a
 * parameter.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationProviderFactory
    implements Factory<NotificationProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideNotificationProviderFactory(
      AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public NotificationProvider get() {
    // No result is held between calls, so every get() reaches the module method again. A null
    // return becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationProvider(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideNotificationProviderFactory create(
      AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideNotificationProviderFactory(module, appProvider);
  }

  /**
   * Same call and null check as get(), for code that already holds the App.
   */
  public static NotificationProvider proxyProvideNotificationProvider(
      AppModule instance, App context) {
    return Preconditions.checkNotNull(
        instance.provideNotificationProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
