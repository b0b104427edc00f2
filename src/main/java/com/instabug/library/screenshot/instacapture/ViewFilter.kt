/*
 * A single-method predicate, declared fun interface so each filter can be a lambda; createFilter
 * turns integer type codes into such lambdas.
 */
package com.instabug.library.screenshot.instacapture

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * Says whether a view is masked in screenshots.
 */
fun interface ViewFilter {
    fun accept(view: View): Boolean

    companion object {
        /**
         * 3 masks text fields, 4 other text (labels, buttons), 5 images and video surfaces; other
         * types have no filter.
         */
        fun createFilter(type: Int): ViewFilter? = when (type) {
            3 -> ViewFilter { it is EditText }
            // EditText subclasses TextView, so this check keeps text fields out of type 4 and the
            // types disjoint.
            4 -> ViewFilter { it is TextView && it !is EditText }
            5 -> ViewFilter { it is ImageView || it is SurfaceView || it is TextureView }
            else -> null
        }
    }
}
