/*
 * Receives the result of an asset download started for one comment. On success it hands an
 * AssetDownloadTask to PoolProvider's main-thread queue, and that task records the file on the
 * comment and refreshes the CommentsAdapter. On failure it only logs the error under the IBG-FR
 * tag.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import com.instabug.featuresrequest.models.Comment;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

class AssetDownloadListener implements AssetsCacheManager.OnDownloadFinished {
    final CommentsAdapter adapter;
    final Comment comment;

    public AssetDownloadListener(CommentsAdapter commentsAdapter, Comment comment) {
        this.adapter = commentsAdapter;
        this.comment = comment;
    }

    @Override // com.instabug.library.internal.storage.cache.AssetsCacheManager.OnDownloadFinished
    public void onSuccess(AssetEntity assetEntity) {
        PoolProvider.postMainThreadTask(new AssetDownloadTask(this, assetEntity));
    }

    @Override // com.instabug.library.internal.storage.cache.AssetsCacheManager.OnDownloadFinished
    public void onFailed(Throwable error) {
        InstabugSDKLogger.e("IBG-FR", "Asset Entity downloading got error", error);
    }
}
