/*
 * Migrates a user's catalog data into tags for app version 40. inRun finds the user's MYMENU
 * project and opens one write transaction. It creates two tags (rack list and local list), then
 * links the project's existing catalog rows and the download-list entries to them. Download
 * entries with no matching catalog become new unsynced catalogs. The resulting catalog order is
 * written back to the project. The private helpers each reset a shared search or transaction
 * object, fill its args and execute it, so they must run one after another and never overlap.
 */
package com.welterel.icata.android.executor.versionup;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.DownloadListBean.Data;
import com.welterel.icata.android.bean.Structs.Catalog;
import com.welterel.icata.android.bean.Structs.Project;
import com.welterel.icata.android.bean.Structs.Tag;
import com.welterel.icata.android.def.EnumAppVerUp;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.search.rack.RackSearch;
import com.welterel.icata.android.transaction.catalog.CatalogInsert;
import com.welterel.icata.android.transaction.catalog.CatalogOrderUpdate;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagInsert;
import com.welterel.icata.android.transaction.project.ProjectUpdate;
import com.welterel.icata.android.transaction.tag.TagInsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;
import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

public class VersionUp40Task extends CommandBase{


    /**
     * Chooses which migration branch inRun takes: existing table catalogs first, or download-list
     * entries first. This also decides the order of the catalog IDs saved at the end.
     */
    private final boolean catalogFirst;

    public VersionUp40Task(boolean first){
        this.catalogFirst = first;
        LogD("-------[VersionUp40Task::" + this.catalogFirst + "]-------");
    }

    @Override
    protected void inRun() throws Exception {
        LogD("-------[VersionUp40Task::inRun]-------");


      /*
          ldcatalog と テーブルが一致するかもしれない
          ldcatalog + tag(ローカル一覧) を関連とする
          -> テーブルにだけある　=　未同期
          -> ローカルマイリストにあるものは、テーブルにはなく　追加すれば良い

          ローカルマイリストをtag化する。
          マイリストをtag化する。
          order情報など更新する
      */


        SQLiteDatabase db = null;

        // Each early return inside this try still runs the finally block. The version is saved,
        // preferences are reread and the rack flag is cleared even when nothing was migrated; db
        // is still null then, so no transaction is ended.
        try {
            // 認証ができているかチェック
            if(MngConfig.isAuthenticated()) return;

            final String strUserId = MngConfig.getUuid();
            if(StringUtil.hasLength(strUserId) == false) return;

            // The MYMENU project supplies the user and project IDs stamped onto the new tags and
            // catalogs, and its ID scopes the catalog search.
            Project dbMyList = getDbMyMenu(strUserId);
            if(dbMyList == null) return;
            final String strProjId = dbMyList.id;
            if(StringUtil.hasLength(strProjId) == false) return;

            //  トランザクションを開始
            db = MngDb.getWritableDatabase();
            db.beginTransaction();



            // Both tags get fresh random IDs and are inserted before any link is made, so the
            // catalog–tag link rows can refer to them.
            Tag tagRack = createTag(dbMyList, MngApp.getResources().getString(R.string.old_rack_list));
            Tag tagLocal = createTag(dbMyList, MngApp.getResources().getString(R.string.old_local_list));

            List<Tag> listTag = new ArrayList<>();
            listTag.add(tagRack);
            listTag.add(tagLocal);
            insertDbTags(db, listTag);

            List<Data> listDownload = getDbDownloadList();
            List<Catalog> listCatalog = getDbCatalogList(strProjId);

            // Collects catalog IDs in the order they are handled; updateDbCatalogOrder turns this
            // list into the project's catalog order.
            List<String> listCatalogId = new ArrayList<>();

            if(catalogFirst){
                // listCatalog: ID あり
                // listDownload: ID なし

               // テーブルにあるもの => tagRack に関連付け
               if(listCatalog != null && listCatalog.size() > 0){
                   for(Catalog catalog : listCatalog){
                       listCatalogId.add(catalog.id);
                       addCatalogTag(db, catalog, tagRack);
                   }
               }

               // ローカルリストにあるもの関連付け
               if(listDownload != null && listDownload.size() > 0){
                   for (Data data : listDownload) {
                       // すでにデータがあるかどうかチェック
                       boolean isExists = false;
                       // A download entry matches at most one catalog, because the loop breaks at
                       // the first catalog with the same service, volume and catalog IDs.
                       if(listCatalog != null && listCatalog.size() > 0){
                           for(Catalog catalog : listCatalog){
                               if(isSameCatalog(catalog, data)){
                                   addCatalogTag(db, catalog, tagLocal);
                                   isExists = true;
                                   break;
                               }
                           }
                       }
                       if(isExists) continue;  // すでにある場合は登録しない

                       // ない場合は追加する -> 関連付け
                       Catalog catalog = insertNewCatalogWithDownload(db, dbMyList, data);
                       listCatalogId.add(catalog.id);
                       addCatalogTag(db, catalog, tagLocal);
                   }
               }

            } else {
                // listCatalog: ID あり
                // listDownload: ID なし

                // ローカルリストにあるもの関連付け
                if(listDownload != null && listDownload.size() > 0){
                    for (Data data : listDownload) {
                        boolean isExists = false;
                        if(listCatalog != null && listCatalog.size() > 0){
                            for(Catalog catalog : listCatalog){
                                // すでにデータがあるかどうかチェック
                                if(isSameCatalog(catalog, data)){
                                    // すでにある場合は関連付け (両方)
                                    listCatalogId.add(catalog.id);
                                    // In this branch a catalog gets its ID recorded when a
                                    // download matches it, so matched catalogs keep download-list
                                    // order. If two downloads match the same catalog, its ID is
                                    // added twice.
                                    addCatalogTag(db, catalog, tagRack, tagLocal);
                                    isExists = true;
                                    break;
                                }
                            }
                        }
                        if(isExists) continue;  // すでにある場合は登録しない

                        // ない場合は追加する（ローカルリスト） -> 関連付け
                        Catalog catalog = insertNewCatalogWithDownload(db, dbMyList, data);
                        listCatalogId.add(catalog.id);
                        addCatalogTag(db, catalog, tagLocal);
                    }
                }

                // tagRack が未設定のものを関連付け
                if(listCatalog != null && listCatalog.size() > 0){
                    for(Catalog catalog : listCatalog){
                        // Catalogs already given tagRack by the download loop are skipped here.
                        // Only unmatched table catalogs are appended, after every matched and
                        // newly inserted one.
                        if(containsCatalogTag(catalog, tagRack)) continue;

                        addCatalogTag(db, catalog, tagRack);
                        listCatalogId.add(catalog.id);
                    }
                }

            }

            // If an exception escapes before this point, setTransactionSuccessful is never reached
            // and endTransaction rolls back every insert and delete made above.
            updateDbCatalogOrder(db, strProjId, listCatalogId);

            // トランザクションがコミット可能な状態にする
            db.setTransactionSuccessful();
        } finally{
            // トランザクションを終了する
            if(db != null) db.endTransaction();

            // バージョンを保存
            MngConfig.saveVersion(EnumAppVerUp._40.getVer());
            // The version is stored even when the migration threw and was rolled back.
            MngConfig.readPreferences();

            // リスト更新フラグを落す
            BeanInit.isRackUpdate = false;
        }

    }

