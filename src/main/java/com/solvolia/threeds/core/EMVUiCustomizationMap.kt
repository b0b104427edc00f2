/*
 * Declares a type with no members, state or constructor arguments.
 */
package com.solvolia.threeds.core

class EMVUiCustomizationMap
