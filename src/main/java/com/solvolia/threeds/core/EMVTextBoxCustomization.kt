/*
 * Wraps a TextBoxCustomization by handing it to the EMVCustomization constructor; it adds no
 * members.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ui.TextBoxCustomization

class EMVTextBoxCustomization(customization: TextBoxCustomization) : EMVCustomization(customization)
{

}
