/*
 * Enumerations for the document cabinet: upload and conversion states with display strings and
 * order tests, and sort choices that carry the server's sort key and direction. It also covers
 * page display modes and color modes. Sort and Display labels come from SysApp.MngApp, so their
 * toString needs that manager to be available.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;
import com.welterel.icata.android.json.cabinet.GetDocumentListGson;

/**
 * ドキュメント情報.
 */
public class DefCabinet {

    /**
     * ドキュメントステータス.
     * <p/>
     */
    public enum Status {
        /**
         * Declaration order carries meaning, because isGT, isLT and isRange compare ordinals.
         * Inserting or reordering constants changes which statuses fall inside a range.
         */
        UNKNOWN     (false, R.string.waiting),      /* 不明 */
        NEW         (true,  R.string.preparing),    /* 新規 */
        WAITING     (false, R.string.preparing),    /* 準備中 */
        UPLOAD      (false, R.string.uploading),    /* 転送中(おんりーAndroidのアップロード中) */
        STOPPING    (false, R.string.under_suspension),   /* アップロード停止中(おんりーAndroidのアップロード停止中) */
        UPLOADING   (true,  R.string.uploading),    /* アップロード中(サーバーのアップロード中) */
        UPLOADED    (false, R.string.loading),      /* アップロード完了 */
        PROCESSING  (true,  R.string.loading),      /* 変換 */
        AVAILABLE   (true,  R.string.finish),       /* 閲覧可能 */
        DELETING    (true,  R.string.deleting),     /* 削除中 */
        ERROR       (true,  R.string.signup_failed) /* エラー発生。 */
        ;

        private boolean isServer;
        private int     res;

        Status(boolean isServer, int res) {
            this.isServer = isServer;
            this.res = res;
        }

        /**
         * True when this status is any of the given ones; a null or empty argument gives false.
         */
        public boolean isIn(Status... values) {
            if ((values == null) || (values.length < 1)) {
                return false;
            }

            for (Status val : values) {
                if (val == this) { return true; }
            }
            return false;
        }

        /**
         * This is a strict ordinal comparison; for example, UPLOADED.isGT(UPLOADING) is true. A
         * null argument gives false.
         */
        public boolean isGT(Status value /* exclusive */) {
            return (value != null && ordinal() > value.ordinal());
        }

        public boolean isLT(Status value /* exclusive */) {
            return (value != null && ordinal() < value.ordinal());
        }

        /**
         * Both bounds are inclusive and must be given in declaration order.
         * UPLOADING.isRange(UPLOAD, AVAILABLE) is true, but with the bounds swapped no status
         * matches.
         */
        public boolean isRange(Status above /* inclusive */, Status under /* inclusive */) {
            return (above != null && under != null && above.ordinal() <= this.ordinal() && this.ordinal() <= under.ordinal());
        }

        public int getRes() {
            return res;
        }
    }

    /**
     * ソート.
     * <p/>
     */
    public enum Sort {
        /**
         * Each choice binds its label to the key and direction sent with the document list
         * request, so the three values must stay together.
         */
        EntryDateAsc(R.string.sort_entry_date_asc, GetDocumentListGson.SORTKEY.created, GetDocumentListGson.SORTORDER.asc),
        EntryDateDesc(R.string.sort_entry_date_desc, GetDocumentListGson.SORTKEY.created, GetDocumentListGson.SORTORDER.desc),
        NameAsc(R.string.sort_name_asc, GetDocumentListGson.SORTKEY.name, GetDocumentListGson.SORTORDER.asc),
        NameDesc(R.string.sort_name_desc, GetDocumentListGson.SORTKEY.name, GetDocumentListGson.SORTORDER.desc),
        TotalSizeDesc(R.string.sort_total_size_desc, GetDocumentListGson.SORTKEY.filesize, GetDocumentListGson.SORTORDER.desc),
        TotalSizeAsc(R.string.sort_total_size_asc, GetDocumentListGson.SORTKEY.filesize, GetDocumentListGson.SORTORDER.asc)
        ;

        private final int res;
        private final GetDocumentListGson.SORTKEY key;
        private final GetDocumentListGson.SORTORDER order;

        Sort(int res, GetDocumentListGson.SORTKEY key, GetDocumentListGson.SORTORDER order) {
            this.res = res;
            this.key = key;
            this.order = order;
        }

        public int getRes() {
            return res;
        }

        public GetDocumentListGson.SORTKEY getKey() {
            return key;
        }

        public GetDocumentListGson.SORTORDER getOrder() {
            return order;
        }

        @Override
        public String toString() {
            return SysApp.MngApp.getString(res);
        }
    }

    /**
     * 表示.
     * <p/>
     */
    public enum Display {
        PDF(false, R.string.pagedisplay_pdf),
        T(true, R.string.pagedisplay_t),
        S(true, R.string.pagedisplay_s);

        private final boolean param;
        private final int res;

        Display(boolean param, int res) {
            this.param = param;
            this.res = res;
        }

        /**
         * Only T and S send their name as the parameter; PDF sends the empty string.
         */
        public String param() {
            return param ? name() : "";
        }

        public int getRes() {
            return res;
        }

        @Override
        public String toString() {
            return SysApp.MngApp.getString(res);
        }
    }

    /**
     * 色.
     * <p/>
     */
    public enum Color {
        RGB, CMYK;

        @Override
        public String toString() {
            return name();
        }

        /**
         * The parameter value is the constant's name, "RGB" or "CMYK".
         */
        public String param() {
            return name();
        }
    }

}
