/*
 * Wraps a LabelCustomization by handing it to the EMVCustomization constructor; it adds no
 * members.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ui.LabelCustomization

class EMVLabelCustomization(customization: LabelCustomization) : EMVCustomization(customization)
{

}
