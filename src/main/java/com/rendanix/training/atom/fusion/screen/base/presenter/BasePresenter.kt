/*
 * Keeps the attached view as nullable state, set by onAttach and cleared by onDetach.
 */
package com.rendanix.training.atom.fusion.screen.base.presenter

import com.rendanix.training.atom.fusion.screen.base.view.BaseView

abstract class BasePresenter<V : BaseView> : Presenter<V> {

    /**
     * The JvmName accessors keep the property from clashing with getView().
     */
    @get:JvmName("attachedView") @set:JvmName("attachView") protected var view: V? = null

    private val isViewAttached: Boolean
        get() = view != null

    override fun onAttach(view: V?) {
        this.view = view
    }

    override fun getView(): V? {
        return view
    }

    override fun onDetach() {
        view = null
    }
}
