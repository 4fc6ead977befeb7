/*
 * Writes one catalog's downloaded data to the local database in a single batch and hands the
 * generated row ids back to the caller's bean. inBackground queues a delete-then-insert pair per
 * table on the shared transaction collection colT(), plus an optional page update and catalog
 * detail upsert. It runs them together with safeExecute, then reads ids from each insert that was
 * queued. inAfter copies those ids into the bean, so the bean given to the constructor is both the
 * input and the output of the task.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.catalog.CatalogDetailUpsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogContentDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogContentInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageUpdate;
import com.welterel.icata.android.transaction.content.PagelinkDelete;
import com.welterel.icata.android.transaction.content.PagelinkInsert;
import com.welterel.icata.android.util.ArrayUtil;

public class CatalogDataSaveTask extends TaskBase<Structs.Catalog> {
    /**
     * Holds the save flags, catalog keys and row arrays for the writes, and receives the resulting
     * ids in inAfter.
     */
    private final CatalogDataBean bean;

    /**
     * コンストラクタ
     *
     * @param bean bean
     */
    public CatalogDataSaveTask(final CatalogDataBean bean) {
        // Assigns the field and registers the same bean with the base class in one expression.
        setBean(this.bean = bean);
    }

    /**
     * 事前処理
     *
     * @throws Exception 何か問題があった場合
     */
    @Override
    protected void inBefore() throws Exception {
        LogD(" [CatalogDataSaveTask] inBefore() ----------(開始)---------<<<");
        LogD(" [CatalogDataSaveTask] inBefore() ----------(終了)---------<<<");
    }

    /**
     * after
     *
     * @throws Exception
     */
    @Override
    protected void inAfter() throws Exception {
        LogD(" [CatalogDataSaveTask] inAfter() ----------(開始)---------<<<");

        // A field whose insert was not queued keeps its default, so the bean receives a null array
        // for that table and 0 for the detail id.
        bean.setListP(idsP);
        bean.setListI(idsI);
        bean.setListE(idsE);
        bean.setListEm(idsEm);
        bean.setListA(idsA);
        bean.setDataC(idsC);
        bean.setDetail(idCD);

        LogD(" [CatalogDataSaveTask] inAfter() ----------(終了)---------<<<");
    }

    /**
     * Ids collected in inBackground for the page, index, extra, content, pagelink and embedded
     * content inserts; each stays null unless its insert was queued.
     */
    private long[] idsP = null;
    private long[] idsI = null;
    private long[] idsE = null;
    private long[] idsC = null;
    private long[] idsA = null;
    private long[] idsEm = null;
    /**
     * Id returned by the catalog_detail upsert; 0 when no upsert was queued.
     */
    private long idCD = 0;

    /**
     * 主処理
     *
     * @throws Exception 何か問題があった場合
     */
    @Override
    protected void inBackground() throws Exception {
        LogD(" [CatalogDataSaveTask] ----------(開始)---------<<<");
        LogD(" bean.isLocalBoot : " + bean.isLocalBoot + "<<<");
        LogD(" bean.isSaveDataP : " + bean.isSaveDataP + "<<<");
        LogD(" bean.isUpdateDataP : " + bean.isUpdateDataP + "<<<");
        LogD(" bean.isSaveDataI : " + bean.isSaveDataI + "<<<");
        LogD(" bean.isSaveDataE : " + bean.isSaveDataE + "<<<");
        LogD(" bean.isSaveDataC : " + bean.isSaveDataC + "<<<");
        LogD(" bean.isSaveDataA : " + bean.isSaveDataA + "<<<");
        LogD(" bean.isSaveDataD : " + bean.isSaveDataD + "<<<");

        //クリア
        colT().clean();

        colT().selectDb(true);
        // On local boot the page, index, extra and embedded content tables are left as they are;
        // only the content, pagelink and detail writes below can be queued.
        if (!bean.isLocalBoot) {
            // 1.pageテーブル
            if (bean.isSaveDataP) {
                // 既存データ削除 (全ページ)
                delCP().clean();
                // Delete and insert use the same service, volume and catalog ids, and the delete
                // is added first so it clears the old rows without removing the ones inserted
                // after it; every table below follows the same pattern.
                delCP().args().serviceid = bean.serviceid;
                delCP().args().volumeid = bean.volumeid;
                delCP().args().catalogid = bean.catalogid;
                colT().add(delCP());
                // 新しいデータを挿入 (全ページ)
                insCP().clean();
                insCP().args().serviceid = bean.serviceid;
                insCP().args().volumeid = bean.volumeid;
                insCP().args().catalogid = bean.catalogid;
                insCP().args().arrP = bean.arrP;
                colT().add(insCP());
            } else if (bean.isUpdateDataP) {
                // データ更新
                updCP().clean();
                // Reached only when isSaveDataP is false, so a full replace wins if both flags are
                // set; the update gets only the page array, so the rows it changes depend on what
                // arrP carries.
                updCP().args().arrP = bean.arrP;
                // 更新実行
                colT().add(updCP());
            }

            // 2.indexテーブル
            if (bean.isSaveDataI) {
                // 既存データ削除 (index)
                delCI().clean();
                delCI().args().serviceid = bean.serviceid;
                delCI().args().volumeid = bean.volumeid;
                delCI().args().catalogid = bean.catalogid;
                colT().add(delCI());
                // 新しいデータを挿入 (index)
                insCI().clean();
                insCI().args().serviceid = bean.serviceid;
                insCI().args().volumeid = bean.volumeid;
                insCI().args().catalogid = bean.catalogid;
                insCI().args().arrI = bean.arrI;
                colT().add(insCI());
            }

            // 3.extraテーブル
            if (bean.isSaveDataE) {
                // 既存データ削除 (extra)
                delCE().clean();
                delCE().args().serviceid = bean.serviceid;
                delCE().args().volumeid = bean.volumeid;
                delCE().args().catalogid = bean.catalogid;
                colT().add(delCE());
                // 新しいデータを挿入 (extra)
                insCE().clean();
                insCE().args().serviceid = bean.serviceid;
                insCE().args().volumeid = bean.volumeid;
                insCE().args().catalogid = bean.catalogid;
                insCE().args().arrE = bean.arrE;
                colT().add(insCE());
            }

            // 3-1.embedded_contentテーブル
            if (bean.isSaveDataEm) {
                // 既存データ削除 (embedded_content)
                delCEMC().clean();
                delCEMC().args().serviceid = bean.serviceid;
                delCEMC().args().volumeid = bean.volumeid;
                delCEMC().args().catalogid = bean.catalogid;
                colT().add(delCEMC());
                // 新しいデータを挿入 (embedded_content)
                insCEMC().clean();
                insCEMC().args().serviceid = bean.serviceid;
                insCEMC().args().volumeid = bean.volumeid;
                insCEMC().args().catalogid = bean.catalogid;
                insCEMC().args().arrEm = bean.arrEm;
                colT().add(insCEMC());
            }
        }

        // 4.contentテーブル
        if (bean.isSaveDataC) {
            // 既存データ削除 (content)
            delCC().clean();
            // Content, pagelink and detail writes sit outside the local-boot check, so they can be
            // queued on either path.
            delCC().args().serviceid = bean.serviceid;
            delCC().args().volumeid = bean.volumeid;
            delCC().args().catalogid = bean.catalogid;
            colT().add(delCC());
            // 新しいデータを挿入 (content)
            insCC().clean();
            insCC().args().serviceid = bean.serviceid;
            insCC().args().volumeid = bean.volumeid;
            insCC().args().catalogid = bean.catalogid;
            insCC().args().content = bean.content;
            colT().add(insCC());
        }

        // 5.pagelinkテーブル
        if (bean.isSaveDataA) {
            // 既存データ削除 (pagelink)
            delPL().clean();
            delPL().args().serviceid = bean.serviceid;
            delPL().args().volumeid = bean.volumeid;
            delPL().args().catalogid = bean.catalogid;
            colT().add(delPL());
            // 新しいデータを挿入 (pagelink)
            insPL().clean();
            insPL().args().serviceid = bean.serviceid;
            insPL().args().volumeid = bean.volumeid;
            insPL().args().catalogid = bean.catalogid;
            insPL().args().listA = bean.listA;
            colT().add(insPL());
        }

        // 6.catalog_detailテーブル
        if (bean.isSaveDataD) {
            upsCD().clean();
            // The whole bean is passed as the detail source, so the upsert takes its detail fields
            // from it.
            upsCD().args().detail = bean;
            colT().add(upsCD());
        }

        // Nothing queued above reaches the database before this call.
        colT().safeExecute();

        // Ids are read only for inserts that hasOp reports as part of this batch, so an insert
        // skipped above leaves its field null.
        if (colT().hasOp(insCP())) {
            idsP = insCP().iDb().getIds();
        }
        if (colT().hasOp(insCI())) {
            idsI = insCI().iDb().getIds();
        }
        if (colT().hasOp(insCE())) {
            idsE = insCE().iDb().getIds();
        }
        if (colT().hasOp(insCEMC())) {
            idsEm = insCEMC().iDb().getIds();
        }
        if (colT().hasOp(insCC())) {
            idsC = insCC().iDb().getIds();
        }
        if (colT().hasOp(insPL())) {
            idsA = insPL().iDb().getIds();
        }
        if (colT().hasOp(upsCD())) {
            // The upsert yields a single id rather than an array.
            idCD = upsCD().iDb().getId();
        }

        // Debug output of the collected id arrays; the detail id appears in the closing log
        // message instead.
        ArrayUtil.print(idsP);
        ArrayUtil.print(idsI);
        ArrayUtil.print(idsE);
        ArrayUtil.print(idsEm);
        ArrayUtil.print(idsC);
        ArrayUtil.print(idsA);

        LogD(" [CatalogDataSaveTask] ----------(終了:" + idCD + ")---------<<<");
    }
}
