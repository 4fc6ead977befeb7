/*
 * Loads the top-level category list for one service volume and hands each category found to the
 * task's running stage. The constructor seeds the shared top bean from the given volume, and
 * inBefore clears that bean's category list. inBackground first refreshes the service record, from
 * the local list or online when connected. It then loads either each category ID listed in
 * beanCate.categorys, or the volume's first-level categories, taking each from the DB or the web
 * API. Each category reaches sendRunning, and inRunning appends the first argument it receives to
 * beanCate.listCate; inAfter sends a token message whenever an online refresh stored a response
 * code.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.MyServiceListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;
import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;

/**
 * Task typed on Structs.Category so that each category found can be passed through sendRunning to
 * inRunning one at a time.
 */
public class ServiceTopTask extends TaskBase<Structs.Category> {// {{{
    /**
     * Scratch list for services read from the DB; it is cleared before each fill so repeated loads
     * do not pile up entries.
     */
    private final List<Beans.ServiceVolume> listSv = new ArrayList<Beans.ServiceVolume>();
    /**
     * Stays -1 unless refreshMyService made an online call, then holds that call's response code;
     * inAfter sends AccTokenExpired with any value other than -1.
     */
    private int resCode = -1;

    /**
     * The bean shared through BeanTop, mutated in place by every step here, so anything else
     * holding BeanTop.getTop() sees the loaded data.
     */
    private final Beans.CategoryList beanCate;

    public ServiceTopTask(Beans.ServiceVolume aSv) {// {{{

        LogD("  <ServiceTopTask> sv :" + aSv + "<<<");

        // init must run before getTop so the returned bean reflects aSv; setBean then registers
        // that same instance with the base task.
        BeanTop.init(aSv);
        beanCate = BeanTop.getTop();

        setBean(beanCate);

    }// }}}

    @Override
    protected void inBefore() throws Exception {
        LogD("  <inBefore> beanCate.categorys :" + beanCate.categorys + "<<<");
        LogD("    → index          :" + beanCate.index + "<<<");
        LogD("    → serviceid      :" + beanCate.serviceid + "<<<");
        LogD("    → volumeid       :" + beanCate.volumeid + "<<<");
        LogD("    → categoryid     :" + beanCate.categoryid + "<<<");
        LogD("    → webapi_version :" + beanCate.webapi_version + "<<<");
        LogD("    → showroom_url   :" + beanCate.showroom_url + "<<<");

        // Cleared so a rerun on the same shared bean does not append to the categories of an
        // earlier run.
        beanCate.listCate.clear();

        // This is the top level, so there is no parent category id or name.
        beanCate.p_id = null;
        beanCate.p_name = null;

        // Records a service access log entry keyed by the current service id.
        BeanLog.add(EnumLog.Service, beanCate.serviceid);

    }

    @Override
    protected void inRunning(Structs.Category... args) {// {{{
        LogD("  <inRunning> args :" + (args == null ? 0 : args.length) + "<<<");

        // Only the first argument is kept; a null or empty call adds nothing.
        if (args != null && args.length > 0) {
            beanCate.listCate.add(args[0]);// セット
        }
    }

    @Override
    protected void inAfter() throws Exception {// {{{
        LogD("  <inAfter> beanCate.categorys :" + beanCate.categorys + "<<<");
        LogD("  <inAfter> beanCate.listCate :" + beanCate.listCate.size() + "<<<");
        LogD("    → serviceid    :" + beanCate.serviceid + "<<<");
        LogD("    → volumeid     :" + beanCate.volumeid + "<<<");
        LogD("    → categoryid   :" + beanCate.categoryid + "<<<");

        // resCode is only set during an online refresh, so purely offline runs never send this
        // message.
        if (resCode != -1) {
            MngMsg.sendArgs(EnumMsg.AccTokenExpired, resCode);
        }
    }// }}}

    @Override
    protected void inBackground() throws Exception {

        // Must run first because it copies the refreshed service fields (apiurl, appkey, volumeid
        // and so on) into beanCate and rebuilds categorys, which decides the branch below.
        getVolumeData();

        LogD("  <inBackground> beanCate.categorys :" + beanCate.categorys + "<<<");

        // When categorys lists IDs, each ID is handled on its own in list order: it is read from
        // the DB if a row exists, otherwise fetched from the web API. For example, two IDs where
        // only the first is stored give one DB read and one API call.
        if (StringUtil.hasLength(beanCate.categorys)) {
            for (String aCategoryid : AppUtil.orderstr2list(beanCate.categorys)) {
                if (isDbCategory(aCategoryid)) {
                    getDbCategory(aCategoryid);
                } else {
                    getWebApiCategory(aCategoryid);
                }
            }
        } else {
            // The DB first level is used when stored rows exist and the access type is
            // WITHOUT_AUTH_ONLY, or when stored rows exist and there is no connection; any other
            // case, including offline with no stored rows, goes to the web API.
            if ((isDbTop() && beanCate.access_type == AccessType.WITHOUT_AUTH_ONLY) // DBにデータが
                                                                                    // あって、 &&
                                                                                    // データは未認証
                                                                                    // &&
                    || (isDbTop() && (MngApp.isConnected() == false))) { // 通信不可
                getDbList();
            } else {
                getWebApi();
            }
        }
    }

