/*
 * Loads tag information for one rack catalog. inBefore stops at once when no catalog was given;
 * otherwise it resets BeanTag and sets that catalog as its detail. inBackground reads the tags
 * linked to the catalog and the project's non-deleted catalog-type tags. inAfter gives the project
 * tags to BeanTag and the linked tags to BeanRack for this catalog.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.tag.CatalogTagSearch;
import com.welterel.icata.android.search.tag.TagSearch;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * RackInfo 情報詳細取得Task
 */
public class RackInfoTask extends TaskBase<CatalogRackBean.Data> {

    // Tag vs CatalogTag
    private List<Structs.Tag> listTag = null;
    /**
     * These two fields are filled in inBackground and consumed in inAfter.
     */
    private List<ICataTag> listICataTag = null;

    // INPUT
    private final CatalogRackBean.Data catalog;

    /**
     * Constructor()
     */
    public RackInfoTask(final CatalogRackBean.Data catalog) {
        this.catalog = catalog;
        // Both beans that inAfter updates are passed to setBean.
        setBean(BeanRack, BeanTag);
    }

    /**
     * inBefore()
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-------[RackInfoTask::inBefore]-------");

        // The return keeps a null catalog from reaching BeanTag.init and setDetail after stop is
        // called.
        if (this.catalog == null) {
            this.stop();
            return;
        }

        // BeanTag is reset before the new detail is set, so earlier tag state is cleared for this
        // catalog.
        BeanTag.init();
        BeanTag.setDetail(this.catalog);
        LogD( "  → catalog :"+this.catalog);

    }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {

        // BeanTagにデータリストの設定
        BeanTag.setTagList(listTag);

        // BeanRackにタグリストの設定
        BeanRack.setDataTag(this.catalog, listICataTag);

        LogD("-------[RackInfoTask::inAfter]-------");
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[RackInfoTask::inBackground]--(START)-----");

        // SQL Select
        listICataTag = this.getDbCatalogTagList(this.catalog);

        // The tag list is scoped by the catalog's own project_id rather than by the current
        // project in BeanPL.
        listTag = this.getDbTagList(this.catalog.project_id);

        LogD("-------[RackInfoTask::inBackground]--(END)-----");
    }


    /**
     * getDbCatalogTagList
     *  ：カタログのタグ情報取得
     */
    private List<ICataTag> getDbCatalogTagList(final CatalogRackBean.Data data) throws Exception {

        srhCT().clean();
        srhCT().selectDb(false);
        // Linked tags are matched by the catalog's row id, not by its service, volume and catalog
        // ids.
        srhCT().args().catalog_id = data.id;
        srhCT().execute();

        return srhCT().getResult();
    }

    /**
     * getDbTagList
     */
    private List<Structs.Tag> getDbTagList(final String project_id) throws Exception {

        LogD( "-----------((getDbTag START))-----------------" );

        srhT().clean();
        srhT().selectDb( false );
        srhT().args().project_id = project_id;
        // Only tags of type CATALOG that are not deleted are returned.
        srhT().args().type = TagType.CATALOG;
        srhT().args()._delete = false;
        srhT().execute();

        return srhT().getResult();
    }
}
