/*
 * Drives the add-comment screen. It fills the name and email fields from values stored in
 * InstabugCore, saves what the user typed when a comment is submitted, and sends the comment
 * through TimelineRepository with itself as the callback. Reads of stored user info run on an IO
 * thread, and their results are pushed to the view on the main thread. The success and failure
 * outcomes of the request are also handed to the main thread, as AddCommentSuccessTask and
 * AddCommentFailureTask. An email cached at construction lets getEmail skip a repeat lookup.
 */
package com.instabug.featuresrequest.ui.addcomment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.network.timelinerepository.TimelineCallback;
import com.instabug.featuresrequest.network.timelinerepository.TimelineRepository;
import com.instabug.featuresrequest.settings.FeaturesRequestSettings;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONObject;

public class AddCommentPresenter extends BasePresenter implements TimelineCallback<JSONObject> {
    /**
     * Filled once by the constructor's IO task and read from other threads, hence volatile; null
     * means that task has not finished yet.
     */
    private volatile String cachedEmail = null;
    private final AddCommentView viewReference;
    @Nullable
    private TimelineRepository timelineRepository = null;

    public AddCommentPresenter(AddCommentView addCommentView) {
        super(addCommentView);
        // Cache the entered email off the main thread
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                AddCommentPresenter.this.cachedEmail = InstabugCore.getEnteredEmail();
            }
        });
        this.viewReference = (AddCommentView) this.view.get();
        if (addCommentView.getViewContext() != null && ((Fragment) addCommentView.getViewContext()).getContext() != null) {
            this.timelineRepository = TimelineRepository.getInstance();
        }
    }

    public static AddCommentView getViewReference(AddCommentPresenter presenter) {
        return presenter.viewReference;
    }

    private void fetchUserInfo() {
        final String username = getUsername();
        final String email = getEmail();
        // Both values are read on the calling IO thread; only the view update is posted to the
        // main thread.
        PoolProvider.postMainThreadTask(new Runnable() {
            @Override
            public final void run() {
                AddCommentPresenter.this.showUserInfo(username, email);
            }
        });
    }

    private void showUserInfo(String username, String email) {
        if (this.viewReference != null) {
            this.viewReference.setUsername(username);
            this.viewReference.setEmail(email);
        }
    }

    @Nullable
    public String getEmail() {
        // Copied to a local so the null check and the return see the same value of the volatile
        // field; until the cache is filled, the email is read directly instead.
        String email = this.cachedEmail;
        if (email != null) {
            return email;
        }
        return InstabugCore.getEnteredEmail();
    }

    @Nullable
    public String getUsername() {
        return InstabugCore.getEnteredUsername();
    }

    public void syncToggleState() {
        AddCommentView addCommentView = this.viewReference;
        if (addCommentView != null) {
            addCommentView.setAttachmentAllowed(FeaturesRequestSettings.getInstance().isAttachmentAllowed());
        }
    }

    public boolean isAttachmentAllowed() {
        return FeaturesRequestSettings.getInstance().isAttachmentAllowed();
    }

    public void onCancel() {
        AddCommentView addCommentView = this.viewReference;
        if (addCommentView != null) {
            addCommentView.closeView();
        }
    }

    public void onSubmitClicked() {
        AddCommentView addCommentView = this.viewReference;
        if (addCommentView != null) {
            addCommentView.onSubmitRequested();
        }
    }

    public void loadUserInfo() {
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public final void run() {
                AddCommentPresenter.this.fetchUserInfo();
            }
        });
    }

    public void submitComment(Comment comment) {
        AddCommentView addCommentView = this.viewReference;
        if (addCommentView != null) {
            // The typed name and email are stored before the request is sent, and the view is told
            // the comment was submitted without waiting for the network result.
            InstabugCore.setEnteredUsername(addCommentView.getUsername());
            InstabugCore.setEnteredEmail(this.viewReference.getEmail());
            this.viewReference.onCommentSubmitted();
        }
        TimelineRepository repository = this.timelineRepository;
        if (repository != null) {
            // Passing this as the callback routes the result to onResponse or onError below.
            repository.addComment(comment, this);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        PoolProvider.postMainThreadTask(new AddCommentSuccessTask(this));
    }

    @Override
    public void onError(Throwable error) {
        PoolProvider.postMainThreadTask(new AddCommentFailureTask(this));
    }
}
