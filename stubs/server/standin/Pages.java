/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): the web pages the app's web views and browser open (web/...): terms of use, info,
 * account register / settings / password reminder, service search and store, showroom, cabinet
 * info, ad pages, and the OAuth callback page. Links into the app use its icata:// scheme.
 */
package standin;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.co.welterel.icata.commons.api.types.enums.PublicType;

final class Pages {

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    StandInServer.Resp handle(StandInServer.Req req) {
        String path = req.path();
        if (path.startsWith("web/ad/") && req.seg.length == 4) {
            return ad(req.seg[2], req.seg[3]);
        }
        switch (path) {
            case "oauth/callback":
                return StandInServer.Resp.html(200, page("Signed in", "<p>You can go back to the app.</p>"));
            case "web/terms":
                return terms(req);
            case "web/info":
                return StandInServer.Resp.html(200, page("Information", "<p>This is the stand-in server of the catalogue app."
                    + " It holds " + store.services.size() + " services.</p>"
                    + "<p><a href=\"" + store.base + "web/showroom\">Showroom</a></p>"));
            case "web/account/register":
                return register(req);
            case "web/account/setting":
                return setting(req);
            case "web/account/reminder":
                return reminder(req);
            case "web/service/search":
                return services(req, "Find a service", true);
            case "web/service/store":
                return services(req, "Services", false);
            case "web/showroom":
                return showroom(req);
            case "web/cabinet":
                return StandInServer.Resp.html(200, page("Cabinet", "<p>Premium members keep their own PDF documents in"
                    + " the cabinet and read them like catalogues.</p><p><a href=\"" + store.base
                    + "web/account/register\">Register</a></p>"));
            default:
                return StandInServer.Resp.notFound();
        }
    }

