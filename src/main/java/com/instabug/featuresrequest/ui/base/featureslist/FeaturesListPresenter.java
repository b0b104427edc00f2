/*
 * Backs the features list with a PagingController over an in-memory list. load fetches a page and
 * overlays any vote still pending in the cache. Then, on the main thread, it appends the page (or
 * replaces everything for a refresh), advances the page number and records has_more before
 * notifying the fragment. Votes are stored as pending in the cache and a sync is queued. Changed
 * features arriving on the event bus replace the matching rows.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import androidx.annotation.Nullable;

import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.eventbus.EventBus;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.featuresrequest.network.service.FeatureService;
import com.instabug.featuresrequest.ui.base.PagedSource;
import com.instabug.featuresrequest.ui.base.PagingController;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded pages of features for the list screen. Pages are applied on the main thread; a
 * feature whose vote is not yet synced shows the user's vote.
 */
public class FeaturesListPresenter extends BasePresenter<FeaturesListFragment> implements EventBus.Subscriber {
    /**
     * Holds the next page number, the has-more flag and the items. Loaded pages and bus events
     * change it only inside main-thread tasks.
     */
    private final PagingController paging = new PagingController(new FeaturesSource());

    public FeaturesListPresenter(FeaturesListFragment view) {
        super(view);
        // Subscribed for the presenter's whole life. The fragment unsubscribes it in onDestroy.
        EventBus.getInstance().subscribe(this);
    }

    public int getFeaturesCount() {
        return paging.getCount();
    }

    public FeatureRequest getFeature(int position) {
        return paging.getItem(position);
    }

    public void bindFeature(int position, FeatureViewHolder holder) {
        FeatureRequest feature = paging.getItem(position);
        holder.setTitle(feature.getTitle());
        holder.setStatus(feature);
        holder.setVoteCount(feature.getVotesCount());
        holder.setCommentCount(feature.getCommentsCount());
        holder.setDate(feature.getDate());
        holder.setVoted(feature.isVoted());
        holder.bindVoteClick(feature);
    }

    /**
     * Loads the next page, unless the server said there is none.
     */
    public void loadMoreFeatures() {
        // paging.getPage() is the next page to ask for. It advances only after a page has been
        // applied.
        if (paging.isHasMore()) {
            load(paging.getPage(), false);
        }
    }

    /**
     * Loads the first page again and shows it in place of the loaded ones.
     */
    public void refresh() {
        // Reopens paging in case the last page had ended it, then asks for page 1 with replace
        // set.
        paging.setHasMore(true);
        load(1, true);
    }

    void persistVote(FeatureRequest feature, VoteAction voteAction) {
        // The action is set on the shown object itself, and that object is then written to the
        // cache.
        feature.setVoteAction(voteAction);
        try {
            FeatureRequestCache.update(feature);
        } catch (JSONException e) {
            InstabugSDKLogger.e("IBG-FR", "Couldn't cache the vote", e);
        }
        // Queues a sync right away. If it fails, the vote stays pending for a later start.
        FeatureService.getInstance().start();
    }

    private void load(int page, boolean replace) {
        FeatureService.getInstance().fetchFeatures(page, new Request.Callbacks<FeatureService.FeaturesPage, Throwable>() {
            @Override
            public void onSucceeded(@Nullable FeatureService.FeaturesPage result) {
                // Runs in the network callback, before the main-thread task, so the cache reads
                // for each feature happen off the main thread.
                for (FeatureRequest feature : result.features) {
                    showPendingVote(feature);
                }
                PoolProvider.postMainThreadTask(() -> {
                    // A refresh clears the items before adding page 1. Otherwise, example: page 3
                    // is requested twice. The first reply applies and moves the counter to 4, so
                    // the second reply sees 4, which is not 3, and is dropped.
                    if (replace) {
                        paging.reset();
                    } else if (paging.getPage() != page) {
                        return; // a page loaded twice
                    }
                    paging.addItems(result.features);
                    // nextPage and the page's has_more together decide what loadMoreFeatures asks
                    // for next.
                    paging.nextPage();
                    paging.setHasMore(result.hasMore);
                    // When view.get() returns null, the page stays applied and no screen is told.
                    FeaturesListFragment fragment = view.get();
                    if (fragment != null) {
                        fragment.onFeaturesLoaded();
                    }
                });
            }

            @Override
            public void onFailed(@Nullable Throwable error) {
                InstabugSDKLogger.e("IBG-FR", "Couldn't load features page " + page, error);
                // A failure changes no paging state, so the next loadMoreFeatures asks for the
                // same page again.
                PoolProvider.postMainThreadTask(() -> {
                    FeaturesListFragment fragment = view.get();
                    if (fragment != null) {
                        fragment.onFeaturesLoadFailed();
                    }
                });
            }
        });
    }

    /**
     * Makes a fresh server row show the user's unsynced vote. Example: the server says voted false
     * with 10 votes and the cache holds USER_VOTED_UP, so the row becomes voted with 11. If the
     * server already reflects the vote, voted matches and the count is left alone, so the vote is
     * not counted twice.
     */
    private static void showPendingVote(FeatureRequest feature) {
        FeatureRequest cached = FeatureRequestCache.get(feature.getId());
        if (cached == null || cached.getVoteAction() == VoteAction.NOTHING) {
            return;
        }
        feature.setVoteAction(cached.getVoteAction());
        boolean voted = cached.getVoteAction() == VoteAction.USER_VOTED_UP;
        if (feature.isVoted() != voted) {
            feature.setVoted(voted);
            feature.setVotesCount(feature.getVotesCount() + (voted ? 1 : -1));
        }
    }

    /**
     * A feature changed on its details screen: the list shows the changed copy.
     */
    @Override
    public void onEvent(Object event) {
        // Events of other types on the bus are ignored.
        if (!(event instanceof FeatureRequest)) {
            return;
        }
        FeatureRequest changed = (FeatureRequest) event;
        PoolProvider.postMainThreadTask(() -> {
            List<FeatureRequest> items = paging.getItems();
            for (int i = 0; i < items.size(); i++) {
                // Matches by id, so every row with that id is replaced by the posted object.
                if (items.get(i).getId() == changed.getId()) {
                    items.set(i, changed);
                }
            }
            FeaturesListFragment fragment = view.get();
            if (fragment != null) {
                fragment.refreshList();
            }
        });
    }

    /**
     * Plain list store handed to the PagingController. reset empties it for a refresh.
     */
    private static class FeaturesSource extends PagedSource {
        private final List<FeatureRequest> features = new ArrayList<>();

        @Override
        public void addItems(List<FeatureRequest> list) {
            features.addAll(list);
        }

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public FeatureRequest getItem(int position) {
            return features.get(position);
        }

        @Override
        public List<FeatureRequest> getItems() {
            return features;
        }

        @Override
        public void reset() {
            features.clear();
        }
    }
}
