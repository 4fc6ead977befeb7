/*
 * Download states and download-list sort choices. Each pairs with a string resource whose text is
 * read through SysApp.MngApp.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;

/**
 * ダウンロード情報.
 */
public class DefDownload {
    /**
     * ダウンロードステータス.
     * <p/>
     */
    public enum Status {
        /**
         * The numeric value is stored apart from the ordinal, and valueOf(int) matches against it.
         * Constants can be reordered, but the values must stay unique.
         */
        FORCERUN(0, R.string.force_downloading),
        RUN(1, R.string.downloading),
        STOP(2, R.string.paused),
        ERROR(3, R.string.cannot_save),
        END(4, R.string.finish),
        WAIT(5, R.string.waiting),
        LOAD(6, R.string.loading),
        NEW(7, R.string.download);

        private final int value;
        private final int displayRes;

        Status(int val, int displayRes) {
            value = val;
            this.displayRes = displayRes;
        }

        public int value() {
            return value;
        }

        public String displayName() {
            return SysApp.MngApp.getString(displayRes);
        }

        /**
         * Looks up the constant by stored value; for example, 4 gives END. Any number outside 0 to
         * 7 throws IllegalArgumentException instead of returning null.
         */
        public static Status valueOf(int val) {
            for (Status status : values()) {
                if (status.value() == val) {
                    return status;
                }
            }

            throw new IllegalArgumentException(val + " is no supported.");
        }
    }

    /**
     * ソート.
     * <p/>
     */
    public enum Sort {
        DownloadStartAsc(R.string.sort_download_start_asc),
        DownloadStartDesc(R.string.sort_download_start_desc),
        TotalSizeDesc(R.string.sort_total_size_desc),
        TotalSizeAsc(R.string.sort_total_size_asc);

        private int res;

        Sort(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }

        @Override
        public String toString() {
            return SysApp.MngApp.getString(res);
        }
    }

}
