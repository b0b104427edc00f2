/*
 * BaseFeatureFragment inflates the vote layout for VOTE and a bare ImageView for any other value.
 */
package com.instabug.featuresrequest.ui.custom;

/**
 * How a toolbar action shows: an icon, or the vote button with its count.
 */
public enum ToolbarActionType {
    ICON,
    VOTE
}
