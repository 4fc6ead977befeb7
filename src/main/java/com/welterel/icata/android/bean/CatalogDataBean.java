/*
 * Holds the working state of one opened catalog: its pages, table of contents, per-group
 * thumbnails and page views, attached links, page links, embedded media, drawings, bookmarks and a
 * page history stack. Each list-taking setter loads data and marks a save flag when any entry has
 * an _id of 0; the matching long[] setter then writes database ids back by position. setListP must
 * run first, because the index, extra, link and media setters index into arrP and the bookmark and
 * drawing code walks arrT. convertAll rebuilds the derived links, thumbnail list and media links
 * after loading.
 */
package com.welterel.icata.android.bean;

import android.util.SparseArray;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits the catalog detail fields (_id, ids, dates, pagedisplay and so on) and adds the
 * page-level state built from them.
 */
public class CatalogDataBean extends CatalogDetailBean.Detail implements InterfaceBean, InterfaceApp
{
    private boolean isInBackground = false;

    public int uniqCode() { return this.hashCode(); }
    public void setBackground(boolean flg) { this.isInBackground = flg; }
    public boolean isBackground() { return this.isInBackground; }

    private static final String DEF_STR_EMPTY = "";
    /**
     * Fields are reset to these shared empty arrays rather than null, so loops and length checks
     * on them work before any data is loaded.
     */
    private static final Beans.Page[]          DEF_PAGE_EMPTY      = new Beans.Page[0];
    private static final Beans.Index[]         DEF_INDEX_EMPTY     = new Beans.Index[0];
    private static final Beans.Thumbnail[]     DEF_THUMBNAIL_EMPTY = new Beans.Thumbnail[0];
    private static final PageViewBean[]        DEF_PAGEVIEW_EMPTY = new PageViewBean[0];
    private static final Beans.Extra[]         DEF_EXTRA_EMPTY     = new Beans.Extra[0];
    private static final Beans.EmbeddedContent[] DEF_EMBEDDED_EMPTY = new Beans.EmbeddedContent[0];

    public Beans.Page[]          arrP  = DEF_PAGE_EMPTY;      // ページ一覧
    public Beans.Index[]         arrI  = DEF_INDEX_EMPTY;     // 目次一覧
    public Beans.Thumbnail[]     arrT  = DEF_THUMBNAIL_EMPTY; // サムネイル一覧
    public PageViewBean[]        arrPV = DEF_PAGEVIEW_EMPTY; // マルチページ用WebView一覧
    public Beans.Extra[]          arrE  = DEF_EXTRA_EMPTY;     // カタログ付属リンク一覧
    public Beans.Extra[]          arrEU = DEF_EXTRA_EMPTY;     // カタログ付属リンク一覧 筐体準備UI用
    public Beans.EmbeddedContent[] arrEm = DEF_EMBEDDED_EMPTY; // 動画一覧

    /**
     * Derived list, rebuilt only by convertListT; it holds the thumbnails whose group has a
     * bookmark or a drawing.
     */
    public final List<Beans.Thumbnail> listTB = new ArrayList<>(); // サムネイルしおり描き込み かつ しおり登録ページのみ

    /**
     * Filled by setListA(List) or addListA; setListA(long[]) assigns database ids to it by
     * position, so its order must not change between those calls.
     */
    public final List<Beans.Link> listA = new ArrayList<Beans.Link>(); // リンク一覧

    public final List<Beans.EmbeddedContent> listEm = new ArrayList<>(); // 動画リスト

    public final Beans.Content content = new Beans.Content(); // 描き込みデーﾀ
    /**
     * Drawings keyed by page group id, one list per group.
     */
    public final SparseArray<List<Structs.Content>> sparseD = new SparseArray<>(); // 描き込み詳細一覧

    /**
     * Page history, most recent on top; pushPid never pushes the same pid twice in a row.
     */
    public final ArrayDeque<Integer> stackPid = new ArrayDeque<Integer>();

