/*
 * Loads one catalog for display inside a cabinet, combining local database reads with web
 * requests, and hands the result to the shared CatalogDataBean. inBefore checks the cabinet and
 * content state and resets the bean's per-load fields. inBackground optionally refreshes catalog
 * info from the web, reads everything it can from the database in one transaction, fetches what is
 * missing over the web, and calls saveDbData. inAfter copies the collected results onto the bean,
 * converts them, and queues page turning and, when setListE reports it, movie reading. Subclasses
 * decide local or web boot and supply the page and index queries and the save step.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.bookmark.BookmarkSearch;
import com.welterel.icata.android.search.bookmark.PageLinkSearch;
import com.welterel.icata.android.search.browse.CatalogContentSearch;
import com.welterel.icata.android.search.browse.CatalogDetailSearch;
import com.welterel.icata.android.search.browse.CatalogExtraSearch;
import com.welterel.icata.android.search.pagegroup.PagegroupContentSearch;
import com.welterel.icata.android.search.rack.RackSearch;
import com.welterel.icata.android.transaction.TransactionCollection;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogpageInfoXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewContentxmlXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewExcontentXml;

import java.util.List;

public abstract class AbstractCabinetDataTask extends TaskBase<Object> {
    /**
     * Captured from MngApp in inBefore and sent with every web request made in inBackground.
     */
    private String accessToken = null;
    /**
     * These result fields are filled in inBackground and only applied to the bean in inAfter, so
     * the bean is not touched mid-load.
     */
    private List<Beans.Page> listP = null;
    private List<Beans.Index> listI = null;
    private List<Beans.Extra> listE = null;
    private List<Beans.Link> listA = null;
    private List<Structs.Content> listD = null;
    private List<Structs.Bookmark> listB = null;
    private Beans.Content dataC = null;
    private Structs.Catalog rack = null;
    private CatalogDetailBean.Detail detail = null;

    private final EnumActivity actFrom;

    AbstractCabinetDataTask() {
        this.actFrom = MngAct.getNextEnum();
        // The task works on the shared BeanData, which getOrg casts to CatalogDataBean; every
        // query below is keyed by that bean's serviceid, volumeid and catalogid.
        setBean(BeanData);
    }

    final CatalogDataBean getOrg() {
        return (CatalogDataBean) super.getBean();
    }

    /**
     * Clears the rack search before setting its keys so earlier arguments do not leak in, runs it
     * in the caller's collection (and thus its transaction), and returns the last converted row.
     */
    private Structs.Catalog getDbRack(TransactionCollection col) throws Exception {
        LogD("-----------((getDbRack START))-----------------");
        this.srhR().clean();
        this.srhR().args().serviceid = getOrg().serviceid;
        this.srhR().args().volumeid = getOrg().volumeid;
        this.srhR().args().catalogid = getOrg().catalogid;
        this.srhR().args().project_id = getOrg().project_id;
        col.exec(this.srhR());
        LogD("-----------((getDbRack END))[" + this.srhR().iConv().getSize() + "]-----------------");
        return this.srhR().iConv().getLast();
    }

    /**
     * Same clean, set keys, exec pattern as getDbRack, but without project_id in the keys.
     */
    private final CatalogDetailBean.Detail getDbDetail(TransactionCollection col) throws Exception {
        LogD("-----------((getDbDetail START))-----------------");
        this.srhCD().clean();
        this.srhCD().args().serviceid = getOrg().serviceid;
        this.srhCD().args().volumeid = getOrg().volumeid;
        this.srhCD().args().catalogid = getOrg().catalogid;
        col.exec(this.srhCD());
        LogD("-----------((getDbDetail END))[" + this.srhCD().iConv().getSize() + "]-----------------");
        return this.srhCD().iConv().getLast();
    }

    private Beans.Content getDbContent(TransactionCollection col) throws Exception {
        LogD("-----------((getDbContent START))-----------------");
        this.srhCC().clean();
        this.srhCC().args().serviceid = getOrg().serviceid;
        this.srhCC().args().volumeid = getOrg().volumeid;
        this.srhCC().args().catalogid = getOrg().catalogid;
        col.exec(this.srhCC());
        LogD("-----------((getDbContent END))[" + this.srhCC().iConv().getLast() + "]-----------------");
        return this.srhCC().iConv().getLast();
    }

    /**
     * The unchecked cast relies on exec returning the search's result list for this search.
     */
    private List<Beans.Extra> getDbExtra(TransactionCollection col) throws Exception {
        LogD("-----------((getDbExtra START))-----------------");
        this.srhCE().clean();
        this.srhCE().args().serviceid = getOrg().serviceid;
        this.srhCE().args().volumeid = getOrg().volumeid;
        this.srhCE().args().catalogid = getOrg().catalogid;
        return (List<Beans.Extra>) col.exec(srhCE());
    }

    private List<Structs.Bookmark> getDbBookmark(TransactionCollection col) throws Exception {
        LogD("-----------((getDbBookmark START))-----------------");
        this.srhB().clean();
        this.srhB().args().project_id = getOrg().project_id;
        // Bookmarks are per user: the current user's id is added to the catalog keys, and _delete
        // false limits the query to rows not flagged deleted.
        this.srhB().args().user_id = BeanUser.getId();
        this.srhB().args().serviceid = getOrg().serviceid;
        this.srhB().args().volumeid = getOrg().volumeid;
        this.srhB().args().catalogid = getOrg().catalogid;
        this.srhB().args()._delete = false;
        return (List<Structs.Bookmark>) col.exec(this.srhB());
    }

    private List<Beans.Link> getDbLink(TransactionCollection col) throws Exception {
        LogD("-----------((getDbLink START))-----------------");
        this.srhPL().clean();
        this.srhPL().args().serviceid = getOrg().serviceid;
        this.srhPL().args().volumeid = getOrg().volumeid;
        this.srhPL().args().catalogid = getOrg().catalogid;
        return (List<Beans.Link>) col.exec(this.srhPL());
    }

    private List<Structs.Content> getDbPageDraw(TransactionCollection col) throws Exception {
        LogD("-----------((getDbPageDraw START))-----------------");
        this.srhPgCo().clean();
        this.srhPgCo().args().project_id = getOrg().project_id;
        this.srhPgCo().args().serviceid = getOrg().serviceid;
        this.srhPgCo().args().volumeid = getOrg().volumeid;
        this.srhPgCo().args().catalogid = getOrg().catalogid;
        return (List<Structs.Content>) col.exec(this.srhPgCo());
    }

    /**
     * Subclass hook run inside the same database transaction as the other reads; an empty result
     * makes inBackground fall back to getWebPageIndexDetail.
     */
    protected abstract List<Beans.Page> getDbPage(TransactionCollection col) throws Exception;

    protected abstract List<Beans.Index> getDbIndex(TransactionCollection col) throws Exception;

    /**
     * Writes the web response straight into the given bean through args().bean, and the isExist
     * result decides whether inBackground continues at all.
     */
    private boolean getWebInfo(CatalogDataBean bean) throws Exception {
        LogD("-----------((getWebInfo START))-----------------");
        this.xmlGCI().clean();
        this.xmlGCI().args().accessToken = accessToken;
        this.xmlGCI().args().serviceid = bean.serviceid;
        this.xmlGCI().args().volumeid = bean.volumeid;
        this.xmlGCI().args().id = bean.catalogid;
        this.xmlGCI().args().bean = bean;
        this.xmlGCI().execute();
        BeanUtil.print(this.xmlGCI().args().bean);
        LogD("  xmlGCI().getCount() : " + this.xmlGCI().getCount() + "<<");
        LogD("  xmlGCI().isExist()  : " + this.xmlGCI().isExist() + "<<");
        LogD("-----------((getWebInfo END))[" + this.xmlGCI().iData().getSize() + "]-----------------");
        return this.xmlGCI().isExist();
    }

    /**
     * One web request yields three results, packed as [0] page list, [1] index list, [2] last
     * detail; inBackground unpacks them with casts in exactly this order.
     */
    private final Object[] getWebPageIndexDetail() throws Exception {
        LogD("-----------((getWebPageIndexDetail START))-----------------");
        final Object[] arr = {null, null, null};
        this.xmlGCpI().clean();
        this.xmlGCpI().args().accessToken = accessToken;
        this.xmlGCpI().args().serviceid = getOrg().serviceid;
        this.xmlGCpI().args().volumeid = getOrg().volumeid;
        this.xmlGCpI().args().id = getOrg().catalogid;
        this.xmlGCpI().execute();
        arr[0] = this.xmlGCpI().iData1().getList();
        arr[1] = this.xmlGCpI().iData2().getList();
        arr[2] = this.xmlGCpI().iData3().getLast();
        LogD("  xmlGCpI().getCount1() : " + this.xmlGCpI().iData1().getSize() + "<<");
        LogD("  xmlGCpI().getCount2() : " + this.xmlGCpI().iData2().getSize() + "<<");
        LogD("  xmlGCpI().getCount()  : " + this.xmlGCpI().getCount() + "<<");
        LogD("  xmlGCpI().isExist()   : " + this.xmlGCpI().isExist() + "<<");
        LogD("-----------((getWebPageIndexDetail END))-----------------");
        return arr;
    }

    /**
     * Unlike the other web calls, the content request is also keyed by the bean's designid.
     */
    private Beans.Content getWebContent() throws Exception {
        LogD("-----------((getWebContent START))-----------------");
        this.xmlGCC().clean();
        this.xmlGCC().args().accessToken = accessToken;
        this.xmlGCC().args().serviceid = getOrg().serviceid;
        this.xmlGCC().args().volumeid = getOrg().volumeid;
        this.xmlGCC().args().catalogid = getOrg().catalogid;
        this.xmlGCC().args().designid = getOrg().designid;
        this.xmlGCC().execute();
        LogD("  xmlGCC().getCount() : " + this.xmlGCC().getCount() + "<<");
        LogD("  xmlGCC().isExist()  : " + this.xmlGCC().isExist() + "<<");
        LogD("-----------((getWebContent END))-----------------");
        return this.xmlGCC().iData().getLast();
    }

    private List<Beans.Extra> getWebExtra() throws Exception {
        LogD("-----------((getWebExtra START))-----------------");
        this.xmlGCE().clean();
        this.xmlGCE().args().accessToken = accessToken;
        this.xmlGCE().args().serviceid = getOrg().serviceid;
        this.xmlGCE().args().volumeid = getOrg().volumeid;
        this.xmlGCE().args().catalogid = getOrg().catalogid;
        return this.xmlGCE().execute();
    }

    /**
     * Decides whether inBackground first refreshes catalog info from the web, and is stored on the
     * bean as isLocalBoot.
     */
    protected abstract boolean isLocal();

    /**
     * Receives the bean, not this task's result fields, which are copied onto the bean only later
     * in inAfter.
     */
    protected abstract boolean saveDbData(CatalogDataBean org) throws Exception;

    @Override
    protected final void inBefore() throws Exception {
        LogD("-----------((inBefore↓))---------");
        // Both checks call stop() when the open cabinet or the content state rules out loading
        // this catalog.
        checkCabinetId();
        checkContentBrc();

        // Link list, pid stack and sparse draw map are cleared so data from a previously shown
        // catalog does not carry over into this load.
        this.getOrg().listA.clear();
        this.getOrg().stackPid.clear();
        this.getOrg().sparseD.clear();
        this.getOrg().isLinkAreaFinished = true;
        this.getOrg().isPrint = false;
        this.getOrg().isLocalBoot = this.isLocal();
        this.getOrg().isCabinet = true;
        // Connectivity is sampled once here; inBackground uses this flag to decide whether content
        // and extras are read and fetched.
        this.getOrg().isconnected = MngApp.isConnected();

        this.accessToken = MngApp.getAccessToken();

        LogD("-----------((inBefore↑))---------");
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-----------((inBackground↓))---------");
        // Only web boot refreshes catalog info; if the server reports none the task stops. The
        // content check is repeated because getWebInfo wrote into the same bean that the check
        // reads.
        if (!this.isLocal()) {
            if (!this.getWebInfo(getOrg())) {
                stop();
                return;
            }
            checkContentBrc();
        }

        // The shared collection is reset before the transaction so state from an earlier use does
        // not affect these reads.
        colT().clean();
        colT().setTransaction(false);
        colT().selectDb(false);

        try {
            // All reads share one transaction; it is marked successful only after the last read,
            // and endTransaction runs in finally so a failing query still closes it.
            colT().beginTransaction();
            this.rack = this.getDbRack(colT());
            this.detail = this.getDbDetail(colT());
            this.listP = this.getDbPage(colT());
            this.listI = this.getDbIndex(colT());
            // Offline, content and extras are not read and stay null, so inAfter passes null for
            // them.
            if (this.getOrg().isconnected) {
                this.dataC = this.getDbContent(colT());
                this.listE = this.getDbExtra(colT());
            }
            this.listB = this.getDbBookmark(colT());
            this.listA = this.getDbLink(colT());
            this.listD = this.getDbPageDraw(colT());
            colT().setTransactionSuccessful();
        } finally {
            colT().endTransaction();
        }

        // Missing pages or a missing detail replaces all three of pages, index and detail from one
        // web call, discarding any index rows read from the database.
        if (!ListUtil.hasSize(this.listP) || this.detail == null) {
            final Object[] arr = this.getWebPageIndexDetail();
            this.listP = (List<Beans.Page>) arr[0];
            this.listI = (List<Beans.Index>) arr[1];
            this.detail = (CatalogDetailBean.Detail) arr[2];
        }

        if (this.getOrg().isconnected) {
            // Content counts as missing when null or when its _id is 0L, e.g. a row whose _id is
            // 0L still triggers getWebContent.
            if (this.dataC == null || this.dataC._id == 0L) {
                this.dataC = this.getWebContent();
            }
            if (!ListUtil.hasSize(this.listE)) {
                this.listE = this.getWebExtra();
            }
        }
        // The boolean result of saveDbData is not used here.
        saveDbData(getOrg());

        LogD("-----------((inBackground↑))---------");
    }

    @Override
    protected final void inAfter() {
        LogD("-----------((inAfter↓))---------");
        BeanUtil.print(detail);
        if (detail != null) {
            LogD(" _lastdate:" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", detail._lastdate) + "<<");
        }

        // The catalog id and delete flag come from the rack row; with no rack row the id is null
        // and _delete is false.
        if (this.rack != null) {
            getOrg().id = this.rack.id;
            getOrg()._delete = this.rack._delete;
        } else {
            getOrg().id = null;
            getOrg()._delete = false;
        }

        getOrg().setDetail(this.detail);
        getOrg().setListP(this.listP);
        getOrg().setListI(this.listI);
        getOrg().setDataC(this.dataC);
        // setListE's return value decides whether the movie reader task is queued with this bean.
        if (getOrg().setListE(this.listE)) {
            // 動画処理を開始
            MngExec.addTask(EnumExecutor.MovieRead, getOrg());
        }
        getOrg().setListA(this.listA);
        getOrg().setListD(this.listD);
        getOrg().setListB(this.listB);
        // convertAll runs after every setter so it sees the complete data set, and page turning is
        // queued only after conversion.
        getOrg().convertAll();

        // ターニング処理を開始
        MngExec.addTask(EnumExecutor.PageTurning);

        LogD("  getOrg().isPrint       : " + getOrg().isPrint + "<<<");
        LogD("  getOrg().isLocalBoot   : " + getOrg().isLocalBoot + "<<<");
        LogD("  getOrg().isCabinet     : " + getOrg().isCabinet + "<<<");
        LogD("  getOrg().isSaveDataP   : " + getOrg().isSaveDataP + "<<<");
        LogD("  getOrg().isUpdateDataP : " + getOrg().isUpdateDataP + "<<<");
        LogD("  getOrg().isSaveDataI   : " + getOrg().isSaveDataI + "<<<");
        LogD("  getOrg().isSaveDataE   : " + getOrg().isSaveDataE + "<<<");
        LogD("  getOrg().isSaveDataC   : " + getOrg().isSaveDataC + "<<<");
        LogD("  getOrg().isSaveDataA   : " + getOrg().isSaveDataA + "<<<");
        LogD("  getOrg().arrP.length   :" + getOrg().arrP.length + "<<");
        LogD("  getOrg().arrI.length   :" + getOrg().arrI.length + "<<");
        LogD("  getOrg().arrT.length   :" + getOrg().arrT.length + "<<");
        LogD("  getOrg().content        :" + getOrg().content + "<<");
        LogD("  getOrg().arrE.length    :" + getOrg().arrE.length + "<<");
        LogD("  getOrg().listA.size()   :" + getOrg().listA.size() + "<<");
        LogD("  getOrg().sparseD.size() :" + getOrg().sparseD.size() + "<<");
        LogD("-----------((inAfter↑))---------");
    }

    /**
     * A catalog whose serviceid is not the open cabinet's id clears the URI and stops the task.
     */
    private void checkCabinetId() throws InterruptedException {
        if (!BeanCabinet.isId(getOrg().serviceid)) {
            // 開いているキャビネットと異なればURIをクリアしてstop
            BeanUri.initUri();
            stop();
        }
    }

    /**
     * For content that isBrc flags, the brc URI is cleared, the message from getBrcMsg is shown in
     * a dialog, and the task stops.
     */
    private void checkContentBrc() throws InterruptedException {
        if (BeanContent.isBrc(getOrg())) {
            BeanUri.initBrcUri();
            MngMsg.sendDlgStr(EnumDialog.Message, BeanContent.getBrcMsg(getOrg()));
            stop();
        }
    }
}
