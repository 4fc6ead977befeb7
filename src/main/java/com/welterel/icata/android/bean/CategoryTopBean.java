/*
 * Tracks the path of category levels a user has walked into, as a stack in listTop whose index 0
 * is the service-volume top. init rebuilds the top entry and fills its service settings. toNext
 * pushes a child level copied from the current one, unless the category is an end node; in that
 * case it only switches to catalog mode. toTop and toPrev truncate the stack back to an index, and
 * toMovie returns to the top in movie mode. last points at the current level, prev at the level
 * before the last move, and getIndex returns null for any index outside the stack.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

/**
 * カテゴリトップビーン.
 */
public class CategoryTopBean extends AbstractBeanBase {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** 前の位置 **/
    public int prev = -1;
    /** 現在の位置 **/
    public int last = 0;

    /**
     * hasCatalog and hasMovie are modes layered on the current level. isTop is true only when both
     * are off at level 0.
     */
    private boolean hasCatalog = false;
    private boolean hasMovie = false;

    /** カテゴリトップリスト **/
    private final List<Beans.CategoryList> listTop = new ArrayList<Beans.CategoryList>();


    /** 空 **/
    private final Beans.CategoryList dummy = null;


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    /** 初期化 **/
    public void init(Beans.ServiceVolume bean) {
        this.prev = -1;
        this.last = 0;
        this.hasCatalog = false;
        this.hasMovie = false;
        this.listTop.clear();
        // The stack is emptied and restarted with one top entry built from the service volume, so
        // init must come before any other move.
        this.listTop.add(BeanUtil.createAll(bean, Beans.CategoryList.class));
        addServiceVolume(getTop());
        // The top entry has no category of its own, so its category fields are reset.
        getTop().index = 0;
        getTop().count = 0;
        getTop().clevel = 0;
        getTop().categoryid = null;
        getTop().pathImage = null;
        getTop().comment = "";
        getTop().nodeend = null;
        getTop().position = -1;
        // Also empties the shared catalog list, so no rows from an earlier service stay shown.
        BeanCL.listCL.clear();
    }

    public Beans.CategoryList getTop() {
        return getIndex(0);
    }

    private Beans.CategoryList getPrev() {
        return getIndex(this.prev);
    }

    public Beans.CategoryList getLast() {
        return getIndex(this.last);
    }

    /** トップに戻り、これ以降を削除する **/
    public boolean toTop() {
        return toIndex(0);
    }

    public boolean toPrev() {
        return toIndex(this.last - 1);
    }

    public boolean toNext(Structs.Category bean) {
        if (bean == null)
            return false;
        this.hasMovie = false;
        // An end node ("y") does not add a level: only hasCatalog is set, and last stays on the
        // parent.
        this.hasCatalog = ("y".equals(bean.nodeend)) ? true : false;
        if (this.hasCatalog)
            return true;
        this.prev = this.last;
        // The new level goes at the end of the stack. prev keeps the parent, so the copy and the
        // parent fields below come from it.
        this.last = this.listTop.size();
        this.listTop.add(BeanUtil.create(getPrev(), Beans.CategoryList.class));
        getLast().index = this.last;
        // The parent id and name come from the level being left, and the list-display spec names
        // are carried down to the child.
        getLast().p_id = getPrev().categoryid;
        getLast().p_name = getPrev().category_name;
        getLast().specname_for_listdisplay = getPrev().specname_for_listdisplay;
        getLast().categoryid = bean.categoryid;
        getLast().category_name = bean.category_name;
        getLast().count = bean.count;
        getLast().clevel = bean.clevel;
        getLast().nodeend = bean.nodeend;
        getLast().position = -1;
        return true;
    }

    public boolean toMovie() {
        // Returns to level 0, which also clears both modes, before turning movie mode on.
        toTop();
        this.hasMovie = true;
        this.hasCatalog = false;
        return true;
    }

    public boolean isTop() {
        return ((this.last == 0) && (this.hasCatalog == false) && (this.hasMovie == false)) ? true : false;
    }

    public boolean hasCatalog() {
        return this.hasCatalog;
    }

    public boolean hasMovie() {
        return this.hasMovie;
    }

    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////

    private Beans.CategoryList getIndex(int i) {
        // Out-of-range indexes yield dummy, which is always null.
        if ((i < 0) || (this.listTop.size() <= i))
            return dummy;
        return this.listTop.get(i);
    }

    /** listTopのindex位置を現在位置とし、これ以降を削除する **/
    private boolean toIndex(int i) {
        // Index 0 exists after init, so toTop succeeds. toPrev at the top asks for index -1 and
        // returns false without any change.
        if ((i < 0) || (this.listTop.size() <= i))
            return false;
        // Removes everything above index i. With levels 0 to 3 and i = 1, the stack shrinks to two
        // entries and last becomes 1.
        while (this.listTop.size() > (i + 1)) {
            this.listTop.remove(i + 1);
        }
        this.prev = this.last;
        this.last = this.listTop.size() - 1;
        this.hasCatalog = false;
        this.hasMovie = false;
        return true;
    }

    private static void addServiceVolume(Beans.CategoryList bean) {
        if (bean == null)
            return;
        // Uses the same lookup as CatalogDetailBean.addServiceVolume but builds no spec-derived
        // strings or image path. When no service is found, connection fields are cleared and
        // delivery falls back to CATALOG.
        Beans.ServiceVolume service_bean = BeanMy.getService(bean.serviceid);
        if (service_bean != null) {
            bean.service_id = service_bean.service_id;
            bean.service_name = service_bean.service_name;
            bean.apiurl = service_bean.apiurl;
            bean.appkey = service_bean.appkey;
            bean.webapi_version = service_bean.webapi_version;
            bean.gamedios_version = service_bean.gamedios_version;
            bean.delivery_type = service_bean.delivery_type;
            bean.showroom_url = service_bean.showroom_url;
            bean.volume_id = service_bean.volume_id;
            bean.volume_name = service_bean.volume_name;
            bean.specname_for_catalogname = service_bean.specname_for_catalogname;
            bean.specname_for_listdisplay = service_bean.specname_for_listdisplay;
            bean.specname_for_information = service_bean.specname_for_information;
        } else {
            bean.apiurl = null;
            bean.appkey = null;
            bean.webapi_version = null;
            bean.gamedios_version = null;
            bean.delivery_type = DeliveryType.CATALOG;
            bean.showroom_url = null;
        }
        BeanUtil.print(bean);
    }
}
