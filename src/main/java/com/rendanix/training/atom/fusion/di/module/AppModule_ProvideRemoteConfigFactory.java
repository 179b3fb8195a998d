/*
 * Supplies a RemoteConfig from AppModule.provideRemoteConfig, which takes no inputs, so the module
 * is the only thing this factory holds.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.provider.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final AppModule module;

  public AppModule_ProvideRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    // Every call goes to the module again. A null result is rejected with a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRemoteConfigFactory create(AppModule module) {
    return new AppModule_ProvideRemoteConfigFactory(module);
  }

  /**
   * Gives the same result and null check as get(), starting from a module instance.
   */
  public static RemoteConfig proxyProvideRemoteConfig(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
