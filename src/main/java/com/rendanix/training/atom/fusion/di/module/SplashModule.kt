/*
 * Builds the splash presenter, which needs no dependencies.
 */
package com.rendanix.training.atom.fusion.di.module

import com.rendanix.training.atom.fusion.screen.splash.presenter.SplashPresenter
import com.rendanix.training.atom.fusion.screen.splash.view.SplashView

import dagger.Module
import dagger.Provides

@Module
class SplashModule {

    /**
     * Unscoped, so each injection gets a new presenter.
     */
    @Provides
    fun providePresenter(): SplashPresenter<SplashView> = SplashPresenter()

}
