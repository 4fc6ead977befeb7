/*
 * Holds keyword search results as catalog details, with the selected item and an in-place update
 * when a catalog changes.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchVolKeywordBean extends AbstractSearchBase {
    public static final int SVK_COUNT_DEFAULT = 10;

    public final List<CatalogDetailBean.Detail> listSVK = new ArrayList<CatalogDetailBean.Detail>();

    /* selected item. */
    public CatalogDetailBean.Detail getLastItem() {
        // id is inherited from AbstractSearchBase, and an out-of-range value, including -1,
        // returns null.
        return ( id >= 0 && id < listSVK.size() )?listSVK.get(id):null;
    }

    public boolean updateCatalog(Structs.Catalog sc) {
        if ( sc == null ) return false;
        for ( CatalogDetailBean.Detail detail: listSVK ) {
            // A detail matches only when serviceid, volumeid and catalogid all agree. The ids of
            // sc must be non-null, and only the first match gets the new values through
            // BeanUtil.chainAll.
            if ( !sc.serviceid.equals(detail.serviceid)
                    || !sc.volumeid.equals(detail.volumeid)
                    || !sc.catalogid.equals(detail.catalogid)) continue;
            BeanUtil.chainAll(sc, detail);
            return true;
        }
        return false;
    }

    /**
     * Gives the base class SVK_COUNT_DEFAULT, which is 10, as its next-count value.
     */
    @Override
    protected int numNext() { return SVK_COUNT_DEFAULT; }
}
