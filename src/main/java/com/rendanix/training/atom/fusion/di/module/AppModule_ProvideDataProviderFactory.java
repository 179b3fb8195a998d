/*
 * Turns an AppDatabase into a DataProvider through AppModule.provideDataProvider. get() pulls the
 * database from databaseProvider on each call, while the static proxy method receives one that has
 * already been built.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataProviderFactory implements Factory<DataProvider> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideDataProviderFactory(
      AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DataProvider get() {
    // databaseProvider is asked for a database every time get() runs, so whether one database is
    // reused depends on that provider, not on this class. A null result from the module throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDataProvider(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDataProviderFactory create(
      AppModule module, Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideDataProviderFactory(module, databaseProvider);
  }

  /**
   * Same module call and null check as get(), without the Provider lookup.
   */
  public static DataProvider proxyProvideDataProvider(AppModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideDataProvider(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
