/*
 * Instabug.getTheme always returns the light value, which it holds in a final field.
 */
package com.instabug.library;

/**
 * The colour theme the SDK's screens are drawn in.
 */
public enum InstabugColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
