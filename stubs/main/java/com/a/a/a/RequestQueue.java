package com.a.a.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.a.a.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Volley's RequestQueue: sends each request over HttpURLConnection on a worker
 * thread, one at a time, and delivers the answer or the error on the given looper.
 */
public class RequestQueue {
    private final Handler worker;
    private final Handler delivery;

    public RequestQueue(Looper deliveryLooper) {
        HandlerThread thread = new HandlerThread("volley-network");
        thread.start();
        worker = new Handler(thread.getLooper());
        delivery = new Handler(deliveryLooper);
    }

    public void add(final l request) {
        worker.post(() -> {
            try {
                String response = perform(request);
                delivery.post(() -> request.listener.a(response));
            } catch (t error) {
                delivery.post(() -> request.errorListener.a(error));
            }
        });
    }

    private static String perform(l request) throws t {
        try {
            // There is no timeout and no retry; Volley's default retry policy allows 2.5 seconds
            // and one retry.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                // Methods other than 1 go as GET; Volley also sends PUT (2) and DELETE (3).
                connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
                byte[] body = request.o();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.n());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new t("HTTP " + status + " from " + request.url);
                }
                try (InputStream in = connection.getInputStream()) {
                    // The answer is always decoded as UTF-8; StringRequest uses the response's
                    // charset, else ISO-8859-1.
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new t(e);
        }
    }
}
