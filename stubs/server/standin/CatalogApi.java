/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): the catalogue XML web APIs on each service's apiurl (svc/{serviceid}/{version}/...),
 * their cabinet variants on the app's server (cabinet/{cabinetid}/catalog|file/...), and the page
 * images (solid-colour PNGs) and page PDFs. Element names and nesting follow the app's parsers
 * (template/xml/*).
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CatalogApi {

    /** Image kinds and their sizes (width, height). */
    private static final String[] KINDS = {"icon", "prev", "tablet", "orig"};
    private static final int[][] SIZES = {{75, 100}, {300, 400}, {600, 800}, {900, 1200}};

    private final Store store;
    private final OAuth oauth;
    private final Map<String, byte[]> images = new HashMap<>();

    CatalogApi(Store store, OAuth oauth) {
        this.store = store;
        this.oauth = oauth;
    }

    // ---------------------------------------------------------------- svc/{serviceid}/...

    StandInServer.Resp handle(StandInServer.Req req) {
        String[] seg = req.seg;
        Store.Service s = (seg.length > 1) ? store.service(seg[1]) : null;
        if (s == null || seg.length < 4) {
            return StandInServer.Resp.notFound();
        }
        if ("img".equals(seg[2]) && seg.length == 5 && "service".equals(seg[3])) {
            return serviceImage(s, seg[4]);
        }
        StandInServer.Resp refused = oauth.guard(req, s);
        if (refused != null) {
            return refused;
        }
        if ("img".equals(seg[2]) && seg.length == 6) {
            Store.Catalog c = s.catalogs.get(seg[3]);
            return (c == null) ? StandInServer.Resp.notFound() : image(c, seg[4], seg[5]);
        }
        if ("pdf".equals(seg[2]) && seg.length == 5) {
            Store.Catalog c = s.catalogs.get(seg[3]);
            return (c == null) ? StandInServer.Resp.notFound() : pdf(c, seg[4]);
        }
        if (seg.length != 5) {
            return StandInServer.Resp.notFound();
        }
        if (!s.info.appkey.equals(req.param("appkey"))) {
            return StandInServer.Resp.status(403, "unknown appkey");
        }
        if (!s.volumeid().equals(req.param("volumeid"))) {
            return StandInServer.Resp.notFound();
        }
        String api = seg[3] + "/" + seg[4];
        switch (api) {
            case "category/info.xml":
                return categoryInfo(s, req.param("categoryid"));
            case "category/catalogs.xml":
                return catalogsByCategory(s, req.param("categoryid"), num(req.param("offset")), num(req.param("size")));
            case "search/keyword.xml":
                return searchKeyword(s, req.param("text"), num(req.param("offset")), num(req.param("size")));
            case "search/pagefreeword.xml":
                return searchPagefreeword(s, req.param("text"), num(req.param("offset")), num(req.param("size")));
            case "search/catalogpage.xml":
                return searchCatalogpage(s, req.param("text"), req.param("catalogid"), num(req.param("offset")), num(req.param("size")));
            default:
                break;
        }
        Store.Catalog c = s.catalogs.get(req.param("catalogid"));
        switch (api) {
            case "catalog/info.xml":
                return (c == null) ? StandInServer.Resp.notFound() : catalogInfo(c);
            case "catalog/pageinfo.xml":
                return (c == null) ? StandInServer.Resp.notFound() : pageInfo(c);
            case "catalog/pageinfo.json":
                return (c == null) ? StandInServer.Resp.notFound() : pageInfoJson(c);
            case "catalogview/content.xml":
                return (c == null) ? StandInServer.Resp.notFound() : content(c);
            case "catalogview/excontent.xml":
                return (c == null) ? StandInServer.Resp.notFound() : extra(c);
            case "catalogview/linklayout.xml":
                return (c == null) ? StandInServer.Resp.notFound() : linkLayout(c, req.param("pageid"));
            case "catalogview/embedded.xml":
                return (c == null) ? StandInServer.Resp.notFound() : embedded(c);
            case "file/info.xml":
                return fileInfo(s.catalogs, req.param("fileid"));
            default:
                return StandInServer.Resp.notFound();
        }
    }

    // ---------------------------------------------------------------- cabinet/{cabinetid}/...

    StandInServer.Resp handleCabinet(StandInServer.Req req) {
        String[] seg = req.seg;
        Store.Account owner = null;
        for (Store.Account a : store.accounts.values()) {
            if (a.cabinetId.equals(seg[1])) {
                owner = a;
            }
        }
        if (owner == null) {
            return StandInServer.Resp.notFound();
        }
        if (("img".equals(seg[2]) && seg.length == 6) || ("pdf".equals(seg[2]) && seg.length == 5)) {
            Store.Document d = owner.documents.get(seg[3]);
            if (d == null || d.pdf == null) {
                return StandInServer.Resp.notFound();
            }
            Store.Catalog c = store.documentView(owner, d);
            return "img".equals(seg[2]) ? image(c, seg[4], seg[5]) : pdf(c, seg[4]);
        }
        Store.Token t = store.tokens.get(req.bearer());
        if (t == null || t.account != owner) {
            return StandInServer.Resp.status(401, "invalid token");
        }
        if (t.expired()) {
            return StandInServer.Resp.status(403, "token expired");
        }
        if (seg.length != 5) {
            return StandInServer.Resp.notFound();
        }
        if ("file".equals(seg[2]) && "info.xml".equals(seg[4])) {
            Map<String, Store.Catalog> docs = new HashMap<>();
            for (Store.Document d : owner.documents.values()) {
                if (d.pdf != null) {
                    docs.put(d.id, store.documentView(owner, d));
                }
            }
            return fileInfo(docs, seg[3]);
        }
        Store.Document d = owner.documents.get(seg[3]);
        if (d == null || d.pdf == null) {
            return StandInServer.Resp.notFound();
        }
        Store.Catalog c = store.documentView(owner, d);
        switch (seg[4]) {
            case "info.xml":
                return catalogInfo(c);
            case "pageinfo.xml":
                return pageInfo(c);
            case "content.xml":
                return content(c);
            case "excontent.xml":
                return extra(c);
            case "linklayout.xml":
                return linkLayout(c, req.param("pageid"));
            default:
                return StandInServer.Resp.notFound();
        }
    }

    // ---------------------------------------------------------------- categories

    private StandInServer.Resp categoryInfo(Store.Service s, String categoryid) {
        Xml x = new Xml().open("response");
        if (categoryid == null || categoryid.isEmpty()) {
            for (Store.Category c : s.top) {
                node(x.open("node"), s, c).close("node");
            }
        } else {
            Store.Category c = s.categories.get(categoryid);
            if (c == null) {
                return StandInServer.Resp.notFound();
            }
            node(x.open("node"), s, c).open("childnode");
            for (Store.Category child : c.children) {
                node(x.open("node"), s, child).close("node");
            }
            x.close("childnode").close("node");
        }
        return StandInServer.Resp.xml(x.close("response").toString());
    }

    private static Xml node(Xml x, Store.Service s, Store.Category c) {
        return x.text("id", c.id).text("name", c.name).text("order", c.order).text("clevel", c.clevel())
            .text("count", s.catalogsIn(c).size()).text("nodeend", c.nodeend());
    }

    private StandInServer.Resp catalogsByCategory(Store.Service s, String categoryid, int offset, int size) {
        Store.Category c = (categoryid == null) ? null : s.categories.get(categoryid);
        if (c == null) {
            return StandInServer.Resp.notFound();
        }
        return catalogList(s.catalogsIn(c), offset, size);
    }

    private StandInServer.Resp catalogList(List<Store.Catalog> all, int offset, int size) {
        List<Store.Catalog> page = page(all, offset, size);
        Xml x = new Xml().open("response", "count", page.size(), "total", all.size(), "rs", size, "ofs", offset);
        int rank = offset;
        for (Store.Catalog c : page) {
            catalog(x.open("catalog", "rank", ++rank), c).close("catalog");
        }
        return StandInServer.Resp.xml(x.close("response").toString());
    }

    // ---------------------------------------------------------------- searches

    private StandInServer.Resp searchKeyword(Store.Service s, String text, int offset, int size) {
        List<Store.Catalog> hits = new ArrayList<>();
        for (Store.Catalog c : s.catalogs.values()) {
            StringBuilder all = new StringBuilder(c.name);
            for (String v : c.specs.values()) {
                all.append(' ').append(v);
            }
            for (String w : c.words) {
                all.append(' ').append(w);
            }
            if (contains(all.toString(), text)) {
                hits.add(c);
            }
        }
        return catalogList(hits, offset, size);
    }

    private StandInServer.Resp searchPagefreeword(Store.Service s, String text, int offset, int size) {
        List<Store.Catalog> hits = new ArrayList<>();
        for (Store.Catalog c : s.catalogs.values()) {
            for (int pid = 1; pid <= c.pages; pid++) {
                if (contains(c.text(pid), text)) {
                    hits.add(c);
                    break;
                }
            }
        }
        return catalogList(hits, offset, size);
    }

    /**
     * Page groups whose pages hold the text, in one catalogue or (no catalogid) in every catalogue
     * of the volume: one catalog element per group.
     */
    private StandInServer.Resp searchCatalogpage(Store.Service s, String text, String catalogid, int offset, int size) {
        List<Store.Catalog> in = new ArrayList<>(s.catalogs.values());
        if (catalogid != null && !catalogid.isEmpty()) {
            Store.Catalog one = s.catalogs.get(catalogid);
            if (one == null) {
                return StandInServer.Resp.notFound();
            }
            in = Collections.singletonList(one);
        }
        List<Object[]> groups = new ArrayList<>();
        for (Store.Catalog c : in) {
            int last = 0;
            for (int pid = 1; pid <= c.pages; pid++) {
                if (contains(c.text(pid), text) && c.gid(pid) != last) {
                    last = c.gid(pid);
                    groups.add(new Object[] {c, last});
                }
            }
        }
        List<Object[]> page = page(groups, offset, size);
        Xml x = new Xml().open("response", "count", page.size(), "total", groups.size(), "rs", size, "ofs", offset);
        for (Object[] g : page) {
            Store.Catalog c = (Store.Catalog) g[0];
            int gid = (Integer) g[1];
            catalog(x.open("catalog"), c).open("pagegroup").text("groupid", gid);
            for (int pid = 1; pid <= c.pages; pid++) {
                if (c.gid(pid) != gid) {
                    continue;
                }
                x.open("page").text("id", c.pageid(pid)).text("pid", pid).text("groupid", gid).text("pos", c.pos(pid))
                    .text("number", pid).open("hitword");
                String t = c.text(pid);
                String low = t.toLowerCase(Locale.ROOT);
                String key = text.toLowerCase(Locale.ROOT);
                for (int i = low.indexOf(key); key.length() > 0 && i >= 0; i = low.indexOf(key, i + key.length())) {
                    x.open("word").text("hit", t.substring(i, i + key.length()))
                        .text("pre", t.substring(Math.max(0, i - 12), i))
                        .text("post", t.substring(i + key.length(), Math.min(t.length(), i + key.length() + 12)))
                        .close("word");
                }
                x.close("hitword").open("imagelink").text("icon", c.imgBase + pid + "/icon.png").close("imagelink").close("page");
            }
            x.close("pagegroup").close("catalog");
        }
        return StandInServer.Resp.xml(x.close("response").toString());
    }

    private static boolean contains(String all, String text) {
        return text != null && !text.isEmpty() && all.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- one catalogue

    /** The elements of a catalogue shared by the lists and the info (inside an open catalog). */
    private Xml catalog(Xml x, Store.Catalog c) {
        x.text("id", c.id).text("volumeid", c.volumeid).text("volumename", c.volumename)
            .text("adddate", Store.webDate(c.added)).text("updatedate", Store.webDate(c.updated))
            .open("specgroup").text("order", 1);
        for (Map.Entry<String, String> e : c.specs.entrySet()) {
            x.open("spec").text("name", e.getKey()).text("value", e.getValue()).close("spec");
        }
        x.close("specgroup")
            .open("filelink").open("link").open("file").text("name", c.name)
            .text("iconuri", c.imgBase + "1/icon.png").text("pageiconuri", c.imgBase + "1/prev.png")
            .close("file").close("link").close("filelink")
            .open("catalogview").text("pagedisplay", c.pagedisplay).close("catalogview");
        if (c.movie != null) {
            x.open("movielink").open("link").open("file").text("id", c.movie.id).text("pageiconuri", c.imgBase + "1/prev.png")
                .open("movie").text("provider", "icata").text("duration", c.movie.seconds).open("movieuri")
                .open("uri", "protocol", "DOWNLOAD", "quality", "HQ").raw(Xml.esc(movieUri(c.movie))).close("uri")
                .close("movieuri").close("movie").close("file").close("link").close("movielink");
        }
        return x;
    }

    private String movieUri(Store.Video v) {
        return store.base + "movie/play/" + v.id;
    }

    private StandInServer.Resp catalogInfo(Store.Catalog c) {
        Xml x = new Xml().open("response", "count", 1, "total", 1, "rs", 1, "ofs", 0).open("catalog");
        return StandInServer.Resp.xml(catalog(x, c).close("catalog").close("response").toString());
    }

    private StandInServer.Resp pageInfo(Store.Catalog c) {
        Xml x = catalog(new Xml().open("response").open("catalog"), c);
        for (int pid = 1; pid <= c.pages; pid++) {
            x.open("page").text("id", c.pageid(pid)).text("pid", pid).text("groupid", c.gid(pid))
                .text("pos", c.pos(pid)).text("number", pid)
                .open("imagelink").text("id", c.fileid(pid));
            for (int k = 0; k < KINDS.length; k++) {
                x.open(KINDS[k], "width", SIZES[k][0], "height", SIZES[k][1], "filesize", png(c, pid, k).length)
                    .raw(Xml.esc(c.imgBase + pid + "/" + KINDS[k] + ".png")).close(KINDS[k]);
            }
            x.close("imagelink").close("page");
        }
        x.open("catalogcategory");
        List<String[]> index = c.index;
        if (index.isEmpty()) {
            index = new ArrayList<>();
            for (int pid = 1; pid <= c.pages; pid++) {
                index.add(new String[] {"", "Page " + pid, String.valueOf(pid)});
            }
        }
        int[] order = {0};
        for (int i = 0; i < index.size(); i++) {
            if (index.get(i)[0].isEmpty()) {
                indexNode(x, c, index, i, 1, order);
            }
        }
        return StandInServer.Resp.xml(x.close("catalogcategory").close("catalog").close("response").toString());
    }

    private static void indexNode(Xml x, Store.Catalog c, List<String[]> index, int i, int level, int[] order) {
        List<Integer> children = new ArrayList<>();
        for (int j = 0; j < index.size(); j++) {
            if (index.get(j)[0].equals(String.valueOf(i))) {
                children.add(j);
            }
        }
        x.open("node").text("order", ++order[0]).text("id", "idx" + (i + 1)).text("clevel", level)
            .text("name", index.get(i)[1]).text("nodeend", children.isEmpty() ? "y" : "n")
            .open("pagelink").text("id", c.pageid(Integer.parseInt(index.get(i)[2]))).close("pagelink");
        if (!children.isEmpty()) {
            x.open("childnode");
            for (int j : children) {
                indexNode(x, c, index, j, level + 1, order);
            }
            x.close("childnode");
        }
        x.close("node");
    }

    /** The same page list as JSON (catalog.page[].imagelink.{icon,prev,tablet,orig}.{uri,...}). */
    private StandInServer.Resp pageInfoJson(Store.Catalog c) {
        Map<String, Object> cat = new LinkedHashMap<>();
        cat.put("id", c.id);
        cat.put("volumeid", c.volumeid);
        cat.put("volumename", c.volumename);
        cat.put("adddate", Store.webDate(c.added));
        cat.put("updatedate", Store.webDate(c.updated));
        cat.put("catalogview", Collections.singletonMap("pagedisplay", c.pagedisplay));
        List<Object> pages = new ArrayList<>();
        for (int pid = 1; pid <= c.pages; pid++) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("id", c.pageid(pid));
            page.put("pid", pid);
            page.put("groupid", c.gid(pid));
            page.put("pos", c.pos(pid));
            page.put("number", String.valueOf(pid));
            Map<String, Object> links = new LinkedHashMap<>();
            for (int k = 0; k < KINDS.length; k++) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("uri", c.imgBase + pid + "/" + KINDS[k] + ".png");
                img.put("width", SIZES[k][0]);
                img.put("height", SIZES[k][1]);
                img.put("filesize", png(c, pid, k).length);
                links.put(KINDS[k], img);
            }
            page.put("imagelink", links);
            pages.add(page);
        }
        cat.put("page", pages);
        return StandInServer.Resp.json(200, Collections.singletonMap("catalog", cat));
    }

    private static StandInServer.Resp content(Store.Catalog c) {
        return StandInServer.Resp.xml(new Xml().open("CatalogView").open("MenuBar").empty("PrintBtn", "vis", c.printable)
            .close("MenuBar").close("CatalogView").toString());
    }

    private static StandInServer.Resp extra(Store.Catalog c) {
        Xml x = new Xml().open("item");
        for (int pid = 1; pid <= c.pages; pid++) {
            boolean opened = false;
            for (Store.Extra e : c.extras) {
                if (e.pid != pid) {
                    continue;
                }
                if (!opened) {
                    x.open("link", "page", pid);
                    opened = true;
                }
                x.open("item", "idx", e.idx, "type", e.type, "groupid", c.gid(pid))
                    .open("content", "type", e.contentType, "w", 640, "h", 360).raw(Xml.esc(e.content)).close("content");
                if (e.videoid != null) {
                    x.text("videoid", e.videoid);   // icon, title and comment come from the movie info
                } else {
                    x.text("icon", c.imgBase + pid + "/icon.png").text("title", e.title).text("comment", e.comment);
                }
                x.close("item");
            }
            if (opened) {
                x.close("link");
            }
        }
        return StandInServer.Resp.xml(x.close("item").toString());
    }

    /** Link areas of a page, in preview-image pixels: the next page, and the site on page 1. */
    private StandInServer.Resp linkLayout(Store.Catalog c, String pageid) {
        int pid = c.pid(pageid);
        if (pid == 0) {
            return StandInServer.Resp.notFound();
        }
        Xml x = new Xml().open("item").open("link", "page", pid);
        if (pid < c.pages) {
            x.empty("item", "x", 200, "y", 340, "w", 90, "h", 50, "address", "page:" + (pid + 1));
        }
        if (pid == 1) {
            x.empty("item", "x", 10, "y", 10, "w", 120, "h", 40, "address", store.base + "web/info");
        }
        return StandInServer.Resp.xml(x.close("link").close("item").toString());
    }

    /**
     * A link on page 2 of catalogues with extra content (others have none), and the movie of an
     * extra on its page.
     */
    private StandInServer.Resp embedded(Store.Catalog c) {
        Xml x = new Xml().open("embeddedcontents");
        if (!c.extras.isEmpty() && c.pages >= 2) {
            x.open("page", "id", 2).open("embeddedcontent", "idx", 1, "type", "link", "x", 20, "y", 300, "w", 120, "h", 60)
                .text("link-to", store.base + "web/info").text("link-type", "url")
                .text("icon", c.imgBase + "2/icon.png").text("background-color", "#ffffff").text("view-type", "popup")
                .close("embeddedcontent").close("page");
        }
        for (Store.Extra e : c.extras) {
            Store.Video v = (e.videoid == null) ? null : store.videos.get(e.videoid);
            if (v != null) {
                x.open("page", "id", e.pid).open("embeddedcontent", "idx", e.idx, "type", "media", "x", 20, "y", 60, "w", 260, "h", 146)
                    .text("media-type", "video").text("controls", true).text("poster", c.imgBase + e.pid + "/icon.png")
                    .empty("source", "src", movieUri(v), "type", "video/mp4").close("embeddedcontent").close("page");
            }
        }
        return StandInServer.Resp.xml(x.close("embeddedcontents").toString());
    }

    private static StandInServer.Resp fileInfo(Map<String, Store.Catalog> catalogs, String fileid) {
        int at = (fileid == null) ? -1 : fileid.lastIndexOf(".p");
        Store.Catalog c = (at < 0) ? null : catalogs.get(fileid.substring(0, at));
        int pid = (c == null) ? 0 : num(fileid.substring(at + 2));
        if (c == null || pid < 1 || pid > c.pages) {
            return StandInServer.Resp.notFound();
        }
        return StandInServer.Resp.xml(new Xml().open("response").open("file").text("id", fileid)
            .text("name", c.name + " page " + pid).text("origuri", c.pdfBase + pid + ".pdf")
            .close("file").close("response").toString());
    }

    // ---------------------------------------------------------------- images and PDFs

    private StandInServer.Resp image(Store.Catalog c, String pid, String file) {
        int p = num(pid);
        for (int k = 0; k < KINDS.length; k++) {
            if ((KINDS[k] + ".png").equals(file) && p >= 1 && p <= c.pages) {
                return new StandInServer.Resp(200, "image/png", png(c, p, k));
            }
        }
        return StandInServer.Resp.notFound();
    }

    private static StandInServer.Resp pdf(Store.Catalog c, String file) {
        int p = file.endsWith(".pdf") ? num(file.substring(0, file.length() - 4)) : 0;
        if (p < 1 || p > c.pages) {
            return StandInServer.Resp.notFound();
        }
        return new StandInServer.Resp(200, "application/pdf", Media.pdf(595, 842, c.colour(p), c.name + " page " + p));
    }

    private StandInServer.Resp serviceImage(Store.Service s, String file) {
        int w;
        int h;
        switch (file) {
            case "icon.png":
                w = 96;
                h = 96;
                break;
            case "title.png":
                w = 1024;
                h = 200;
                break;
            case "title_sp.png":
                w = 640;
                h = 160;
                break;
            default:
                return StandInServer.Resp.notFound();
        }
        return new StandInServer.Resp(200, "image/png", cached(w, h, Media.colour(s.info.serviceid, 0)));
    }

    private byte[] png(Store.Catalog c, int pid, int kind) {
        return cached(SIZES[kind][0], SIZES[kind][1], c.colour(pid));
    }

    private byte[] cached(int w, int h, int rgb) {
        return images.computeIfAbsent(w + "x" + h + "#" + rgb, k -> Media.png(w, h, rgb));
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = (size > 0) ? Math.min(from + size, all.size()) : all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    private static int num(String s) {
        try {
            return (s == null) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A compact XML writer (no whitespace between elements). */
    static final class Xml {
        private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        Xml open(String tag, Object... attrs) {
            sb.append('<').append(tag);
            for (int i = 0; i + 1 < attrs.length; i += 2) {
                sb.append(' ').append(attrs[i]).append("=\"").append(esc(String.valueOf(attrs[i + 1]))).append('"');
            }
            sb.append('>');
            return this;
        }

        Xml empty(String tag, Object... attrs) {
            open(tag, attrs);
            sb.setLength(sb.length() - 1);
            sb.append("/>");
            return this;
        }

        Xml close(String tag) {
            sb.append("</").append(tag).append('>');
            return this;
        }

        Xml text(String tag, Object value) {
            return open(tag).raw(esc(String.valueOf(value))).close(tag);
        }

        Xml raw(String s) {
            sb.append(s);
            return this;
        }

        static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        @Override
        public String toString() {
            return sb.toString();
        }
    }
}
