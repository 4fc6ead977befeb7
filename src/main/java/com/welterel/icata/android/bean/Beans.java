/*
 * Groups the data holders used across the app: an HTTP request description, the shared preference
 * state for the open catalog, records for service/volume, category, and catalog-or-movie, and
 * page-level records for pages, images, thumbnails, index tabs, groups, embedded content, links
 * and extras. Most classes are public mutable fields with defaults and no logic. The behavior lies
 * in Request's lazily created header and parameter maps, the delivery-type checks on
 * ServiceVolume, and the uniqCode hashes in Single and Group, which combine identifying fields
 * through HashUtil.code. Several records refer back to a Page, and each Page holds four Img
 * descriptors.
 */
package com.welterel.icata.android.bean;

import android.graphics.Bitmap;

import com.welterel.icata.android.base.InterfaceUnique;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.HashUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;

/**
 * Acts only as a namespace: every nested class is static, so each can be created without an outer
 * Beans instance.
 */
public class Beans {

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Request
    // ---------------------------------------------------------------------------------------------
    // HTTP request
    public static class Request {
        /**
         * Defaults to GET, so a request built without setting method is a GET.
         */
        public InterfaceHttp.Method method = InterfaceHttp.Method.GET;
        public String serviceid = null;
        public String url = null;
        public boolean readError = false;
        /**
         * The three timeouts start at -1, which a request keeps when the caller sets none.
         */
        public int coTimeout = -1;
        public int soTimeout = -1;
        public int retryTimeout = -1;
        /**
         * headers and params stay null until the first add call, so readers must handle null as
         * well as an empty map.
         */
        public Map<String, String> headers = null;
        public Map<String, String> params = null;

        // ヘッダ追加
        public Map<String, String> addHeader(DefHttp.Header header, String... values) {
            if(headers == null) {
                headers = new LinkedHashMap<String, String>();
            }
            // Writing the values is left to DefHttp.Header.setMap. This method only makes sure the
            // map exists and returns the same instance on every call.
            header.setMap(headers, values);
            return headers;
        }

