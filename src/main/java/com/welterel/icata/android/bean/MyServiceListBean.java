/*
 * Keeps two lists for the user's services: listAll holds ServiceVolume records built from API
 * data, and listEdit holds the MyService entries being edited, with id and position as selection
 * state. Lookups link the two lists by service id. The varargs lookups first resolve a
 * ServiceVolume in listAll and then match its service_id in listEdit, so an entry whose service is
 * not in listAll cannot be found that way. addMyService, delMyService when it finds a match, and
 * the append branch of upsertMyService reset id to -1 and position to -2. makeService turns an
 * ICataService into a ServiceVolume.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;
import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;

public class MyServiceListBean extends AbstractBeanBase {
    /* pos. */
    public int position = -1;
    /* selected index in listEdit. */
    public int id       = -1;
    /* flag. */
    public boolean isEdit = false;
    public boolean isSort = false;

    /* project id. */
    public String project_id = null;

    public int count_new = 0;

    /* service volume list. */
    public final List<Beans.ServiceVolume> listAll = new ArrayList<Beans.ServiceVolume>();
    public final List<Structs.MyService> listEdit = new ArrayList<Structs.MyService>();


    /* clear checked list. */
    public void clearChecked() {
        for ( Structs.MyService ms : listEdit ) ms._isChecked = false;
    }

    /* service ids of editing list. */
    public List<String> getEditIds() {
        List<String> list = new ArrayList<String>();
        for ( Structs.MyService data : listEdit ) {
            list.add(data.service_id);
        }
        return list;
    }

    /* select list item. */
    public Structs.MyService getLastItem() {
        // id is an index into listEdit, so the default -1 or any out-of-range value yields null
        // instead of throwing.
        return ( id >= 0 && id < listEdit.size() )? listEdit.get(id):null;
    }

    /* get serviceVolume. */
    public Beans.ServiceVolume getLastService() {
        // Gives null when nothing is selected or when no listAll entry has the selected entry's
        // service_id.
        return getService(getLastItem());
    }

    /* return max date . */
    public String getLastPublishedDate() {
        // maxdiff is never raised above 0, so each published_date that sorts after the current
        // last_date replaces it. The strings are compared character by character, which matches
        // time order only when all of them share one format. The starting value is what
        // DateUtil.getFormDate returns for 0L with this pattern, and it is returned unchanged when
        // listAll is empty or every date is null.
        int maxdiff = 0, diff = 0;
        String last_date = DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", 0L);
        for ( Beans.ServiceVolume sv: listAll ) {
            if (sv.published_date == null) continue;
            LogD(" getLastPublishedDate() sv.published_date : " + sv.published_date + "<<");
            diff = (sv.published_date.compareTo( last_date ));
            if ( diff > maxdiff ) last_date = sv.published_date;
        }
        LogD(" getLastPublishedDate()" + " last_date :" + last_date + "<<");
        return last_date;
    }

    /* it is count new service. */
    public int countNew(ICataServiceList res) {
        count_new = 0;
        // A null or empty response resets count_new to 0 rather than leaving the old count.
        if ( res == null || res.getCount() < 1 ) return count_new;
        // Counts the response services whose id matches no service_id in listEdit, comparing each
        // pair. The total is kept in the count_new field as well as returned.
        for ( ICataService sv: res.getServices() ) {
            boolean result = false;
            for ( Structs.MyService ms: listEdit ) {
                if ( ms.service_id != null && ms.service_id.equals(sv.id)) {
                    result = true;
                    break;
                }
            }
            if (!result) count_new ++;
        }
        return count_new;
    }

    /* replace list of servicevolume. */
    public void setSvList(List<Beans.ServiceVolume> list) {
        // A null or empty list leaves listAll as it was, unlike setMyList, which always clears
        // first.
        if ( list == null || list.size() < 1 ) return;
        listAll.clear();
        listAll.addAll(list);
    }

    /* update or append serviceVolume list. */
    public Beans.ServiceVolume upsertSvList(Beans.ServiceVolume sv) {
        if ( sv == null ) return null;
        // Only serviceid is passed, so the first entry with that serviceid matches whatever its
        // volume.
        Beans.ServiceVolume org = getService(sv.serviceid);
        LogD(" upsertSvList() org.showroom_url  :" + ( org != null ? org.showroom_url : null ) + "<<");
        LogD(" upsertSvList() sv.showroom_url   :" + sv.showroom_url + "<<");
        if ( org != null ) {
            // The new values and the existing entry are both handed to BeanUtil.chainAll, and the
            // existing instance is returned, so it stays the object held in listAll.
            BeanUtil.chainAll(sv, org) ;
            return org;
        } else {
            listAll.add(sv);
            return sv;
        }
    }

    /* replace myServiceList. */
    public void setMyList(List<Structs.MyService> list) {
        // Clearing comes before the null check, so null or an empty list leaves listEdit empty.
        listEdit.clear();
        if ( list == null || list.size() < 1 ) return;
        listEdit.addAll(list);
    }

    /* get ServiceVolume. */
    public Beans.ServiceVolume getService(String ... params) {
        // params[0] is the serviceid and must be non-empty. An optional params[1] is the volumeid
        // and, if given, must also be non-empty.
        if (( params == null || params.length == 0 )
            || ( params[0] == null || params[0].length() == 0 )) return null;
        if ( params.length > 1 ) {
            if ( params[1] == null || params[1].length() == 0 ) return null;
        }
        // Only the first entry with a matching serviceid is examined. With two params its volumeid
        // must equal params[1], or the loop breaks and null is returned even if a later entry
        // would match.
        for (Beans.ServiceVolume sv: listAll) {
            if ( !params[0].equals(sv.serviceid) ) continue;
            if ( params.length == 1 ) return sv;
            if ( params[1].equals(sv.volumeid) ) return sv;
            break;
        }
        return null;
    }

    /**
     * Matches on the service_id field, not on serviceid as the varargs overload does, and returns
     * the first hit.
     */
    public Beans.ServiceVolume getService(Structs.MyService ms) {
        if ( ms == null || ms.service_id == null ) return null;
        for (Beans.ServiceVolume sv: listAll) {
            if ( !ms.service_id.equals(sv.service_id) ) continue;
            return sv;
        }
        return null;
    }

    /* make ServiceVolume. */
    static public Beans.ServiceVolume makeService(ICataService res) {
        // Null input gives null.
        if ( res == null ) return null;
        // The defaults are written into the caller's res object itself before copying, so
        // BeanUtil.create sees a non-null delivery_type and designid.
        if ( res.delivery_type == null ) {
            res.delivery_type = DeliveryType.CATALOG;
        }
        if ( res.designid == null ) {
            res.designid = "";
        }

        // BeanUtil.create builds the bean from res. The lines after it copy the fields whose names
        // differ, such as id into service_id and siteurl into siteurlS.
        Beans.ServiceVolume sv = BeanUtil.create(res, Beans.ServiceVolume.class);
        sv.service_id = res.id;
        sv.service_name = res.name;
        sv.service_subname = res.subname;
        sv.siteurlS = res.siteurl;

        // Only the first volume is copied. With no volumes, the volume fields keep whatever
        // BeanUtil.create set.
        if ( res.getVolumesSize() > 0 ) {
            ICataVolume v = res.getVolumes().get(0);
            sv.volumeid = v.volumeid;
            sv.volume_id = v.id;
            sv.volume_name = v.name;
            sv.comment = v.comment;
            sv.mailurl = v.mailurl;
            sv.siteurlV = v.siteurl;
            sv.specname_for_catalogname = v.specname_for_catalogname;
            sv.specname_for_information = v.specname_for_information;
            sv.specname_for_listdisplay = v.specname_for_listdisplay;
        }
        return sv;
    }

    /* delete MyService. */
    public void delMyService(Structs.MyService ms) {
        // The entry is found by MyService.id, not by service_id, and nothing changes when there is
        // no match.
        Structs.MyService org =  getMyService(ms);
        if ( org != null ) {
            listEdit.remove(org);
            id = -1;
            position = -2;
        }
    }

    /* add MyService. */
    public void addMyService(Structs.MyService ms) {
        listEdit.add(ms);
        id = -1;
        position = -2;
    }

    /* same id replace update, or insert all row. */
    public void upsertMyService(Structs.MyService ms) {
        // A match on MyService.id is replaced at the same index, which keeps the order and the
        // current selection. Otherwise the entry is appended and the selection is reset.
        int index = getMyServiceIndex(ms);
        if ( index > -1 && index < listEdit.size() ) {
            listEdit.remove(index);
            listEdit.add( index, ms);
        } else {
            listEdit.add(ms);
            id = -1;
            position = -2;
        }
    }

    /**
     * Returns the stored instance that has the same id, which may be a different object from ms.
     */
    private Structs.MyService getMyService(Structs.MyService ms) {
        int index = getMyServiceIndex(ms);
        return ( index == -1 )?null:listEdit.get(index);
    }

    /**
     * Resolves the params through getService and then takes the first listEdit entry with the same
     * service_id.
     */
    public Structs.MyService getMyService(String ... params) {
        int index = getMyServiceIndex(params);
        return ( index == -1 )?null:listEdit.get(index);
    }

    /**
     * The parameter id shadows the selection field, so this reads any index and leaves the
     * selection alone.
     */
    public Structs.MyService getMyService(int id) {
        return ( id >= 0 && id < listEdit.size() )?listEdit.get(id):null;
    }

    private int getMyServiceIndex(String ... params) {
        // Returns -1 when the service is not in listAll, even if listEdit holds an entry for it.
        Beans.ServiceVolume sv = getService(params);
        if ( sv == null ) return -1;
        for ( int i = 0; i <listEdit.size(); i++ ) {
            if (   sv.service_id !=  null  && sv.service_id.equals(listEdit.get(i).service_id) ) {
                return i;
            }
        }
        return -1;
    }

    private int getMyServiceIndex(Structs.MyService ms) {
        // A null ms or a null id never matches.
        if ( ms == null || ms.id == null ) return -1;
        for ( int i = 0; i <listEdit.size(); i++ ) {
            if (   ms.id !=  null  && ms.id.equals(listEdit.get(i).id) ) {
                return i;
            }
        }
        return -1;
    }
}