    /*
     * ボリューム情報の G e t 処理
     *
     */
    private void getVolumeData() throws Exception {
        LogD("-----------((getVolumeData START))-----------------");

        // The in-memory service list is filled from the DB only when empty, so later runs reuse
        // it.
        if (BeanMy.listAll.isEmpty()) { // myservicelistが空なら DBから読み込む

            getDbServiceList();
        }

        // A null result, possible only for a null service id, leaves beanCate and its categorys
        // untouched.
        Beans.ServiceVolume sv = refreshMyService(beanCate.serviceid);
        LogD(" sv：" + sv + "<<");
        if (sv != null) {
            BeanUtil.chain(sv, beanCate); // コピー
            // categorys is rebuilt from the stored categories; it becomes null when none are
            // stored, which sends inBackground down the first-level branch.
            beanCate.categorys = getCategoryString(getDbCategoryList(sv.serviceid, sv.volumeid));
        }

        // ここのID はnull でいいよ
        beanCate.clevel = 0;
        // At the top level the category and its parent are cleared, together with clevel set to 0
        // just above.
        beanCate.categoryid = null;
        beanCate.category_name = null;
        beanCate.p_id = null;
        beanCate.p_name = null;

        // The local image path is derived from service and volume ids, so each volume has its own
        // title image file.
        beanCate.pathImage =
                AppUtil.getEnumPath(EnumPath.VolumeTitleImage, beanCate.serviceid,
                        beanCate.volumeid);

        String apiUrl;
        // Tablets use the regular title image URL, other devices the smartphone one.
        if (SysApp.IS_TABLET) {
            apiUrl = beanCate.titleimage;
        } else {
            apiUrl = beanCate.titleimage_smartphone;
        }

        // A download is queued only when the file is absent; an existing file is kept as is.
        if (!FileUtil.isExistFile(beanCate.pathImage)) {
            MngExec.addTask(EnumExecutor.DownloadFiles, beanCate.serviceid,
                    AppUtil.url2online(apiUrl), beanCate.pathImage);
        }

        LogD("  beanCate.comment  : " + beanCate.comment + "<<<");
        LogD("  beanCate.titleimage  : " + beanCate.titleimage + "<<<");
        LogD("  beanCate.titleimage_smartphone  : " + beanCate.titleimage_smartphone + "<<<");
        LogD("  url  : " + apiUrl + "<<<");
        LogD("  beanCate.pathImage  : " + beanCate.pathImage + "<<<");
        LogD("-----------((getVolumeData END))-----------------");

    }

    /*
     * サービス・ボリューム別のカテゴリーリストを DB から G e t する
     *
     */
    private List<ICataCategory> getDbCategoryList(String aServiceid, String aVolumeid)
            throws Exception {
        // Returning null here makes getCategoryString return null too, so missing ids mean no
        // listed categories.
        if (aServiceid == null || aVolumeid == null) {
            return null;
        }

        // srhCe is reused across calls, so clean resets earlier arguments before the new ones are
        // set.
        srhCe().clean();
        srhCe().selectDb(false);
        srhCe().args().serviceid = aServiceid;
        srhCe().args().volumeid = aVolumeid;
        srhCe().execute();

        return srhCe().getResult();
    }

    /**
     * A null or empty list gives null rather than an empty string, keeping StringUtil.hasLength
     * false in inBackground.
     */
    private String getCategoryString(List<ICataCategory> alistCate) {
        if (alistCate == null || alistCate.size() == 0) {
            return null;
        }

        // IDs are collected in list order, so the ordered string preserves the DB order.
        List<String> listStr = new ArrayList<String>();
        for (ICataCategory cate : alistCate) {
            listStr.add(cate.categoryid);
        }
        return AppUtil.list2orderstr(listStr);
    }

