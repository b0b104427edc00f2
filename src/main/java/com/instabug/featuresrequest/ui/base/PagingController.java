/*
 * Wraps a PagedSource and forwards item access and page changes to it. It also keeps a flag for
 * whether more pages are expected, which starts true and changes only through setHasMore.
 */
package com.instabug.featuresrequest.ui.base;

import com.instabug.featuresrequest.models.FeatureRequest;

import java.util.List;

public class PagingController {
    private boolean hasMore = true;
    private PagedSource source;

    public PagingController(PagedSource source) {
        this.source = source;
    }

    public FeatureRequest getItem(int position) {
        return this.source.getItem(position);
    }

    public List<FeatureRequest> getItems() {
        return this.source.getItems();
    }

    public int getCount() {
        return this.source.getCount();
    }

    public int getPage() {
        return this.source.page;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void nextPage() {
        this.source.incrementPage();
    }

    public void reset() {
        this.source.reset();
        // The page is set back to 1 here after the source's own reset, since PagedSource offers no
        // method that lowers it.
        this.source.page = 1;
    }

    public void addItems(List<FeatureRequest> list) {
        this.source.addItems(list);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
