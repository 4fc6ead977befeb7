/*
 * Writes a list of catalog services from an endpoint into the service, volume and category tables,
 * overwriting rows that already exist. The caller fills Arg, and the base transaction class drives
 * the steps. checkParameters validates Arg, onBefore flattens each service with its volumes and
 * their categories into values sets queued on iDb1, iDb2 and iDb3, and onDb runs the upsert. The
 * row building matches ServiceInsert field for field; the two differ in the write call, and only
 * ServiceInsert logs each volume.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.CategoryTable;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb3;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;

/**
 * エンドポイントへ問い合わせたデータを（TBLに）アップサートする
 * 同じデータがあった場合上書きする
 */
public class ServiceUpsert extends
        AbstractTransactionDb3<ServiceUpsert.Arg, ServiceTable, VolumeTable, CategoryTable> {

    /**
     * The table classes follow the generic parameter order, which binds iDb1 to services, iDb2 to
     * volumes and iDb3 to categories.
     */
    protected ServiceUpsert() {
        super(Arg.class, ServiceTable.class, VolumeTable.class, CategoryTable.class);
    }

    /**
     * Base checks run before the two Arg assertions, whose messages name the required field; the
     * loops in onBefore depend on list and regist_date having passed here.
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoSize("list is required.", args().list);
        assertNoLength("regist_date is required.", args().regist_date);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        // The base class's onBefore runs before any service values are queued below.
        super.onBefore();
        // Values
        for (ICataService icataservice : args().list) {

            // A new values set is opened per service before its columns are put, keeping each
            // service as its own row in the upsert.
            iDb1().addValues();
            iDb1().getValues().put(ServiceTable._id, icataservice.id);
            iDb1().getValues().put(ServiceTable.ordernum, icataservice.ordernum);
            iDb1().getValues().put(ServiceTable.appkey, icataservice.appkey);
            iDb1().getValues().put(ServiceTable.serviceid, icataservice.serviceid);
            iDb1().getValues().put(ServiceTable.name, icataservice.name);
            iDb1().getValues().put(ServiceTable.subname, icataservice.subname);
            iDb1().getValues().put(ServiceTable.iconimage, icataservice.iconimage);
            iDb1().getValues().put(ServiceTable.titleimage, icataservice.titleimage);
            iDb1().getValues().put(ServiceTable.titleimage_smartphone,
                    icataservice.titleimage_smartphone);
            iDb1().getValues().put(ServiceTable.apiurl, icataservice.apiurl);
            iDb1().getValues().put(ServiceTable.siteurl, icataservice.siteurl);
            // The enum value is wrapped in a one-element Object array, and a null type becomes an
            // array holding null instead of failing on getValue; access_type is handled the same
            // way.
            iDb1().getValues().put(
                    ServiceTable.type,
                    new Object[] { icataservice.type != null ? icataservice.type.getValue() : null });
            iDb1().getValues().put(
                    ServiceTable.access_type,
                    new Object[] {
                            icataservice.access_type != null ? icataservice.access_type.getValue()
                                    : null });
            iDb1().getValues().put(ServiceTable.code, icataservice.code);
            iDb1().getValues().put(ServiceTable.create_date, icataservice.create_date);
            iDb1().getValues().put(ServiceTable.update_date, icataservice.update_date);
            iDb1().getValues().put(ServiceTable.published_date, icataservice.published_date);
            iDb1().getValues().put(ServiceTable.designid, icataservice.designid);
            iDb1().getValues().put(ServiceTable.gamedios_version, icataservice.gamedios_version);
            iDb1().getValues().put(ServiceTable.webapi_version, icataservice.webapi_version);
            // A null delivery_type is replaced by CATALOG before getValue, so a service the API
            // sent without one is stored as a catalog delivery.
            iDb1().getValues()
                    .put(ServiceTable.delivery_type,
                            (icataservice.delivery_type != null ? icataservice.delivery_type
                                    : DeliveryType.CATALOG).getValue());
            // Every service row in this run shares the caller's regist_date rather than a date
            // from the API object.
            iDb1().getValues().put(ServiceTable._regist_date, args().regist_date);
            iDb1().getValues().put(ServiceTable.showroom_url, icataservice.showroom_url);

            // Services with no volumes add nothing to the volume or category queues; each volume's
            // categories are queued only when getCategoriesSize is above zero, so one service with
            // two volumes of three categories queues 1 + 2 + 6 rows.
            if (icataservice.getVolumesSize() > 0) {
                for (ICataVolume iCcatavolume : icataservice.getVolumes()) {

                    iDb2().addValues();
                    iDb2().getValues().put(VolumeTable._id, iCcatavolume.id);
                    iDb2().getValues().put(VolumeTable.ordernum, iCcatavolume.ordernum);
                    iDb2().getValues().put(VolumeTable.volumeid, iCcatavolume.volumeid);
                    iDb2().getValues().put(VolumeTable.service_id, iCcatavolume.service_id);
                    iDb2().getValues().put(VolumeTable.name, iCcatavolume.name);
                    iDb2().getValues().put(VolumeTable.comment, iCcatavolume.comment);
                    iDb2().getValues().put(VolumeTable.mailurl, iCcatavolume.mailurl);
                    iDb2().getValues().put(VolumeTable.siteurl, iCcatavolume.siteurl);
                    iDb2().getValues().put(VolumeTable.specname_for_catalogname,
                            iCcatavolume.specname_for_catalogname);
                    iDb2().getValues()
                            .put(VolumeTable.specname_for_information,
                                    iCcatavolume.specname_for_information);
                    // specname_for_listdisplay is a list on the API object and is joined into one
                    // string by AppUtil.list2splitstr for storage.
                    iDb2().getValues()
                            .put(VolumeTable.specname_for_listdisplay,
                                    AppUtil.list2splitstr(iCcatavolume.specname_for_listdisplay));
                    iDb2().getValues().put(VolumeTable.create_date, iCcatavolume.create_date);
                    iDb2().getValues().put(VolumeTable.update_date, iCcatavolume.update_date);

                    if (iCcatavolume.getCategoriesSize() > 0) {
                        for (ICataCategory iCcatacategory : iCcatavolume.getCategories()) {
                            iDb3().addValues();
                            iDb3().getValues().put(CategoryTable._id, iCcatacategory.id);
                            iDb3().getValues().put(CategoryTable.ordernum, iCcatacategory.ordernum);
                            iDb3().getValues()
                                    .put(CategoryTable.categoryid, iCcatacategory.categoryid);
                            iDb3().getValues().put(CategoryTable.volume_id, iCcatacategory.volume_id);
                            iDb3().getValues().put(CategoryTable.create_date,
                                    iCcatacategory.create_date);
                            iDb3().getValues().put(CategoryTable.update_date,
                                    iCcatacategory.update_date);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sealed as final; all queued rows are written through execUpsert, whose Integer result is
     * returned unchanged.
     */
    @Override
    protected final Integer onDb() throws Exception {
        return execUpsert();
    }

    /**
     * Same shape as ServiceInsert.Arg: the services to write and the registration date copied into
     * each service row.
     */
    public static class Arg {
        public List<ICataService> list = null;
        public String regist_date = null;
    }
}
