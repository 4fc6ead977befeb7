/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): the OAuth 1.0a provider of each service (request token, authorize page, access token,
 * xAuth) and the HMAC-SHA1 check of signed requests. The consumer key of a service is its appkey.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves a service's OAuth 1.0a provider and checks signed calls to its web API: handle picks
 * requestToken, authorize or accessToken from the path, and guard vets API requests. Request
 * tokens ("rt-") and access tokens ("at-") share store.oauthTokens. A request token must pass
 * authorize, which sets its account and verifier, before accessToken removes it and issues an
 * access token. The xAuth branch of accessToken skips both earlier steps and takes a login ID and
 * password instead. Every signature check parses the Authorization header with header and then
 * runs verify.
 */
final class OAuth {

    private final Store store;

    OAuth(Store store) {
        this.store = store;
    }

    /** svc/{serviceid}/oauth/authorize and svc/{serviceid}/{version}/oauth/{request_token,access_token}. */
    StandInServer.Resp handle(StandInServer.Req req) {
        Store.Service s = store.service(req.seg[1]);
        if (s == null) {
            return StandInServer.Resp.notFound();
        }
        String what = req.seg[req.seg.length - 1];
        if (req.seg.length == 4 && "authorize".equals(what)) {
            return authorize(req, s);
        }
        if (req.seg.length == 5 && "request_token".equals(what)) {
            return requestToken(req, s);
        }
        if (req.seg.length == 5 && "access_token".equals(what)) {
            return accessToken(req, s);
        }
        return StandInServer.Resp.notFound();
    }

    /**
     * Checks a request to a service's web API: a signed request must carry a valid signature with
     * an access token of that service; an unsigned one is refused by services that need sign-in.
     * Returns null when the request may go on, else the 401 answer.
     */
    StandInServer.Resp guard(StandInServer.Req req, Store.Service s) {
        Map<String, String> oauth = header(req);
        if (oauth == null) {
            return s.authOnly() ? unauthorized("sign-in required") : null;
        }
        if (!s.info.appkey.equals(oauth.get("oauth_consumer_key"))) {
            return unauthorized("unknown consumer");
        }
        Store.OAuthToken t = store.oauthTokens.get(oauth.get("oauth_token"));
        if (t == null || !t.access || !t.serviceid.equals(s.info.serviceid)) {
            return unauthorized("invalid token");
        }
        if (!verify(req, oauth, t.secret)) {
            return unauthorized("invalid signature");
        }
        return null;
    }

    private StandInServer.Resp requestToken(StandInServer.Req req, Store.Service s) {
        Map<String, String> oauth = header(req);
        if (oauth == null || !s.info.appkey.equals(oauth.get("oauth_consumer_key"))) {
            return unauthorized("unknown consumer");
        }
        if (oauth.get("oauth_token") != null || !verify(req, oauth, "")) {
            return unauthorized("invalid signature");
        }
        String callback = oauth.get("oauth_callback");
        if (callback == null || callback.isEmpty()) {
            return StandInServer.Resp.status(400, "oauth_callback required");
        }
        Store.OAuthToken t = new Store.OAuthToken("rt-" + store.secret(), store.secret(), s.info.serviceid, false);
        t.callback = callback;
        store.oauthTokens.put(t.token, t);
        return form("oauth_token=" + enc(t.token) + "&oauth_token_secret=" + enc(t.secret) + "&oauth_callback_confirmed=true");
    }

    private StandInServer.Resp authorize(StandInServer.Req req, Store.Service s) {
        String token = req.param("oauth_token");
        Store.OAuthToken t = (token == null) ? null : store.oauthTokens.get(token);
        if (t == null || t.access || !t.serviceid.equals(s.info.serviceid)) {
            return StandInServer.Resp.html(400, Pages.page("Sign in", "<p>This sign-in request is not valid any more.</p>"));
        }
        String error = "";
        if ("POST".equals(req.method)) {
            Store.Account a = store.account(req.param("loginid"), req.param("password"));
            if (a != null) {
                t.account = a;
                t.verifier = store.secret().substring(0, 12);
                if ("oob".equals(t.callback)) {
                    return StandInServer.Resp.html(200, Pages.page("Signed in", "<p>Verifier: " + t.verifier + "</p>"));
                }
                String sep = t.callback.contains("?") ? "&" : "?";
                return new StandInServer.Resp(302, "text/plain", new byte[0]).header("Location",
                        t.callback + sep + "oauth_token=" + enc(t.token) + "&oauth_verifier=" + enc(t.verifier));
            }
            error = "<p class=\"error\">The ID or the password is wrong.</p>";
        }
        return StandInServer.Resp.html(200, Pages.page("Sign in to " + Pages.esc(s.info.name), error
                + "<form method=\"post\" action=\"" + store.base + "svc/" + s.info.serviceid + "/oauth/authorize\">"
                + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + Pages.esc(t.token) + "\">"
                + "<p>ID <input name=\"loginid\"></p><p>Password <input type=\"password\" name=\"password\"></p>"
                + "<p><input type=\"submit\" value=\"Sign in\"></p></form>"));
    }

