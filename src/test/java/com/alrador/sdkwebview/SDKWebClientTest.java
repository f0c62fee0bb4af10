/*
 * Tests how SDKWebClient routes address loads and new windows to its OpenLink handler. Recorder
 * logs each handler call and returns a fixed answer, so the tests can see both the calls and the
 * result passed back.
 */
package com.alrador.sdkwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKWebClientTest {
    /** Records each callback and answers with the given result. */
    private static class Recorder extends SDKWebClient.OpenLink {
        final List<String> calls = new ArrayList<>();
        final boolean answer;

        Recorder(boolean answer) {
            this.answer = answer;
        }

        @Override public boolean webViewOpenLink(String url) { calls.add("link " + url); return answer; }
        @Override public boolean webViewOpenEmail(String email) { calls.add("email " + email); return answer; }
        @Override public boolean webViewOpenPhone(String phone, boolean isSms) { calls.add((isSms ? "sms " : "phone ") + phone); return answer; }
    }

    @Test
    public void theHandlerDecidesWhetherTheWebViewLoads() {
        SDKWebClient client = new SDKWebClient();
        client.setOpenLink(new Recorder(false));
        // A null WebView is enough for these paths. With the handler answering false, the client
        // returns false for both the web address and the mailto address.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://www.site.example/"));
        assertFalse(client.shouldOverrideUrlLoading(null, "mailto:ana@mail.pt"));
    }

    @Test
    public void imagesOtherSchemesAndMissingHandlerAreBlocked() {
        SDKWebClient client = new SDKWebClient();
        // With no handler set, even a plain web address is blocked.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://www.site.example/"));
        // A null address is blocked too.
        assertTrue(client.shouldOverrideUrlLoading(null, (String) null));
        Recorder recorder = new Recorder(false);
        client.setOpenLink(recorder);
        // An image address and an unknown scheme are blocked before the handler is asked.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://www.site.example/photo.jpg"));
        assertTrue(client.shouldOverrideUrlLoading(null, "fax:ab"));
        // None of the blocked addresses above reached the recorder.
        assertEquals(List.of(), recorder.calls);
        // A new window is sent to webViewOpenLink, and the handler's false comes back as the
        // result.
        assertFalse(client.onCreateWindow("https://www.site.example/"));
        assertEquals(List.of("link https://www.site.example/"), recorder.calls);
    }
}
