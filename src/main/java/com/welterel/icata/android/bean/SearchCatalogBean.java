/*
 * Holds catalog search results, one Data entry per result, together with the catalog id the search
 * ran on.
 */
package com.welterel.icata.android.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchCatalogBean extends AbstractSearchBase {
    public String catalogid = null;

    /* list. */
    public final List<Data> listSC = new ArrayList<Data>();

    static public class Data {
        public int gid = 0;
        /**
         * pids, num, path and iconurl each have two slots that start as 0 or null, and gid starts
         * at 0.
         */
        public int[] pids = {0, 0};
        public String[] num = {null, null};
        public String[] path = {null, null};
        public String[] iconurl = {null, null};
        public int[] arr = null;
        public List<String[]> word = new ArrayList<String[]>();
        public String pagedisplay = null;
    }
}
