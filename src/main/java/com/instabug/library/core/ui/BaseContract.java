/*
 * BaseFeatureFragment implements View with C as Fragment and returns itself from getViewContext.
 */
package com.instabug.library.core.ui;

/**
 * The contract between a screen and its presenter.
 */
public interface BaseContract {
    interface View<C> {
        /**
         * The object that hosts the screen, e.g. its fragment.
         */
        C getViewContext();
    }
}
