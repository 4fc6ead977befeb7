/*
 * Adds the catalog page group or movie currently open to the recently-viewed history in the local
 * database. inBefore reads the project and user IDs, stops if either is missing, and copies
 * BeanData or BeanMovie into a History. inBackground fills that History through makeData and
 * inserts it. inAfter queues HistorypagegroupSync and sets BeanRecent.isReload. The isCatalog flag
 * set in the constructor decides, in every helper, whether values come from BeanData and the
 * selected group or from BeanMovie.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.Structs.History;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.history.HistoryInsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.PagePosition;
import jp.co.welterel.icata.commons.api.types.structs.ICataPageiconurl;

/**
 * カタログ、動画の最近表示への追加を行う。
 *
 *
 */
public class RecentPageSaveTask extends TaskBase<History> {

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------
    private String project_id = null;
    /**
     * Both IDs are read in inBefore rather than in the constructor, so they hold the values at run
     * time. makeData copies them into the record.
     */
    private String user_id = null;

    // カタ-グ or 動画の切替フラグ
    private final boolean isCatalog;

    /**
     * 保存するデータ
     */
    private History dataFrom = null;

    /**
     * Captured when the task is built. Its gid picks the thumbnail group in BeanData.arrT and is
     * 1-based, so gid 3 reads arrT[2].
     */
    private final CatalogGroupBean beanGroup;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------
    /**
     * @param is_catalog カタログ or 動画の切替フラグ
     */
    public RecentPageSaveTask(boolean is_catalog) {
        this.isCatalog = is_catalog;
        beanGroup = BeanData.getGroup();
    }

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------

    /** inBefore */
    @Override
    protected void inBefore() throws Exception {

        project_id = BeanPL.getId();
        user_id = BeanUser.getId();

        LogD("-------[RecentPageSaveTask::inBefore]--(START)-----");

        LogD(" project_id / user_id ：(" + project_id + "/" + user_id + ")");

        // A missing project or user ID calls stop() and returns before the copy is made, so
        // dataFrom stays null.
        if (project_id == null || user_id == null) {
            stop();
            return;
        }

        if (isCatalog) {
            dataFrom = BeanUtil.create(BeanData, History.class);
        } else {
            dataFrom = BeanUtil.create(BeanMovie, History.class);
        }
        // The id copied from the source bean is cleared so it is not carried into the history
        // record.
        dataFrom.id = null;

    }

    @Override
    protected void inAfter() throws Exception {

        LogD("-------[RecentPageSaveTask::inAfter]--(START)-----");

        // エントリ同期
        MngExec.addTask(EnumExecutor.HistorypagegroupSync);

        // 最近表示を再読み込みさせる
        BeanRecent.isReload = true;

    }

    @Override
    protected void inBackground() throws Exception {

        LogD("-------[RecentPageSaveTask::inBackground]--(START)-----");

        if (isCatalog) {
            BeanUtil.print(BeanData);
        } else {
            BeanUtil.print(BeanMovie);
        }

        BeanUtil.print(dataFrom);

        // 追加用のデータ作成
        History data = makeData(dataFrom);

        if (data == null) {
            return;
        }

        // 追加
        insH().clean();
        insH().selectDb(true);

        insH().args().data = data;
        insH().execute();

    }

    // ---------------------------------------------------------
    // 内部処理
    // ---------------------------------------------------------

