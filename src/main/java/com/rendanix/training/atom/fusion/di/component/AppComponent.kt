/*
 * Root Dagger graph of app-wide singletons from AppModule, which fills fields of the application
 * and notification receiver and spawns per-screen subcomponents.
 */
package com.rendanix.training.atom.fusion.di.component

import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.di.module.AppModule
import com.rendanix.training.atom.fusion.di.module.GameModule
import com.rendanix.training.atom.fusion.di.module.MenuModule
import com.rendanix.training.atom.fusion.di.module.SplashModule
import com.rendanix.training.atom.fusion.receiver.NotificationReceiver

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [(AppModule::class)])
interface AppComponent {

    /**
     * As operators, these can be called as appComponent + SplashModule(); each call builds a fresh
     * subcomponent that shares the parent's singletons.
     */
    operator fun plus(splashModule: SplashModule): SplashComponent
    operator fun plus(menuModule: MenuModule): MenuComponent
    operator fun plus(gameModule: GameModule): GameComponent

    fun inject(app: App)
    fun inject(notificationReceiver: NotificationReceiver)

}
