/*
 * Fetches an image over HTTP with OkHttp, running each call through the Firebase Performance
 * wrapper so it is measured, and streams the response body into the given StreamCopier. Each
 * instance owns one client with 10-second connect, read and write timeouts. Closing the downloader
 * closes the copier and so its output stream.
 */
package com.cyvilix.app.download;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageDownloader implements AutoCloseable {
    private final OkHttpClient client;
    private final StreamCopier copier;

    public ImageDownloader(StreamCopier copier) {
        this.client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
        this.copier = copier;
    }

    /**
     * Downloads imageUrl into the copier's output and returns the number of bytes copied, widened
     * to double. The Referer header depends on the URL. An error status throws IOException and
     * writes nothing.
     */
    public double downloadSize(String imageUrl) throws IOException {
        // This is the default Referer, replaced only when the URL contains the matched CDN host.
        String referer = "https://mangamelon.com/";

        if (imageUrl.contains("mang.b-cdn.net"))
            referer = "https://readmanganato.com/";


        Request request = new Request.Builder().url(imageUrl)
                .header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:92.0) Gecko/20100101 Firefox/92.0")
                .addHeader("Referer", referer)
                .addHeader("Accept", "image/webp,*/*")
                .build();

        // The call is synchronous and blocks the calling thread until the response headers arrive
        // or a timeout fires.
        Response reply = FirebasePerfOkHttpClient.execute(client.newCall(request));
        if (!reply.isSuccessful()) {
            // Closing before the throw releases the connection, because the caller never receives
            // this response.
            reply.close();
            throw new IOException("HTTP " + reply.code());
        }
        ResponseBody body = reply.body();

        // A missing body raises an unchecked exception, so callers that catch only IOException
        // will not catch it.
        if (body == null)
            throw new IllegalStateException("Response doesn't contain a file");

        // The copier closes the body stream when it finishes. Repeated downloads append to the
        // same output.
        return copier.copy(body.byteStream());
    }

    @Override
    public void close() throws Exception {
        copier.close();
    }
}