    /**
     * データ作成
     */
    private History makeData(History data) {

        // Timestamp of this save. It becomes create_date, which RecentPageReadTask cuts to its
        // first 10 characters to group rows by day.
        String update_date = DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z");

        // サービスボリュームの補正を実施
        RecentPageBean.addServiceVolume(data);

        // グループID
        data.pagegroupid = (isCatalog) ? beanGroup.gid : 0;
        // 同期対象:true
        data._unsync = true;
        // 論理削除:false
        data._delete = false;
        // プロジェクトID
        data.project_id = project_id;
        // ユーザID
        data.user_id = user_id;

        // Movies always get pagedisplay "S"; catalogs copy the value from BeanData.
        data.pagedisplay = isCatalog ? BeanData.pagedisplay : "S";
        // Name, information and list-display text use spec-based formatting only when the record
        // names a spec and the bean has a non-empty spec list. Otherwise catalogs fall back to
        // BeanData fields, and movies fall back to BeanMovie.name or null.
        data.name = isCatalog ? getCatalogName(data) : getMovieName(data);
        data.information = isCatalog ? getCatalogInformation(data) : getMovieInformation(data);
        data.listdisplay = isCatalog ? getCatalogListdisplay(data) : getMovieListdisplay(data);

        //表示するページID
        data.pagenumbers = isCatalog ? makeCatalogPages() : makeMoviePages();

        // サムネイルURLリスト
        data._urls = isCatalog ? getCatalogUrls() : getMovieUrls();
        // _duration is 0 for catalogs. For movies, BeanMovie._duration also drives makeMoviePages,
        // which puts a duration string into pagenumbers.
        data._duration = isCatalog ? 0 : BeanMovie._duration;

        // サムネイルURL
        data.pageicon_urls = makeUrls(data._urls);

        // 作成日
        data.create_date = update_date;
        // 日付更新(UpdateDate)
        data.update_date = makeUpdateDate();

        // A null name from the helpers is stored as an empty string, while information,
        // listdisplay and the URL lists can remain null.
        if (data.name == null) {
            data.name = "";
        }

        BeanUtil.print(data);

        return data;
    }

    // ----------------------------------------------
    // カタログ
    // ----------------------------------------------

    /**
     * カタログタイトル(データ生成)
     */
    private String getCatalogName(History data) {

        // Spec formatting needs both specname_for_catalogname on the record and a non-empty
        // BeanData.specs list; otherwise the plain catalog name is used.
        if (data.specname_for_catalogname != null && BeanData.specs != null && BeanData.specs.size() > 0) {
            // カタログ(カタログ一覧と同様の)タイトル取得
            return AppUtil.specs2display(BeanData.specs, data.specname_for_catalogname);
        } else {
            // カタログ基本表示名
            return BeanData.name;
        }

    }

    /**
     * 情報ボタン表示文言を設定(データ生成)
     */
    private String getCatalogInformation(History data) {

        if (data.specname_for_information != null && BeanData.specs != null && BeanData.specs.size() > 0) {
            // カタログ(カタログ一覧と同様の)情報ラベル取得
            return AppUtil.specs2display(BeanData.specs, data.specname_for_information);
        } else {
            // カタログ情報
            return BeanData._information;
        }

    }

    /**
     * カタログ 補足文を設定(データ生成)
     */
    private List<String> getCatalogListdisplay(History data) {

        if (data.specname_for_listdisplay != null && BeanData.specs != null && BeanData.specs.size() > 0) {
            // カタログ(カタログ一覧と同様の)補足文取得
            return AppUtil.specs2list(BeanData.specs, data.specname_for_listdisplay);
        } else {
            // カタログ情報
            return BeanData._listdisplay;
        }

    }

    /**
     * ページネーション(データ生成)
     */
    private String makeCatalogPages() {

        // Returns an empty string unless gid lies in 1..arrT.length. For example, an arrT of
        // length 4 accepts gid 1 to 4.
        if (BeanData.arrT == null || (beanGroup.gid < 1) || (beanGroup.gid > BeanData.arrT.length)) {
            return "";
        }

        String pagenumbers = null;
        Beans.Page[] pages = BeanData.arrT[beanGroup.gid - 1].pages;

        for (Beans.Page p : pages) {

            if (p == null || p.pagename == null) {
                continue;
            }

            // Joins page names in page order with ", ", skipping null pages and null names. Pages
            // named "3", null and "4" give "3, 4".
            if (pagenumbers == null) {
                pagenumbers = p.pagename;
            } else {
                pagenumbers += ", " + p.pagename;
            }

        }

        // If every page is null or has no name, the result is an empty string, never null.
        return (pagenumbers != null) ? pagenumbers : "";

    }

