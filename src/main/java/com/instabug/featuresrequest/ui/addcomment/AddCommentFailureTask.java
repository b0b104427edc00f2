/*
 * Runnable posted after a comment failed to send. It reads the presenter's view reference and,
 * when the view is still present, reports the failure to it.
 */
package com.instabug.featuresrequest.ui.addcomment;

/**
 * Main-thread step after the comment could not be sent.
 */
class AddCommentFailureTask implements Runnable {
    final AddCommentPresenter presenter;

    public AddCommentFailureTask(AddCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AddCommentView view = AddCommentPresenter.getViewReference(presenter);
        if (view != null) {
            view.onCommentFailed();
        }
    }
}
