/*
 * Looks up the seven child views of one comment row once, in the constructor, and keeps them in
 * final public fields so callers need not search the row again. Each lookup uses the passed view,
 * and any id that view lacks leaves its field null, so callers must check before use.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.featuresrequest.R;

public class CommentViewHolder {
    public final ImageView avatarView;
    public final TextView usernameView;
    public final TextView dateView;
    public final TextView commentView;
    public final RelativeLayout adminCommentLayout;
    public final TextView newStatusView;
    public final TextView newStatusDateView;

    public CommentViewHolder(View view) {
        avatarView = view.findViewById(R.id.instabug_feature_requests_comment_avatar);
        usernameView = view.findViewById(R.id.instabug_feature_requests_comment_username);
        dateView = view.findViewById(R.id.instabug_feature_requests_comment_date);
        commentView = view.findViewById(R.id.instabug_feature_feature_details_comment);
        adminCommentLayout = view.findViewById(R.id.instabug_feature_request_admin_comment_layout);
        newStatusView = view.findViewById(R.id.instabug_feature_request_new_status);
        newStatusDateView = view.findViewById(R.id.instabug_feature_request_new_status_date);
    }
}
