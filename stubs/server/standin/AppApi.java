/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): the APIs of the app's own server besides Thrift. Login, token refresh and logout
 * (auth/), the document cabinet (cabinet...), the logs (log/), the ad list (ads/) and movie info
 * (movie/); web/ and oauth/callback go to Pages. JSON field names follow the app's beans and
 * template/json/*.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers the app's non-Thrift calls from one shared Store. Tokens, documents and logs are read
 * and changed there in place, so each request sees what earlier ones left.
 */
final class AppApi {

    private final Store store;
    private final Pages pages;

    AppApi(Store store) {
        this.store = store;
        this.pages = new Pages(store);
    }

    /**
     * Dispatches on the first path segment. Unlisted segments fall through to Pages, and ads
     * answers only ads/list.json.
     */
    StandInServer.Resp handle(StandInServer.Req req) {
        String[] seg = req.seg;
        switch (seg[0]) {
            case "auth":
                return auth(req);
            case "cabinet":
                return cabinet(req);
            case "log":
                return log(req);
            case "ads":
                return (seg.length == 2 && "list.json".equals(seg[1])) ? ads(req) : StandInServer.Resp.notFound();
            case "movie":
                return movie(req);
            default:
                return pages.handle(req);
        }
    }

    // ---------------------------------------------------------------- auth/

    private StandInServer.Resp auth(StandInServer.Req req) {
        // Only auth/<what> has a name to act on. Any other length gives an empty name and so a 404
        // below.
        String what = (req.seg.length == 2) ? req.seg[1] : "";
        // Logout needs only the bearer token, with no POST or client check, and an unknown token
        // gives 400 rather than 401.
        if ("logout".equals(what)) {
            Store.Token t = store.tokens.get(req.bearer());
            if (t == null) {
                return error(400, "invalid_request", "unknown access token");
            }
            store.revoke(t);
            return StandInServer.Resp.json(200, Collections.singletonMap("result", "logged out"));
        }
        if (!"login".equals(what) && !"token".equals(what)) {
            return StandInServer.Resp.notFound();
        }
        if (!"POST".equals(req.method)) {
            return error(400, "invalid_request", "POST only");
        }
        // Login and refresh need HTTP Basic client credentials. An unknown client id looks up
        // null, which never equals the given secret, so it also gets 401.
        String[] client = req.basic();
        if (client == null || !client[1].equals(store.clients.get(client[0]))) {
            return error(401, "invalid_client", "client authentication required");
        }
        Store.Token t;
        if ("login".equals(what)) {
            Store.Account a = store.account(req.form.get("loginid"), req.form.get("password"));
            if (a == null) {
                return error(401, "invalid_credentials", "the ID or the password is wrong");
            }
            t = store.issue(a, null);
        } else {
            if (!"refresh_token".equals(req.form.get("grant_type"))) {
                return error(400, "invalid_request", "grant_type must be refresh_token");
            }
            t = store.refresh(req.form.get("refresh_token"));
            if (t == null) {
                return error(400, "invalid_request", "unknown refresh token");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", t.access);
        m.put("refresh_token", t.refresh);
        m.put("token_type", "bearer");
        // Seconds left, rounded down and floored at 0. A token expiring in 90,500 ms reports 90,
        // and one already past reports 0 rather than a negative count.
        m.put("expires_in", Math.max(0, (t.expires - System.currentTimeMillis()) / 1000));
        return StandInServer.Resp.json(200, m);
    }

    // ---------------------------------------------------------------- cabinet

    private StandInServer.Resp cabinet(StandInServer.Req req) {
        String[] seg = req.seg;
        // Uploads are routed before the bearer check because they carry no token; the key
        // parameter that put placed in the URL is checked instead.
        if (seg.length == 4 && "upload".equals(seg[2])) {
            return upload(req);
        }
        // An unknown token gives 401 and a known but expired one 403.
        Store.Token t = store.tokens.get(req.bearer());
        if (t == null) {
            return error(401, "invalid_token", "unknown access token");
        }
        if (t.expired()) {
            return error(403, "invalid_token", "access token expired");
        }
        Store.Account a = t.account;
        // The bare cabinet path describes the caller's own cabinet. Its updated time is computed
        // from the documents, not stored.
        if (seg.length == 1) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.cabinetId);
            m.put("name", a.name + "'s cabinet");
            m.put("created", Store.webDate(a.cabinetCreated));
            m.put("updated", Store.webDate(lastUpdate(a)));
            m.put("specname_for_catalogname", "Name");
            m.put("specname_for_listdisplay", new ArrayList<>(List.of("Name", "Comment")));
            return StandInServer.Resp.json(200, m);
        }
        // put and rename take the cabinet id from the form rather than the path, and it must be
        // the caller's own.
        if (seg.length == 3 && "document".equals(seg[1])) {
            if (!"POST".equals(req.method)) {
                return error(400, "invalid_request", "POST only");
            }
            if (!a.cabinetId.equals(req.form.get("cabinetid"))) {
                return error(404, "not_found", "unknown cabinet");
            }
            if ("put".equals(seg[2])) {
                return put(req, a);
            }
            if ("rename".equals(seg[2])) {
                return rename(req, a);
            }
            return StandInServer.Resp.notFound();
        }
        // Every other path names the cabinet in seg[1]. Another account's cabinet answers the same
        // 404 as a missing one.
        if (!a.cabinetId.equals(seg[1])) {
            return error(404, "not_found", "unknown cabinet");
        }
        if (seg.length == 3 && "documents".equals(seg[2])) {
            return list(req, a);
        }
        // Any path that is not .../document/<id> leaves d null, so for example cabinet/<id>/other
        // answers 404 unknown document.
        Store.Document d = (seg.length >= 4 && "document".equals(seg[2])) ? a.documents.get(seg[3]) : null;
        if (d == null) {
            return error(404, "not_found", "unknown document");
        }
        if (seg.length == 4) {
            return StandInServer.Resp.json(200, document(a, d));
        }
        // Delete is a path suffix accepted with any method. The document, with any stored PDF,
        // leaves the account's map at once.
        if (seg.length == 5 && "delete".equals(seg[4])) {
            a.documents.remove(d.id);
            return StandInServer.Resp.json(200, Collections.singletonMap("id", d.id));
        }
        return StandInServer.Resp.notFound();
    }

