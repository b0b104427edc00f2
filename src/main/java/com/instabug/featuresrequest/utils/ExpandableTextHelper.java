/*
 * Turns long text into text that can collapse, with a clickable more or less link that re-renders
 * the same TextView on each click.
 */
package com.instabug.featuresrequest.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ExpandableTextHelper {
    /**
     * A text of up to this many characters is never cut.
     */
    static final int COLLAPSED_LENGTH = 150;

    /**
     * Shows text in full when it is short. A longer text shows cut with a "more" link while
     * collapsed, in full with a "less" link otherwise; a click on the link flips the state and
     * then runs onToggle.
     */
    public static void setupExpandableText(TextView textView, String text, String more, String less, boolean collapsed, Runnable onToggle) {
        // text must not be null; for example, a 150-character text shows in full with no link.
        if (text.length() <= COLLAPSED_LENGTH) {
            textView.setText(text);
            return;
        }
        // For example, a 200-character text shows, while collapsed, its first 150 characters
        // trimmed, then an ellipsis, a space and more; while expanded it shows all 200 characters,
        // a space and less.
        String shown = collapsed ? text.substring(0, COLLAPSED_LENGTH).trim() + "\u2026 " : text + " ";
        SpannableStringBuilder builder = new SpannableStringBuilder(shown).append(collapsed ? more : less);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setupExpandableText(textView, text, more, less, !collapsed, onToggle);
                onToggle.run();
            }
        }, shown.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
