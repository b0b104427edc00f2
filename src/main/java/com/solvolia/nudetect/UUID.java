/*
 * Wraps an identifier as a string, keeping the raw input and its string form side by side.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractCustomConvertible;

public final class UUID extends AbstractCustomConvertible<String> {

    public UUID() {
        super();
    }

    /**
     * The given string becomes the value directly with no conversion, whereas setRawValue converts
     * any object through ViewBox.stringify.
     */
    public UUID(String value) {
        super();
        if (mRawValue == null) mRawValue = value;
        mValue = value;
    }

    @Override
    public final void setRawValue(Object rawValue) {
        mRawValue = rawValue;
        String converted;

        converted = ViewBox.stringify(mRawValue);
        if (mRawValue == null) mRawValue = converted;
        mValue = converted;
    }

}
