/*
 * Builds the rack list for the current project and publishes it to BeanRack. inBackground reads
 * the project's non-deleted catalog tags and groups the tag links by catalog id into mapTag. It
 * then loads the non-deleted rack entries and, for each one, registers its service and volume,
 * normalises its status and attaches its linked tags. inAfter stores the tag list and rack list in
 * BeanRack and clears its reload flag. When any entry had _id 0, inAfter also queues the
 * RackDetail task to fetch spec data.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.rack.RackDetailDownloadMovieSearch;
import com.welterel.icata.android.search.tag.LinkTagSearch;
import com.welterel.icata.android.search.tag.TagSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * RackList 一覧化
 */
public class RackListTask extends TaskBase<CatalogRackBean.Data> {

    // 棚リスト
    private List<CatalogRackBean.Data> listAll = null;

    // タグリスト
    private List<Structs.Tag> listTag = null;

    /**
     * This flag is set to true in inBackground when any loaded entry has _id 0, and it is never
     * reset within a run.
     */
    private boolean isDetail = false;

    // タグリンク情報
    private Map<String,List<ICataTag>> mapTag = null;

    /**
     * Constructor
     */
    public RackListTask() {
        setBean(BeanRack);
    }

    /**
     * inBefore()
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-------[RackListTask::inBefore]-------");

        // 棚編集中フラグのリセット
        BeanRack.isEdit = false;
    }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {
        LogD("-------[RackListTask::inAfter]-------");

        // タグリスト更新(for CheckBox)
        BeanRack.setListTag(listTag);
        // The reload flag is cleared once the new tag list is stored, before the rack list is
        // replaced.
        BeanRack.isReload = false;

        // Beanの更新
        BeanRack.setListAll(listAll);

        // SpecData取得 or 再取得のとき
        if( isDetail ) {

            // 棚リストの詳細更新
            MngExec.addTask(EnumExecutor.RackDetail);
        }
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[RackListTask::inBackground]--(START)-----");

        // 登録タグの一覧取得
        srhT().clean();
        srhT().selectDb( false );
        srhT().args().project_id = BeanPL.getId();
        srhT().args().type = TagType.CATALOG;
        srhT().args()._delete = false;
        // The tag search and the two searches below all run in read mode for the project id taken
        // from BeanPL.
        listTag = srhT().execute();

        // タグリンク情報の取得(リストへの反映)
        srhLT().clean();
        srhLT().selectDb( false );
        srhLT().args().project_id = BeanPL.getId();

        // TagWithLink
        List<CatalogRackBean.DataT> listTLink = srhLT().execute();
        // mapTag is built only when the link search returns a list. When it returns null, mapTag
        // stays null and the taglist step below is skipped.
        if( listTLink != null ) {
            mapTag = new HashMap<>();
            for (final CatalogRackBean.DataT dataT : listTLink) {

                // Links are grouped by catalog id. For example, links for catalogs A, A and B give
                // {A: [first, second], B: [third]}.
                if (!mapTag.containsKey(dataT.catalog_id)) {
                    mapTag.put( dataT.catalog_id, new ArrayList<>());
                }

                mapTag.get(dataT.catalog_id).add(dataT);
            }
        }

        // 棚情報の取得 => listAll
        srhRDDM().clean();
        srhRDDM().selectDb( false );
        srhRDDM().args().project_id = BeanPL.getId();
        srhRDDM().args()._delete = false;
        // Only non-deleted rack entries are loaded.
        listAll = srhRDDM().execute();


        // Entries are processed only when at least one was loaded.
        if( listAll != null && listAll.size() >= 1 ) {
            for (final CatalogRackBean.Data data : listAll) {
                // Each entry's service and volume are registered through
                // CatalogDetailBean.addServiceVolume.
                CatalogDetailBean.addServiceVolume(data);

                // データが新規の場合判定
                LogD("  [inBackground()] data._id : "+data._id+"<<<" );
                // An _id of 0 marks an entry that needs spec data, which triggers the RackDetail
                // task in inAfter.
                if( data._id == 0 ) {
                    isDetail = true;
                }

                // Exist以外のステータスは未確認とする
                if( !data._status.isEnum( DefCatalog.Status.Exist) ) {
                    // Any status other than Exist becomes Unknown, so only a confirmed Exist
                    // status survives the reload.
                    data._status = DefCatalog.Status.Unknown;
                }

                // TagWithLinkをListにセット
                if( mapTag != null ) {
                    // An entry with no links gets null from the map, so its taglist becomes null
                    // rather than an empty list.
                    data.taglist = mapTag.get(data.id);
                }
            }
        }
    }
}
