/*
 * Draws a translucent overlay over its children while pressed and halves its opacity while
 * disabled.
 */
package com.instabug.featuresrequest.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The vote button of a features list row. While pressed it is overlaid with the ripple colour; a
 * disabled button is dimmed.
 */
public class IbFrRippleView extends RelativeLayout {
    private int rippleColor = Color.parseColor("#888888");

    public IbFrRippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
    }

    public void setRippleColor(int color) {
        rippleColor = color;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Forces a redraw so the overlay appears or disappears as soon as the pressed state
        // changes.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPressed()) {
            // Only the ripple colour's RGB is kept, with alpha 0x40 (64 of 255), and it is drawn
            // after the children so it covers them; the default colour gives argb(64, 136, 136,
            // 136).
            canvas.drawColor(Color.argb(0x40, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)));
        }
    }
}
