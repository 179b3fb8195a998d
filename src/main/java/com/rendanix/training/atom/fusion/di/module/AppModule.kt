/*
 * Supplies every app-wide service as a Dagger singleton, made once per AppComponent from the App
 * passed to the constructor. Providers request each other as parameters, so Dagger builds them in
 * dependency order whatever order the methods appear in. The database feeds the data provider, and
 * auth feeds play games. Remote config, data and play games all feed the ads provider.
 */
package com.rendanix.training.atom.fusion.di.module

import android.arch.persistence.room.Room

import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.provider.AdmobProvider
import com.rendanix.training.atom.fusion.provider.AdsProvider
import com.rendanix.training.atom.fusion.provider.AuthProvider
import com.rendanix.training.atom.fusion.provider.BillingProvider
import com.rendanix.training.atom.fusion.provider.DataProvider
import com.rendanix.training.atom.fusion.provider.DataProviderImpl
import com.rendanix.training.atom.fusion.provider.FirebaseAuthProvider
import com.rendanix.training.atom.fusion.provider.GiftProvider
import com.rendanix.training.atom.fusion.provider.GoogleBillingProvider
import com.rendanix.training.atom.fusion.provider.NotificationProvider
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider
import com.rendanix.training.atom.fusion.provider.RemoteConfig
import com.rendanix.training.atom.fusion.provider.RemoteConfigImpl
import com.rendanix.training.atom.fusion.provider.SoundProvider
import com.rendanix.training.atom.fusion.provider.database.AppDatabase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val app: App) {

    /**
     * The inferred return type is App, so this is the binding that every app parameter below
     * receives.
     */
    @Provides
    @Singleton
    fun provideAppContext() = app

    @Provides
    @Singleton
    fun provideRemoteConfig(): RemoteConfig = RemoteConfigImpl()

    @Provides
    @Singleton
    fun provideAppDatabase(app: App): AppDatabase {
        // One database file opened once per graph; allowMainThreadQueries lets callers query on
        // the UI thread without Room throwing.
        return Room.databaseBuilder(app, AppDatabase::class.java, "atom_fusion.db")
            .allowMainThreadQueries().build()
    }

    @Provides
    @Singleton
    fun provideDataProvider(database: AppDatabase): DataProvider = DataProviderImpl(database)

    /**
     * Needs PlayGamesProvider and through it AuthProvider, so the first request for ads also
     * builds those singletons if they do not exist yet.
     */
    @Provides
    @Singleton
    fun provideAdsProvider(
        app: App,
        remoteConfig: RemoteConfig,
        dataProvider: DataProvider,
        playGamesProvider: PlayGamesProvider
    ): AdsProvider =
        AdmobProvider(
            app,
            remoteConfig,
            dataProvider,
            playGamesProvider
        )

    /**
     * Gets the same DataProvider singleton as the ads provider, so both see one shared store.
     */
    @Provides
    @Singleton
    fun provideBillingProvider(app: App, dataProvider: DataProvider): BillingProvider =
        GoogleBillingProvider(app, dataProvider)

    @Provides
    @Singleton
    fun providePlayGamesProvider(app: App, authProvider: AuthProvider) =
        PlayGamesProvider(app, authProvider)

    @Provides
    @Singleton
    fun provideAuthProvider(app: App): AuthProvider = FirebaseAuthProvider(app)

    @Provides
    @Singleton
    fun provideSoundProvider(app: App) = SoundProvider(app)

    @Provides
    @Singleton
    fun provideNotificationProvider(app: App) = NotificationProvider(app)

    /**
     * Reuses the singleton NotificationProvider rather than making its own, so gifts share that
     * instance with every other user of it.
     */
    @Provides
    @Singleton
    fun provideGiftProvider(app: App, notificationProvider: NotificationProvider) =
        GiftProvider(app, notificationProvider)

}
