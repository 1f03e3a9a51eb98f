package com.cyvilix.app.download;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.c0;
import l.w;
import l.z;

/**
 * Closing it closes the StreamCopier, and with it the copier's output stream.
 */
public class ImageDownloader implements AutoCloseable {
    private final w client;
    private final StreamCopier copier;

    public ImageDownloader(StreamCopier copier) {
        this.client = new w.b_2()
            .d(10, TimeUnit.SECONDS)
            .f(10, TimeUnit.SECONDS)
            .e(10, TimeUnit.SECONDS)
            .b();
        this.copier = copier;
    }

    /**
     * Downloads imageUrl into the copier's output and returns the number of bytes copied, widened
     * to double. The Referer header depends on the URL.
     */
    public double downloadSize(String imageUrl) throws IOException {
        String referer = "https://mangamelon.com/";

        // This is a substring test, so the host text matching anywhere in the URL, including the
        // path or query, switches the referer.
        if (imageUrl.contains("mang.b-cdn.net"))
            referer = "https://readmanganato.com/";


        z request = new z.a().i(imageUrl)
                .d("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:92.0) Gecko/20100101 Firefox/92.0")
                .a("Referer", referer)
                .a("Accept", "image/webp,*/*")
                .b();

        c0 response = FirebasePerfOkHttpClient.execute(client.a(request)).a();

        if (response == null)
            throw new IllegalStateException("Response doesn't contain a file");

        // The body is streamed straight into the copier, which closes the stream once it has been
        // read.
        return copier.copy(response.a());
    }

    @Override
    public void close() throws Exception {
        copier.close();
    }
}
