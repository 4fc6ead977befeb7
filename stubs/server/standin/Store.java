/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): everything the stand-in holds (accounts and tokens, services with their volumes,
 * categories and catalogues, the users' synced records with their USNs, cabinet documents,
 * notifications, ads, OAuth tokens, received logs) and the rules that change it. Callers hold the
 * Store's lock (StandInServer handles one request at a time inside it).
 */
package standin;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.AccountType;
import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.enums.HistorypagegroupSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.ProjectType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;
import jp.co.welterel.icata.commons.api.types.enums.ServiceSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.enums.SyncStatus;
import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;
import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;
import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroupList;
import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;
import jp.co.welterel.icata.commons.api.types.structs.ICataNotification;
import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncStatus;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;
import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;
import org.apache.thrift.TBase;

final class Store {

    /** The consumer secret of every service's OAuth consumer (the app has one for all). */
    static final String CONSUMER_SECRET = "CONSUMER_SECRET_PLACEHOLDER";

    static final long DAY = 24L * 60 * 60 * 1000;

    final String base;
    final long started = System.currentTimeMillis();
    /** How long an access token lives (ms). */
    long tokenLifetime = 60L * 60 * 1000;

    /** The app's client ids and secrets (its InterfaceDef: THRIFT_ID_PRODUCT, THRIFT_ID_DEVELOP). */
    final Map<String, String> clients = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();       // by loginid
    final Map<String, Token> tokens = new HashMap<>();                  // by access token
    final Map<String, Token> refreshTokens = new HashMap<>();           // by refresh token
    final Map<String, Service> services = new LinkedHashMap<>();       // by serviceid
    final List<ICataNotification> notifications = new ArrayList<>();
    final List<ICataBrowseRestrictedContent> restricted = new ArrayList<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final List<Ad> ads = new ArrayList<>();
    final Map<String, OAuthToken> oauthTokens = new HashMap<>();
    /** What the app sent to the log URLs, one line each: "kind path-and-query [body]". */
    final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    private final SecureRandom random = new SecureRandom();

    Store(String base) {
        this.base = base;
        seed();
    }

    // ---------------------------------------------------------------- model

    static final class Account {
        final String id;
        final String privateId;
        final String loginid;
        String password;
        String mail;
        String name;
        AccountType type;
        int usn;
        int hpsn;
        final Map<Class<?>, Map<String, TBase<?, ?>>> live = new HashMap<>();
        final Map<Class<?>, Map<String, Integer>> dead = new HashMap<>();
        final Map<String, ICataHistorypagegroup> history = new LinkedHashMap<>();
        final String cabinetId;
        final long cabinetCreated;
        final Map<String, Document> documents = new LinkedHashMap<>();

        Account(String id, String loginid, String password, String name, String mail, AccountType type, long created) {
            this.id = id;
            this.privateId = loginid;
            this.loginid = loginid;
            this.password = password;
            this.name = name;
            this.mail = mail;
            this.type = type;
            // a UUID, as the app tells cabinet documents from catalogues by it (AppUtil.isUUID)
            this.cabinetId = UUID.nameUUIDFromBytes(("cabinet:" + id).getBytes(StandardCharsets.UTF_8)).toString();
            this.cabinetCreated = created;
        }
    }

    static final class Token {
        final String access;
        final String refresh;
        final Account account;
        final long expires;

        Token(String access, String refresh, Account account, long expires) {
            this.access = access;
            this.refresh = refresh;
            this.account = account;
            this.expires = expires;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expires;
        }
    }

    static final class Service {
        final ICataService info;
        final List<Category> top = new ArrayList<>();
        final Map<String, Category> categories = new LinkedHashMap<>();
        final Map<String, Catalog> catalogs = new LinkedHashMap<>();

        Service(ICataService info) {
            this.info = info;
        }

        String volumeid() {
            return info.volumes.get(0).volumeid;
        }

        String volumename() {
            return info.volumes.get(0).name;
        }

        boolean authOnly() {
            return info.access_type == AccessType.WITH_AUTH_ONLY;
        }

        /** Catalogues in category c or below it. */
        List<Catalog> catalogsIn(Category c) {
            List<Catalog> list = new ArrayList<>();
            for (Catalog cat : catalogs.values()) {
                for (Category k = cat.category; k != null; k = k.parent) {
                    if (k == c) {
                        list.add(cat);
                        break;
                    }
                }
            }
            return list;
        }
    }

