/*
 * Wraps a ToolbarCustomization, keeping it in a public property and also passing it to
 * EMVCustomization.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ui.ToolbarCustomization

class EMVToolbarCustomization(val toolbarCustomization: ToolbarCustomization) : EMVCustomization(
    toolbarCustomization
) {
}
