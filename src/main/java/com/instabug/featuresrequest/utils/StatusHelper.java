/*
 * Maps a feature status to its label and badge colour and applies both to a TextView; a colour
 * sent by the server takes the place of the built-in one.
 */
package com.instabug.featuresrequest.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.FeatureStatus;

public class StatusHelper {
    /**
     * Shows the status badge: its label, on the server's colour when given, else on the status
     * colour.
     */
    public static void setStatus(FeatureStatus status, @Nullable String colorCode, @Nullable TextView textView, Context context) {
        // A null badge view makes the call do nothing.
        if (textView == null) {
            return;
        }
        int label;
        int color;
        switch (status) {
            case Completed:
                label = R.string.ib_feature_rq_status_completed;
                color = R.color.ib_fr_color_completed;
                break;
            case InProgress:
                label = R.string.ib_feature_rq_status_inprogress;
                color = R.color.ib_fr_color_in_progress;
                break;
            case Planned:
                label = R.string.ib_feature_rq_status_planned;
                color = R.color.ib_fr_color_planned;
                break;
            case MaybeLater:
                label = R.string.ib_feature_rq_status_maybe_later;
                color = R.color.ib_fr_color_maybe_later;
                break;
            // Any status not listed above falls back to the open label and colour.
            default:
                label = R.string.ib_feature_rq_status_open;
                color = R.color.ib_fr_color_opened;
                break;
        }
        textView.setText(label);
        // A colorCode such as #4CAF50 takes the place of the status colour; a string
        // Color.parseColor rejects makes it throw IllegalArgumentException.
        ViewColorUtils.setBackgroundColor(textView, colorCode != null ? Color.parseColor(colorCode) : ContextCompat.getColor(context, color));
    }
}