    static final class Category {
        final String id;
        final String name;
        final int order;
        final Category parent;
        final List<Category> children = new ArrayList<>();

        Category(String id, String name, int order, Category parent) {
            this.id = id;
            this.name = name;
            this.order = order;
            this.parent = parent;
        }

        int clevel() {
            return parent == null ? 1 : parent.clevel() + 1;
        }

        String nodeend() {
            return children.isEmpty() ? "y" : "n";
        }
    }

    /** Something shown page by page: a catalogue of a service or a cabinet document. */
    static final class Catalog {
        final String id;
        final String volumeid;
        final String volumename;
        final String name;
        final Map<String, String> specs = new LinkedHashMap<>();
        final int pages;
        final String pagedisplay;
        final String[] words;
        final long added;
        long updated;
        boolean printable;
        final String imgBase;   // + pid/kind.png
        final String pdfBase;   // + pid.pdf
        Category category;
        Video movie;            // a movie catalogue's movie, null for page catalogues
        final List<Extra> extras = new ArrayList<>();
        final List<String[]> index = new ArrayList<>();     // {parent index or "", name, pid}

        Catalog(String id, String volumeid, String volumename, String name, int pages, String pagedisplay,
                String[] words, long added, long updated, boolean printable, String imgBase, String pdfBase) {
            this.id = id;
            this.volumeid = volumeid;
            this.volumename = volumename;
            this.name = name;
            this.pages = pages;
            this.pagedisplay = pagedisplay;
            this.words = words;
            this.added = added;
            this.updated = updated;
            this.printable = printable;
            this.imgBase = imgBase;
            this.pdfBase = pdfBase;
        }

        String pageid(int pid) {
            return String.valueOf(1000 + pid);
        }

        /** pid from a pageid, 0 if none. */
        int pid(String pageid) {
            try {
                int pid = Integer.parseInt(pageid) - 1000;
                return (pid >= 1 && pid <= pages) ? pid : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Two-page spreads ("T"): page 1 alone, then pairs; single pages otherwise. */
        int gid(int pid) {
            return "T".equals(pagedisplay) ? pid / 2 + 1 : pid;
        }

        String pos(int pid) {
            return ("T".equals(pagedisplay) && pid % 2 == 0) ? "L" : "R";
        }

        String fileid(int pid) {
            return id + ".p" + pid;
        }

        String text(int pid) {
            return name + " page " + pid + " " + words[(pid - 1) % words.length];
        }

        int colour(int pid) {
            return Media.colour(id, pid);
        }
    }

    /** Extra content of a catalogue page (movie or extra page). */
    static final class Extra {
        final int pid;
        final int idx;
        final String type;          // movie / extrapage
        final String contentType;   // href / youtube / mp4 / brightcove
        final String content;
        final String title;
        final String comment;
        final String videoid;

        Extra(int pid, int idx, String type, String contentType, String content, String title, String comment, String videoid) {
            this.pid = pid;
            this.idx = idx;
            this.type = type;
            this.contentType = contentType;
            this.content = content;
            this.title = title;
            this.comment = comment;
            this.videoid = videoid;
        }
    }

    static final class Document {
        final String id;
        String name;
        final String origname;
        String comment;
        final String type;
        final long filesize;
        final String md5;
        final String color;
        final String display;
        String status;
        final long created;
        long updated;
        final String uploadKey;
        final String author;
        byte[] pdf;
        int pages;

        Document(String id, String name, String origname, String comment, String type, long filesize, String md5,
                String color, String display, String uploadKey, String author, long now) {
            this.id = id;
            this.name = name;
            this.origname = origname;
            this.comment = comment;
            this.type = type;
            this.filesize = filesize;
            this.md5 = md5;
            this.color = color;
            this.display = display;
            this.uploadKey = uploadKey;
            this.author = author;
            this.status = "NEW";
            this.created = now;
            this.updated = now;
        }
    }

    static final class Video {
        final String id;
        final String name;
        final String description;
        final int seconds;

        Video(String id, String name, String description, int seconds) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.seconds = seconds;
        }
    }

    static final class Ad {
        final String id;
        final long from;
        final long to;

