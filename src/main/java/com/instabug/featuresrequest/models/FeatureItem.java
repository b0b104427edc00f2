/*
 * Common base of timeline entries. Each subclass fills in the date that getDate returns.
 */
package com.instabug.featuresrequest.models;

import java.io.Serializable;

/**
 * One entry of a feature's timeline: a comment or a status change.
 */
public abstract class FeatureItem implements Serializable {
    protected long date;

    public long getDate() {
        return date;
    }
}