    /**
     * Sorts a copy of all documents by name, by filesize, or by creation time for any other
     * sortkey, ascending unless sortorder is desc, then returns one page of it.
     */
    private StandInServer.Resp list(StandInServer.Req req, Store.Account a) {
        String key = req.param("sortkey");
        Comparator<Store.Document> cmp = "name".equals(key) ? Comparator.comparing((Store.Document d) -> d.name)
                : "filesize".equals(key) ? Comparator.comparingLong((Store.Document d) -> d.filesize)
                : Comparator.comparingLong((Store.Document d) -> d.created);
        List<Store.Document> all = new ArrayList<>(a.documents.values());
        all.sort("desc".equals(req.param("sortorder")) ? cmp.reversed() : cmp);
        // ofs is clamped to [0, size], and an lmt of 0 or less means no limit. With 5 documents,
        // ofs=3 and lmt=10 give end=min(13,5)=5 and two items, ofs=9 gives an empty page, and a
        // missing lmt returns everything from ofs.
        int ofs = Math.min(Math.max(num(req.param("ofs")), 0), all.size());
        int lmt = num(req.param("lmt"));
        int end = (lmt > 0) ? Math.min(ofs + lmt, all.size()) : all.size();
        List<Object> out = new ArrayList<>();
        for (Store.Document d : all.subList(ofs, end)) {
            out.add(document(a, d));
        }
        // The header carries the full count, not the length of the page.
        return StandInServer.Resp.json(200, out).header("X-iCata-Total-Count", String.valueOf(all.size()));
    }

    /**
     * Creates only the record. Its PDF arrives later by PUT to the returned url, and until then
     * the document has no pages and reports progress 0.
     */
    private StandInServer.Resp put(StandInServer.Req req, Store.Account a) {
        Map<String, String> f = req.form;
        long size = num(f.get("filesize"));
        // filesize goes through num, so a missing, non-numeric or beyond-int value counts as 0 and
        // fails the size check.
        if (empty(f.get("name")) || empty(f.get("origname")) || empty(f.get("type")) || empty(f.get("md5")) || size < 1) {
            return error(400, "invalid_request", "name, origname, type, filesize and md5 are required");
        }
        if (!"PDF".equals(f.get("type"))) {
            return error(400, "invalid_request", "only PDF documents");
        }
        long now = System.currentTimeMillis();
        // store.secret() becomes the upload key that upload compares with the key parameter. The
        // md5 kept here is what the uploaded bytes must hash to.
        Store.Document d = new Store.Document(UUID.randomUUID().toString(), f.get("name"), f.get("origname"),
                f.get("comment") == null ? "" : f.get("comment"), "PDF", size, f.get("md5"),
                f.get("colormodel"), f.get("pagedisplay"), store.secret(), a.id, now);
        a.documents.put(d.id, d);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("origname", d.origname);
        m.put("comment", d.comment);
        m.put("status", d.status);
        m.put("type", d.type);
        m.put("filesize", d.filesize);
        m.put("author_id", a.id);
        // The url embeds that key, so anyone holding the url can upload without a token.
        m.put("url", store.base + "cabinet/" + a.cabinetId + "/upload/" + d.id + "?key=" + d.uploadKey);
        m.put("created", Store.webDate(d.created));
        m.put("updated", Store.webDate(d.updated));
        return StandInServer.Resp.json(200, m);
    }

