/*
 * Runs from the main-thread queue after a download succeeds: it stores the asset file's absolute
 * path on the listener's comment, logs if the file is not on disk, and asks the adapter to redraw.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.InstabugSDKLogger;

class AssetDownloadTask implements Runnable {
    final AssetDownloadListener listener;
    final AssetEntity assetEntity;

    public AssetDownloadTask(AssetDownloadListener assetDownloadListener, AssetEntity assetEntity) {
        this.listener = assetDownloadListener;
        this.assetEntity = assetEntity;
    }

    @Override
    public void run() {
        // The path is set even when the file is missing; the existence check after it only logs.
        this.listener.comment.setLocalPath(this.assetEntity.getFile().getAbsolutePath());
        if (!this.assetEntity.getFile().exists()) {
            InstabugSDKLogger.e("IBG-FR", "Asset Entity downloading got FileNotFoundException error");
        }
        this.listener.adapter.notifyDataSetChanged();
    }
}
