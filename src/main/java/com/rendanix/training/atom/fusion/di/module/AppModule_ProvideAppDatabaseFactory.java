/*
 * Supplies an AppDatabase by passing the App to AppModule.provideAppDatabase. get() takes the App
 * from a Provider, while the static proxy method receives it as an argument.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideAppDatabaseFactory(
      AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    // appProvider is read again on every call and nothing is kept in a field. A null database from
    // the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppDatabase(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppDatabaseFactory create(
      AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, appProvider);
  }

  /**
   * Same module call and null check as get(), for callers that already hold the App.
   */
  public static AppDatabase proxyProvideAppDatabase(AppModule instance, App app) {
    return Preconditions.checkNotNull(
        instance.provideAppDatabase(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
