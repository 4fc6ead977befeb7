/*
 * Inserts embedded content rows for one catalog. The rows come from either listEm or arrEm, and
 * listEm is used when both are set. onBefore turns each non-null item into one staged value set
 * carrying the argument's three ids, and onDb runs the insert and returns its result.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogEmbeddedContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogEmbeddedContentInsert extends AbstractTransactionDb1<CatalogEmbeddedContentInsert.Arg, CatalogEmbeddedContentTable> {
    /**
     * An argument to this transaction...
     *
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        /**
         * Takes priority over arrEm; arrEm is read only when this is null.
         */
        public List<Beans.EmbeddedContent> listEm = null;
        public Beans.EmbeddedContent[] arrEm = null;
    }
    protected CatalogEmbeddedContentInsert() {
        super(Arg.class, CatalogEmbeddedContentTable.class);
    }
    @Override
    protected final Integer onDb() throws Exception {
        return execInsert();
    }
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // The three ids go on every row, so they are checked before the data source.
        assertNullOne("serviceid, volumeid, catalogid is null", args().serviceid, args().volumeid, args().catalogid);
        if (args().listEm == null) {
            // wrapped so the array itself is checked, not its elements
            assertNullOne("Insert data is null", new Object[]{args().arrEm});
        }
        // If listEm is set and arrEm is null, only this check runs and it sees listEm; if both are
        // null, both checks run; if both are set, neither runs.
        if (args().arrEm == null) {
            assertNullOne("Insert data is null", args().listEm);
        }
    }
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // insert into CatalogEmbeddedContentTable values (...)
        if (args().listEm != null) {
            for (Beans.EmbeddedContent item : args().listEm) {
                setBeansEmbedded(item);
            }
        } else if (args().arrEm != null) {
            for (Beans.EmbeddedContent item : args().arrEm) {
                setBeansEmbedded(item);
            }
        }
    }
    /**
     * Stages one row for an item, skipping null items before any value set is added.
     */
    private void setBeansEmbedded(Beans.EmbeddedContent item) throws AppException {
        if (item == null) {
            return;
        }
        iDb().addValues();
        iDb().getValues().put(CatalogEmbeddedContentTable.serviceid, args().serviceid);
        iDb().getValues().put(CatalogEmbeddedContentTable.volumeid,  args().volumeid);
        iDb().getValues().put(CatalogEmbeddedContentTable.catalogid, args().catalogid);
        // The pid column is filled from item.pageid.
        iDb().getValues().put(CatalogEmbeddedContentTable.pid,       item.pageid);
        iDb().getValues().put(CatalogEmbeddedContentTable.idx,       item.idx);
        // type is stored by its name(), so item.type must be non-null; media_type below is
        // optional and guarded.
        iDb().getValues().put(CatalogEmbeddedContentTable.type,      item.type.name());

        iDb().getValues().put(CatalogEmbeddedContentTable.x,         item.x);
        iDb().getValues().put(CatalogEmbeddedContentTable.y,         item.y);
        iDb().getValues().put(CatalogEmbeddedContentTable.w,         item.w);
        iDb().getValues().put(CatalogEmbeddedContentTable.h,         item.h);
        // With a null media_type the column is simply not put in this row's values.
        if (item.media_type != null) {
            iDb().getValues().put(CatalogEmbeddedContentTable.media_type, item.media_type.name());
        }
        // The remaining playback, source, link and display fields are copied unchanged.
        iDb().getValues().put(CatalogEmbeddedContentTable.controls,                 item.controls);
        iDb().getValues().put(CatalogEmbeddedContentTable.controlslist,             item.controlslist);
        iDb().getValues().put(CatalogEmbeddedContentTable.disablepictureinpicture,  item.disablepictureinpicture);
        iDb().getValues().put(CatalogEmbeddedContentTable.autoplay,                 item.autoplay);
        iDb().getValues().put(CatalogEmbeddedContentTable.loop,                     item.loop);
        iDb().getValues().put(CatalogEmbeddedContentTable.muted,                    item.muted);
        iDb().getValues().put(CatalogEmbeddedContentTable.playonclick,              item.playonclick);
        iDb().getValues().put(CatalogEmbeddedContentTable.preload,                  item.preload);
        iDb().getValues().put(CatalogEmbeddedContentTable.src,                      item.src);
        iDb().getValues().put(CatalogEmbeddedContentTable.src_type,                 item.src_type);
        iDb().getValues().put(CatalogEmbeddedContentTable.link_to,                  item.link_to);
        iDb().getValues().put(CatalogEmbeddedContentTable.link_type,                item.link_type);
        iDb().getValues().put(CatalogEmbeddedContentTable.icon,                     item.icon);
        iDb().getValues().put(CatalogEmbeddedContentTable.background_color,         item.background_color);
        iDb().getValues().put(CatalogEmbeddedContentTable.view_type,                item.view_type);
    }
}
