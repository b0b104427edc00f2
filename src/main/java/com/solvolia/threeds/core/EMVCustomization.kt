/*
 * Open base class extended by the label, text box and toolbar wrappers, each passing its
 * Customization up.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ui.Customization

open class EMVCustomization(customization: Customization)