        // パラメータ追加
        public Map<String, String> addParam(String key, String value) {
            if(params == null) {
                params = new LinkedHashMap<String, String>();
            }
            // A repeated key replaces the earlier value, and the LinkedHashMap iterates keys in
            // the order they were first inserted.
            params.put(key, value);
            return params;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Single
    // ---------------------------------------------------------------------------------------------
    // shared, preference
    public static class Single implements InterfaceUnique {
        public String accessToken = null;
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public String apiurl = null;
        public String appkey = null;
        public String pageid = null;
        public String webapi_version = null;

        public boolean isLocalBoot = false;

        public int link = 0;

        /**
         * maxPid and maxGid start at 1 here but at 0 in Group.
         */
        public int maxPid = 1;
        public int maxGid = 1;
        public boolean isLR = true;

        public int gid = 0;
        public int pid = 0;
        public int now = 0;

        @Override
        public int uniqCode() {
            // The code depends only on service, volume, catalog and page id, so it changes when
            // pid changes. Fields such as accessToken, gid or now do not affect it.
            return HashUtil.code(serviceid, volumeid, catalogid, pid);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, ServiceVolume
    // ---------------------------------------------------------------------------------------------
    //
    public static class ServiceVolume extends AbstractBeanBase {
        /**
         * Subclassed here by CategoryList and CatalogMovie, and also by AbstractSearchBase, so
         * each of those carries these fields and the background flag from AbstractBeanBase.
         */
        public String serviceid = null;
        public String service_id = null;
        public String service_name = null;
        public String service_subname = null;
        public String iconimage = null;
        public int ordernum = -1;
        public PublicType type = null;
        public AccessType access_type = null;
        public String appkey = null;
        public String apiurl = null;
        public String siteurlS = null;
        public String siteurlV = null;
        public String code = null;
        public String published_date = null;
        public String designid = null;
        public String titleimage = null;
        public String titleimage_smartphone = null;
        public String webapi_version = null;
        public String gamedios_version = null;
        public DeliveryType delivery_type = null;
        public String showroom_url = null;

        public String volumeid = null;
        public String volume_id = null;
        public String volume_name = null;
        public String comment = null;
        public String mailurl = null;

        public String specname_for_catalogname = null;
        public String specname_for_information = null;
        public List<String> specname_for_listdisplay = null;

        public ServiceVolume() {
            super();
        }

        /**
         * Both isCatalog and isMovie are false while delivery_type is null, and at most one of
         * them can be true at a time.
         */
        public boolean isCatalog() {
            return delivery_type == DeliveryType.CATALOG ? true : false;
        }

        public boolean isMovie() {
            return delivery_type == DeliveryType.MOVIE ? true : false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, CategoryList
    // ---------------------------------------------------------------------------------------------
    // Category, 継承元=ServiceVolume
    public static class CategoryList extends ServiceVolume {
        // p_id取得
        public String p_id = null;
        // p_name取得
        public String p_name = null;
        // カテゴリID
        public String categoryid = null;
        // カテゴリ名
        public String category_name = null;
        // カテゴリ階層
        public String categorys = null;
        // カテゴリリスト
        public final List<Structs.Category> listCate = new ArrayList<Structs.Category>();
        // 画像
        public String pathImage = null;

        // インデックス
        public int index = 0;
        // カタログ数
        public int count = 0;
        // clevel
        public int clevel = 0;
        // No Sub Category Flag
        public String nodeend = null;

        // 一覧で使うIDとposition
        public int id = -1;
        /**
         * CategoryList declares its own id and position, both -1 until set. They are separate from
         * the fields of the same names in AbstractSearchBase. Its listCate list is final, so only
         * its contents change.
         */
        public int position = -1;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, CatalogMovie
    // ---------------------------------------------------------------------------------------------
    public static class CatalogMovie extends ServiceVolume {
        /**
         * catalogid and catalog_id are separate fields, and nothing in this class keeps them in
         * step.
         */
        public String catalogid = null;
        public String catalog_id = null;
        public String catalog_name = null;

        public String pageiconuri = null;
        public Map<String, String> specs = null;
        public String pagedisplay = null;
        public long adddate = 0;
        public long updatedate = 0;

        public String movie_id = null;
        public String movie_pageiconuri = null;
        public String movie_provider = null;
        public boolean movie_download = false;

        /**
         * movie_list starts null, unlike CategoryList's listCate, so it must be created before
         * items are added.
         */
        public List<Movie> movie_list = null;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Movie
    // ---------------------------------------------------------------------------------------------
    // Movie
    public static class Movie {
        public long _id = 0;
        public String uri = null;
        /**
         * Protocol and quality default to NOTHING rather than null, so they can be compared
         * without a null check.
         */
        public DefMovie.Protocol protocol = DefMovie.Protocol.NOTHING;
        public DefMovie.Quality quality = DefMovie.Quality.NOTHING;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Content
    // ---------------------------------------------------------------------------------------------
    // Content
    public static class Content {
        public long _id = 0;
        public String designid = null;
        // -1・・・指定なし、1・・・印刷許可、0・・・印刷禁止
        public int print = -1;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Page
    // ---------------------------------------------------------------------------------------------
    // Page
    public static class Page {
        public long _id = 0;
        public int gid = 0;
        public int pid = 0;
        public int pos = 0;
        public String fileid = null;
        public String pagename = null;
        public String pageid = null;
        public int link = 0;
        public int embedded = 0;
        /**
         * The four Img slots are final and created with the Page, so they are never null; only
         * their fields change.
         */
        public final Img icon = new Img();
        public final Img prev = new Img();
        public final Img tablet = new Img();
        public final Img orig = new Img();

        public String[] paths = null;

        public int _link = 0;
    }
    // ---------------------------------------------------------------------------------------------
    // class-Beans, Img
    // ---------------------------------------------------------------------------------------------
    public static class Img {
        public String url = null;
        public long size = 0;
        public double width = 0;
        public double height = 0;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Thumbnail
    // ---------------------------------------------------------------------------------------------
    // Thumbnail
    public static class Thumbnail {
        public int gid = 0;
        public boolean isBookmark = false;
        public boolean isDraw     = false;     // 手書き文字マークの有無
        /**
         * Starts as a two-slot array with both entries null.
         */
        public Page[] pages = new Page[] { null, null };
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, IndexTab
    // ---------------------------------------------------------------------------------------------
    // IndexTab
    public static class Index {
        public int i_no = 0;

        public int clevel = 0;
        public String nodeend = null;

        public String indexname = null;

        public Page page = null;
        public int index = 0;
        public boolean isVisible = false;
        public boolean isOpen = false;

        public long _id = 0;

        public String indexid = null;

        /**
         * pagelink starts as an empty string rather than null, unlike the other string fields of
         * Index.
         */
        public String pagelink = "";
        public int pid = 0;

    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Group
    // ---------------------------------------------------------------------------------------------
    // Group
    public static class Group implements InterfaceUnique{
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public String apiurl = null;
        public String appkey = null;
        public String webapi_version = null;
        public int maxPid = 0;
        public int maxGid = 0;
        public boolean isLR = true;
        public int gid = 0;
        public int now = 0;
        // Group Flag(表示ページのサムネイル形状変更用) 0:表示ページ又は1:次ページの表示 2:次々ページの表示
        public int kind = 0;
        /**
         * pages starts null here, unlike Thumbnail's preset two-slot array.
         */
        public Page[] pages = null;

        @Override
        public int uniqCode() {
            // kind is part of the code, so groups with the same gid but a different kind get
            // different codes.
            return HashUtil.code(serviceid, volumeid, catalogid, gid, kind);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, EmbeddedContent
    // ---------------------------------------------------------------------------------------------
    // EmbeddedContent
    public static class EmbeddedContent {
        public long _id = 0;
        public Page page = null;
        public int idx = 0;

        /**
         * Position and size are kept twice, as strings in x, y, w and h and as doubles in conX to
         * conH, and nothing in this class links the two sets.
         */
        public String x = "";
        public String y = "";
        public String w = "";
        public String h = "";

        public double conX = 0;
        public double conY = 0;
        public double conW = 0;
        public double conH = 0;

        public EnumEmbeddedType type = null;
        public int pageid = -1;
        public EnumMediaType media_type = null;

        public boolean controls = false;
        public String controlslist = "";
        public boolean disablepictureinpicture = false;
        public boolean autoplay = false;
        public boolean loop = false;
        public boolean muted = false;
        public boolean playonclick = false;
        public String poster = "";
        /**
         * preload is the only string option here with a non-empty default.
         */
        public String preload = "auto";
        public String source = "";
        public String src = "";
        public String src_type = "";
        public String link_to = "";
        public String link_type = "";
        public String icon = "";
        public String filePath = "";
        public String background_color = "";
        public String view_type = "";

        public long currentDuration = 0;
        public int totalDuration = 0;
        public boolean isLocal = false;
        /**
         * Holds an Android Bitmap directly, so the bitmap stays reachable for as long as this
         * object does.
         */
        public Bitmap firstFrameBmp = null;
        public String metaDataSrc = "";
        public boolean metaData = false;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Embedded
    // ---------------------------------------------------------------------------------------------
    // Embedded
    public static class Embedded {
        public int pagenum = 0;
        public Page page = null;
        public long _id = 0;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Link
    // ---------------------------------------------------------------------------------------------
    // Link
    public static class Link {
        public double x = 0;
        public double y = 0;
        public double w = 0;
        public double h = 0;

        public String address = null;

        public String pageid = null;

        /**
         * Link keeps both a numeric pid and a Page reference, and this class does not tie one to
         * the other.
         */
        public int pid = 0;
        public DefCatalog.Schema elem = null;
        public int idx = 0;
        public int pagenum = 0;

        public Page page = null;

        // ソート用RowID
        public long _id = 0;
    }

    // ---------------------------------------------------------------------------------------------
    // class-Beans, Extra
    // ---------------------------------------------------------------------------------------------
    // Extra
    public static class Extra {
        public long _id = 0;

        public int pid = 0;
        public int idx = 0;
        public String type = null;
        public String content_type = null;

        public String content = null;

        public int w = 0;
        public int h = 0;

        public String groupid = null;
        public String icon = null;
        public String title = null;
        public String comment = null;

        public String videoid = null;
        public String file = null;

        public String _url = null;

        public Page page = null;
    }
}