    public int tag = -1;
    public int flgPrint = -1;
    public boolean isLinkAreaFinished = false; // リンクエリア調査完了フラグ
    public String  webUrl     = "";
    public boolean isShowPage = false;
    public boolean isSaveDataP = false; // ページ保存フラグ
    public boolean isSaveDataI = false; // インデックス保存フラグ
    public boolean isSaveDataC = false; // 描き込み保存フラグ
    public boolean isSaveDataE = false; // 付属リンク保存フラグ
    public boolean isSaveDataA = false; // リンク保存フラグ
    public boolean isSaveDataEm = false; // 動画リスト保存フラグ
    public boolean isSaveDataD = false; // カタログ詳細保存フラグ
    public boolean isUpdateDataP = false; // ページ更新フラグ

    public String  categoryid    = null;   // カテゴリID
    public String  iconuri       = null;   // カタログ表紙アイコンファイル名
    public List<String> _listdisplay = null;

    public int     pagecount     = 0;      // ページ総数
    public String  firstpos      = null;   // 先頭開き位置 R/L
    public int     extra         = 0;      // 付属リンク数
    public int     restitle      = 0;      // リソース文字列ID カタログタイトル
    public int     resmessage    = 0;      // リソース文字列ID メッセージ

    public boolean isconnected   = false;  // 接続中
    public boolean isupdated     = false;  // 更新フラグ
    public boolean isdeleted     = false;  // 削除フラグ
    public boolean isPrint       = false;  // しおり・描き込み印刷可フラグ true:可 false:不可
    public boolean isLR          = false;  // R/Lフラグ true:R false:L
    public boolean isLocalBoot   = false;  // カタログ起動モード true:メモリボード false:端末内DlAdapter
    public boolean isSinglePage  = false;  // 見開きシングルフラグ  true:シングル false:見開き
    public boolean isCabinet     = false;  // キャビネットフラグ    true:キャビネット false:書庫

    /**
     * Both stay 1 until setListP sets them; maxGid is also the length of arrT and arrPV after that
     * call.
     */
    public int   maxPid = 1; // 最大ページ番号
    public int   maxGid = 1; // 最大グループ番号
    public int   positionI = -1; // 目次位置
    public int   positionT = -1; // サムネイル位置
    public int   positionB = -1; // 付属リンク位置
    public int   positionL = -1; // シリーズ位置

    public long localsize = 0;
    public DefDownload.Status localstatus = null;

    public Beans.EmbeddedContent currentEmbeddedBean = null; // 再生したあと再生終了を待つ
    public boolean isShowOfflineMessage = false;

    public EnumActivity actFrom = EnumActivity.Nothing;

    /**
     * Tracks the current group and its page ids; init positions it and pushPid reads its pids and
     * now slot.
     */
    private final CatalogGroupBean beanGroup = new CatalogGroupBean(this);
    public CatalogGroupBean getGroup() { return this.beanGroup; }

    /**
     * Group ids are 1-based, so gid 1 maps to arrPV[0]; any gid outside 1..maxGid yields null.
     */
    public PageViewBean getPageView(final int gid) {
        return ( gid >= 1 && gid <= maxGid ) ? this.arrPV[gid-1]  : null;
    }
    public void setWebUrl(final String webUrl) { this.webUrl = webUrl; }

    /**
     * Merges only fields that are set (non-null, or non-zero for ids and dates), so a partial
     * detail cannot blank out values already held. The save flag stays true while _id is still 0,
     * that is, while the detail has no database id yet.
     */
    public boolean setDetail(CatalogDetailBean.Detail beanDetail) {
        this.isSaveDataD = false;
        if (beanDetail == null) return false;
        if (beanDetail._id != 0        ) this._id         = beanDetail._id;
        if (beanDetail.pageiconuri != null) this.pageiconuri = beanDetail.pageiconuri;
        if (beanDetail.specs != null) this.specs = beanDetail.specs;
        if (beanDetail.pagedisplay != null) this.pagedisplay = beanDetail.pagedisplay;
        if (beanDetail.adddate != 0) this.adddate = beanDetail.adddate;
        if (beanDetail.updatedate != 0) this.updatedate = beanDetail.updatedate;
        if (beanDetail._lastdate != 0) this._lastdate = beanDetail._lastdate;
        if (beanDetail._status != null) this._status = beanDetail._status;
        addServiceVolume();
        this.isSaveDataD = (this._id == 0);
        return true;
    }
    /**
     * Records the database id directly; an id of 0 leaves the detail flagged for saving.
     */
    public boolean setDetail(long _id) {
        this._id = _id;
        this.isSaveDataD = (this._id == 0);
        return true;
    }

