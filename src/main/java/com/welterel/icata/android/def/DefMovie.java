/*
 * Movie quality and streaming protocol constants. The lookups turn a server string into a constant
 * by case-insensitive name and fall back to NOTHING.
 */
package com.welterel.icata.android.def;

/**
 * ムービー情報.
 */
public class DefMovie {
    /** クオリティ */
    public enum Quality {
        FH,
        HD,
        HQ,
        SQ,
        LQ,
        NOTHING,
        ;

        /**
         * Constants run from highest to lowest quality, so FH.isHi(SQ) is true. A null cur counts
         * as lower than anything.
         */
        public boolean isHi(Quality cur) {
            return (cur == null) || (this.ordinal() < cur.ordinal());
        }
    }

    /** プロトコル */
    public enum Protocol {
        /**
         * isSupport is false only for RTMP and NOTHING.
         */
        RTMP(false),
        HLS(true),
        DOWNLOAD(true),
        NOTHING(false),
        ;

        private final boolean isSupport;

        Protocol(boolean isSupport) {
            this.isSupport = isSupport;
        }

        public boolean isSupport() {
            return isSupport;
        }
    }

    public static Quality getQuality(String source) {
        if (source == null) {
            return Quality.NOTHING;
        }

        for (Quality item : Quality.values()) {
            // "hd" and "HD" both give HD; unknown text, like null, gives NOTHING.
            if (source.toUpperCase().equals(item.name())) {
                return item;
            }

        }
        return Quality.NOTHING;
    }

    public static Protocol getProtocol(String source) {
        if (source == null) {
            return Protocol.NOTHING;
        }

        for (Protocol item : Protocol.values()) {
            if (source.toUpperCase().equals(item.name())) {
                return item;
            }

        }
        return Protocol.NOTHING;
    }

}
