package com.welterel.icata.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.welterel.icata.android.AbstractAppTest;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.search.service.MyServiceSearch;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Links, My services and the web pages of the service screens. */
abstract class AbstractServiceTest extends AbstractAppTest {

    /** Service ids of the user's services, read from the app's MyService table. */
    static List<String> myServiceIds() {
        List<String> ids = new ArrayList<>();
        for (Structs.MyService my : myServices()) {
            ids.add(my.service_id);
        }
        return ids;
    }

    /** The user's MyService rows (not deleted) through the app's own search. */
    @SuppressWarnings("unchecked")
    static List<Structs.MyService> myServices() {
        MyServiceSearch search = ops.srhMS();
        search.clean();
        search.selectDb(false);
        search.args().project_id = BeanMy.project_id;
        search.args()._delete = false;
        try {
            search.execute();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return (List<Structs.MyService>) (List<?>) search.getResult();
    }

    /** The page the web view was last told to load, fetched as the web view would (GET). */
    static String page(WebView web) throws Exception {
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        return http("GET", shadowOf(web).getLastLoadedUrl(), null).body;
    }

    /** The href of the first link in html whose text is text. */
    static String link(String html, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        return m.find() ? m.group(1).replace("&amp;", "&") : null;
    }

    /** Lets the web view's client see a navigation to url, as a click on a link does. */
    static boolean follow(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    static final class Http {
        int code;
        String location;
        String body;
    }

    static Http http(String method, String url, String form, String... authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (authorization.length > 0) {
            c.setRequestProperty("Authorization", authorization[0]);
        }
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        Http h = new Http();
        h.code = c.getResponseCode();
        h.location = c.getHeaderField("Location");
        try (InputStream in = h.code < 400 ? c.getInputStream() : c.getErrorStream()) {
            h.body = (in == null) ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return h;
    }
}
