/*
 * Caches the child views of one feature-request row and fills them from a FeatureRequest. It shows
 * the title as HTML, formatted vote and comment counts, the date, a colored status label, and a
 * vote button whose colors show whether the user has voted. Each setter skips its work when the
 * views it needs were not found in the inflated layout. Vote taps go to a VoteClickListener that
 * holds this holder and reaches the shared FeatureRequestListener through getListener to report
 * votes.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.listeners.FeatureRequestListener;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;
import com.instabug.featuresrequest.utils.DateFormatter;
import com.instabug.featuresrequest.utils.NumberFormatter;
import com.instabug.featuresrequest.utils.ViewColorUtils;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.AttrResolver;

public class FeatureViewHolder {
    @NonNull
    private final View itemView;
    private final FeatureRequestListener listener;
    private final TextView titleText;
    private final TextView commentCountText;
    private final TextView dateText;
    @NonNull
    private final IbFrRippleView voteButton;
    private final ImageView voteIcon;
    private final TextView voteCountText;
    private final TextView voteText;
    private final TextView statusText;

    /**
     * Views are looked up once here, so rebinding a recycled row needs no further findViewById
     * calls.
     */
    public FeatureViewHolder(@NonNull View view, @NonNull FeatureRequestListener featureRequestListener) {
        this.itemView = view;
        this.listener = featureRequestListener;
        this.voteText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_vote_txt);
        this.voteIcon = (ImageView) view.findViewById(R.id.instabug_txt_feature_request_vote_icon);
        this.titleText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_title);
        this.voteCountText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_vote_count);
        this.commentCountText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_comment_count);
        this.statusText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_status);
        this.dateText = (TextView) view.findViewById(R.id.instabug_txt_feature_request_date);
        this.voteButton = (IbFrRippleView) view.findViewById(R.id.ib_btn_fr_vote);
    }

    /**
     * Static accessor through which VoteClickListener reaches the listener to report vote changes.
     */
    public static FeatureRequestListener getListener(FeatureViewHolder featureViewHolder) {
        return featureViewHolder.listener;
    }

    public void setVoteCount(int count) {
        TextView textView = this.voteCountText;
        if (textView != null) {
            // The int is turned into its decimal string first, e.g. 1500 becomes "1500", because
            // that is what NumberFormatter.format is given.
            textView.setText(NumberFormatter.format(String.valueOf(count)));
        }
    }

    public void setCommentCount(int count) {
        TextView textView = this.commentCountText;
        if (textView != null) {
            textView.setText(NumberFormatter.format(String.valueOf(count)));
        }
    }

    public void bindVoteClick(FeatureRequest featureRequest) {
        IbFrRippleView ibFrRippleView = this.voteButton;
        if (ibFrRippleView != null) {
            // A fresh listener is attached on every bind, so a recycled row always acts on the
            // request it currently shows.
            ibFrRippleView.setOnClickListener(new VoteClickListener(this, featureRequest));
        }
    }

    public void setDate(long date) {
        TextView textView = this.dateText;
        if (textView != null) {
            textView.setText(DateFormatter.format(this.itemView.getContext(), date));
        }
    }

    public void setStatus(FeatureRequest featureRequest) {
        TextView textView = this.statusText;
        // Nothing changes unless both the label and the vote button exist; a status outside the
        // five handled values leaves the earlier text, color and button state in place.
        if (textView != null && this.voteButton != null) {
            switch (featureRequest.getStatus()) {
                case Completed:
                    this.statusText.setText(R.string.ib_feature_rq_status_completed);
                    setStatusColor(featureRequest, this, this.itemView.getContext(), R.color.ib_fr_color_completed);
                    // Completed is the only status that disables voting. Every other handled
                    // status re-enables the button, which matters because a recycled row may have
                    // been disabled by an earlier bind.
                    this.voteButton.setEnabled(false);
                    return;
                case InProgress:
                    textView.setText(R.string.ib_feature_rq_status_inprogress);
                    setStatusColor(featureRequest, this, this.itemView.getContext(), R.color.ib_fr_color_in_progress);
                    this.voteButton.setEnabled(true);
                    return;
                case Planned:
                    textView.setText(R.string.ib_feature_rq_status_planned);
                    setStatusColor(featureRequest, this, this.itemView.getContext(), R.color.ib_fr_color_planned);
                    this.voteButton.setEnabled(true);
                    return;
                case Open:
                    textView.setText(R.string.ib_feature_rq_status_open);
                    setStatusColor(featureRequest, this, this.itemView.getContext(), R.color.ib_fr_color_opened);
                    this.voteButton.setEnabled(true);
                    return;
                case MaybeLater:
                    textView.setText(R.string.ib_feature_rq_status_maybe_later);
                    setStatusColor(featureRequest, this, this.itemView.getContext(), R.color.ib_fr_color_maybe_later);
                    this.voteButton.setEnabled(true);
                    return;
                default:
                    return;
            }
        }
    }

    public void setTitle(String title) {
        if (this.titleText != null) {
            // FROM_HTML_MODE_COMPACT renders the title's HTML tags and separates block elements
            // with single line breaks.
            this.titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    private void setStatusColor(FeatureRequest featureRequest, FeatureViewHolder featureViewHolder, Context context, int colorRes) {
        // A color code sent with the request overrides the status resource color; Color.parseColor
        // expects a string such as "#RRGGBB" or "#AARRGGBB".
        if (featureRequest.getColorCode() != null) {
            ViewColorUtils.setBackgroundColor(featureViewHolder.statusText, Color.parseColor(featureRequest.getColorCode()));
        } else {
            ViewColorUtils.setBackgroundColor(featureViewHolder.statusText, ContextCompat.getColor(context, colorRes));
        }
    }

    public void setVoted(Boolean voted) {
        // Does nothing unless the icon, vote label and count views all exist; voted must be
        // non-null since it is unboxed.
        if (this.voteIcon != null && this.voteText != null && this.voteCountText != null) {
            // The same arrow drawable is set in both states; only the tint, button background and
            // text colors differ.
            this.voteIcon.setImageDrawable(AppCompatResources.getDrawable(this.itemView.getContext(), R.drawable.ibg_fr_ic_vote_arrow));
            if (voted.booleanValue()) {
                // Voted: white icon and texts on the primary color from SettingsManager.
                this.voteIcon.setColorFilter(ContextCompat.getColor(this.itemView.getContext(), R.color.ib_fr_white));
                ViewColorUtils.setBackgroundColor(this.voteButton, SettingsManager.getInstance().getPrimaryColor());
                this.voteCountText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
                this.voteText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
                return;
            }
            // Not voted: white button background, with icon and text colors picked by the Instabug
            // theme. The light theme uses one fixed resource color, and any other theme uses a
            // dark vote color for the icon and the themed text-color attribute for the texts.
            ViewColorUtils.setBackgroundColor(this.voteButton, ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
            if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                this.voteIcon.setColorFilter(ContextCompat.getColor(this.itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                this.voteCountText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                this.voteText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                return;
            }
            this.voteIcon.setColorFilter(ContextCompat.getColor(this.itemView.getContext(), R.color.ib_fr_vote_text_dark));
            this.voteCountText.setTextColor(AttrResolver.getColor(this.itemView.getContext(), R.attr.instabug_fr_text_color));
            this.voteText.setTextColor(AttrResolver.getColor(this.itemView.getContext(), R.attr.instabug_fr_text_color));
        }
    }
}