    /**
     * サムネイルURL(最近表示用)
     */
    private String[] getCatalogUrls() {

        // Uses the same 1-based gid bounds as makeCatalogPages, but returns null here instead of
        // an empty string. makeUrls then leaves pageicon_urls null.
        if (BeanData.arrT == null || BeanData.arrT.length < 1
                || beanGroup.gid < 1 || beanGroup.gid > BeanData.arrT.length) {
            return null;
        }

        Beans.Thumbnail thumb = BeanData.arrT[beanGroup.gid - 1];

        //見開きカタログ対応 from/to両方読み込み
        String[] ret = new String[2];
        //LEFT
        if (thumb.pages[0] != null) {
            // Slot 0 is the left page and slot 1 the right page of a spread; a missing page leaves
            // its slot null. This reads pages[0] and pages[1] directly, so a group's pages array
            // is expected to have at least two entries.
            ret[0] = thumb.pages[0].icon.url;
        }

        //RIGHT
        if (thumb.pages[1] != null) {
            ret[1] = thumb.pages[1].icon.url;
        }

        return ret;

    }

    // ----------------------------------------------
    // 動画
    // ----------------------------------------------

    /**
     * 日付更新
     */
    private String makeUpdateDate() {

        // The update date is the source bean's updatedate reformatted with the same pattern as
        // create_date.
        return DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z",
                isCatalog ? BeanData.updatedate : BeanMovie.updatedate);

    }

    /**
     * 動画タイトル(最近表示)
     */
    private String getMovieName(History data) {

        // 動画一覧と同様のタイトル取得
        if (data.specname_for_catalogname != null && BeanMovie.specs != null && BeanMovie.specs.size() > 0) {
            // 動画(カタログ一覧と同様の)タイトル取得
            return AppUtil.specs2display(BeanMovie.specs, data.specname_for_catalogname);
        } else {
            // 動画基本表示名
            return BeanMovie.name;
        }

    }

    /**
     * 情報ボタン表示文言を設定(最近表示)
     */
    private String getMovieInformation(History data) {

        // 動画一覧と同様の 情報ラベル取得
        if (data.specname_for_information != null && BeanMovie.specs != null && BeanMovie.specs.size() > 0) {
            // 動画(カタログ一覧と同様の)情報ラベル取得
            return AppUtil.specs2display(BeanMovie.specs, data.specname_for_information);
        } else {
            return null;
        }

    }

    /**
     * 動画 補足文を設定(最近表示)
     */
    private List<String> getMovieListdisplay(History data) {

        // 動画一覧と同様の補足文取得
        if (data.specname_for_listdisplay != null && BeanMovie.specs != null && BeanMovie.specs.size() > 0) {
            // 動画(カタログ一覧と同様の)補足文取得
            return AppUtil.specs2list(BeanMovie.specs, data.specname_for_listdisplay);
        } else {
            return null;
        }

    }

    /**
     * 動画の再生時間(最近表示)
     */
    private String makeMoviePages() {

        // A zero or negative duration leaves pagenumbers empty; otherwise AppUtil.duration2str
        // formats the duration.
        if (BeanMovie._duration > 0) {
            return AppUtil.duration2str(BeanMovie._duration);
        } else {
            return "";
        }

    }

    /**
     * サムネイルURL(最近表示) 左右のサムネイル2枚分だが、動画LEFT分だけの1枚となる。
     */
    private String[] getMovieUrls() {

        // Two slots match the catalog spread layout. For movies the right slot is always null, so
        // makeUrls produces a LEFT entry with the icon URL and a RIGHT entry with a null URL.
        return new String[] { BeanMovie.movie_pageiconuri, null };

    }

    // ----------------------------------------------
    // 共通処理
    // ----------------------------------------------

    /**
     * サムネイルURLリストを生成
     */
    private List<ICataPageiconurl> makeUrls(String[] urls) {

        if (urls == null) {
            return null;
        }

        List<ICataPageiconurl> list = new ArrayList<ICataPageiconurl>();

        // 前に配置される方が「LEFT」、後に配置される方が「RIGHT」となる。
        for (String url : urls) {
            // Position follows list order: the first URL becomes LEFT and every later one RIGHT.
            // Null URLs are still added, so a two-slot array always yields two entries.
            PagePosition position = list.isEmpty() ? PagePosition.LEFT : PagePosition.RIGHT;
            list.add(new ICataPageiconurl(position, url));
        }

        return list;

    }

}