    /**
     * Rebuilds all page-derived arrays from the page list. isLocalBoot and the catalog ids must
     * already be set, since each page's image paths are computed from them. An empty or null list
     * resets pages, thumbnails and page views and returns false.
     */
    public boolean setListP(List<Beans.Page> listP) {
        this.isSaveDataP = false;
        if (listP == null || listP.size() < 1) {
            this.arrP  = DEF_PAGE_EMPTY; // ページ一覧
            this.arrT      = DEF_THUMBNAIL_EMPTY; // サムネイル一覧
            this.arrPV = DEF_PAGEVIEW_EMPTY; // マルチページ用WebView一覧
            return false;
        }
        this.arrP = listP.toArray(new Beans.Page[0]);
        // Starts as true and is cleared below if any page still has link 0, meaning its link area
        // has not been surveyed.
        this.isLinkAreaFinished = true; // リンクエリア調査完了フラグ
        boolean noname = true;
        for (Beans.Page o : this.arrP) {
            if (o.pagename != null && o.pagename.length() > 0) {
                noname = false;
                break;
            }
        }

        // The first page's pos picks the opening side; isLR is true only when that entry is "R".
        this.firstpos  = DefApp.WEBAPI_PAGE_POS[this.arrP[0].pos];
        this.pagecount = this.arrP.length;
        this.maxPid = pagecount;
        // The group count depends on the display mode; in single-page mode ("S") each page forms
        // its own group.
        this.maxGid = AppUtil.getMaxGid(this.pagecount, this.pagedisplay);
        this.isLR = "R".equals(firstpos);
        this.isSinglePage = "S".equals(pagedisplay);

        this.arrT      = new Beans.Thumbnail[this.maxGid]; // サムネイル一覧
        this.arrPV = new PageViewBean[this.maxGid]; // マルチページ用WebView一覧


        LogD(" setListP() pagedisplay   : " + pagedisplay + "<<");
        LogD(" setListP() firstpos      : " + firstpos + "<<");
        LogD(" setListP() pagecount     : " + pagecount + "<<");
        LogD(" setListP() maxPid        : " + maxPid + "<<");
        LogD(" setListP() maxGid        : " + maxGid + "<<");
        LogD(" setListP() isLR          : " + isLR + "<<");
        LogD(" setListP() isSinglePage  : " + isSinglePage + "<<");
        LogD(" setListP() arrT.length   : " + arrT.length + "<<");
        LogD(" setListP() arrPV.length  : " + arrPV.length + "<<");

        for (int idx = 0; idx < this.arrP.length; idx++) {
            Beans.Page page = this.arrP[idx];
            if (!this.isSaveDataP) this.isSaveDataP = (page._id == 0); // ページ保存フラグ
            if (this.isLinkAreaFinished && page.link == 0) this.isLinkAreaFinished = false; // リンクエリア調査完了フラグ

            // Page names are numbered only when no page has a name at all; for example, three
            // unnamed pages become "1", "2", "3", while a single named page leaves the others as
            // empty strings.
            if (noname) page.pagename = Integer.toString(idx + 1);
            else if (page.pagename == null) page.pagename = DEF_STR_EMPTY;

            page.paths = AppUtil.getImagePathPid(this.isLocalBoot, this.isLR, this.isSinglePage, serviceid, volumeid, catalogid, page.gid, page.pid);

            // Each page's gid must lie in 1..maxGid and its pos must be a valid slot in the
            // thumbnail's pages array; the first page of a group creates the thumbnail.
            if (arrT[page.gid-1] == null) {
                arrT[page.gid-1] = new Beans.Thumbnail();
                arrT[page.gid-1].gid = page.gid;
            }
            arrT[page.gid-1].pages[page.pos] = page;
        }

        // Runs one step past the end so each view is created first and given its 1-based gid on
        // the next pass. With two groups: gid 0 creates [0]; gid 1 creates [1] and sets [0] to gid
        // 1; gid 2 sets [1] to gid 2.
        for (int gid = 0; gid <= arrPV.length; gid++) {
            if ( gid < arrPV.length ) arrPV[gid] = new PageViewBean(this);
            if ( gid > 0 )            arrPV[gid-1].setGid(gid, arrP[0].pos);
        }

        return true;
    }
    /**
     * Writes database ids back in arrP order; a length mismatch returns false and changes nothing.
     */
    public boolean setListP(long[] idlist) { // ページDB登録
        if (idlist == null || idlist.length != this.arrP.length) return false;
        this.isSaveDataP = false; // ページSV保存フラグ
        for (int idx = 0; idx < idlist.length; idx++) {
            this.arrP[idx]._id = idlist[idx];
            if (!this.isSaveDataP) this.isSaveDataP = (idlist[idx] == 0); // ページDB保存フラグ
        }
        return true;
    }
    /**
     * Entries with pid > 0 are linked to arrP[pid-1], so pages must be loaded first. Only level-1
     * entries start visible, every entry starts collapsed, and index records the entry's position.
     */
    public boolean setListI(List<Beans.Index> listI) {
        this.isSaveDataI = false;
        if (listI == null || listI.size() < 1) {
            this.arrI = DEF_INDEX_EMPTY; // 目次一覧
            return false;
        }
        this.arrI = listI.toArray(new Beans.Index[0]);
        for (int idx = 0; idx < this.arrI.length; idx++) {
            if (!this.isSaveDataI) this.isSaveDataI = (this.arrI[idx]._id == 0);
            if (this.arrI[idx].pid > 0) this.arrI[idx].page = this.arrP[this.arrI[idx].pid - 1];
            this.arrI[idx].isVisible = (this.arrI[idx].clevel == 1);
            this.arrI[idx].isOpen = false;
            this.arrI[idx].index = idx;
        }
        return true;
    }
    /**
     * Same positional id write-back as the page variant, against arrI.
     */
    public boolean setListI(long[] idlist) { // インデックス登録
        if (idlist == null || idlist.length != this.arrI.length) return false;
        this.isSaveDataI = false; // 目次SV保存フラグ
        for (int idx = 0; idx < idlist.length; idx++) {
            this.arrI[idx]._id = idlist[idx];
            if (!this.isSaveDataI) this.isSaveDataI = (idlist[idx] == 0); // 目次DB保存フラグ
        }
        return true;
    }
    /**
     * Replaces the link list and clears both link flags; page references and link kinds are filled
     * in later by convertListA.
     */
    public boolean setListA(List<Beans.Link> listA) { // 受信
        this.listA.clear(); // リンク一覧
        this.isSaveDataA = false; // リンクDB保存フラグ
        this.isUpdateDataP = false; // ページDB更新フラグ
        if (listA == null || listA.size() < 1) return false;
        this.listA.addAll(listA);
        return true;
    }

