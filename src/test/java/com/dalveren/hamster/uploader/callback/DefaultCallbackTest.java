package com.dalveren.hamster.uploader.callback;

import static org.junit.Assert.assertTrue;

import com.dalveren.hamster.uploader.DemUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DefaultCallbackTest {

    @Test
    public void serverErrorWithAnHtmlPageIsSentAgain() throws Exception {
        URL url = new URL("http://127.0.0.1:9/apm/report");
        HttpURLConnection connection = new HttpURLConnection(url) {
            @Override
            public int getResponseCode() {
                return 503;
            }

            @Override
            public InputStream getErrorStream() {
                return new ByteArrayInputStream("<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
        CountDownLatch resent = new CountDownLatch(1);
        DemUploader uploader = new DemUploader(url) {
            @Override
            public void send() {
                resent.countDown();
            }
        };

        DefaultCallback.INSTANCE.onFailure(connection, uploader);

        // A server error is sent again after 2 to 6 seconds.
        assertTrue(resent.await(30, TimeUnit.SECONDS));
    }
}