        Ad(String id, long from, long to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    static final class OAuthToken {
        final String token;
        final String secret;
        final String serviceid;
        final boolean access;
        String callback;
        String verifier;
        Account account;

        OAuthToken(String token, String secret, String serviceid, boolean access) {
            this.token = token;
            this.secret = secret;
            this.serviceid = serviceid;
            this.access = access;
        }
    }

    // ---------------------------------------------------------------- accounts and tokens

    Account account(String loginid, String password) {
        Account a = (loginid == null) ? null : accounts.get(loginid);
        return (a != null && a.password.equals(password)) ? a : null;
    }

    Account addAccount(String loginid, String password, String name, String mail) {
        Account a = new Account(String.format(Locale.US, "U%04d", accounts.size() + 1), loginid, password,
                name, mail, AccountType.FREE_USER, System.currentTimeMillis());
        accounts.put(loginid, a);
        return a;
    }

    Token issue(Account a, String refresh) {
        Token t = new Token(secret(), refresh != null ? refresh : secret(), a, System.currentTimeMillis() + tokenLifetime);
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    /** A new access token for a refresh token (the old access token ends); null if unknown. */
    Token refresh(String refresh) {
        Token old = (refresh == null) ? null : refreshTokens.get(refresh);
        if (old == null) {
            return null;
        }
        tokens.remove(old.access);
        return issue(old.account, old.refresh);
    }

    void revoke(Token t) {
        tokens.remove(t.access);
        refreshTokens.remove(t.refresh);
    }

    /** The account of a live access token, or the API error for it. */
    Account user(String access) throws ICataApiException {
        Token t = (access == null) ? null : tokens.get(access);
        if (t == null) {
            throw new ICataApiException(ErrorCode.INVALID_AUTHTOKEN);
        }
        if (t.expired()) {
            throw new ICataApiException(ErrorCode.AUTHTOKEN_EXPIRED);
        }
        return t.account;
    }

    ICataUser userInfo(Account a) {
        ICataUser u = new ICataUser();
        u.setId(a.id);
        u.setPrivate_id(a.privateId);
        u.setMail(a.mail);
        u.setName(a.name);
        u.setType(a.type);
        u.setTimezone("UTC");
        u.setMax_usn(a.usn);
        return u;
    }

    String secret() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- synced records

    ICataSyncStatus syncStatus(Account a, int clientmaxusn) {
        SyncStatus status;
        if (clientmaxusn == a.usn) {
            status = SyncStatus.NONE;
        } else if (clientmaxusn == 0 || clientmaxusn > a.usn) {
            status = SyncStatus.FULL;
        } else {
            status = SyncStatus.INCREMENTAL;
        }
        return new ICataSyncStatus(status, thriftDate(System.currentTimeMillis()));
    }

    /** The records changed with a usn in (usn, usn + limit]. */
    ICataSyncData syncData(Account a, int usn, int limit) {
        int to = usn + Math.max(limit, 0);
        int[] highest = {usn};
        ICataSyncData d = new ICataSyncData();
        d.setProjectlist(window(a, ICataProject.class, usn, to, highest));
        d.setMyservicelist(window(a, ICataMyService.class, usn, to, highest));
        d.setTaglist(window(a, ICataTag.class, usn, to, highest));
        d.setBookmarklist(window(a, ICataBookmark.class, usn, to, highest));
        d.setCataloglist(window(a, ICataCatalog.class, usn, to, highest));
        d.setPagegrouplist(window(a, ICataPagegroup.class, usn, to, highest));
        d.setDel_projectlist(deadWindow(a, ICataProject.class, usn, to, highest));
        d.setDel_myservicelist(deadWindow(a, ICataMyService.class, usn, to, highest));
        d.setDel_taglist(deadWindow(a, ICataTag.class, usn, to, highest));
        d.setDel_bookmarklist(deadWindow(a, ICataBookmark.class, usn, to, highest));
        d.setDel_cataloglist(deadWindow(a, ICataCatalog.class, usn, to, highest));
        d.setDel_pagegrouplist(deadWindow(a, ICataPagegroup.class, usn, to, highest));
        d.setHighest_usn(highest[0]);
        d.setMax_usn(a.usn);
        d.setServertime(thriftDate(System.currentTimeMillis()));
        return d;
    }

    @SuppressWarnings("unchecked")
    private <T extends TBase<?, ?>> List<T> window(Account a, Class<T> cls, int from, int to, int[] highest) {
        List<T> list = new ArrayList<>();
        for (TBase<?, ?> rec : live(a, cls).values()) {
            int usn = (Integer) get(rec, "usn");
            if (usn > from && usn <= to) {
                list.add((T) rec.deepCopy());
                highest[0] = Math.max(highest[0], usn);
            }
        }
        list.sort(Comparator.comparingInt(r -> (Integer) get(r, "usn")));
        return list;
    }

    private List<String> deadWindow(Account a, Class<?> cls, int from, int to, int[] highest) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : dead(a, cls).entrySet()) {
            if (e.getValue() > from && e.getValue() <= to) {
                list.add(e.getKey());
                highest[0] = Math.max(highest[0], e.getValue());
            }
        }
        return list;
    }

