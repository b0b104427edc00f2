/*
 * Base for a paged list of feature requests. Subclasses hold the items, while the shared page
 * counter starts at 1 and is advanced by incrementPage.
 */
package com.instabug.featuresrequest.ui.base;

import com.instabug.featuresrequest.models.FeatureRequest;

import java.util.List;

public abstract class PagedSource {
    protected int page = 1;

    public abstract void addItems(List<FeatureRequest> list);

    public abstract int getCount();

    public abstract FeatureRequest getItem(int position);

    public abstract List<FeatureRequest> getItems();

    public abstract void reset();

    public void incrementPage() {
        this.page++;
    }
}