    private Project getDbMyMenu(final String userId) throws Exception {
        srhP().clean();
        srhP().selectDb(false);
        srhP().args().user_id = userId;
        srhP().args().type = ProjectType.MYMENU;
        srhP().args()._delete = false;
        srhP().execute();
        // Returns only the first matching non-deleted MYMENU project for the user, from the local
        // database.
        return srhP().iConv().getFirst();
    }

    /**
     * Loads the catalogs of one project from the local database.
     */
    private List<Catalog> getDbCatalogList(final String projId) throws Exception{
        LogD("-----------((getDbCatalogList START))-----------------");
        srhR().clean();
        srhR().selectDb(false);
        srhR().args().project_id = projId;

        srhR().execute();
        List<Catalog> list = (List) srhR().getResult();

        if(list != null && list.size() > 0){
            // Each catalog's taglist is replaced with an empty list, so containsCatalogTag only
            // sees tags added during this run. Link rows already in the table are not loaded.
            for(Catalog catalog : list){
                catalog.taglist = new ArrayList<ICataTag>();
            }
        }
        return list;
    }

    private List<Data> getDbDownloadList() throws Exception {
        LogD("-----------((getDbDownloadList START))-----------------");

        srhD().clean();
        srhD().selectDb(false);

        srhD().execute();
        return (List) srhD().getResult();
    }

    /**
     * Builds a CATALOG-type tag owned by the project's user and project; the name comes from a
     * string resource.
     */
    private Tag createTag(ICataProject project, String name){
        Tag tag = new Tag();
        tag.id = UUID.randomUUID().toString();
        tag.user_id = project.user_id;
        tag.project_id = project.id;
        tag.type = TagType.CATALOG;
        tag.name = name;
        return tag;
    }

