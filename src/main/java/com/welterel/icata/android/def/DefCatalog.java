/*
 * Defines catalog states, link prefixes and layout choices. Schema tests a link against its own
 * list of prefixes. hasSchema accepts a link when it matches the page prefix or one of the
 * web-style prefixes.
 */
package com.welterel.icata.android.def;

/**
 * カタログ情報.
 */
public class DefCatalog {
    /**
     * ステータス.
     */
    public enum Status {
        Unknown,            /* 状態不明 */
        Exist,              /* 存在する */
        NotAvailable,       /* 公開期間外 */
        Maintenance,        /* カタログメンテナンス中 */
        NotConnect,         /* カタログが存在しない */
        ;

        /**
         * True when this status is among the given ones; a null or empty array gives false.
         */
        public boolean isEnum(Status... status) {
            if (status == null) {
                return false;
            }

            for (Status item : status) {
                if (item == this) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * ページスキーマ種別.
     */
    public enum Schema {
        page(ADDRESS_PAGE),
        catalog(ADDRESS_CATALOG),
        /**
         * This schema accepts three prefixes, so both web addresses and the app's own scheme count
         * as plain URLs.
         */
        url(ADDRESS_HTTP, ADDRESS_HTTPS, "icata:");

        private String[] schema;

        Schema(String... schema) {
            this.schema = schema;
        }

        /**
         * Matching is a case-sensitive prefix test, and null or empty prefixes are skipped.
         */
        public boolean isIn(String url) {
            if ((schema == null) || (url == null)) {
                return false;
            }

            for (String item : schema) {
                if (item != null && !item.isEmpty() && url.startsWith(item)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Strips the first matching prefix; for example, page with "page:12" gives "12". A null
         * link, or one with no matching prefix, gives null.
         */
        public String after(String url) {
            if ((schema == null) || (url == null)) {
                return null;
            }

            for (String item : schema) {
                if (item != null && !item.isEmpty() && url.startsWith(item)) {
                    return url.substring(item.length());
                }
            }
            return null;
        }
    }

    /**
     * 表示種別.
     */
    public enum Display {
        GRID,
        LIST,
    }

    //--------------------------------------------------------------------------

    private static final String ADDRESS_PAGE = "page:";
    private static final String ADDRESS_CATALOG = "catalog:";
    private static final String ADDRESS_HTTP = "http:";
    private static final String ADDRESS_HTTPS = "https:";

    /**
     * URLがスキーマを含むとき.
     */
    public static boolean hasSchema(String url) {

        // Catalog links are not counted: "catalog:5" gives false, while "page:3" or "https:..."
        // give true.
        if (url == null) {
            return false;
        }

        // ページアドレスを含む
        if (Schema.page.isIn(url)) {
            return true;
        }

        // URLを含む
        return Schema.url.isIn(url);
    }
}