    /** PUT of the PDF to the URL PutDocument gave: checks size and MD5, then makes the pages. */
    private StandInServer.Resp upload(StandInServer.Req req) {
        // Searches every account for the cabinet id in the path, since the request has no token to
        // name the account.
        Store.Document d = null;
        for (Store.Account a : store.accounts.values()) {
            if (a.cabinetId.equals(req.seg[1])) {
                d = a.documents.get(req.seg[3]);
            }
        }
        if (d == null) {
            return StandInServer.Resp.notFound();
        }
        // Only a PUT with the matching key passes; anything else gets 403, even for a known
        // document.
        if (!"PUT".equals(req.method) || !d.uploadKey.equals(req.param("key"))) {
            return StandInServer.Resp.status(403, "not an upload of this document");
        }
        // md5 gives Base64 of the raw digest, the Content-MD5 form, so the md5 sent to put must
        // use that form too. The header is optional but must agree when sent.
        String md5 = md5(req.body);
        String given = req.header("Content-MD5");
        if (req.body.length != d.filesize || !md5.equals(d.md5) || (given != null && !given.equals(md5))) {
            // A mismatch marks the document ERROR, which document() reports as an error object.
            // Any PDF stored earlier is left in place.
            d.status = "ERROR";
            return StandInServer.Resp.status(400, "size or MD5 differ from the document's");
        }
        d.pdf = req.body;
        // Pages are counted from the bytes; only after that is the document AVAILABLE with a new
        // updated time.
        d.pages = Media.pdfPages(req.body);
        d.status = "AVAILABLE";
        d.updated = System.currentTimeMillis();
        return StandInServer.Resp.status(200, "stored");
    }

    /**
     * Rename needs a non-empty name. The comment changes only when the form sends one, so leaving
     * it out keeps the old text, while an empty value clears it.
     */
    private StandInServer.Resp rename(StandInServer.Req req, Store.Account a) {
        Store.Document d = a.documents.get(req.form.get("id"));
        if (d == null) {
            return error(404, "not_found", "unknown document");
        }
        if (empty(req.form.get("name"))) {
            return error(400, "invalid_request", "name is required");
        }
        d.name = req.form.get("name");
        if (req.form.get("comment") != null) {
            d.comment = req.form.get("comment");
        }
        d.updated = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("comment", d.comment);
        return StandInServer.Resp.json(200, m);
    }

