/*
 * Pages a category's catalog list in steps of ten and keeps the list in step with updates made
 * elsewhere. setCategory resets paging through toFirst and takes the total from the category;
 * hasNext, countNext and toNext then move next toward total. updateCatalog and updateRack copy
 * fields from matching records into listCL entries, matching on service, volume and catalog ids.
 * The bean itself carries the service and volume, and addServiceVolume stamps these onto each
 * entry before filling in its service settings.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * カタログ一覧ビーン.
 * <p>・サービスID・ボリュームIDの上に位置する情報
 */
public class CatalogListBean extends Beans.ServiceVolume {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** カテゴリID **/
    public String categoryid = null;
    /** カテゴリ名 **/
    public String category_name = null;

    /** カタログ一覧データリスト **/
    public final List<Data> listCL = new ArrayList<Data>();

    /** 総件数 **/
    public int total = 0;
    /** 累計 **/
    public int sum = 0;
    /** 次の開始 **/
    public int next = 0;

    /** カタログ選択位置 **/
    public int id = -1;

    /** カタログ表示位置 **/
    public int position = -1;

    /** 最初のロード時はtrue **/
    public boolean isFirst = true;


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////

    /** カタログ一覧データ要素 **/
    public static class Data extends CatalogDetailBean.Detail {

        public String categoryid = null;

        // 【一覧専用】
        public String iconuri = null; // 表紙画像URI
        public String filename = null; // ローカル保存ファイル
    }


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    public boolean hasNext() {
        // next counts the rows already requested, so more remain while it is below total.
        if (this.next < this.total)
            return true;
        else
            return false;
    }

    public int countNext() {
        // Returns the size of the next page, capped at ten. With total 25 and next 10 the result
        // is 10; after one toNext (next 20) it is 5.
        if (this.total - this.next <= 10)
            return this.total - this.next;
        else
            return 10;
    }

    public void toNext() {
        // next is clamped to total so that hasNext turns false and countNext never goes negative.
        // For example, next 20 with total 25 becomes 30 and is then clamped to 25.
        this.next += 10;
        if (this.next > this.total)
            this.next = this.total;
        this.isFirst = false;
    }

    /** カテゴリセット **/
    public boolean setCategory(Structs.Category bean) {
        if (bean == null)
            return false;
        // toFirst must run before total is set, because it zeroes total. In the reverse order the
        // category count would be lost.
        toFirst();
        this.categoryid = bean.categoryid;
        this.category_name = bean.category_name;
        this.total = bean.count;
        // -1 means no display position is kept for the new category.
        this.position = -1;
        return true;
    }

    /** カタログ更新 **/
    public boolean updateCatalog(Structs.Catalog bean) {
        if (bean == null)
            return false;
        // Only the first entry with the same three ids is updated. The argument's ids are
        // dereferenced, so they must be non-null.
        for (Data data : this.listCL) {
            if (!bean.serviceid.equals(data.serviceid)
             || !bean.volumeid.equals(data.volumeid)
             || !bean.catalogid.equals(data.catalogid)) {
                continue;
            }
            BeanUtil.chainAll(bean, data);
            return true;
        }
        return false;
    }

    /** ラック更新 **/
    public boolean updateRack(List<CatalogRackBean.Data> list) {
        if (list == null)
            return false;
        if (list.size() < 1)
            return false;
        boolean isUpdate = false;
        // Every pairing of entry and rack record is checked. If the rack list holds two records
        // for one catalog, the later record's fields are copied last. Returns true if any entry
        // matched.
        for (Data data : this.listCL) {
            for (CatalogRackBean.Data rackBean : list) {
                if (!rackBean.serviceid.equals(data.serviceid)
                 || !rackBean.volumeid.equals(data.volumeid)
                 || !rackBean.catalogid.equals(data.catalogid)) {
                    continue;
                }
                BeanUtil.chainAll(rackBean, data);
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /** 現在の選択データ取得 **/
    public Data getLastItem() {
        // id is an index into listCL; -1 or any index past the end yields null.
        if ((this.id < 0) || (this.listCL.size() <= this.id))
            return null;
        return this.listCL.get(this.id);
    }

    /** カタログ情報にサービスボリューム情報を付加(アイコンファイル付き) **/
    public void addServiceVolume(Data data) {
        if (data == null)
            return;
        // The entry takes this bean's service, volume and category ids before the shared fill,
        // which then looks up the service and builds the image path from those ids.
        data.serviceid = this.serviceid;
        data.volumeid = this.volumeid;
        data.categoryid = this.categoryid;
        CatalogDetailBean.addServiceVolume(data);
    }

    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////

    /** 初期化 **/
    private void toFirst() {
        // next starts at 10, not 0, so paging treats the first ten rows as already requested.
        this.next = 10;
        this.sum = 0;
        this.total = 0;
        this.isFirst = true;
    }

}