    /*
     * MyService リフレッシュ 通信可能なら thrift で最新のサービス情報を取得する
     *
     */
    private Beans.ServiceVolume refreshMyService(String aServiceid) throws Exception {
        LogD("-----------((refreshMyService START))-----------------");

        // Without a service id there is nothing to look up or refresh.
        if (aServiceid == null) {
            return null;
        }

        ICataService asv = null;
        Beans.ServiceVolume sv = BeanMy.getService(aServiceid);
        LogD(" refreshMyService() sv:" + sv + "<<");

        // Offline, the cached entry is returned and resCode stays -1.
        if (!MngApp.isConnected()) {
            return sv;
        }

        // {{{ thrift 通信
        if (sv.type == PublicType.PRIVATE) { // 非公開サービスはコードで
            apiGPS().clean();
            apiGPS().args().code = sv.code;
            asv = apiGPS().execute();
            resCode = apiGPS().getResCode();

        } else { // サービスID で
            apiGS().clean();
            apiGS().args().serviceid = sv.serviceid;
            asv = apiGS().execute();
            resCode = apiGS().getResCode();
        }
        LogD("-----------((refreshMyService END))-----------------");

        // A returned service is converted and upserted into BeanMy, and the stored entry is
        // returned; when the API gives nothing, the cached entry is used.
        return (asv != null) ? BeanMy.upsertSvList(MyServiceListBean.makeService(asv)) : sv;

    }// }}}

    /*
     * カテゴリーが DBにあるかのチェック
     *
     */
    private boolean isDbCategory(String aCategoryid) throws Exception {// {{{
        LogD("-----------((isDbCategory START))-----------------");

        // Count mode only checks existence. srhCeL is shared with getDbCategory, isDbTop and
        // getDbList, so each use starts with clean to drop the previous arguments and callback
        // state.
        srhCeL().clean();
        srhCeL().selectDb(false);
        srhCeL().setCountMode(true);
        srhCeL().args().serviceid = beanCate.serviceid;
        srhCeL().args().volumeid = beanCate.volumeid;
        srhCeL().args().categoryid = aCategoryid;
        srhCeL().execute();
        LogD("  <isDbCategory> getCount()  :" + srhCeL().getCount() + "<<<");
        LogD("  <isDbCategory> isExist() :" + srhCeL().isExist() + "<<<");

        LogD("-----------((isDbCategory END))-----------------");
        return srhCeL().isExist();
    }// }}}

    /*
     * カテゴリーデータの DB からの G e t
     *
     */
    private void getDbCategory(String aCategoryid) throws Exception {// {{{
        LogD("-----------((getDbCategory START))-----------------");

        srhCeL().clean();
        srhCeL().selectDb(false);
        srhCeL().args().serviceid = beanCate.serviceid;
        srhCeL().args().volumeid = beanCate.volumeid;
        srhCeL().args().categoryid = aCategoryid;

        // Each matching row is converted and forwarded to sendRunning as it arrives, rather than
        // collected into a list.
        srhCeL().iConv().setCallback(new AbstractCallbackEx<Structs.Category>() {
            @Override
            public void onDataEx(Structs.Category args) throws Exception {
                LogD("  <TOP> serviceid     :" + beanCate.serviceid + "<<<");
                LogD("  <TOP> volumeid      :" + beanCate.volumeid + "<<<");
                LogD("  <TOP> c_no          :" + args.no + "<<<");
                LogD("  <TOP> categoryid    :" + args.categoryid + "<<<");
                LogD("  <TOP> category_name  :" + args.category_name + "<<<");
                LogD("  <TOP> count         :" + args.count + "<<<");
                LogD("  <TOP> clevel        :" + args.clevel + "<<<");
                LogD("  <TOP> nodeend       :" + args.nodeend + "<<<");

                sendRunning(args);
            }
        });
        srhCeL().execute();
        LogD("  >> getCount() :" + srhCeL().getCount() + "<<");

        LogD("-----------((getDbCategory END))-----------------");

    }// }}}

    /*
     * カテゴリーデータの WEBAPI からの G e t
     *
     */
    private void getWebApiCategory(String aCategoryid) throws Exception {// {{{
        LogD("-----------((getWebApiCategory START))-----------------");

        // A NotFound error only skips this category so the loop in inBackground continues; any
        // other AppException is rethrown and ends the background work.
        try {
            insWGCeI().clean();
            insWGCeI().args().serviceid = beanCate.serviceid;
            insWGCeI().args().apiurl = beanCate.apiurl;
            insWGCeI().args().appkey = beanCate.appkey;
            insWGCeI().args().volumeid = beanCate.volumeid;
            insWGCeI().args().categoryid = aCategoryid;
            insWGCeI().args().webapi_version = beanCate.webapi_version;
            insWGCeI().selectDb(true);
            // Each category delivered by the API call is forwarded to sendRunning in arrival
            // order.
            insWGCeI().iData().setCallback(new AbstractCallbackEx<Structs.Category>() {
                @Override
                public void onDataEx(Structs.Category args) throws Exception {
                    sendRunning(args);
                }
            });
            insWGCeI().execute();

        } catch (AppException ex) {
            if (!ex.isEnum(EnumError.NotFound)) {
                throw ex;
            }
            LogD("  [404エラー] getWebApiCategory: カテゴリーは存在しないが無視（" + ex + ":"
                    + aCategoryid + "）<<");
        }

        LogD("-----------((getWebApiCategory END))-----------------");
    }// }}}