    /**
     * Ids are written to arrEm, which addListEm fills, not to listEm.
     */
    public boolean setListEm(long[] idlist) { // マルチメディア登録
        if (this.arrEm == null || idlist == null || idlist.length != this.arrEm.length) return false;
        this.isSaveDataEm = false; // マルチメディアSV保存フラグ
        for (int idx = 0; idx < idlist.length; idx++) {
            this.arrEm[idx]._id = idlist[idx];
            if (!this.isSaveDataEm) this.isSaveDataEm = (idlist[idx] == 0); // マルチメディアDB保存フラグ
        }
        return true;
    }

    /**
     * Links each item to its page when pageid is within arrP, then sorts the caller's list in
     * place by idx ascending; a null on either side compares as equal. The save flag is set
     * regardless of ids.
     */
    public boolean setListEm(List<Beans.EmbeddedContent> listEm) { // 動画受信
        this.listEm.clear(); // 動画一覧
        if (listEm == null || listEm.size() < 1) return false;
        // ページオブジェクトと関連づけ
        for (Beans.EmbeddedContent o : listEm)
            if (this.arrP.length > o.pageid - 1)
                o.page = this.arrP[o.pageid - 1];
        Collections.sort(listEm, new Comparator<Beans.EmbeddedContent>() {
                @Override
                public int compare(Beans.EmbeddedContent obj1, Beans.EmbeddedContent obj2) {
                    if (obj1 == null || obj2 == null) return 0;
                    final int v1 = Integer.valueOf(obj1.idx);
                    final int v2 = Integer.valueOf(obj2.idx);
                    return (v1 < v2) ? -1 : ((v1 == v2) ? 0 : 1);
                }
        });
        this.listEm.addAll(listEm);
        this.isSaveDataEm = true; // 受信データ（ＤＢ登録時）保存フラグ
        return true;
    }

