/*
 * Holds volume search results together with the catalog id, category, catalog name and total count
 * used for the search.
 */
package com.welterel.icata.android.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchVolumeBean extends AbstractSearchBase {
    public String catalogid = null;
    public String category = null;
    public String catalog_name = null;
    public int totalC = 0;
    public final List<Data> listSVP = new ArrayList<Data>();

    /**
     * Each result carries catalog identity, spec values, page display data, two-slot page arrays
     * and a duration.
     */
    public static class Data {
        public String volumeid = null;
        public String catalogid = null;
        public String catalog_name = null;
        public Map<String,String> specs = null;
        public String pageiconuri = null;
        public String pagedisplay = null;
        public int gid = 0;
        public int[] pids = {0, 0};
        public String[] num = {null, null};
        public String[] path = {null, null};
        public String[] iconurl = {null, null};
        public int[] arr = null;
        public List<String[]> word = new ArrayList<String[]>();
        public int _duration = 0;
    }
}
