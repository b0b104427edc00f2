/*
 * Subclasses reach the screen through view.get(), which returns null once the view has been
 * garbage-collected.
 */
package com.instabug.library.core.ui;

import java.lang.ref.WeakReference;

/**
 * A presenter holds its view weakly, so a closed screen is not kept alive by pending work.
 */
public class BasePresenter<V extends BaseContract.View> {
    protected WeakReference<V> view;

    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
    }
}
