/*
 * Unscoped child graph of AppComponent that injects the game activity from GameModule plus the
 * parent's singleton bindings.
 */
package com.rendanix.training.atom.fusion.di.component

import com.rendanix.training.atom.fusion.di.module.GameModule
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity

import dagger.Subcomponent

@Subcomponent(modules = [(GameModule::class)])
interface GameComponent {
    fun inject(gameActivity: GameActivity)
}