    private void insertDbTags(SQLiteDatabase db, List<Tag> listTag) throws Exception {
        insT().clean();
        insT().setDb(db);
        // The insert is handed the shared database with its own transaction turned off, so the
        // transaction opened in inRun decides commit or rollback. Every write helper here does the
        // same.
        insT().setTransaction(false);
        insT().args().list = listTag;
        insT().execute();
    }

    /**
     * Service, volume and catalog IDs must all be non-null and equal. A download whose keys
     * contain null never matches and is always inserted as a new catalog.
     */
    private boolean isSameCatalog(Catalog catalog, Data data){
        if(catalog == null || data == null) return false;
        if(!equalsStringNotNull(catalog.serviceid, data.serviceid)) return false;
        if(!equalsStringNotNull(catalog.volumeid, data.volumeid)) return false;
        if(!equalsStringNotNull(catalog.catalogid, data.catalogid)) return false;

        return true;
    }

    private boolean equalsStringNotNull(String s1, String s2){
        if(s1 == null || s2 == null) return false;
        return (s1.equals(s2));
    }

    /**
     * Tags are compared by ID, not by object identity. The catalog's taglist must be non-null,
     * which getDbCatalogList and insertNewCatalogWithDownload ensure.
     */
    private boolean containsCatalogTag(Catalog catalog, ICataTag tag){
        for(ICataTag c_tag : catalog.taglist){
            if(c_tag.id.equals(tag.id)) return true;
        }
        return false;
    }

    private Catalog insertNewCatalogWithDownload(SQLiteDatabase db, Project project, Data data) throws Exception {
        // Copies the download entry's fields into a new Catalog, then overrides identity and sync
        // fields. It gets a new random ID, belongs to the MYMENU project and is flagged unsynced
        // with no last sync time.
        Catalog catalog = BeanUtil.create(data, Catalog.class);
        catalog.id = UUID.randomUUID().toString();
        catalog.user_id = project.user_id;
        catalog.project_id = project.id;
        catalog._unsync = true;
        catalog._delete = false;
        catalog._last_sync_time = null;
        catalog.taglist = new ArrayList<>();

        insC().clean();
        insC().setDb(db);
        insC().setTransaction(false);
        insC().args().list = ListUtil.safeList(catalog);
        insC().execute();

        return catalog;
    }

    /**
     * Adds only tags the catalog lacks. When none are new, no database write happens. Otherwise
     * every link row for the catalog is deleted and the full in-memory taglist is reinserted. For
     * example, calling it with tagRack and then tagLocal leaves two link rows, not three.
     */
    private void addCatalogTag(SQLiteDatabase db, Catalog catalog, ICataTag... tags) throws Exception {
        boolean isUpdate = false;

        for(ICataTag tag : tags){
            if(containsCatalogTag(catalog, tag)) continue;
            catalog.taglist.add(tag);
            isUpdate = true;
        }
        if(isUpdate == false) return;

        deleteDbLinkCatalogTag(db, catalog.id);
        insertDbLinkCatalogTag(db, catalog.id, catalog.taglist);
    }

    private void deleteDbLinkCatalogTag(SQLiteDatabase db, String catalog_id) throws Exception{
        delLCT().clean();
        delLCT().setDb(db);
        delLCT().setTransaction(false);
        delLCT().args().catalog_id = catalog_id;
        delLCT().execute();
    }

    private void insertDbLinkCatalogTag(SQLiteDatabase db, String catalog_id, List<ICataTag> tags) throws Exception {
        // An empty tag list skips the insert, so a catalog whose links were just deleted is left
        // with none.
        if(!ListUtil.hasSize(tags))  return;
        insLCT().clean();
        insLCT().setDb(db);
        insLCT().setTransaction(false);
        insLCT().args().catalog_id = catalog_id;
        insLCT().args().list = tags;
        insLCT().execute();
    }

    private void updateDbCatalogOrder(SQLiteDatabase db, String projId, List<String> catalogIdlist) throws Exception {

        // With no catalog IDs collected, neither the project order nor the catalog order is
        // touched.
        if(catalogIdlist.size() < 1) return;

        // project の orderを更新
        updP().clean();
        updP().setDb(db);
        updP().setTransaction(false);
        updP().args()._id = projId;
        // The project's order_catalog is built from the collected IDs in list order, duplicates
        // included.
        updP().args().order_catalog = AppUtil.list2orderstr(catalogIdlist);
        updP().execute();

        // catalog のorder を更新
        updCO().clean();
        updCO().setDb(db);
        updCO().setTransaction(false);
        // The catalog order update receives the same ID list, so both orders follow the sequence
        // built in inRun.
        updCO().args().list = catalogIdlist;
        updCO().execute();
    }
}
