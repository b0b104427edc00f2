/*
 * Contract between a comment form's view and its presenter, covering the name and email fields,
 * whether attachments are allowed, closing, and the submit outcomes.
 */
package com.instabug.featuresrequest.ui.addcomment;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface AddCommentView extends BaseContract.View<Fragment> {
    void setUsername(String username);

    void setEmail(String email);

    String getUsername();

    String getEmail();

    void setAttachmentAllowed(boolean allowed);

    void closeView();

    void onSubmitRequested();

    void onCommentSubmitted();

    /**
     * AddCommentSuccessTask calls this only while the presenter still holds this view.
     */
    void onCommentAdded();

    void onCommentFailed();
}
