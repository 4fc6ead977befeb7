/*
 * Keeps the full rack list, a tag-filtered display list and the tag list consistent with each
 * other. setListAll fills listAll and rebuilds listDisp through recalcDisplay, which drops entries
 * flagged for deletion and, when a tag is chosen, keeps only entries that carry that tag id.
 * setListTag replaces the tags, re-points the chosen tag to its copy in the new list, and prunes
 * each entry's tags down to those still listed. Other methods mark entries as checked, refresh
 * their file status or specs, and look entries up by service, volume and catalog ids; id and
 * position index into listDisp.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * カタログラックビーン.
 */
public class CatalogRackBean extends AbstractBeanBase {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** データリスト（全件データ） **/
    public final List<Data> listAll = new ArrayList<Data>();

    /** データリスト（表示データ） **/
    public final List<Data> listDisp = new ArrayList<Data>();

    /** タグリスト(検索パレット＆アクションバー用) **/
    public final List<Structs.Tag> listTag = new ArrayList<Structs.Tag>();

    /** 選択位置 **/
    public int id = -1;
    /** 表示位置 **/
    public int position = -1;

    /** リストタグ **/
    public Structs.Tag tag = null;


    /** 編集モードフラグ **/
    public boolean isEdit = false;

    /** ソートフラグ **/
    public boolean isSort = false;

    /** グリッドリストフラグ **/
    public boolean isGrid = true;

    /** 再描画フラグ **/
    public boolean isReload = true;


    /** 削除フラグ **/
    public boolean isDelete = false;


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////

    /** データ要素 **/
    public static class Data extends CatalogDetailBean.Detail {

        /**
         * setChecked sets this and clearChecked resets it; isChecked reports whether any entry in
         * listAll has it set.
         */
        public boolean _isChecked = false;
        public boolean _isLocal = false;

        /**
         * updateDataSpecs keeps this value across its field copy.
         */
        public DownloadListBean.Data _download = null;
    }
    /** タグデータ要素 **/
    public static class DataT extends Structs.Tag {

        public String catalog_id = null;

        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    /** スクロール最後セット **/
    public void setScrollEnd() {
        // -2 marks the list as scrolled to the end, distinct from -1 for no position.
        // recalcDisplay leaves -2 alone because it is never at or above the list size.
        this.position = -2;
    }

    /** カタログのチェック指定 **/
    public boolean setChecked(Data data) {
        if (data == null)
            return false;
        for (Data rack : this.listAll) {
            // Matches on id alone and marks only the first match. Null entries are skipped.
            if ((rack == null) || !rack.id.equals(data.id))
                continue;
            rack._isChecked = true;
            return true;
        }
        return false;
    }

    /** カタログのチェッククリア **/
    public void clearChecked() {
        // Runs over listAll, so entries hidden by the tag filter are unchecked too.
        for (Data data : this.listAll) {
            data._isChecked = false;
        }
    }

    /**
     * カタログのチェック取得
     */
    public boolean isChecked() {
        for (Data data : this.listAll) {
            if (data._isChecked)
                return true;
        }
        return false;
    }

    /** データステータスを更新(ロード済み状態に更新) **/
    public boolean updateDataStatus(CatalogDataBean bean) {
        if (bean == null)
            return false;
        for (Data data : this.listAll) {
            if (!bean.serviceid.equals(data.serviceid)
             || !bean.volumeid.equals(data.volumeid)
             || !bean.catalogid.equals(data.catalogid)) {
                continue;
            }
            LogD("  updateDataStatus() -----[from]-------");
            BeanUtil.print(data);
            // Status becomes Exist only if the file at _file is present; otherwise it is reset to
            // Unknown. The argument is used only to find the entry.
            data._status = (FileUtil.isExistFile(data._file)) ? DefCatalog.Status.Exist : DefCatalog.Status.Unknown;
            LogD("  updateDataStatus() -----[to]-------");
            BeanUtil.print(data);
            return true;
        }
        return false;
    }

    /** データステータスを更新(スペック更新) **/
    public boolean updateDataSpecs(Data data) {
        if (data == null)
            return false;
        for (Data rack : this.listAll) {
            if (!data.serviceid.equals(rack.serviceid)
             || !data.volumeid.equals(rack.volumeid)
             || !data.catalogid.equals(rack.catalogid)) {
                continue;
            }
            // The download link is held aside because the field copy below may overwrite it, and
            // is put back afterward.
            DownloadListBean.Data _download = rack._download; // ダウンロード情報退避
            BeanUtil.chain(data, rack);
            // specs is assigned directly in addition to the chain copy. addServiceVolume then
            // rebuilds the name and information strings from the new specs.
            rack.specs = data.specs;
            rack._download = _download; // ダウンロード情報復元
            CatalogDetailBean.addServiceVolume(rack); // スペック追加
            return true;
        }
        return false;
    }

