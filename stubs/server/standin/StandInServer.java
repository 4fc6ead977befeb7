/*
 * A stand-in for the app's servers, for runs and tests on this machine (not the real product).
 * One small HTTP server on 127.0.0.1 that answers everything the app calls, computed from what it
 * holds (Store) and what the app sent:
 *   thrift/{user,service,data}          the three Thrift stores (POST, TBinaryProtocol)
 *   auth/, cabinet..., log/, ads/,      JSON and other APIs of the app's own server
 *   movie/, web/, oauth/callback
 *   svc/{serviceid}/...                 each service's apiurl: the catalogue XML web APIs,
 *                                       page images and PDFs, and its OAuth 1.0a endpoints
 * The app reaches it through its own setting: save thrift_server_list = start()'s URL.
 *
 *   StandInServer server = new StandInServer();
 *   String base = server.start();      // "http://127.0.0.1:PORT/"
 *   ...
 *   server.stop();
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.welterel.icata.commons.api.types.enums.AccountType;

public class StandInServer {

    private final int port;
    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private Store store;
    private ThriftApi thrift;
    private CatalogApi catalog;
    private AppApi app;
    private OAuth oauth;

    /** On an ephemeral port. */
    public StandInServer() {
        this(0);
    }

    public StandInServer(int port) {
        this.port = port;
    }

    /** Starts listening on 127.0.0.1; returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start() throws IOException {
        if (http != null) {
            return base;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(base);
        oauth = new OAuth(store);
        thrift = new ThriftApi(store);
        catalog = new CatalogApi(store, oauth);
        app = new AppApi(store);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The base URL, null before start(). */
    public String getBaseUrl() {
        return base;
    }

    /** How long access tokens issued from now on live (ms; default one hour). After start(). */
    public void setTokenLifetime(long millis) {
        synchronized (store) {
            store.tokenLifetime = millis;
        }
    }

    /**
     * Every account starts free: only a test's own call upgrades one (the premium jobs, such as the
     * cabinet, are behind the account type). After start().
     */
    public void setAccountType(String loginid, AccountType type) {
        synchronized (store) {
            store.accounts.get(loginid).type = type;
        }
    }

    /**
     * A new edition of a service's catalogue: its updatedate becomes now (to the second, as the web
     * APIs give it). After start().
     */
    public void updateCatalog(String serviceid, String catalogid) {
        synchronized (store) {
            long now = System.currentTimeMillis();
            store.service(serviceid).catalogs.get(catalogid).updated = now - now % 1000;
        }
    }

    /** What the app sent to the log URLs so far, one line each. After start(). */
    public java.util.List<String> getLogs() {
        synchronized (store.logs) {
            return new java.util.ArrayList<>(store.logs);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.start());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                resp = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.text(500, "text/plain", "server error: " + e);
        }
        Headers h = ex.getResponseHeaders();
        if (resp.type != null) {
            h.set("Content-Type", resp.type);
        }
        for (Map.Entry<String, String> e : resp.headers.entrySet()) {
            h.set(e.getKey(), e.getValue());
        }
        boolean empty = resp.body == null || resp.body.length == 0 || resp.status == 304 || resp.status == 204
                || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp route(Req req) {
        String[] seg = req.seg;
        switch (seg[0]) {
            case "thrift":
                return thrift.handle(req);
            case "svc":
                if ((seg.length == 4 && "oauth".equals(seg[2])) || (seg.length == 5 && "oauth".equals(seg[3]))) {
                    return oauth.handle(req);
                }
                return catalog.handle(req);
            case "cabinet":
                if (seg.length >= 4 && ("catalog".equals(seg[2]) || "file".equals(seg[2])
                        || "img".equals(seg[2]) || "pdf".equals(seg[2]))) {
                    return catalog.handleCabinet(req);
                }
                return app.handle(req);
            case "auth":
            case "log":
            case "ads":
            case "movie":
            case "web":
            case "oauth":
                return app.handle(req);
            default:
                return Resp.notFound();
        }
    }

    // ---------------------------------------------------------------- request / response

    /** A request, read whole. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String[] seg;
        final String rawQuery;
        final Map<String, String> query;
        final byte[] body;
        final Map<String, String> form;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            String[] parts = (raw.startsWith("/") ? raw.substring(1) : raw).split("/", -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = decode(parts[i]);
            }
            this.seg = parts;
            this.rawQuery = ex.getRequestURI().getRawQuery();
            this.query = parseForm(rawQuery);
            try (InputStream in = ex.getRequestBody()) {
                this.body = in.readAllBytes();
            }
            String type = header("Content-Type");
            this.form = (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded"))
                    ? parseForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A query or form parameter. */
        String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        String path() {
            return String.join("/", seg);
        }

        /** The token of "Authorization: Bearer ...", or null. */
        String bearer() {
            String auth = header("Authorization");
            return (auth != null && auth.startsWith("Bearer ")) ? auth.substring(7).trim() : null;
        }

        /** {id, secret} of "Authorization: Basic ...", or null. */
        String[] basic() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) {
                return null;
            }
            try {
                String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int i = pair.indexOf(':');
                return (i < 0) ? null : new String[] {pair.substring(0, i), pair.substring(i + 1)};
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        static Map<String, String> parseForm(String s) {
            Map<String, String> map = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) {
                return map;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                String v = (i < 0) ? "" : decode(pair.substring(i + 1));
                map.putIfAbsent(k, v);
            }
            return map;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A response. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        static Resp text(int status, String type, String body) {
            String full = type.startsWith("text/") || type.contains("json") || type.contains("xml")
                    ? type + "; charset=UTF-8" : type;
            return new Resp(status, full, body.getBytes(StandardCharsets.UTF_8));
        }

        static Resp xml(String body) {
            return text(200, "text/xml", body);
        }

        static Resp json(int status, Object body) {
            return text(status, "application/json", body instanceof String ? (String) body : GSON.toJson(body));
        }

        static Resp html(int status, String body) {
            return text(status, "text/html", body);
        }

        static Resp notFound() {
            return text(404, "text/plain", "not found");
        }

        static Resp status(int status, String message) {
            return text(status, "text/plain", message);
        }
    }
}