    /*
     * DB にデータがあるか判断する
     *
     */
    private boolean isDbTop() throws Exception {// {{{
        LogD("-----------((isDbTop START))-----------------");// {{{

        srhCeL().clean();
        srhCeL().selectDb(false);
        srhCeL().setCountMode(true);
        srhCeL().args().serviceid = beanCate.serviceid;
        srhCeL().args().volumeid = beanCate.volumeid;
        // Uses the same p_id marker as getDbList, so a positive count here means getDbList's query
        // has rows to return.
        srhCeL().args().p_id = "__DB_WHERE_IS_NULL__";
        srhCeL().execute();
        LogD("  >> getCount() :" + srhCeL().getCount() + "<<");

        LogD("-----------((isDbTop END))-----------------");

        return srhCeL().isExist();
    }// }}}

    /*
     * ボリューム指定の第一階層の DB からの G e t
     *
     */
    private void getDbList() throws Exception {
        LogD("-----------((getDbList START))-----------------");
        srhCeL().clean();
        srhCeL().selectDb(false);
        srhCeL().args().serviceid = beanCate.serviceid;
        srhCeL().args().volumeid = beanCate.volumeid;
        // Same service, volume and p_id filter as isDbTop, so this reads exactly the rows that
        // check counted.
        srhCeL().args().p_id = "__DB_WHERE_IS_NULL__";

        srhCeL().iConv().setCallback(new AbstractCallbackEx<Structs.Category>() {
            @Override
            public void onDataEx(Structs.Category args) throws Exception {
                LogD("  <TOP> serviceid     :" + beanCate.serviceid + "<<<");
                LogD("  <TOP> volumeid      :" + beanCate.volumeid + "<<<");
                LogD("  <TOP> c_no          :" + args.no + "<<<");
                LogD("  <TOP> categoryid    :" + args.categoryid + "<<<");
                LogD("  <TOP> category_name  :" + args.category_name + "<<<");
                LogD("  <TOP> count         :" + args.count + "<<<");
                LogD("  <TOP> clevel        :" + args.clevel + "<<<");
                LogD("  <TOP> nodeend       :" + args.nodeend + "<<<");

                sendRunning(args);
            }
        });
        srhCeL().execute();
        LogD("  >> getCount() :" + srhCeL().getCount() + "<<");
        LogD("-----------((getDbList END))-----------------");

    }

    // ボリューム指定の第一階層の webapi Get
    private void getWebApi() throws Exception {// {{{
        LogD("-----------((getWebApi START))-----------------");
        // Unlike getWebApiCategory, no category id is set and no NotFound error is caught, so any
        // API failure propagates out of inBackground.
        insWGCIT().clean();
        insWGCIT().args().serviceid = beanCate.serviceid;
        insWGCIT().args().apiurl = beanCate.apiurl;
        insWGCIT().args().appkey = beanCate.appkey;
        insWGCIT().args().volumeid = beanCate.volumeid;
        insWGCIT().args().webapi_version = beanCate.webapi_version;
        insWGCIT().selectDb(true);
        // First-level categories are forwarded to sendRunning one by one as the API delivers them.
        insWGCIT().iData().setCallback(new AbstractCallbackEx<Structs.Category>() {
            @Override
            public void onDataEx(Structs.Category args) throws Exception {
                LogD("  <123> no            :" + args.no + "<<<");
                LogD("  <123> categoryid    :" + args.categoryid + "<<<");
                LogD("  <123> category_name  :" + args.category_name + "<<<");
                LogD("  <123> count         :" + args.count + "<<<");
                LogD("  <123> clevel        :" + args.clevel + "<<<");
                LogD("  <123> nodeend       :" + args.nodeend + "<<<");
                sendRunning(args);
            }
        });
        insWGCIT().execute();

        LogD("-----------((getWebApi END))-----------------");
    }// }}}

    /*
     * DB からサービスリストを G E T
     *
     */
    private void getDbServiceList() throws Exception {// {{{
        LogD("-----------((getDbServiceList START))-----------------");
        // Cleared first because the list is a field reused across calls.
        listSv.clear();
        srhSV().clean();
        srhSV().selectDb(false);

        srhSV().execute();

        if (ListUtil.hasSize(srhSV().getResult())) {
            listSv.addAll(srhSV().getResult());
        }

        // BeanMy is updated only when the DB returned services, so an empty DB leaves
        // BeanMy.listAll empty and the next run reads the DB again.
        if (!listSv.isEmpty()) {
            BeanMy.setSvList(listSv);
        }
        LogD("  >> getCount() :" + srhSV().getCount() + "<<");
        LogD("-----------((getDbServiceList END))-----------------");
    }// }}}

    // }}}
}// }}}
