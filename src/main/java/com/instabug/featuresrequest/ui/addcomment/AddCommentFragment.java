/*
 * Add-comment screen paired with an AddCommentPresenter. The feature id comes from the arguments,
 * and submit and back clicks go to the presenter. onSubmitRequested checks the fields and hands a
 * Comment to the presenter. Submitting disables the button until onCommentAdded or
 * onCommentFailed. On success, every FeatureDetailsFragment in the same fragment manager gets
 * addLocalComment, and then the screen pops itself off the back stack.
 */
package com.instabug.featuresrequest.ui.addcomment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.ui.custom.BaseFeatureFragment;
import com.instabug.featuresrequest.ui.custom.ToolbarAction;
import com.instabug.featuresrequest.ui.custom.ToolbarActionType;
import com.instabug.featuresrequest.ui.featuredetails.FeatureDetailsFragment;

/**
 * Writes a comment on a feature: name, email (asked for when it may be attached) and the comment.
 * An empty comment, or a missing or malformed email where it is asked for, is refused on the
 * field. Once the server has it, the details beneath count it and this screen closes.
 */
public class AddCommentFragment extends BaseFeatureFragment implements AddCommentView {
    /**
     * Stays zero when the fragment was created without arguments.
     */
    private long featureId;
    /**
     * Mirrors setAttachmentAllowed. It decides both whether the email is checked and whether it is
     * sent.
     */
    private boolean emailRequired;
    private EditText nameInput;
    private EditText emailInput;
    private EditText commentInput;
    private Button submitButton;

    /**
     * Stores the id in the arguments because a recreated fragment is rebuilt with the no-argument
     * constructor, and only the arguments survive.
     */
    public static Fragment newInstance(long featureId) {
        Bundle args = new Bundle();
        args.putLong("key_feature_id", featureId);
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            featureId = getArguments().getLong("key_feature_id");
        }
        // Created here, before initViews calls into it.
        presenter = new AddCommentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_add_comment_fragment;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.feature_request_add_comment);
    }

    @Override
    public ToolbarAction getToolbarAction() {
        return new ToolbarAction(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back,
                () -> ((AddCommentPresenter) presenter).onCancel(), ToolbarActionType.ICON);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        nameInput = view.findViewById(R.id.ib_fr_add_comment_name);
        emailInput = view.findViewById(R.id.ib_fr_add_comment_email);
        commentInput = view.findViewById(R.id.ib_fr_add_comment_body);
        submitButton = view.findViewById(R.id.ib_fr_add_comment_submit);
        // The click only forwards to the presenter. Field checks happen in onSubmitRequested.
        submitButton.setOnClickListener(v -> ((AddCommentPresenter) presenter).onSubmitClicked());
        ((AddCommentPresenter) presenter).syncToggleState();
        ((AddCommentPresenter) presenter).loadUserInfo();
    }

    @Override
    public void setUsername(String username) {
        nameInput.setText(username);
    }

    @Override
    public void setEmail(String email) {
        emailInput.setText(email);
    }

    @Override
    public String getUsername() {
        // Trimmed, so a name made only of spaces counts as empty and is sent as null.
        return nameInput.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    @Override
    public void setAttachmentAllowed(boolean allowed) {
        // A hidden email field also means no email check and a null email in the Comment.
        emailRequired = allowed;
        emailInput.setVisibility(allowed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeView() {
        // getParentFragmentManager throws when the fragment is detached, for instance when a reply
        // arrives after the user has left.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSubmitRequested() {
        String body = commentInput.getText().toString().trim();
        // A blank or space-only comment shows an error on its field and stops the submit.
        if (TextUtils.isEmpty(body)) {
            commentInput.setError(getLocalizedString(R.string.feature_request_comment_empty));
            return;
        }
        if (emailRequired && !Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            emailInput.setError(getLocalizedString(R.string.feature_request_email_invalid));
            return;
        }
        String name = getUsername();
        ((AddCommentPresenter) presenter).submitComment(new Comment(featureId, body, name.isEmpty() ? null : name, emailRequired ? getEmail() : null));
    }

    @Override
    public void onCommentSubmitted() {
        // Blocks a second send while this one is in flight. onCommentFailed turns the button back
        // on.
        submitButton.setEnabled(false);
    }

    @Override
    public void onCommentAdded() {
        // A reply that arrives after the screen was removed is ignored here.
        if (!isAdded()) {
            return;
        }
        // Scans the shared fragment manager, so a details screen added to the same container
        // counts the new comment.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof FeatureDetailsFragment) {
                ((FeatureDetailsFragment) fragment).addLocalComment();
            }
        }
        closeView();
    }

    @Override
    public void onCommentFailed() {
        submitButton.setEnabled(true);
        // The context is null when detached. The toast is then skipped, but the button has already
        // been re-enabled.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.feature_request_comment_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
