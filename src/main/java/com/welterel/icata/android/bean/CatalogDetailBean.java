/*
 * Holds catalog detail records and fills each one with the settings of its service volume. A
 * Detail carries a catalog's own fields, fields copied from its service, and display strings
 * derived from its specs. The static addServiceVolume looks up the service by the record's
 * serviceid, copies its settings, rebuilds the name and information strings from the specs, and
 * sets the local image path. setListAll replaces the held list and rebuilds a lookup keyed by a
 * hash of the service, volume and catalog ids. The list and the keyed lookup share the same Detail
 * objects.
 */
package com.welterel.icata.android.bean;

import android.util.SparseArray;

import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.HashUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

/**
 * カタログ詳細ビーン.
 */
public class CatalogDetailBean extends AbstractBeanBase {

    /////////////////////////////////////////////
    // 定数定義
    /////////////////////////////////////////////



    /////////////////////////////////////////////
    // クラス変数定義
    /////////////////////////////////////////////

    /** 詳細リスト **/
    private final List<Detail> listDetail = new ArrayList<Detail>();
    /** 詳細リスト[キー] **/
    private final SparseArray<Detail> spDetail = new SparseArray<Detail>();


    /////////////////////////////////////////////
    // クラス構造定義
    /////////////////////////////////////////////

    /** カタログ詳細 **/
    public static class Detail extends Structs.Catalog {

        public String pageiconuri = null; // 表紙画像URI

        public Map<String, String> specs = null; // ユーザ定義項目。パラメータ名：パラメータ値。

        public String pagedisplay = null; // カタログページ帳の各ページのコンテンツタイプ

        public long adddate = 0;    // 追加日
        public long updatedate = 0; // 更新日

        public String designid = null; // デザインID

        public String mailurl = null; // 問い合わせメール

        public String service_id = null; // 選択サービスID

        public String service_name = null; // 選択サービス名

        public String appkey = null; // サービスキー

        public String apiurl = null; // ICATA APIサーバURL

        public String webapi_version = null; // WebAPIバージョン

        public String gamedios_version = null; // GamediosAPIバージョン

        public DeliveryType delivery_type = null; // 配信タイプ

        public String showroom_url = null; // ショールームURL

        public String volume_id = null; // 選択ボリューム ID

        public String volume_name = null; // 選択ボリューム 名

        public String specname_for_catalogname = null; // カタログ名として使用するスペック値

        public String specname_for_information = null; // カタログ情報として表示するスペック値

        public List<String> specname_for_listdisplay = null; // 複数のカタログ情報(一覧表示用)として使用可能なスペック値。ない場合はnull。

        public String movie_id = null; // 動画ID

        public String movie_pageiconuri = null; // 動画あるページの画像URLのうち、最初の画像URL

        public String movie_provider = null; // 動画配信プロバイダ

        public boolean movie_download = false; // 連動動画ダウンロードフラグ (true:連動動画も自動的にダウンロードする。false:連動動画は自動的にダウンロードしない。)

// 【本体プロパティ】
        public List<Beans.Movie> movie_list = null; // 動画リスト

        public long _id = 0;    // レコードID
        public int _extra = 0;   // 補助属性

        /**
         * CatalogRackBean.updateDataStatus sets this to Exist when the file at _file is present,
         * and otherwise back to Unknown.
         */
        public DefCatalog.Status _status = DefCatalog.Status.Unknown;

        public String _file = null; // ローカル保存ファイル
        public long _lastdate = 0;   // 閲覧日/ダウンロード終了日

        /**
         * addServiceVolume fills this from specs, using specname_for_information as the spec name.
         * It keeps its previous value when the record has no specs or no service is found.
         */
        public String _information = ""; // カタログ情報として表示する文字列
        public String _listdisplay = ""; // 一覧表示用のカタログ情報として表示する文字列

        public long _size = 0; // ファイルサイズ
    }


    /////////////////////////////////////////////
    // ライフサイクル定義
    /////////////////////////////////////////////


    /////////////////////////////////////////////
    // パブリックメソッド
    /////////////////////////////////////////////

    /** カタログ情報にサービスボリューム情報を設定(アイコンファイル付き) **/
    public static void addServiceVolume(Detail data) {
        // A null record is ignored, so a lookup that may have failed can be passed straight in.
        if (data == null)
            return;
        // The service is found by the record's own serviceid, so that field must be set before
        // this call. CatalogListBean.addServiceVolume copies it in first for that reason.
        Beans.ServiceVolume bean = BeanMy.getService(data.serviceid);
        if (bean != null) {
            data.service_id = bean.service_id;
            data.service_name = bean.service_name;
            data.apiurl = bean.apiurl;
            data.appkey = bean.appkey;
            data.designid = bean.designid;
            data.mailurl = bean.mailurl;
            data.webapi_version = bean.webapi_version;
            data.gamedios_version = bean.gamedios_version;
            data.delivery_type = bean.delivery_type;
            data.showroom_url = bean.showroom_url;
            data.volume_id = bean.volume_id;
            data.volume_name = bean.volume_name;
            data.specname_for_catalogname = bean.specname_for_catalogname;
            data.specname_for_listdisplay = bean.specname_for_listdisplay;
            data.specname_for_information = bean.specname_for_information;
            // Display strings are derived only when specs has entries. With null or empty specs,
            // the name and information strings keep their previous values.
            if ((data.specs != null) && (0 < data.specs.size())) {
                data.name = AppUtil.specs2display(data.specs, data.specname_for_catalogname);
                data._information = AppUtil.specs2display(data.specs, data.specname_for_information);
                data._listdisplay = AppUtil.specs2display(data.specs, data.specname_for_listdisplay);
            }
        } else {
            // With no matching service, the connection fields are cleared and delivery falls back
            // to CATALOG. Names, volume and spec-name fields keep what they had.
            data.apiurl = null;
            data.appkey = null;
            data.webapi_version = null;
            data.gamedios_version = null;
            data.delivery_type = DeliveryType.CATALOG;
            data.showroom_url = null;
        }
        // The local image path is set in both branches and is built from the service, volume and
        // catalog ids.
        data._file = AppUtil.getEnumPath(EnumPath.CatalogListImage, data.serviceid, data.volumeid, data.catalogid);
        // name can still be null when no service matched or specs were empty. It is forced to an
        // empty string so display code always gets a non-null value.
        if (data.name == null) {
            data.name = "";
        }
    }

    /** 詳細リスト・詳細キーリストセット **/
    public final boolean setListAll(List<Detail> list) {
        // Both containers are cleared before the input is checked, so a null or empty list leaves
        // the bean empty and returns false.
        this.listDetail.clear();
        this.spDetail.clear();
        if (list == null)
            return false;
        if (list.size() < 1)
            return false;
        this.listDetail.addAll(list);
        for (Detail bean : this.listDetail) {
            // Each record is keyed by an int hash of its three ids. If two records hash to the
            // same int, the later one replaces the earlier in spDetail, while both stay in
            // listDetail.
            int key = HashUtil.code(bean.serviceid, bean.volumeid, bean.catalogid);
            this.spDetail.put(key, bean);
        }
        return true;
    }



    /////////////////////////////////////////////
    // プライベートメソッド
    /////////////////////////////////////////////



}