    private StandInServer.Resp accessToken(StandInServer.Req req, Store.Service s) {
        Map<String, String> oauth = header(req);
        if (oauth == null || !s.info.appkey.equals(oauth.get("oauth_consumer_key"))) {
            return unauthorized("unknown consumer");
        }
        Store.Account account;
        String token = oauth.get("oauth_token");
        if (token != null) {
            Store.OAuthToken rt = store.oauthTokens.get(token);
            if (rt == null || rt.access || !rt.serviceid.equals(s.info.serviceid) || !verify(req, oauth, rt.secret)) {
                return unauthorized("invalid token or signature");
            }
            if (rt.verifier == null || !rt.verifier.equals(oauth.get("oauth_verifier"))) {
                return unauthorized("invalid verifier");
            }
            store.oauthTokens.remove(rt.token);
            account = rt.account;
        } else {
            if (!verify(req, oauth, "") || !"client_auth".equals(req.param("x_auth_mode"))) {
                return unauthorized("invalid signature");
            }
            account = store.account(req.param("x_auth_username"), req.param("x_auth_password"));
            if (account == null) {
                return unauthorized("invalid credentials");
            }
        }
        Store.OAuthToken at = new Store.OAuthToken("at-" + store.secret(), store.secret(), s.info.serviceid, true);
        at.account = account;
        store.oauthTokens.put(at.token, at);
        return form("oauth_token=" + enc(at.token) + "&oauth_token_secret=" + enc(at.secret));
    }

    // ---------------------------------------------------------------- signature

    /** The oauth_* parameters of "Authorization: OAuth ...", or null. */
    private static Map<String, String> header(StandInServer.Req req) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("OAuth ")) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (String part : auth.substring(6).split(",")) {
            int i = part.indexOf('=');
            if (i < 0) {
                continue;
            }
            String k = part.substring(0, i).trim();
            String v = part.substring(i + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                v = v.substring(1, v.length() - 1);
            }
            map.put(StandInServer.Req.decode(k), StandInServer.Req.decode(v));
        }
        return map;
    }

    /** HMAC-SHA1 over the signature base string (header, query and form parameters). */
    private static boolean verify(StandInServer.Req req, Map<String, String> oauth, String tokenSecret) {
        // Only HMAC-SHA1 is accepted, and oauth_timestamp and oauth_nonce are signed but never
        // checked for age or reuse. This is unlike an RFC 5849 provider, which refuses a nonce,
        // timestamp and token combination it has already seen.
        if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method")) || oauth.get("oauth_signature") == null) {
            return false;
        }
        List<String[]> params = new ArrayList<>();
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (!"oauth_signature".equals(e.getKey()) && !"realm".equals(e.getKey())) {
                params.add(new String[] {enc(e.getKey()), enc(e.getValue())});
            }
        }
        addPairs(params, req.rawQuery);
        String type = req.header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            addPairs(params, new String(req.body, StandardCharsets.UTF_8));
        }
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normal = new StringBuilder();
        for (String[] p : params) {
            normal.append(normal.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        }
        String host = req.header("Host") == null ? "" : req.header("Host").toLowerCase();
        if (host.endsWith(":80")) {
            host = host.substring(0, host.length() - 3);
        }
        String url = "http://" + host + req.ex.getRequestURI().getRawPath();
        String baseString = req.method.toUpperCase() + "&" + enc(url) + "&" + enc(normal.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is built from the single Store.CONSUMER_SECRET whatever the consumer key. A
            // standard provider instead uses the secret that belongs to the consumer named by
            // oauth_consumer_key, so here every service accepts a signature made with that one
            // secret.
            mac.init(new SecretKeySpec((enc(Store.CONSUMER_SECRET) + "&" + enc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
            byte[] given = Base64.getDecoder().decode(oauth.get("oauth_signature"));
            return MessageDigest.isEqual(expected, given);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static void addPairs(List<String[]> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = StandInServer.Req.decode(i < 0 ? pair : pair.substring(0, i));
            String v = (i < 0) ? "" : StandInServer.Req.decode(pair.substring(i + 1));
            params.add(new String[] {enc(k), enc(v)});
        }
    }

    /** RFC 3986 percent-encoding, as OAuth signs. */
    static String enc(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StandInServer.Resp form(String body) {
        return StandInServer.Resp.text(200, "application/x-www-form-urlencoded", body);
    }

    private static StandInServer.Resp unauthorized(String why) {
        return StandInServer.Resp.status(401, why).header("WWW-Authenticate", "OAuth realm=\"stand-in\"");
    }
}
