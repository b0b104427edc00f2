/*
 * Wraps one UiCustomization and hands out lazily built wrappers for its toolbar, label and text
 * box settings. Each lazy block reuses the sub-customization already set on uiCustomization, or
 * creates one and stores it back, so the wrapper and uiCustomization start out sharing the same
 * object. setTheme writes the theme resource id straight into uiCustomization.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ui.LabelCustomization
import org.garmeza.threeds.core.ui.TextBoxCustomization
import org.garmeza.threeds.core.ui.ToolbarCustomization
import org.garmeza.threeds.core.ui.UiCustomization

class EMVUiCustomization {

    private val mUiElementMap: MutableMap<UiCustomization.UiCustomizationType, EMVUiCustomizationMap> = mutableMapOf()
    val mToolbarCustomization: EMVToolbarCustomization by lazy {
        EMVToolbarCustomization(uiCustomization.toolbarCustomization ?: ToolbarCustomization().also {
            uiCustomization.toolbarCustomization = it
        })
    }
    private val mLabelCustomization: EMVLabelCustomization by lazy {
        EMVLabelCustomization(uiCustomization.labelCustomization ?: LabelCustomization().also {
            uiCustomization.labelCustomization = it
        })
    }
    private val mTextboxCustomization: EMVTextBoxCustomization by lazy {
        EMVTextBoxCustomization(uiCustomization.textBoxCustomization ?: TextBoxCustomization().also {
            uiCustomization.textBoxCustomization = it
        })
    }

    /**
     * Declared after the lazy wrappers that read it; this works because lazy defers each read
     * until first access, after construction has finished.
     */
    val uiCustomization: UiCustomization = UiCustomization()

    fun setTheme(res: Int) {
        uiCustomization.theme = res
    }

}
