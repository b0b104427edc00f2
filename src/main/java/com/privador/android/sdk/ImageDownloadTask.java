/*
 * Downloads an image URL on a background thread and decodes it into a Bitmap that becomes the
 * task's result. The result is null when the response is unsuccessful, the bytes don't decode, or
 * any exception is thrown. NetworkTasks.fetchBitmap waits for it with get().
 */
package com.privador.android.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    final String url;

    private final SdkLogger logger = new SdkLogger(NetworkTasks.class);

    Bitmap bitmap;

    public ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            HttpClient httpClient = new HttpClient();

            HttpClient.HttpResponse response = httpClient.get(url);
            if (response.success) {
                bitmap = BitmapFactory.decodeByteArray(response.body,0, response.body.length);
            }
        } catch (Exception e) {
            logger.error("Request failed: ", e);
        }

        return bitmap;
    }

}
