/*
 * Holds volume-catalog search results as a list of Data entries. Each entry has spec values, ids,
 * a file, display text and a page icon.
 */
package com.welterel.icata.android.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchVolCatalogBean extends AbstractSearchBase {
    public final List<Data> listSVC = new ArrayList<Data>();

    static public class Data {
        public Map<String,String> specs = null;
        public String volumeid = null;
        public String catalogid = null;
        public String file = null;
        /**
         * catalog_name and _listdisplay start as empty strings rather than null, unlike the other
         * text fields.
         */
        public String catalog_name = "";
        public String _listdisplay = "";
        public String pageiconuri = null;
        public String pagedisplay = null;
        public int[] arr = null;
    }
}
