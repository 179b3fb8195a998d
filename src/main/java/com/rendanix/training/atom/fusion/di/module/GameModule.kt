/*
 * Builds the game screen's presenter from five app-wide services that the parent AppComponent
 * supplies.
 */
package com.rendanix.training.atom.fusion.di.module

import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.screen.game.presenter.GamePresenter
import com.rendanix.training.atom.fusion.screen.game.view.GameView

import dagger.Module
import dagger.Provides

@Module
class GameModule {

    /**
     * Unscoped, so each inject through a GameComponent gets a new GamePresenter, while the
     * services passed in stay the shared singletons. The parameter named remoteConfigProvider is
     * the singleton RemoteConfig that AdsProvider also receives.
     */
    @Provides
    fun providePresenter(
        dataProvider: DataProvider,
        adsProvider: AdsProvider,
        remoteConfigProvider: RemoteConfig,
        playGamesProvider: PlayGamesProvider,
        soundProvider: SoundProvider
    ): GamePresenter<GameView> =
        GamePresenter(
            dataProvider,
            adsProvider,
            remoteConfigProvider,
            playGamesProvider,
            soundProvider
        )

}
