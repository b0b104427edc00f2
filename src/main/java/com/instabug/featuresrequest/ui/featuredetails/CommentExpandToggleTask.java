/*
 * Runs after the expandable text has already switched itself, and keeps the comment's stored state
 * in step so later rebinds match.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import com.instabug.featuresrequest.models.Comment;

/**
 * Flips a comment's expanded flag, then re-measures the details list height to fit the changed
 * text.
 */
class CommentExpandToggleTask implements Runnable {
    final CommentsAdapter adapter;
    final Comment comment;

    public CommentExpandToggleTask(CommentsAdapter commentsAdapter, Comment comment) {
        this.adapter = commentsAdapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        // Flipped before the height adjustment, so anything that rebinds rows sees the new state.
        this.comment.setExpanded(!this.comment.isExpanded());
        this.adapter.detailsView.adjustListHeight();
    }
}
