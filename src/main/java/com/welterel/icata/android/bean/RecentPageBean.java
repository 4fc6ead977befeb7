/*
 * Keeps the list of viewed-page history records and fills each record with service data and a
 * content status. addServiceVolume copies service fields from BeanMy.getService, makes sure a
 * CatalogDetailBean.Detail exists, and then calls makeStatus. makeStatus reads _detail, so it has
 * to run after the detail is set up. setListAll loads the list and clears isReload. updateDetail
 * passes a changed catalog to the matching record and refreshes its status.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;

public class RecentPageBean extends AbstractBeanBase {
    public int position = -1;
    public int id = -1;
    public boolean isReload = true;
    public final List<Structs.History> listAll = new ArrayList<Structs.History>();

    /* マスタからコンテンツの存在チェックをする */
    static public void makeStatus(Structs.History hpg) {
        if ( hpg == null ) return;

        // A null path is skipped. If any non-null path points to a missing file, the status is
        // copied from _detail, or left as it was when _detail is null. When both paths exist or
        // both are null, the status is Exist.
        if (( hpg._paths[0] != null && !FileUtil.isExistFile(hpg._paths[0]) )
                || ( hpg._paths[1] != null && !FileUtil.isExistFile(hpg._paths[1]) ) ) {
            if ( hpg._detail != null ) {
                hpg._status = hpg._detail._status;
            }
        } else {
            hpg._status = DefCatalog.Status.Exist;
        }
    }

    /* Convert。 */
    static public List<ICataHistorypagegroup> list2Thrift(List<Structs.History> list) {
        List<ICataHistorypagegroup> result = new ArrayList<ICataHistorypagegroup>();
        if ( list != null ) {
            // History extends ICataHistorypagegroup, so each element is added as it is. A null
            // list gives an empty result.
            for ( Structs.History data: list ) result.add(data);
        }
        return result;
    }

    /* Add ServiceVolume. */
    static public void addServiceVolume(Structs.History hpg) {
        if ( hpg == null ) return;

        Beans.ServiceVolume org = BeanMy.getService(hpg.serviceid);
        if ( org != null ) {
            hpg.service_id = org.service_id;
            hpg.service_name = org.service_name;
            hpg.apiurl = org.apiurl;
            hpg.appkey = org.appkey;
            hpg.volume_id = org.volume_id;
            hpg.volume_name = org.volume_name;
            hpg.specname_for_catalogname = org.specname_for_catalogname;
            hpg.specname_for_listdisplay = org.specname_for_listdisplay;
            hpg.specname_for_information = org.specname_for_information;
        } else {
            hpg.apiurl = null;
            hpg.appkey = null;
        }

        // The detail is created from the record's own fields when it is missing. It must exist
        // before CatalogDetailBean.addServiceVolume and makeStatus, which read it.
        if ( hpg._detail == null ) {
            hpg._detail = BeanUtil.create(hpg, CatalogDetailBean.Detail.class);
        }
        CatalogDetailBean.addServiceVolume(hpg._detail);
        makeStatus(hpg);
    }

    /* Initialize bean. */
    public void init() {
        listAll.clear();
    }

    /* Set history list. */
    public boolean setListAll(List<Structs.History> list) {
        listAll.clear();
        // Null or empty input leaves the list empty, returns false and leaves isReload untouched.
        if ( list == null || list.size() < 1) return false;
        listAll.addAll(list);
        isReload = false;
        return true;
    }

    /* Update catalogDetail. */
    public boolean updateDetail(CatalogDetailBean.Detail catalog) {
        if ( catalog == null ) return false;
        for ( Structs.History rec: listAll ) {
            // Date rows and rows without a detail are skipped. The catalog's serviceid, volumeid
            // and catalogid must be non-null, because equals is called on them. Only the first
            // matching record is updated.
            if ( !rec._is_date && rec._detail != null
                && catalog.serviceid.equals(rec._detail.serviceid)
                && catalog.volumeid.equals(rec._detail.volumeid)
                && catalog.catalogid.equals(rec._detail.catalogid) ) {
                BeanUtil.chainAll(catalog, rec._detail);
                makeStatus(rec);
                return true;
            }
        }
        return false;
    }
}
