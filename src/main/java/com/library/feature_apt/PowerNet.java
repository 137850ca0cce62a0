/*
 * Blocking HTTP GET helper: each call starts a new thread for the request and waits for it to
 * finish.
 */
package com.library.feature_apt;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

public class PowerNet {
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * HTTP GET of url on a worker thread (Android forbids network on the main thread); the caller
     * waits for the body. Any failure gives null.
     */
    public static String fetchUrlContent(String url) {
        FutureTask<String> task = new FutureTask<>(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body at once and decodes it as UTF-8. getInputStream throws for
                // HTTP error statuses, so those also end as null.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        });
        new Thread(task).start();
        try {
            // Blocks the caller until the worker ends. A request exception arrives wrapped in
            // ExecutionException, and that, like an interrupt, returns null.
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }
}
