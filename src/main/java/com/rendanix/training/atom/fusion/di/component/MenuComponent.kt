/*
 * Child graph of AppComponent that injects the menu activity from MenuModule and the parent's
 * app-wide bindings.
 */
package com.rendanix.training.atom.fusion.di.component

import com.rendanix.training.atom.fusion.di.module.MenuModule
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity

import dagger.Subcomponent

@Subcomponent(modules = [(MenuModule::class)])
interface MenuComponent {
    fun inject(menuActivity: MenuActivity)
}
