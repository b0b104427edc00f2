/*
 * Caches downloaded files in an instabug_assets folder under the app's cache directory and hands
 * them to a listener, wrapped in AssetEntity. downloadAssetEntity picks the file name on the
 * calling thread. It runs the existence check, the download and the callback as one task on the
 * ordered "assets" IO queue. download streams the response body to a temporary file and renames it
 * into place. The listener is called on that queue's thread, not on the caller's.
 */
package com.instabug.library.internal.storage.cache;

import android.content.Context;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.threading.PoolProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps downloaded assets (e.g. avatars) in the app's cache directory, one file per URL.
 */
public class AssetsCacheManager {
    /**
     * onSuccess receives the cached file, and onFailed receives the IOException of a failed
     * download.
     */
    public interface OnDownloadFinished {
        void onSuccess(AssetEntity assetEntity);

        void onFailed(Throwable error);
    }

    /**
     * On the assets queue: hands back the cached file of url, downloading it first when it is not
     * cached yet. Requests run one after another, so a URL asked for again while it downloads is
     * downloaded once.
     */
    public static void downloadAssetEntity(Context context, String url, OnDownloadFinished listener) {
        // The name is the URL's hash code in hex; a hash of 255, for example, gives "ff". The same
        // URL always maps to the same file.
        File file = new File(new File(context.getCacheDir(), "instabug_assets"), Integer.toHexString(url.hashCode()));
        PoolProvider.postOrderedIOTask("assets", () -> {
            try {
                // A file that already exists is returned as is: it is never downloaded again or
                // checked for freshness.
                if (!file.exists()) {
                    download(url, file);
                }
                listener.onSuccess(new AssetEntity(file));
            } catch (IOException e) {
                listener.onFailed(e);
            }
        });
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 2xx responses pass: 200 / 100 is 2, while 304 and 404 give 3 and 4 and fail.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("Asset download failed with " + connection.getResponseCode());
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            // Writing under a temporary name and renaming at the end keeps a half-written download
            // from ever passing the exists() check above.
            File part = File.createTempFile(file.getName(), ".part", parent);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            connection.disconnect();
        }
    }
}
