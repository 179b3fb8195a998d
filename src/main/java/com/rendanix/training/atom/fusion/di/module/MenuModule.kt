/*
 * Builds the menu screen's presenter from the shared data and ads singletons.
 */
package com.rendanix.training.atom.fusion.di.module

import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.screen.menu.presenter.MenuPresenter
import com.rendanix.training.atom.fusion.screen.menu.view.MenuView

import dagger.Module
import dagger.Provides

@Module
class MenuModule {

    /**
     * No scope, so a new MenuPresenter is made for each injection of the menu activity.
     */
    @Provides
    fun providePresenter(
        dataProvider: DataProvider,
        adsProvider: AdsProvider
    ): MenuPresenter<MenuView> = MenuPresenter(dataProvider, adsProvider)

}