    /** ダウンロード取得 **/
    public Data getDownloadItem(DownloadListBean.Data data) {
        if (data == null)
            return null;
        LogD("--------- getDownloadItem↓(" + data + ") -------");
        LogD("  (" + data.serviceid + "/" + data.volumeid + "/" + data.catalogid + ")");
        // Searches listDisp only, so an entry hidden by the current tag filter is not found.
        for (Data rack : this.listDisp) {
            if (rack.serviceid.equals(data.serviceid)
             && rack.volumeid.equals(data.volumeid)
             && rack.catalogid.equals(data.catalogid)) {
                LogD("--------- getDownloadItem↓[" + rack + "] -------");
                LogD("  (" + rack.id + "/" + rack.volumeid + "/" + rack.catalogid + ")");
                return rack;
            }
        }
        return null;
    }

    /** 現在の選択データ取得 **/
    public Data getLastItem() {
        if ((this.id < 0) || (this.listDisp.size() <= this.id))
            return null;
        return this.listDisp.get(this.id);
    }

    /** カタログリストセット **/
    public boolean setListDisp() {
        // Rebuilds listAll from the current display list. Because the argument is listDisp itself,
        // setListAll skips recalcDisplay and the display list stays as it is.
        return setListAll(this.listDisp);
    }

    public boolean setListAll(List<Data> list) {
        // listAll is cleared even when the input is null or empty, but listDisp is then left
        // untouched.
        this.listAll.clear();
        if (list == null)
            return false;
        if (list.size() < 1)
            return false;
        this.listAll.addAll(list);
        // Refiltering runs only when the source is a separate list. With listDisp as the source,
        // it would clear listDisp and rebuild it from the copy just made.
        if (list != this.listDisp) {
            recalcDisplay();
        }
        return true;
    }

    /** カタログリストの一部を削除(DBからデータ削除された場合)**/
    public boolean delListAll(List<Data> list) {
        if (list == null)
            return false;
        if (list.size() < 1)
            return false;
        // Removes entries from listAll only; listDisp keeps the removed entries until
        // recalcDisplay runs.
        this.listAll.removeAll(list);
        return true;
    }

    /**
     * タグ全リストセット
     * <p>(タグが選択されている場合は、選択されたタグを新しいリストの要素に差し替え)
     */
    public boolean setListTag(List<Structs.Tag> list) {
        this.listTag.clear();
        if ((list != null) && (0 < list.size())) {
            this.listTag.addAll(list);
            // The chosen tag is swapped for the object with the same id in the new list, or set to
            // null if no tag has that id any more.
            if (this.tag != null) {
                Structs.Tag choiceTag = null;
                for (Structs.Tag bean : this.listTag) {
                    if (!bean.id.equals(this.tag.id))
                        continue;
                    choiceTag = bean; // 選択されたタグの差し替え
                    break;
                }
                this.tag = choiceTag;
            }
        } else {
            // A null or empty list also drops the chosen tag.
            this.tag = null;
        }
        // Each entry's tags are then pruned against the new list. The return value is always true.
        return convertListTag();
    }

    /**
     * 各データのtaglistからタグリストにないタグを除去.
     */
    private boolean convertListTag() {
        // Builds the set of tag ids still listed. When the set is empty, every entry's taglist is
        // emptied.
        Set<String> set = new HashSet<String>();
        for (Structs.Tag data : this.listTag) {
            set.add(data.id);
        }
        for (Data bean : this.listAll) {
            if (bean.taglist == null)
                continue;
            if (set.size() < 1) {
                bean.taglist.clear();
                continue;
            }
            // 後ろから削除
            for (int i = bean.taglist.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the indexes of unvisited items stable. With tags [a,
                // b, c] and only c listed, index 2 is kept, then indexes 1 and 0 are removed.
                if (!set.contains(bean.taglist.get(i).id))
                    bean.taglist.remove(i);
            }
        }
        return true;
    }

    /** dataにtagsを設定 **/
    public boolean setDataTag(Data data, List<? extends ICataTag> tags) {
        if (data == null) {
            return false;
        }
        // The entry's list is created or emptied before tags is checked, so null tags leave an
        // empty list and return false.
        if (data.taglist == null) {
            data.taglist = new ArrayList<ICataTag>();
        } else {
            data.taglist.clear();
        }
        if (tags == null) {
            return false;
        }
        for (ICataTag tagData : tags) {
            data.taglist.add(tagData);
        }
        return true;
    }

    /** tagで絞り込んだ表示リスト再計算 **/
    public void recalcDisplay() {
        // A null chosen tag means no filter, so every entry not flagged for deletion is shown.
        String tagid = (this.tag != null) ? this.tag.id : null;
        this.listDisp.clear();
        for (Data data : this.listAll) {
            if (data._delete)
                continue; // 削除対象カタログは除外
            if (tagid == null) {
                this.listDisp.add(data);
                continue;
            }
            // Entries without tags never match a chosen tag. The first matching tag adds the
            // entry, and only once.
            if ((data.taglist != null) && (0 < data.taglist.size())) {
                for (ICataTag tagData : data.taglist) {
                    if (tagid.equals(tagData.id)) {
                        this.listDisp.add(data);
                        break;
                    }
                }
            }
        }
        // A kept position past the new end of the list is dropped. With three entries shown,
        // position 3 becomes -1.
        if (this.listDisp.size() <= this.position) {
            this.position = -1; // 選択位置の破棄
        }
    }


    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////

}
