/*
 * Holds the tag lists for the tag screens: listAll is the full list, listEdit the tags of one
 * catalog converted from ICataTag, and edit and select hold a single tag each, next to the acting
 * user, the tag type and an optional catalog detail. init resets every field, setDetail feeds
 * listEdit from the detail's taglist, and upsertTag changes listAll in place and marks the bean
 * edited.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * Taglist 情報の保持
 */
public class TagListBean extends AbstractBeanBase {

    // Taglist（全）.
    public final List<Structs.Tag> listAll = new ArrayList<>();
    // Taglist（各々Catalogの編集用）.
    public final List<Structs.Tag>  listEdit = new ArrayList<>();

    // Taglist 編集スクリーンに於いて、一時的に編集中のものを保持します。なお、Taglist は単一のみ.
    public Structs.Tag edit = null;
    // Catalog 詳細 締結画面に於いて、選択された Taglist .なお、Taglist は単一のみ.
    public Structs.Tag select = null;

    // データ編集済みの場合に、true が設定されます.
    public boolean isEdited = false;

    // TagListBean の取得、更新系の処理実行中に於いて、どのユーザで操作されているかを保持します.
    public String user_id = null;

    // TagListBean の取得、更新系の処理実行中に於いて、どのタイプの Taglist を処理しているかを保持します.
    public TagType type = null;

    // CatalogDetailBean の保持（あれば）
    public CatalogDetailBean.Detail detail = null;

    public void init() {
        this.listAll.clear();
        this.listEdit.clear();
        this.isEdited = false;
        this.edit = null;
        this.select = null;
        this.user_id = null;
        // type is reset to CATALOG rather than null, so a freshly initialised bean already targets
        // catalog tags.
        this.type = TagType.CATALOG;
        this.detail = null;
    }

    public void setDetail(CatalogDetailBean.Detail detail) {
        this.detail = detail;
        // A null detail leaves listEdit as it was instead of clearing it.
        if (null != detail) this.setEditList(detail.taglist);
    }

    /**
     * TagList（全）の設定.
     *
     * @param tagList 設定する taglist 情報.
     */
    public void setTagList(List<Structs.Tag> tagList) {
        this.listAll.clear();
        // The list is cleared first, so a list that ListUtil.hasSize rejects leaves listAll empty.
        if (!ListUtil.hasSize(tagList)) return;
        this.listAll.addAll(tagList);
    }

    /**
     * TagList（各々のCatalog編集用）の設定.
     *
     * @param tagList 設定する taglist 情報.
     */
    public void setEditList(List<ICataTag> tagList) {
        this.listEdit.clear();
        if (!ListUtil.hasSize(tagList)) return;
        // Each ICataTag is wrapped in a new Structs.Tag, so listEdit holds only Structs.Tag
        // entries.
        for (ICataTag arg : tagList)
            this.listEdit.add(new Structs.Tag(arg));
    }

    /**
     * TagListの作成、更新、削除.
     *
     * @param tag 更新対象の Tag 情報.
     */
    public void upsertTag(Structs.Tag tag) {
        if (null == tag) return;
        // 同じ ID を探す
        this.isEdited = true;
        // Tags are matched by id: a match is renamed in place and the method returns, unless
        // _delete is set, in which case it is removed; an unmatched tag is inserted at index 0.
        // Example: with listAll [A, B], upserting id B renames B, and upserting id C gives [C, A,
        // B].
        Structs.Tag del = null;
        for (Structs.Tag work : this.listAll) {
            if (work.id.equals(tag.id)) {
                work.name = tag.name;
                if (tag._delete) {
                    del = work;
                    break;
                }
                return;
            }
        }
        if (null != del)
            this.listAll.remove(del);
        else
            this.listAll.add(0, tag);
    }
}
