/*
 * Hands Dagger the App from AppModule.provideAppContext through a factory. Both the instance path,
 * get, and the static path, proxyProvideAppContext, call the module each time and reject a null
 * result.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the App held by AppModule. This factory has no provider inputs, only the module.
 */
public final class AppModule_ProvideAppContextFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideAppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // Calls the module on every get and caches nothing. A null result fails with the given message
    // rather than being passed to the caller.
    return Preconditions.checkNotNull(
        module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppContextFactory create(AppModule module) {
    return new AppModule_ProvideAppContextFactory(module);
  }

  /**
   * Static path that takes a module directly, with no factory instance needed, and applies the
   * same null check as get.
   */
  public static App proxyProvideAppContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