    /** Stores a new record (keeping the id the app gave it) with the next usn. */
    @SuppressWarnings("unchecked")
    <T extends TBase<?, ?>> T create(Account a, T rec) throws ICataApiException {
        if (rec == null) {
            throw new ICataApiException(ErrorCode.INVALID_PARAMETER);
        }
        T copy = (T) rec.deepCopy();
        String id = (String) get(copy, "id");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            set(copy, "id", id);
        }
        String now = thriftDate(System.currentTimeMillis());
        set(copy, "user_id", a.id);
        set(copy, "usn", ++a.usn);
        set(copy, "create_date", now);
        set(copy, "update_date", now);
        live(a, copy.getClass()).put(id, copy);
        dead(a, copy.getClass()).remove(id);
        return (T) copy.deepCopy();
    }

    /** Replaces a stored record with the next usn; NOT_FOUND if there is none. */
    @SuppressWarnings("unchecked")
    <T extends TBase<?, ?>> T update(Account a, T rec) throws ICataApiException {
        if (rec == null) {
            throw new ICataApiException(ErrorCode.INVALID_PARAMETER);
        }
        String id = (String) get(rec, "id");
        TBase<?, ?> old = (id == null) ? null : live(a, rec.getClass()).get(id);
        if (old == null) {
            throw new ICataApiException(ErrorCode.NOT_FOUND);
        }
        T copy = (T) rec.deepCopy();
        set(copy, "user_id", a.id);
        set(copy, "usn", ++a.usn);
        set(copy, "create_date", get(old, "create_date"));
        set(copy, "update_date", thriftDate(System.currentTimeMillis()));
        live(a, copy.getClass()).put(id, copy);
        return (T) copy.deepCopy();
    }

    /** Deletes a stored record; returns the usn of the deletion. */
    int delete(Account a, Class<?> cls, String id) throws ICataApiException {
        if (id == null || live(a, cls).remove(id) == null) {
            throw new ICataApiException(ErrorCode.NOT_FOUND);
        }
        dead(a, cls).put(id, ++a.usn);
        return a.usn;
    }

    private static Map<String, TBase<?, ?>> live(Account a, Class<?> cls) {
        return a.live.computeIfAbsent(cls, k -> new LinkedHashMap<>());
    }

    private static Map<String, Integer> dead(Account a, Class<?> cls) {
        return a.dead.computeIfAbsent(cls, k -> new LinkedHashMap<>());
    }

