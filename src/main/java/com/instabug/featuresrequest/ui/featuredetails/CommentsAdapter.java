/*
 * Binds a mixed list of comments and status changes to a list view, with one layout per kind, and
 * reuses each row through a CommentViewHolder kept in its tag. Comment bodies go through
 * ExpandableTextHelper with a CommentExpandToggleTask, which calls back into detailsView to resize
 * the list after a toggle. Avatars are decoded from the comment's local file, or downloaded
 * through AssetsCacheManager with an AssetDownloadListener when only a URL is known.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.models.FeatureItem;
import com.instabug.featuresrequest.models.FeatureStatusItem;
import com.instabug.featuresrequest.utils.DateFormatter;
import com.instabug.featuresrequest.utils.ExpandableTextHelper;
import com.instabug.featuresrequest.utils.StatusHelper;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;

import java.util.ArrayList;

/**
 * The rows of a feature's timeline: comments (the team's marked as admin) and status changes. A
 * comment's avatar is downloaded once, then shown from its local file.
 */
public class CommentsAdapter extends BaseAdapter {
    /**
     * The constructor keeps this reference without copying it, so changes to the caller's list
     * show up on the next bind.
     */
    private final ArrayList<FeatureItem> items;
    final FeatureDetailsView detailsView;

    public CommentsAdapter(ArrayList<FeatureItem> items, FeatureDetailsView detailsView) {
        this.items = items;
        this.detailsView = detailsView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeatureItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for status changes and 0 for comments; both stay below getViewTypeCount, so the list
        // only reuses a row for an item of the same kind.
        return items.get(position) instanceof FeatureStatusItem ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FeatureItem item = items.get(position);
        Context context = parent.getContext();
        // Recycling is per view type, so a reused view already holds the right layout and only a
        // new row is inflated.
        if (view == null) {
            int layout = item instanceof FeatureStatusItem ? R.layout.ib_fr_item_status_change : R.layout.ib_fr_item_comment;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            view.setTag(new CommentViewHolder(view));
        }
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        if (item instanceof FeatureStatusItem) {
            FeatureStatusItem statusItem = (FeatureStatusItem) item;
            StatusHelper.setStatus(statusItem.getStatus(), statusItem.getColorCode(), holder.newStatusView, context);
            holder.newStatusDateView.setText(DateFormatter.format(context, statusItem.getDate()));
            return view;
        }
        Comment comment = (Comment) item;
        // A null creator name shows the anonymous owner string.
        holder.usernameView.setText(comment.getCreatorName() != null ? comment.getCreatorName() : context.getString(R.string.feature_request_owner_anonymous));
        holder.dateView.setText(DateFormatter.format(context, comment.getDate()));
        // The helper takes a collapsed flag, so the stored expanded flag is negated.
        ExpandableTextHelper.setupExpandableText(holder.commentView, comment.getBody(), context.getString(R.string.feature_request_str_more),
                context.getString(R.string.feature_request_str_less), !comment.isExpanded(), new CommentExpandToggleTask(this, comment));
        // 0 is a fully transparent colour, which clears a background left behind by a reused admin
        // row.
        holder.adminCommentLayout.setBackgroundColor(comment.isAdmin() ? ContextCompat.getColor(context, R.color.ib_fr_admin_comment_background) : 0);
        Bitmap avatar = comment.getLocalPath() != null ? BitmapFactory.decodeFile(comment.getLocalPath()) : null;
        if (avatar != null) {
            holder.avatarView.setImageBitmap(avatar);
        } else {
            // Clears any avatar a reused row may still show.
            holder.avatarView.setImageDrawable(null);
            // A local path whose file fails to decode starts no download; only a comment with no
            // local path and an avatar URL starts one.
            if (comment.getLocalPath() == null && comment.getAvatarUrl() != null) {
                AssetsCacheManager.downloadAssetEntity(context, comment.getAvatarUrl(), new AssetDownloadListener(this, comment));
            }
        }
        return view;
    }
}
