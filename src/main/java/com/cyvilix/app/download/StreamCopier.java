/*
 * Copies input streams into one output stream that lives as long as the copier and counts the
 * bytes. Successive copy calls append to the same output, and close closes it.
 */
package com.cyvilix.app.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier implements AutoCloseable {
    private final OutputStream output;

    public StreamCopier(OutputStream output) {
        this.output = output;
    }

    public long copy(InputStream input) throws IOException {
        // Closing the buffered wrapper also closes the caller's input stream, even when a read or
        // write throws.
        try (BufferedInputStream bis = new BufferedInputStream(input)) {
            byte[] dataBuffer = new byte[4096];
            int bytesRead;
            long totalBytes = 0;

            while ((bytesRead = bis.read(dataBuffer)) != -1) {
                // The total is a long, so inputs larger than 2 GB do not overflow the count.
                totalBytes += bytesRead;
                output.write(dataBuffer, 0, bytesRead);
            }

            return totalBytes;
        }
    }

    @Override
    public void close() throws IOException {
        output.close();
    }
}
