/*
 * Child graph of AppComponent that injects the splash activity, taking its presenter from
 * SplashModule.
 */
package com.rendanix.training.atom.fusion.di.component

import com.rendanix.training.atom.fusion.di.module.SplashModule
import com.rendanix.training.atom.fusion.screen.splash.view.SplashActivity

import dagger.Subcomponent

@Subcomponent(modules = [(SplashModule::class)])
interface SplashComponent {
    fun inject(splashActivity: SplashActivity)
}
