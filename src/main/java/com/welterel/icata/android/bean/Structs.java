/*
 * Local subclasses of the ICata API structs. Most add _unsync, which starts true, together with
 * _last_sync_time and _delete, and some add fields for display, paging or stored service data.
 * Catalog, History and Tag implement InterfaceUnique through uniqCode, which is built from string
 * hash codes. Content maps content types to drawing modes and back.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceUnique;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumDraw;

import java.util.List;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.ContentType;
import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;
import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;
import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;
import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;
import jp.co.welterel.icata.commons.api.types.structs.ICataNotification;
import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

public class Structs {
    /* 端末情報 */
    public static class User extends ICataUser {
        public int  _last_max_usn = 0, _last_max_hpsn = 0;
        public String _last_sync_time = null;
        public boolean _unsync = true;

        public User() { super(); }
        public User(ICataUser src) { super(src); }

        /* 最大レベル取得 */
        public int getLevel() {
            // The level is the type's ordinal plus one, so a null type gives 0 and the first enum
            // constant gives 1.
            return ( type == null ) ? 0:type.ordinal()+1;
        }
    }

    /* プロジェクト */
    public static class Project extends ICataProject {
        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;

        public Project() { super();}
        public Project(ICataProject src) { super(src); }
    }

    /* マイサービス */
    public static class MyService extends ICataMyService {
        // oauth token.
        public String token = null;
        public String secret = null;

        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;
        public boolean _isChecked = false;

        public MyService() { super(); }
        public MyService( ICataMyService src ) { super(src); }
    }

    public static class Category extends ICataCategory {
        public int no = 0;
        public String p_id = null, p_name = null;
        public String category_name = null;
        public int count = 0;
        public int clevel = 0;
        public String nodeend = null;
    }

    /* ページグループ */
    public static class Pagegroup extends ICataPagegroup {
        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;

        public Pagegroup() { super(); }
        public Pagegroup(ICataPagegroup src) { super(src); }
    }

    /* ブックマーク */
    public static class Bookmark extends ICataBookmark {
        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;
        public boolean _change = false;

        public Bookmark() { super(); }
        public Bookmark(ICataBookmark src) { super(src); }
    }

    /* カタログ */
    public static class Catalog extends ICataCatalog implements InterfaceUnique {
        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;
        public int _duration = 0;

        public Catalog() { super(); }
        public Catalog(ICataCatalog src) { super(src); }

        // uniqueId.
        @Override
        public int uniqCode() {
            // The three ids are joined before hashing, so a null id becomes the text "null", and
            // different splits such as "ab"+"c" and "a"+"bc" give the same code. isSame compares
            // only these codes.
            return ( serviceid + volumeid + catalogid ).hashCode();
        }

        // is same.
        public boolean isSame(Catalog sc) {
            return ( sc != null && uniqCode() == sc.uniqCode() );
        }
    }

    /* ブラウジングルームコンテンツ */
    public static class BrowseRestrictedContent extends ICataBrowseRestrictedContent {
        public long _id = -1;

        public long _lastdate = 0;
        public long _updatedate = 0;
        public Map<String, String> _localized = null;

        // constructor.
        public BrowseRestrictedContent() { super(); }
        public BrowseRestrictedContent(ICataBrowseRestrictedContent src) { super(src); }
    }

    /* 通知情報 */
    public static class Notification extends ICataNotification {
        public int _id = -1;
        public int status = 0;
    }

    /* ページ（閲覧履歴） */
    public static class History extends ICataHistorypagegroup implements InterfaceUnique {
        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;

        /* サービス */
        public String apiurl = null;
        public String appkey = null;
        public String service_id = null;
        public String service_name = null;
        public String volume_id = null;
        public String volume_name = null;
        public String specname_for_catalogname = null;
        public String specname_for_information = null;
        public List<String> specname_for_listdisplay = null;

        /* ページ情報 */
        public boolean _is_date = false;
        public String[] _urls = {null, null}, _paths = {null, null};
        public int[] _pids = {0, 0};

        /* ページステータス */
        public boolean _isLR = true;
        public boolean _isLocalBoot = false;
        public boolean _isSinglePage = false;
        public DefCatalog.Status _status = DefCatalog.Status.Unknown;
        public int _duration = 0;

        /* 保持カタログ */
        public CatalogDetailBean.Detail _detail = null;
        public DownloadListBean.Data _download = null;

        // constructor.
        public History() { super(); }
        public History(ICataHistorypagegroup src) { super(src); }

        // uniqueId.
        @Override
        public int uniqCode() {
            // A non-null id alone decides the code. Otherwise five fields are joined and hashed,
            // with nulls written as "null".
            return ( id != null ) ? id.hashCode() : ( project_id + serviceid + volumeid + catalogid + pagegroupid ).hashCode();
        }
    }

    /* コンテンツ */
    public static class Content extends ICataContent {
        public int gid = 0;
        public EnumDraw mode = null;

        public Content() { super(); }

        public Content(ICataContent src) { super(src); }

        /* コンテントタイプをモードへ返す */
        static public EnumDraw contentTypeToMode(ContentType ct) {
            if ( ct == null ) return null;
            switch ( ct ) {
                // default comes first but does not catch the listed cases. Any type without its
                // own case maps to null.
                default:      return null;
                case LABEL:   return EnumDraw.DrawModeLabel;
                case FREE:    return EnumDraw.PenModeFreehand;
                case LINE:    return EnumDraw.PenModeLine;
                case SQUARE:  return EnumDraw.PenModeSquare;
                case CIRCLE:  return EnumDraw.PenModeCircle;
            }
        }

        /* モードをコンテントタイプへ返す */
        static public ContentType modeToContentType(EnumDraw mode) {
            if ( mode == null ) return null;
            switch ( mode ) {
                // Any mode without its own case, like a null mode, yields null.
                default:                    return null;
                case DrawModeLabel:         return ContentType.LABEL;
                case PenModeFreehand:       return ContentType.FREE;
                case PenModeLine:           return ContentType.LINE;
                case PenModeSquare:         return ContentType.SQUARE;
                case PenModeCircle:         return ContentType.CIRCLE;
            }
        }
    }

    /* タグ */
    public static class Tag extends ICataTag implements InterfaceUnique {

        public boolean _unsync = true;
        public String _last_sync_time = null;
        public boolean _delete = false;

        public Tag() { super(); }
        public Tag(ICataTag src) { super(src); }

        @Override
        public String toString() {
            // Gives the tag's name, which may be null.
            return this.name;
        }

        // uniqueId.
        @Override
        public int uniqCode() {
            // When id is null the code needs a non-null type, because toString is called on it.
            return ( id != null ) ? id.hashCode() : ( project_id + type.toString() + name ).hashCode();
        }
    }

    /* Biometric Authentication */
    public static class BiometricInfo {
        public String service_id;
        public String user_id;
        public String password;
        public String iv;
    }
}
