/*
 * Holds the download list, its sort order and totals over the list. setListAll loads entries,
 * sorts them with sortList using the current sort setting, and refreshes the count and total local
 * size through recalcSum. SortComparator orders entries by total file size or by download start
 * date, ascending or descending. Data extends the catalog detail with download bookkeeping fields,
 * and Page holds one page's image variants and bookmark state.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.def.DefDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** ダウンロードリストビーン **/
public class DownloadListBean extends AbstractBeanBase {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** ダウンロード・データリスト **/
    public final List<Data> listAll = new ArrayList<Data>();

    /** 編集モードフラグ **/
    public boolean isEdit = false;

    /** ダウンロード選択位置 **/
    public int id = -1;

    /** ダウンロード表示位置 **/
    public int position = -1;

    /** ソート指定 **/
    public DefDownload.Sort sort = DefDownload.Sort.DownloadStartAsc; // デフォルトは「ダウンロード開始日昇順」


    /**
     * The sum of Llocalsize over listAll and the entry count, both refreshed by recalcSum. They go
     * stale if listAll changes without a call to it.
     */
    public long sumSize = 0;
    public int num = 0;


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////

    /** データ要素 **/
    public static class Data extends CatalogDetailBean.Detail {

        public long Lid = 0; // rowid

        public long Llastcheckdate = 0; // 最終チェック日
        public long Lissuedate = 0; // ダウンロード開始日
        public long Lstartdate = 0; // ダウンロード開始日(同時ダウンロードの場合、当該カタログごとの開始日)
        public long Lenddate = 0; // ダウンロード終了日

        public long Lsize = 0; // ファイルサイズ
        public long Llocalsize = 0; // バイナリサイズ

        public int Lpagecount = 0; // 許可ページ数
        public int Lsorder = 0; // 表示順
        public int Lextra = 0; // 補助属性

        public boolean Lisdeleted = false; // 削除有効化済か否か
        public boolean Lisupdated = false; // 更新されたか否か
        public boolean Lisdownloadedbookmark = false; // しおりがダウンロード済みか否か

        public DefDownload.Status Lstatus = null; // ダウンロードステータス

        public String Linformation = null; // カタログ情報

        public String Lfirstpos = null; // 最初のしおりの位置

        public String L_file = null; // Libraryローカル保存ファイルパス
        public String L_movie = null; // Library動画ファイルパス
    }

    /** ページ **/
    public static class Page {

        /**
         * A page is tied to its catalog by the same three ids used to match records elsewhere.
         */
        public String serviceid; // サービスID
        public String volumeid; // ボリュームID
        public String catalogid; // カタログID

        public String fileid; // Pages.fileid
        public int gid;
        public int pid; // Pages.pid
        public String pageid; // Pages.pageid
        public String pos; // Pages.pos
        public int link = 0; // Pages.link
        public boolean isbookmark; // しおり
        public String pagename; // Pages.pagename

        public double iconwidth; // Pages.iconwidth
        public double iconheight; // Pages.iconheight
        public String iconuri; // Pages.iconuri
        public int iconsize; // Pages.iconsize
        public String prevuri; // Pages.prevuri
        public double prevwidth; // Pages.prevwidth
        public double prevheight; // Pages.prevheight
        public int prevsize; // Pages.prevsize
        public double tabletwidth; // Pages.tabletwidth
        public double tabletheight; // Pages.tabletheight
        public String tableturi; // Pages.tableturi
        public int tabletsize; // Pages.tabletsize
        public double origwidth; // Pages.origwidth
        public double origheight; // Pages.origheight
        public String origuri; // Pages.origuri
        public int origsize; // Pages.origsize

        public long startdate = 0; // 開始日
        public long enddate = 0;   // 配信終了日

        public DefDownload.Status status; // (L.)status
        public long _id; // (L.)_id
    }


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    /** ダウンロードリストセット **/
    public void setListAll(List<Data> list) {
        BeanDown.listAll.clear();
        if ((list == null) || (list.size() < 1))
            return;
        this.listAll.addAll(list);
        // Sorting uses the sort field as it stands now. After changing sort, call sortList again
        // to reorder.
        sortList();
        recalcSum();
    }

    /** 現在の選択データ取得 **/
    public Data getLastItem() {
        // id indexes the sorted listAll, so after a re-sort it can refer to a different entry.
        if ((this.id < 0) || (this.listAll.size() <= this.id))
            return null;
        return this.listAll.get(this.id);
    }

    public void sortList() {
        // A new comparator is built on each call, so a changed sort takes effect at the next call.
        Collections.sort(this.listAll, new SortComparator(this.sort));
    }

    public void recalcSum() {
        this.num = this.listAll.size();
        this.sumSize = 0;
        for (Data data : this.listAll) {
            // Totals the binary size Llocalsize, not the file size Lsize used for size sorting.
            // With 1000 and 2500, the sum is 3500.
            this.sumSize += data.Llocalsize;
        }
    }


    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////

    private class SortComparator implements Comparator<Data> {

        /**
         * The sort mode is fixed when the comparator is constructed.
         */
        private DefDownload.Sort elem = null;

        public SortComparator(DefDownload.Sort elem) {
            this.elem = elem;
        }

        @Override
        public int compare(Data data1, Data data2) {
            // If either entry is null, the two compare as equal.
            if ((data1 != null) && (data2 != null)) {
                switch (this.elem) {
                    case TotalSizeAsc:
                        // Ascending size: 100 against 200 gives -1, so the smaller file comes
                        // first.
                        if (data1.Lsize == data2.Lsize) {
                            return 0;
                        } else if (data1.Lsize < data2.Lsize) {
                            return -1;
                        } else {
                            return 1;
                        }
                    case TotalSizeDesc:
                        // Descending size flips the signs: 100 against 200 gives 1, so the larger
                        // file comes first.
                        if (data1.Lsize == data2.Lsize) {
                            return 0;
                        } else if (data1.Lsize < data2.Lsize) {
                            return 1;
                        } else {
                            return -1;
                        }

                    case DownloadStartDesc:
                        // Descending by Lissuedate, so the newest start date comes first.
                        if (data1.Lissuedate == data2.Lissuedate) {
                            return 0;
                        } else if (data1.Lissuedate < data2.Lissuedate) {
                            return 1;
                        } else {
                            return -1;
                        }
                    case DownloadStartAsc:
                    // Any other sort value falls through to ascending start date, which is the
                    // default.
                    default:
                        if (data1.Lissuedate == data2.Lissuedate) {
                            return 0;
                        } else if (data1.Lissuedate < data2.Lissuedate) {
                            return -1;
                        } else {
                            return 1;
                        }
                }
            }
            return 0;
        }
    }

}
