/*
 * Hands Dagger the splash presenter from SplashModule.providePresenter. Both get and create lead
 * to the static proxyProvidePresenter, so the non-null check lives in one place, and every call
 * asks the module again rather than reusing a cached presenter.
 */
package com.rendanix.training.atom.fusion.di.module;

import com.rendanix.training.atom.fusion.screen.splash.presenter.SplashPresenter;
import com.rendanix.training.atom.fusion.screen.splash.view.SplashView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the splash presenter, typed as SplashPresenter<SplashView>, from SplashModule.
 */
public final class SplashModule_ProvidePresenterFactory
    implements Factory<SplashPresenter<SplashView>> {
  private final SplashModule module;

  public SplashModule_ProvidePresenterFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashPresenter<SplashView> get() {
    // Delegates to the static proxy so that both paths share its null check.
    return proxyProvidePresenter(module);
  }

  public static SplashModule_ProvidePresenterFactory create(SplashModule module) {
    return new SplashModule_ProvidePresenterFactory(module);
  }

  public static SplashPresenter<SplashView> proxyProvidePresenter(SplashModule instance) {
    // A null presenter from the module fails here with the message instead of reaching the
    // injected field.
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
