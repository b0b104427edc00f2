/*
 * Every feature-request screen is built the same way: onCreateView inflates a shared frame, puts
 * the subclass's layout into its content area, then fills the toolbar from getTitle,
 * getToolbarAction and whatever addVoteMenuItem added to toolbarActions. Subclasses supply the
 * layout, title, main action and initViews. onViewCreated calls initViews last, once the whole
 * tree exists.
 */
package com.instabug.featuresrequest.ui.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.R;
import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature-request screen: a toolbar (its action, title and toolbarActions) over the screen's own
 * layout. The toolbar is built before initViews, so initViews finds its views.
 */
public abstract class BaseFeatureFragment extends Fragment implements BaseContract.View<Fragment> {
    /**
     * Raw type; subclasses set and use it, and this class never reads it.
     */
    protected BasePresenter presenter;
    protected RelativeLayout toolbar;
    /**
     * Rebuilt on each onCreateView: it is cleared, then filled by addVoteMenuItem, then its
     * entries are rendered in order.
     */
    protected List<ToolbarAction> toolbarActions = new ArrayList<>();

    public abstract int getLayoutId();

    public abstract String getTitle();

    public abstract ToolbarAction getToolbarAction();

    public abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * Does nothing by default; an override adds entries to toolbarActions, which onCreateView then
     * turns into views.
     */
    public void addVoteMenuItem() {
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }

    /**
     * Resolved through the fragment's resources, so the fragment must be attached.
     */
    public String getLocalizedString(int resId) {
        return getString(resId);
    }

    public String getLocalizedString(int resId, Object... args) {
        return getString(resId, args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ib_fr_base_fragment, container, false);
        // attachToRoot is true, so the subclass layout becomes a child of the content container
        // and its views can be found from root.
        inflater.inflate(getLayoutId(), (ViewGroup) root.findViewById(R.id.ib_fr_fragment_content), true);
        toolbar = root.findViewById(R.id.ib_fr_toolbar);
        toolbar.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        ((TextView) toolbar.findViewById(R.id.ib_fr_toolbar_title)).setText(getTitle());
        // Must not be null, because its fields are read right away.
        ToolbarAction action = getToolbarAction();
        ImageView icon = toolbar.findViewById(R.id.ib_fr_toolbar_icon);
        icon.setImageResource(action.iconRes);
        icon.setContentDescription(getString(action.titleRes));
        icon.setOnClickListener(v -> action.onClick.run());
        // The list outlives the view, so without the clear a view rebuilt from the back stack
        // would show each action twice.
        toolbarActions.clear();
        addVoteMenuItem();
        LinearLayout actions = toolbar.findViewById(R.id.ib_fr_toolbar_actions);
        for (ToolbarAction toolbarAction : toolbarActions) {
            // VOTE inflates the vote layout and any other type gets a bare ImageView; the icon is
            // set only on an ImageView and only when iconRes is not -1.
            View actionView = toolbarAction.type == ToolbarActionType.VOTE
                    ? inflater.inflate(R.layout.ib_fr_toolbar_vote_action, actions, false)
                    : new ImageView(inflater.getContext());
            if (toolbarAction.iconRes != -1 && actionView instanceof ImageView) {
                ((ImageView) actionView).setImageResource(toolbarAction.iconRes);
            }
            actionView.setContentDescription(getString(toolbarAction.titleRes));
            actionView.setOnClickListener(v -> toolbarAction.onClick.run());
            actions.addView(actionView);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }
}