    private StandInServer.Resp terms(StandInServer.Req req) {
        long modified = store.started - store.started % 1000;
        String since = req.header("If-Modified-Since");
        if (since != null) {
            try {
                if (ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified) {
                    return new StandInServer.Resp(304, null, new byte[0]);
                }
            } catch (RuntimeException e) {
                // not a date: answer in full
            }
        }
        String lang = req.header("Accept-Language");
        String body = (lang != null && lang.startsWith("ja"))
                ? "<p>\u3053\u306e\u30a2\u30d7\u30ea\u306e\u5229\u7528\u898f\u7d04\u3067\u3059\u3002</p>"
                : "<p>These are the terms of use of the app. By using it you agree to them.</p>";
        return StandInServer.Resp.html(200, page("Terms of use", body)).header("Last-Modified",
                DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(modified), ZoneOffset.UTC)));
    }

    private StandInServer.Resp register(StandInServer.Req req) {
        String msg = "";
        if ("POST".equals(req.method)) {
            String id = req.param("loginid");
            String pw = req.param("password");
            if (id == null || id.isEmpty() || pw == null || pw.length() < 4) {
                msg = "<p class=\"error\">An ID and a password of 4 characters or more are needed.</p>";
            } else if (store.accounts.containsKey(id)) {
                msg = "<p class=\"error\">This ID is taken.</p>";
            } else {
                store.addAccount(id, pw, blank(req.param("name"), id), blank(req.param("mail"), ""));
                return StandInServer.Resp.html(200, page("Registered", "<p>Your account " + esc(id)
                    + " is ready. <a href=\"icata://openlogin\">Log in</a></p>"));
            }
        }
        return StandInServer.Resp.html(200, page("Register", msg + "<form method=\"post\">"
            + "<p>ID <input name=\"loginid\"></p><p>Password <input type=\"password\" name=\"password\"></p>"
            + "<p>Name <input name=\"name\"></p><p>Mail <input name=\"mail\"></p>"
            + "<p><input type=\"submit\" value=\"Register\"></p></form>"));
    }

    /** Settings of the signed-in account (Bearer token, or the token field of the form). */
    private StandInServer.Resp setting(StandInServer.Req req) {
        String token = req.bearer() != null ? req.bearer() : req.param("token");
        Store.Token t = (token == null) ? null : store.tokens.get(token);
        if (t == null || t.expired()) {
            return StandInServer.Resp.html(401, page("Account", "<p>Please log in again.</p>"));
        }
        Store.Account a = t.account;
        String msg = "";
        if ("POST".equals(req.method)) {
            a.name = blank(req.param("name"), a.name);
            a.mail = blank(req.param("mail"), a.mail);
            String pw = req.param("password");
            if (pw != null && pw.length() >= 4) {
                a.password = pw;
            }
            msg = "<p>Saved.</p>";
        }
        return StandInServer.Resp.html(200, page("Account", msg + "<p>ID: " + esc(a.loginid) + " ("
            + (a.type == null ? "" : a.type.name()) + ")</p><form method=\"post\">"
            + "<input type=\"hidden\" name=\"token\" value=\"" + esc(t.access) + "\">"
            + "<p>Name <input name=\"name\" value=\"" + esc(a.name) + "\"></p>"
            + "<p>Mail <input name=\"mail\" value=\"" + esc(a.mail) + "\"></p>"
            + "<p>New password <input type=\"password\" name=\"password\"></p>"
            + "<p><input type=\"submit\" value=\"Save\"></p></form>"));
    }

    private StandInServer.Resp reminder(StandInServer.Req req) {
        if ("POST".equals(req.method)) {
            Store.Account a = store.accounts.get(req.param("loginid"));
            String to = (a == null || a.mail.isEmpty()) ? null : a.mail.replaceAll("(?<=.).(?=[^@]*@)", "*");
            return StandInServer.Resp.html(200, page("Password reminder", to == null
                ? "<p>No account has this ID.</p>"
                : "<p>A reminder would go to " + esc(to) + " (the stand-in sends no mail).</p>"));
        }
        return StandInServer.Resp.html(200, page("Password reminder", "<form method=\"post\">"
            + "<p>ID <input name=\"loginid\"></p><p><input type=\"submit\" value=\"Send\"></p></form>"));
    }

    /** Public services (matching q when searching); sl = ids the user has, joined with "|". */
    private StandInServer.Resp services(StandInServer.Req req, String title, boolean search) {
        String q = req.param("q");
        List<String> mine = Arrays.asList(blank(req.param("sl"), "").split("\\|"));
        StringBuilder sb = new StringBuilder();
        if (search) {
            sb.append("<form method=\"get\"><input name=\"q\" value=\"").append(esc(blank(q, "")))
                .append("\"><input type=\"submit\" value=\"Search\"></form>");
        }
        sb.append("<ul>");
        for (Store.Service s : store.services.values()) {
            if (s.info.type != PublicType.PUBLIC) {
                continue;
            }
            if (q != null && !q.isEmpty() && !(s.info.name + " " + s.info.subname).toLowerCase(Locale.ROOT)
                    .contains(q.toLowerCase(Locale.ROOT))) {
                continue;
            }
            sb.append("<li>").append(esc(s.info.name)).append(" - ").append(esc(s.info.subname)).append(' ');
            if (mine.contains(s.info.id)) {
                sb.append("(in your list)");
            } else {
                sb.append("<a href=\"icata://addservice?serviceid=").append(s.info.serviceid).append("\">Add</a>");
            }
            sb.append("</li>");
        }
        return StandInServer.Resp.html(200, page(title, sb.append("</ul>").toString()));
    }

    private StandInServer.Resp showroom(StandInServer.Req req) {
        String only = req.param("serviceid");
        StringBuilder sb = new StringBuilder();
        for (Store.Service s : store.services.values()) {
            if (s.info.type != PublicType.PUBLIC || (only != null && !only.equals(s.info.serviceid))) {
                continue;
            }
            sb.append("<h2>").append(esc(s.info.name)).append("</h2><ul>");
            for (Store.Catalog c : s.catalogs.values()) {
                sb.append("<li><a href=\"icata://opencatalog?serviceid=").append(s.info.serviceid)
                    .append("&amp;volumeid=").append(c.volumeid).append("&amp;catalogid=").append(c.id).append("\">")
                    .append(esc(c.name)).append("</a></li>");
            }
            sb.append("</ul>");
        }
        return StandInServer.Resp.html(200, page("Showroom", sb.toString()));
    }

    private StandInServer.Resp ad(String id, String kind) {
        for (Store.Ad ad : store.ads) {
            if (ad.id.equals(id) && ("dialog".equals(kind) || "banner".equals(kind))) {
                return StandInServer.Resp.html(200, page("Advertisement", "<p>" + ("dialog".equals(kind)
                    ? "The Tool Catalogue 2024 is out." : "New: Tool Catalogue 2024")
                    + " <a href=\"icata://opencatalog?serviceid=sample&amp;volumeid=vol1&amp;catalogid=cat001\">Open</a></p>"));
            }
        }
        return StandInServer.Resp.notFound();
    }

    // ---------------------------------------------------------------- helpers

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String blank(String s, String def) {
        return (s == null || s.isEmpty()) ? def : s;
    }
}
