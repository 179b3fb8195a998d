/*
 * Contract for attaching, exposing and detaching a possibly null view.
 */
package com.rendanix.training.atom.fusion.screen.base.presenter

interface Presenter<V> {

    fun onAttach(view: V?)

    fun getView(): V?

    fun onDetach()
}
