/*
 * Builds a BillingProvider from an App and a DataProvider through
 * AppModule.provideBillingProvider. Both inputs sit behind Provider fields set once in the
 * constructor and are read only when get() runs. The static proxy method accepts the two values
 * directly and makes the same call.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.provider.BillingProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBillingProviderFactory
    implements Factory<BillingProvider> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<DataProvider> dataProvider;

  /**
   * The three arguments are stored as given. A null Provider goes unnoticed until get() is called.
   */
  public AppModule_ProvideBillingProviderFactory(
      AppModule module, Provider<App> appProvider, Provider<DataProvider> dataProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public BillingProvider get() {
    // The App is fetched before the DataProvider, following the module method's parameter order. A
    // null BillingProvider from the module raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBillingProvider(appProvider.get(), dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideBillingProviderFactory create(
      AppModule module, Provider<App> appProvider, Provider<DataProvider> dataProvider) {
    return new AppModule_ProvideBillingProviderFactory(module, appProvider, dataProvider);
  }

  /**
   * Same call and null check as get(), for callers that hold both values already.
   */
  public static BillingProvider proxyProvideBillingProvider(
      AppModule instance, App context, DataProvider dataProvider) {
    return Preconditions.checkNotNull(
        instance.provideBillingProvider(context, dataProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