    /**
     * JSON for one document, shared by list and the single-document GET. Progress is 1.0 once a
     * PDF is stored and 0.0 before; the icon and page data appear only after that.
     */
    private Map<String, Object> document(Store.Account a, Store.Document d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("origname", d.origname);
        m.put("comment", d.comment);
        m.put("status", d.status);
        m.put("type", d.type);
        m.put("created", Store.webDate(d.created));
        m.put("updated", Store.webDate(d.updated));
        m.put("filesize", d.filesize);
        m.put("author_id", d.author);
        m.put("progress", d.pdf != null ? 1.0 : 0.0);
        if (d.pdf != null) {
            // The image base and page layout come from the store's catalog view of the document,
            // and the icon is page 1's.
            Store.Catalog c = store.documentView(a, d);
            m.put("icon", Collections.singletonMap("uri", c.imgBase + "1/icon.png"));
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("length", d.pages);
            extra.put("pageDirection", "ltr");
            extra.put("pageLayout", c.pagedisplay);
            m.put("extradata", extra);
        }
        if ("ERROR".equals(d.status)) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", 400);
            err.put("message", "the upload did not match the document");
            m.put("error", err);
        }
        return m;
    }

    /**
     * The cabinet's creation time or the newest document update, whichever is later. Deleted
     * documents stop counting.
     */
    private static long lastUpdate(Store.Account a) {
        long t = a.cabinetCreated;
        for (Store.Document d : a.documents.values()) {
            t = Math.max(t, d.updated);
        }
        return t;
    }

    // ---------------------------------------------------------------- log/, ads/, movie/

    private StandInServer.Resp log(StandInServer.Req req) {
        // app and ad logs keep the raw query string with a leading ?, or nothing when there is
        // none. user logs keep the POST body as UTF-8 text.
        String q = (req.rawQuery == null) ? "" : "?" + req.rawQuery;
        if (req.seg.length == 2 && "app".equals(req.seg[1])) {
            store.logs.add("app " + q);
        } else if (req.seg.length == 2 && "user".equals(req.seg[1]) && "POST".equals(req.method)) {
            store.logs.add("user " + new String(req.body, StandardCharsets.UTF_8));
        } else if (req.seg.length == 3 && "ad".equals(req.seg[1])) {
            store.logs.add("ad " + req.seg[2] + " " + q);
        } else {
            return StandInServer.Resp.notFound();
        }
        return StandInServer.Resp.json(200, Collections.singletonMap("result", "ok"));
    }

    private StandInServer.Resp ads(StandInServer.Req req) {
        // Uses the server start, cut to whole seconds because HTTP dates have no milliseconds. A
        // start at 1,234,567 ms gives 1,234,000, so an If-Modified-Since that echoes Last-Modified
        // compares equal and counts as fresh.
        long modified = store.started - store.started % 1000;
        String etag = "\"ads-" + Long.toHexString(modified) + "-" + store.ads.size() + "\"";
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(modified), ZoneOffset.UTC));
        String since = req.header("If-Modified-Since");
        boolean fresh = etag.equals(req.header("If-None-Match"));
        // When If-Modified-Since is present it decides alone, replacing the ETag result. An
        // unparsable date counts as stale and sends the full list.
        if (since != null) {
            try {
                fresh = ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified;
            } catch (RuntimeException e) {
                fresh = false;
            }
        }
        if (fresh) {
            // A 304 has an empty body but still sends both validators.
            return new StandInServer.Resp(304, null, new byte[0]).header("ETag", etag).header("Last-Modified", lastModified);
        }
        List<Object> list = new ArrayList<>();
        for (Store.Ad ad : store.ads) {
            Map<String, Object> app = new LinkedHashMap<>();
            // Each ad points at its dialog and banner pages under web/ad/<id>.
            app.put("dialog", store.base + "web/ad/" + ad.id + "/dialog");
            app.put("banner", store.base + "web/ad/" + ad.id + "/banner");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ad.id);
            m.put("from", Store.adDate(ad.from));
            m.put("to", Store.adDate(ad.to));
            m.put("urls", Collections.singletonMap("app", app));
            list.add(m);
        }
        return StandInServer.Resp.json(200, Collections.singletonMap("ads", list))
            .header("ETag", etag).header("Last-Modified", lastModified);
    }

    /**
     * movie/info needs both a known video and a known service. feed and play take the video id as
     * the third segment.
     */
    private StandInServer.Resp movie(StandInServer.Req req) {
        String[] seg = req.seg;
        if (seg.length == 2 && "info".equals(seg[1])) {
            Store.Video v = store.videos.get(req.param("videoid"));
            if (v == null || store.service(req.param("serviceid")) == null) {
                return StandInServer.Resp.notFound();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", v.name);
            m.put("thumbnailURL", store.base + "svc/sample/img/service/title_sp.png");
            m.put("shortDescription", v.description);
            return StandInServer.Resp.json(200, m);
        }
        Store.Video v = (seg.length == 3) ? store.videos.get(seg[2]) : null;
        if (v == null) {
            return StandInServer.Resp.notFound();
        }
        if ("feed".equals(seg[1])) {
            // The feed is a single XML entry with title, thumbnail and description, and every
            // video shares one thumbnail.
            return StandInServer.Resp.xml(new CatalogApi.Xml().open("entry").open("media:group").text("media:title", v.name)
                .empty("media:thumbnail", "url", store.base + "svc/sample/img/service/title_sp.png", "yt:name", "default")
                .text("media:description", v.description).close("media:group").close("entry").toString());
        }
        if ("play".equals(seg[1])) {
            return StandInServer.Resp.html(200, Pages.page(v.name, "<p>" + Pages.esc(v.description) + "</p><p>"
                + v.seconds + " seconds (a placeholder: the stand-in has no video).</p>"));
        }
        return StandInServer.Resp.notFound();
    }

    // ---------------------------------------------------------------- helpers

    private static StandInServer.Resp error(int status, String error, String description) {
        // Every JSON failure in this class uses this error / error_description pair.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("error_description", description);
        return StandInServer.Resp.json(status, m);
    }

    /**
     * Every Java platform must provide MD5, so the catch is not expected to run.
     */
    static String md5(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Null, blank or non-numeric text all read as 0, which callers treat as absent.
     */
    private static int num(String s) {
        try {
            return (s == null) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
