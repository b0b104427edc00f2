/*
 * Runnable that passes a successful comment on to whatever view the presenter holds when it runs.
 */
package com.instabug.featuresrequest.ui.addcomment;

/**
 * Main-thread step after the server took the comment.
 */
class AddCommentSuccessTask implements Runnable {
    final AddCommentPresenter presenter;

    public AddCommentSuccessTask(AddCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AddCommentView view = AddCommentPresenter.getViewReference(presenter);
        // The presenter may hold no view by then; the success is then ignored.
        if (view != null) {
            view.onCommentAdded();
        }
    }
}