    private static Object get(Object o, String name) {
        try {
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getField(name);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- history (recent pages)

    List<ICataHistorypagegroup> historyCreate(Account a, List<ICataHistorypagegroup> list) {
        List<ICataHistorypagegroup> res = new ArrayList<>();
        if (list == null) {
            return res;
        }
        String now = thriftDate(System.currentTimeMillis());
        for (ICataHistorypagegroup h : list) {
            ICataHistorypagegroup copy = h.deepCopy();
            if (copy.id == null || copy.id.isEmpty()) {
                copy.setId(UUID.randomUUID().toString());
            }
            ICataHistorypagegroup old = a.history.remove(copy.id);
            copy.setUser_id(a.id);
            copy.setHpsn(++a.hpsn);
            copy.setIs_deleted(false);
            copy.setCreate_date(old != null ? old.create_date : (copy.create_date != null ? copy.create_date : now));
            copy.setUpdate_date(now);
            a.history.put(copy.id, copy);
            res.add(copy.deepCopy());
        }
        return res;
    }

    int historyDelete(Account a, List<String> ids) {
        String now = thriftDate(System.currentTimeMillis());
        for (String id : ids == null ? Collections.<String>emptyList() : ids) {
            ICataHistorypagegroup h = a.history.get(id);
            if (h != null && !h.is_deleted) {
                h.setIs_deleted(true);
                h.setHpsn(++a.hpsn);
                h.setUpdate_date(now);
            }
        }
        return a.hpsn;
    }

    int historyDeleteAll(Account a) {
        return historyDelete(a, new ArrayList<>(a.history.keySet()));
    }

    /** The entries with a hpsn above offset (deleted ones flagged), sorted, at most limit. */
    ICataHistorypagegroupList historyList(Account a, HistorypagegroupSortTarget target, SortOrder order, int limit, int offset) {
        List<ICataHistorypagegroup> list = new ArrayList<>();
        for (ICataHistorypagegroup h : a.history.values()) {
            if (h.hpsn > offset) {
                list.add(h.deepCopy());
            }
        }
        Comparator<ICataHistorypagegroup> cmp = (target == HistorypagegroupSortTarget.UPDATE_DATE)
                ? Comparator.comparingLong((ICataHistorypagegroup h) -> parseThriftDate(h.update_date)).thenComparingInt(h -> h.hpsn)
                : Comparator.comparingInt((ICataHistorypagegroup h) -> h.hpsn);
        list.sort(order == SortOrder.DESC ? cmp.reversed() : cmp);
        if (limit > 0 && list.size() > limit) {
            list = new ArrayList<>(list.subList(0, limit));
        }
        return new ICataHistorypagegroupList(a.hpsn, list);
    }

    // ---------------------------------------------------------------- services

    Service service(String serviceid) {
        return (serviceid == null) ? null : services.get(serviceid);
    }

    List<ICataService> publicServices(ServiceSortTarget target, SortOrder order, String publishedFrom) {
        long from = (publishedFrom == null || publishedFrom.isEmpty()) ? Long.MIN_VALUE : parseThriftDate(publishedFrom);
        List<ICataService> list = new ArrayList<>();
        for (Service s : services.values()) {
            if (s.info.type == PublicType.PUBLIC && parseThriftDate(s.info.published_date) >= from) {
                list.add(s.info.deepCopy());
            }
        }
        Comparator<ICataService> cmp;
        if (target == ServiceSortTarget.NAME || target == ServiceSortTarget.ALPHABET
                || target == ServiceSortTarget.KATAKANA || target == ServiceSortTarget.HIRAGANA) {
            cmp = Comparator.comparing((ICataService s) -> s.name);
        } else if (target == ServiceSortTarget.APPKEY) {
            cmp = Comparator.comparing((ICataService s) -> s.appkey);
        } else if (target == ServiceSortTarget.SERVICEID) {
            cmp = Comparator.comparing((ICataService s) -> s.serviceid);
        } else if (target == ServiceSortTarget.CREATE_DATE) {
            cmp = Comparator.comparingLong((ICataService s) -> parseThriftDate(s.create_date));
        } else if (target == ServiceSortTarget.UPDATE_DATE) {
            cmp = Comparator.comparingLong((ICataService s) -> parseThriftDate(s.update_date));
        } else if (target == ServiceSortTarget.PUBLISHED_DATE) {
            cmp = Comparator.comparingLong((ICataService s) -> parseThriftDate(s.published_date));
        } else {
            cmp = Comparator.comparingInt((ICataService s) -> s.ordernum);
        }
        list.sort(order == SortOrder.DESC ? cmp.reversed() : cmp);
        return list;
    }

    Service privateService(String code) {
        for (Service s : services.values()) {
            if (s.info.type == PublicType.PRIVATE && s.info.code != null && s.info.code.equals(code)) {
                return s;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cabinet

    Catalog documentView(Account a, Document d) {
        String display = ("T".equals(d.display) || "S".equals(d.display)) ? d.display : "S";
        String path = base + "cabinet/" + a.cabinetId + "/";
        Catalog c = new Catalog(d.id, a.cabinetId, "Cabinet", d.name, d.pages, display, new String[] {d.origname},
                d.created, d.updated, true, path + "img/" + d.id + "/", path + "pdf/" + d.id + "/");
        c.specs.put("Name", d.name);
        if (d.comment != null && !d.comment.isEmpty()) {
            c.specs.put("Comment", d.comment);
        }
        c.specs.put("File", d.origname);
        return c;
    }

    // ---------------------------------------------------------------- dates

    static String thriftDate(long t) {
        return format("yyyy-MM-dd HH:mm:ss z", TimeZone.getTimeZone("UTC"), t);
    }

    static long parseThriftDate(String s) {
        if (s == null) {
            return 0;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The XML/JSON web API form (local time of this machine, as the app reads it). */
    static String webDate(long t) {
        return format("yyyy/MM/dd HH:mm:ss", TimeZone.getDefault(), t);
    }

    static String adDate(long t) {
        return format("yyyy-MM-dd HH:mm:ssZ", TimeZone.getDefault(), t);
    }

    private static String format(String pattern, TimeZone zone, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f.format(t);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        long now = started - started % 1000;
        clients.put("app-client-id", "app-client-secret");
        clients.put("app-client-id-develop", "app-client-secret-develop");

        Service sample = addService("S0001", 1, "sample", "Sample Catalogues", "Tools and parts", "ak-sample",
                PublicType.PUBLIC, AccessType.WITHOUT_AUTH_ONLY, null, now - 60 * DAY, "V0001", "vol1", "Product Catalogues");
        Category products = addCategory(sample, "c100", "Products", 1, null);
        Category tools = addCategory(sample, "c110", "Tools", 2, products);
        Category parts = addCategory(sample, "c120", "Parts", 3, products);
        Category brochures = addCategory(sample, "c200", "Brochures", 4, null);
        Catalog cat001 = addCatalog(sample, tools, "cat001", "ST-001", "Tool Catalogue 2024", 8, "T",
                new String[] {"hammer", "wrench", "screwdriver", "pliers", "saw", "drill", "chisel", "level"},
                now - 40 * DAY, now - 5 * DAY);
        Catalog cat002 = addCatalog(sample, parts, "cat002", "ST-002", "Parts Catalogue", 6, "T",
                new String[] {"bolt", "nut", "washer", "spring", "gear", "bearing"}, now - 30 * DAY, now - 30 * DAY);
        addCatalog(sample, brochures, "cat003", "ST-003", "Company Brochure", 4, "S",
                new String[] {"history", "factory", "people", "contact"}, now - 20 * DAY, now - 20 * DAY);
        cat001.extras.add(new Extra(2, 1, "extrapage", "href", base + "web/info", "About the tools",
                "More about this catalogue", null));
        cat001.extras.add(new Extra(3, 2, "movie", "youtube", base + "movie/play/vid001", null, null, "vid001"));
        cat002.printable = false;
        cat001.index.add(new String[] {"", "Cover", "1"});
        cat001.index.add(new String[] {"", "Hand tools", "2"});
        cat001.index.add(new String[] {"1", "Hammers and wrenches", "2"});
        cat001.index.add(new String[] {"1", "Screwdrivers and pliers", "4"});
        cat001.index.add(new String[] {"", "Power tools", "6"});
        videos.put("vid001", new Video("vid001", "Tool movie", "The tools of the 2024 catalogue at work.", 95));
        Catalog film = addCatalog(sample, brochures, "mov001", "ST-M01", "Workshop Film", 1, "S",
                new String[] {"workshop"}, now - 15 * DAY, now - 15 * DAY);
        film.movie = videos.get("vid001");

        Service members = addService("S0002", 2, "members", "Members Library", "For signed-in members", "ak-members",
                PublicType.PUBLIC, AccessType.WITH_AUTH_ONLY, null, now - 3 * DAY, "V0002", "lib", "Manuals");
        Category manuals = addCategory(members, "m100", "Manuals", 1, null);
        addCatalog(members, manuals, "mem001", "MB-001", "Service Manual", 5, "T",
                new String[] {"safety", "install", "operate", "maintain", "repair"}, now - 3 * DAY, now - 3 * DAY);

        Service priv = addService("S0003", 3, "private", "Private Price List", "Invited customers only", "ak-private",
                PublicType.PRIVATE, AccessType.BOTH_ACCESSIBLE, "PRIVATE-001", now - 10 * DAY, "V0003", "pv", "Prices");
        Category internal = addCategory(priv, "p100", "Internal", 1, null);
        addCatalog(priv, internal, "prv001", "PV-001", "Price List", 3, "S",
                new String[] {"price", "discount", "terms"}, now - 10 * DAY, now - 10 * DAY);

        Service movies = addService("S0004", 4, "movies", "Tool Films", "The tools at work", "ak-movies",
                PublicType.PRIVATE, AccessType.WITHOUT_AUTH_ONLY, "MOVIE-001", now - 5 * DAY, "V0004", "films", "Films");
        movies.info.setDelivery_type(DeliveryType.MOVIE);
        Category films = addCategory(movies, "f100", "Workshop", 1, null);
        ICataCategory listed = new ICataCategory("C0004", "V0004", 1, "f100", thriftDate(now - 5 * DAY), thriftDate(now - 5 * DAY));
        movies.info.volumes.get(0).getCategories().add(listed);
        videos.put("vid002", new Video("vid002", "Drilling", "How to drill straight.", 120));
        videos.put("vid003", new Video("vid003", "Sawing", "How to saw a board.", 80));
        addCatalog(movies, films, "mov001", "MV-001", "Drilling", 1, "S", new String[] {"drill"},
                now - 5 * DAY, now - 5 * DAY).movie = videos.get("vid002");
        addCatalog(movies, films, "mov002", "MV-002", "Sawing", 1, "S", new String[] {"saw"},
                now - 4 * DAY, now - 4 * DAY).movie = videos.get("vid003");

        addNotification(1, "sample", now - 20 * DAY, "Tool Catalogue 2024 is out", "The new tool catalogue is on the shelf.");
        addNotification(2, "members", now - 3 * DAY, "Members Library opened", "Sign in to read the service manual.");
        addNotification(3, "sample", now - DAY, "Parts Catalogue updated", "New bearings on page 6.");

        ICataBrowseRestrictedContent rc = new ICataBrowseRestrictedContent();
        rc.setServiceid("sample");
        rc.setVolumeid("vol1");
        rc.setContentid("ST-003");
        rc.setSpecname_for_contentid("Catalog ID");
        rc.setBrowse_restricted_update_date(thriftDate(now - 2 * DAY));
        rc.setDefault_message("This brochure can no longer be viewed.");
        rc.setLocalized_messages(new ArrayList<>());
        restricted.add(rc);

        ads.add(new Ad("ad001", now - 30 * DAY, now + 30 * DAY));

        Account demo = new Account("U0001", "demo", "demo1234", "Demo User", "demo@example.com", AccountType.FREE_USER, now - 90 * DAY);
        accounts.put(demo.loginid, demo);
        accounts.put("free", new Account("U0002", "free", "free1234", "Free User", "free@example.com", AccountType.FREE_USER, now - 30 * DAY));
        seedRecords(demo, now);
    }

    private void seedRecords(Account a, long now) {
        try {
            ICataProject p = new ICataProject();
            p.setId("11111111-0000-0000-0000-000000000001");
            p.setName("My Menu");
            p.setType(ProjectType.MYMENU);
            p.setIs_public(false);
            p = create(a, p);

            ICataMyService ms = new ICataMyService();
            ms.setId("11111111-0000-0000-0000-000000000002");
            ms.setService_id("S0001");
            ms.setProject_id(p.id);
            ms.setOrdernum(1);
            ms.setWith_account(false);
            ms = create(a, ms);

            ICataTag tag = new ICataTag();
            tag.setId("11111111-0000-0000-0000-000000000003");
            tag.setProject_id(p.id);
            tag.setType(TagType.CATALOG);
            tag.setName("Favourites");
            tag = create(a, tag);

            ICataCatalog cat = new ICataCatalog();
            cat.setId("11111111-0000-0000-0000-000000000004");
            cat.setProject_id(p.id);
            cat.setName("Tool Catalogue 2024");
            cat.setOrdernum(1);
            cat.setServiceid("sample");
            cat.setVolumeid("vol1");
            cat.setCatalogid("cat001");
            cat.setTaglist(new ArrayList<>(Collections.singletonList(tag)));
            cat = create(a, cat);

            ICataBookmark bm = new ICataBookmark();
            bm.setId("11111111-0000-0000-0000-000000000005");
            bm.setProject_id(p.id);
            bm.setServiceid("sample");
            bm.setVolumeid("vol1");
            bm.setCatalogid("cat001");
            bm.setPagegroupid(2);
            create(a, bm);

            p.setOrder_myservice(new ArrayList<>(Collections.singletonList(ms.id)));
            p.setOrder_catalog(new ArrayList<>(Collections.singletonList(cat.id)));
            update(a, p);
        } catch (ICataApiException e) {
            throw new IllegalStateException(e);
        }

        byte[] pdf = Media.pdf(595, 842, 0x90caf9, "Welcome to the cabinet");
        Document d = new Document("22222222-0000-0000-0000-000000000001", "Welcome", "welcome.pdf", "A first document",
                "PDF", pdf.length, null, "RGB", "S", secret(), a.id, now - 7 * DAY);
        d.pdf = pdf;
        d.pages = Media.pdfPages(pdf);
        d.status = "AVAILABLE";
        a.documents.put(d.id, d);
    }

    private Service addService(String id, int order, String serviceid, String name, String subname, String appkey,
            PublicType type, AccessType access, String code, long published, String volumeId, String volumeid,
            String volumeName) {
        String svc = base + "svc/" + serviceid + "/";
        ICataVolume v = new ICataVolume();
        v.setId(volumeId);
        v.setService_id(id);
        v.setOrdernum(1);
        v.setVolumeid(volumeid);
        v.setName(volumeName);
        v.setComment(volumeName + " of " + name);
        v.setMailurl("mailto:" + serviceid + "@example.com");
        v.setSiteurl(base + "web/info");
        v.setSpecname_for_catalogname("Name");
        v.setSpecname_for_information("Description");
        v.setSpecname_for_listdisplay(new ArrayList<>(Arrays.asList("Name", "Catalog ID")));
        v.setCreate_date(thriftDate(published));
        v.setUpdate_date(thriftDate(published));
        v.setCategories(new ArrayList<>());

        ICataService s = new ICataService();
        s.setId(id);
        s.setOrdernum(order);
        s.setAppkey(appkey);
        s.setServiceid(serviceid);
        s.setName(name);
        s.setSubname(subname);
        s.setIconimage(svc + "img/service/icon.png");
        s.setTitleimage(svc + "img/service/title.png");
        s.setTitleimage_smartphone(svc + "img/service/title_sp.png");
        s.setApiurl(svc);
        s.setSiteurl(base + "web/info");
        s.setType(type);
        s.setAccess_type(access);
        s.setCode(code);
        s.setCreate_date(thriftDate(published - DAY));
        s.setUpdate_date(thriftDate(published));
        s.setPublished_date(thriftDate(published));
        s.setDesignid("");
        s.setGamedios_version("v4.7");
        s.setWebapi_version("v3.3");
        s.setDelivery_type(DeliveryType.CATALOG);
        s.setShowroom_url(base + "web/showroom?serviceid=" + serviceid);
        s.setVolumes(new ArrayList<>(Collections.singletonList(v)));
        Service service = new Service(s);
        services.put(serviceid, service);
        return service;
    }

    private static Category addCategory(Service s, String id, String name, int order, Category parent) {
        Category c = new Category(id, name, order, parent);
        if (parent == null) {
            s.top.add(c);
        } else {
            parent.children.add(c);
        }
        s.categories.put(id, c);
        return c;
    }

    private Catalog addCatalog(Service s, Category category, String id, String code, String name, int pages,
            String pagedisplay, String[] words, long added, long updated) {
        String svc = base + "svc/" + s.info.serviceid + "/";
        Catalog c = new Catalog(id, s.volumeid(), s.volumename(), name, pages, pagedisplay, words, added, updated, true,
                svc + "img/" + id + "/", svc + "pdf/" + id + "/");
        c.category = category;
        c.specs.put("Name", name);
        c.specs.put("Catalog ID", code);
        c.specs.put("Description", name + ": " + String.join(", ", words));
        s.catalogs.put(id, c);
        return c;
    }

    private void addNotification(int nsn, String serviceid, long date, String contents, String detail) {
        ICataNotification n = new ICataNotification();
        n.setId("N" + nsn);
        n.setServiceid(serviceid);
        n.setNotify_date(thriftDate(date));
        n.setContents(contents);
        n.setDetail(detail);
        n.setDetail_url(base + "web/info");
        n.setNsn(nsn);
        n.setCreate_date(thriftDate(date));
        n.setUpdate_date(thriftDate(date));
        notifications.add(n);
    }
}