    // 埋め込みコンテンツのローカルパスを取得（存在しない場合は元のパス）
    private String srcFilePath(EnumPath srcPath, String src, Beans.EmbeddedContent bean) {
        final String path = AppUtil.getEmbeddedEnumPath(srcPath,serviceid,volumeid,catalogid, bean.pageid, bean.idx,
                FileUtil.getBaseFile(src));
        try {
            if (!FileUtil.isExistFile(path)) return src;
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
        return path;
    }

    /**
     * Ids map to listA by position, so the order from setListA or addListA must be kept.
     */
    public boolean setListA(long[] idlist) {
        if (idlist == null || idlist.length != this.listA.size()) return false;
        this.isSaveDataA = false; // リンク保存フラグ
        for (int idx = 0; idx < idlist.length; idx++) {
            listA.get(idx)._id  = idlist[idx];
            if (!this.isSaveDataA) this.isSaveDataA = (idlist[idx] == 0); // リンクDB保存フラグ
        }
        return true;
    }
    /**
     * Records the links found for one page. page.link becomes -1 for no links or the link count,
     * so 0 keeps meaning "not surveyed"; once no page has 0 the survey is complete and later calls
     * return at once. Because convertListA walks the whole list, every link's idx is renumbered on
     * each call.
     */
    public void addListA(int pid, List<Beans.Link> listA) {
        if (this.isLinkAreaFinished)            return; // 調査済みの場合スルー
        if (pid < 1 || pid > this.arrP.length)  return; // 無効ページID
        Beans.Page page = this.arrP[pid-1];
        if (page == null) return;

        if (listA == null || listA.size() < 1) page.link = -1; // リンクなし
        else {
            page.link = listA.size(); // リンク数
            this.listA.addAll(listA);
        }
        if (!this.isLinkAreaFinished){ // リンクエリア未調査の場合、全リンク調査するまで
            this.isLinkAreaFinished = true; // リンクエリア調査完了フラグ
            for (Beans.Page p : this.arrP) {
                if (p.link == 0) {
                    this.isLinkAreaFinished = false;
                    break;
                }
            }
        }
        convertListA();
        this.isUpdateDataP = true; // ページ更新フラグ
    }

    /**
     * Appends to listEm, but arrEm is replaced by this batch alone; an empty batch resets arrEm
     * and leaves listEm as it is.
     */
    public void addListEm(List<Beans.EmbeddedContent> listEm) {
        if (listEm == null || listEm.size() < 1) {
            arrEm = DEF_EMBEDDED_EMPTY;
            return;
        }
        // ページオブジェクトと関連づけ
        for (Beans.EmbeddedContent o : listEm)
            if (this.arrP.length > o.pageid - 1)
                o.page = this.arrP[o.pageid - 1];
        this.listEm.addAll(listEm);
        this.arrEm = listEm.toArray(new Beans.EmbeddedContent[0]);
        return;
    }

    /**
     * Returns whether any movie entry lacks data, not whether loading succeeded; an empty list
     * returns false. Entries with pid below 1 still count toward the save flag but get no page,
     * icon path or grouping.
     */
    public boolean setListE(List<Beans.Extra> listE) { // 付属リンク登録
        this.isSaveDataE = false;
        if (listE == null || listE.size() < 1) {
            this.arrE  = DEF_EXTRA_EMPTY;
            this.arrEU = DEF_EXTRA_EMPTY;
            return false;
        }
        this.arrE = listE.toArray(new Beans.Extra[0]);
        Map<String,Beans.Extra> mapEM = new LinkedHashMap<>();
        Map<String,Beans.Extra> mapEL = new LinkedHashMap<>();
        boolean isLack = false;
        for (Beans.Extra o : this.arrE) {
            if (!this.isSaveDataE) this.isSaveDataE = (o._id == 0); // 付属リンクDB保存フラグ

            if (o.pid >= 1) o.page = this.arrP[o.pid - 1];
            else continue;

            o.file = AppUtil.getEnumPath(EnumPath.PageLinkIcon, serviceid,volumeid,catalogid, o.pid, o.idx);

            // Only the first entry of each groupid represents its group; LinkedHashMap keeps the
            // order in which groups first appear.
            if      (EnumAttrKey.movie.In(o.type))     {
                if (!isLack) isLack = !StringUtil.hasLength(o.icon, o._url);
                if (!mapEM.containsKey(o.groupid)) mapEM.put(o.groupid, o);
            }
            else if (EnumAttrKey.extrapage.In(o.type)) {
                if (!mapEL.containsKey(o.groupid)) mapEL.put(o.groupid, o);
            }
        }

        int idx = 0;
        // One extra slot per non-empty section holds a header marker. For example, two movie
        // groups and one extrapage group give (2+1)+(1+1) = 5 slots.
        this.arrEU = new Beans.Extra[(mapEM.isEmpty() ? 0 : mapEM.size() + 1) + (mapEL.isEmpty() ? 0 : mapEL.size() + 1)];
        if (!mapEM.isEmpty()) {
            Beans.Extra extra = new Beans.Extra();
            // idx -1 marks the movie section header and -2 the extrapage header, so these entries
            // are not real links.
            extra.idx = -1;
            arrEU[idx] = extra;
            idx++;
            for (Map.Entry<String,Beans.Extra> o : mapEM.entrySet()) arrEU[idx++] = o.getValue();
        }

        if (!mapEL.isEmpty()) {
            Beans.Extra extra = new Beans.Extra();
            extra.idx = -2;
            arrEU[idx] = extra;
            idx++;
            for (Map.Entry<String,Beans.Extra> o : mapEL.entrySet()) arrEU[idx++] = o.getValue();
        }

        LogD("  mapEM     : " + mapEM.size() + "<<");
        LogD("  mapEL     : " + mapEL.size() + "<<");
        LogD("  arrE      : " + arrE.length + "<<");
        LogD("  arrEU     : " + arrEU.length + "<<");
        LogD("  isLack    : " + isLack + "<<");
        return isLack;
    }
    public boolean setListE(long[] idlist) { // 付属リンク登録
        if (this.arrE == null || idlist == null || idlist.length != this.arrE.length) return false;
        this.isSaveDataE = false; // 付属リンク保存フラグ
        for (int idx = 0; idx < idlist.length; idx++) {
            this.arrE[idx]._id  = idlist[idx];
            if (!this.isSaveDataE) this.isSaveDataE = (idlist[idx] == 0); // 付属リンクDB保存フラグ
        }
        return true;
    }

    /**
     * Fills only the fields that are still null, from the entry at the same position in defList;
     * lengths must match.
     */
    public boolean updateListE(Beans.Extra[] defList) { // 付属リンク更新
        if (this.arrE == null || defList == null || defList.length != this.arrE.length) return false;
        for (int idx = 0; idx < defList.length; idx++) {
            Beans.Extra srcExtra  = defList[idx];
            Beans.Extra destExtra = this.arrE[idx];
            if (destExtra.icon == null)     destExtra.icon = srcExtra.icon;
            if (destExtra.title == null)    destExtra.title = srcExtra.title;
            if (destExtra.comment == null)  destExtra.comment = srcExtra.comment;
            if (destExtra._url == null)     destExtra._url = srcExtra._url;
        }
        return true;
    }

    /**
     * Only sets flags to true, and entries marked _delete are skipped; pagegroupid is 1-based.
     * listTB is not rebuilt here, so convertListT or convertAll must run afterwards.
     */
    public void setListB(List<Structs.Bookmark> listB) {
        if (listB == null || listB.size() < 1) return;
        for (Structs.Bookmark o : listB) {
            if (!o._delete) arrT[o.pagegroupid - 1].isBookmark = true;
        }
    }
    /**
     * Out-of-range group ids are ignored; otherwise the flag is set and listTB is rebuilt at once.
     */
    public void setBookmark(int gid, boolean isBookmark) {
        if (gid < 1 || gid > maxGid) return;
        arrT[gid-1].isBookmark = isBookmark;
        convertListT();
    }

    /**
     * The bean is printed before the null check. Its fields are chained into the held content, and
     * printing is allowed only when content.print is 1.
     */
    public void setDataC(Beans.Content bean) {
        this.isSaveDataC = false;
        BeanUtil.print(bean);
        if (bean == null) return;
        BeanUtil.chain(bean, this.content);
        this.isSaveDataC = (this.content._id == 0);
        isPrint = (this.content.print == 1);
        LogD("  isPrint    : " + isPrint + "<<");
    }
    /**
     * Exactly one id is expected, because there is a single content record.
     */
    public boolean setDataC(long[] idlist) { // 描き込みデータベースID登録
        if (idlist == null || idlist.length != 1) return false;
        this.content._id = idlist[0];
        this.isSaveDataC = (this.content._id == 0);
        return true;
    }

    /**
     * SparseArray.append falls back to put when a key is not larger than the last one, so drawings
     * with unsorted gids still end up in the right group list.
     */
    public void setListD(List<Structs.Content> draw) { // 受信した描き込みをグループIDごとのSparseArrayに格納
        sparseD.clear();
        if (draw == null || draw.size() < 1) return;
        for (Structs.Content o : draw) {
            List<Structs.Content> sgdraw = sparseD.get(o.gid, new ArrayList<Structs.Content>());
            sgdraw.add(o);
            sparseD.append(o.gid, sgdraw);
        }
    }

    /**
     * Replaces a group's drawings, and an empty list removes the group. Returns true when drawings
     * remain, then rebuilds listTB so isDraw follows the change.
     */
    public boolean setDraw(int gid, List<Structs.Content> sgdraw) { // ポスト用
        boolean flg = false;
        if (sgdraw == null || sgdraw.size() < 1) {
            sparseD.delete(gid);
            flg = false;
        }
        else {
            sparseD.put(gid, sgdraw);
            flg = true;
        }
        convertListT();
        return flg;
    }
    /**
     * Needs arrP and arrT from setListP, because each step indexes into them.
     */
    public void convertAll() {
        this.convertListA();
        this.convertListT();
        this.convertListEm();
    }
    public List<Structs.Content> getDraw(int gid) {
        return sparseD.get(gid);
    }

    public boolean isSave() {
        return this.isSaveDataP
            || this.isSaveDataI
            || this.isSaveDataC
            || this.isSaveDataE
            || this.isSaveDataA
            || this.isUpdateDataP
            || this.isSaveDataD;
    }
    /**
     * In the rack means the inherited id is set and the entry is not flagged as deleted.
     */
    public boolean isInRack() {
        return (this.id != null) && !this._delete;
    }

    public Structs.Catalog makeCatalog() {
        return BeanUtil.createAll(this, Structs.Catalog.class);
    }

    /**
     * With no argument the group opens at page 1, with one it opens at that page id, and with two
     * both are passed to setGid; the offline-message flag is reset on each open.
     */
    public void init(int... page) {
        addServiceVolume();
        beanGroup.init();
        this.isShowOfflineMessage = false;
        if (page == null || page.length < 1) beanGroup.setPid(1);
        else {
            if (page.length < 2) beanGroup.setPid(page[0]);
            else beanGroup.setGid(page[0], page[1]);
        }
    }

    /**
     * In wide mode slot 0 is used, otherwise the current slot. If that pid is out of range, the
     * other of the two slots is tried; for example, now=1 falls back to slot (1+1)%2 = 0.
     */
    public void pushPid() {
        int now = MngAct.isWide() ? 0 : this.beanGroup.now;
        if (!pushPid(this.beanGroup.pids[now])) {
            pushPid(this.beanGroup.pids[(now + 1) % 2]);
        }
    }
    /**
     * Only pids in 1..maxPid are kept. peek returns an Integer that is unboxed for the !=
     * comparison, so equal values match numerically.
     */
    private boolean pushPid(final int pid) {
        if (pid < 1 || maxPid < pid) return false;
        if (this.stackPid.isEmpty() || this.stackPid.peek() != pid) this.stackPid.push(pid);
        return true;
    }

    /**
     * 0 signals an empty history; it cannot be a stored pid, since pushPid rejects values below 1.
     */
    public int  popPid() { return this.stackPid.isEmpty()  ? 0 : this.stackPid.pop();  }
    public int peekPid() { return this.stackPid.isEmpty()  ? 0 : this.stackPid.peek(); }

    /**
     * project_id is defaulted only when still null, so a value that is already set is kept.
     */
    public void addServiceVolume() {
        LogD(" ---------- addServiceVolume(START) -----------");
        CatalogDetailBean.addServiceVolume(this);
        if (this.project_id == null) this.project_id = BeanPL.getId();
        BeanUtil.print(this);
        LogD(" ---------- addServiceVolume(END) -----------");
    }

    /**
     * Every arrT slot must have been filled by setListP, because each thumbnail is dereferenced
     * here; isDraw is recomputed from whether its gid has drawings.
     */
    private void convertListT() { // しおり・描き込みのあるサムネイル一覧を作成
        listTB.clear();
        if (arrT == null || arrT.length < 1) return;
        for (Beans.Thumbnail t : arrT) {
            t.isDraw = sparseD.indexOfKey(t.gid) > -1;
            if (t.isBookmark || t.isDraw) listTB.add(t);
        }
    }

    /**
     * Each link's pid must be in 1..arrP.length. Page-scheme addresses get a page number (0 if the
     * text after the scheme is not numeric), other non-catalog addresses become url, and catalog
     * addresses keep their element. Any link without an id also marks the pages for update.
     */
    private void convertListA() { // リンクをページオブジェクトと関連づけ、リンク種別を判定
        int idx = 0;
        for (Beans.Link o : listA){
            if (!this.isSaveDataA) this.isSaveDataA = (o._id == 0);
            o.page = this.arrP[o.pid-1];
            o.idx  = idx++;
            if      ( DefCatalog.Schema.page.isIn(o.address) )    {
                o.elem = DefCatalog.Schema.page;
                o.pagenum = StringUtil.toInt(o.elem.after(o.address), 0);
            }
            else if ( !DefCatalog.Schema.catalog.isIn(o.address) ) o.elem = DefCatalog.Schema.url;
        }
        if (this.isSaveDataA) this.isUpdateDataP = true;
    }

    /**
     * Re-links media to pages after arrP changes; items whose pageid is beyond the page count keep
     * their current page.
     */
    private void convertListEm() { // 動画をページオブジェクトと関連づけ
        for (Beans.EmbeddedContent bean : listEm) if (this.arrP.length > bean.pageid - 1)  bean.page = this.arrP[bean.pageid - 1];
    }
}
