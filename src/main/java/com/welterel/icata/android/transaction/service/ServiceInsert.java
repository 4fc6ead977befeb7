/*
 * Flattens a list of catalog services fetched from an endpoint into rows for the service, volume
 * and category tables, and inserts them in one go. The caller fills Arg, and the base transaction
 * class drives the steps. checkParameters validates Arg, onBefore walks the service → volume →
 * category tree and queues one values set per object on iDb1, iDb2 and iDb3, and onDb runs the
 * insert. Rows are queued per table rather than linked, so each child row relates to its parent
 * only through the service_id or volume_id the API object already carries.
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
 * エンドポイントへ問い合わせたデータを（TBLに）インサートする
 */
public class ServiceInsert extends
        AbstractTransactionDb3<ServiceInsert.Arg, ServiceTable, VolumeTable, CategoryTable> {

    /**
     * Input for one run: list holds the services to store, and regist_date is stamped on every
     * service row. Both start as null and are checked in checkParameters before any rows are
     * built.
     */
    public static class Arg {
        public List<ICataService> list = null;
        public String regist_date = null;
    }

    /**
     * Class arguments are passed in the same order as the generic parameters, so iDb1, iDb2 and
     * iDb3 below are the service, volume and category tables.
     */
    protected ServiceInsert() {
        super(Arg.class, ServiceTable.class, VolumeTable.class, CategoryTable.class);
    }

    /**
     * The base checks run first, then both Arg fields are asserted, with messages naming the
     * missing field; onBefore reads list and regist_date without null checks of its own.
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoSize("list is required.", args().list);
        assertNoLength("regist_date is required.", args().regist_date);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        // The base class's onBefore runs first, before any values are queued for the three tables.
        super.onBefore();
        // Values
        for (ICataService iCcataService : args().list) {

            // addValues is called before the puts, so each service fills its own values set, and a
            // later service does not overwrite an earlier one.
            iDb1().addValues();
            iDb1().getValues().put(ServiceTable._id, iCcataService.id);
            iDb1().getValues().put(ServiceTable.ordernum, iCcataService.ordernum);
            iDb1().getValues().put(ServiceTable.appkey, iCcataService.appkey);
            iDb1().getValues().put(ServiceTable.serviceid, iCcataService.serviceid);
            iDb1().getValues().put(ServiceTable.name, iCcataService.name);
            iDb1().getValues().put(ServiceTable.subname, iCcataService.subname);
            iDb1().getValues().put(ServiceTable.iconimage, iCcataService.iconimage);
            iDb1().getValues().put(ServiceTable.titleimage, iCcataService.titleimage);
            iDb1().getValues().put(ServiceTable.titleimage_smartphone,
                    iCcataService.titleimage_smartphone);
            iDb1().getValues().put(ServiceTable.apiurl, iCcataService.apiurl);
            iDb1().getValues().put(ServiceTable.siteurl, iCcataService.siteurl);
            // type is stored wrapped in a one-element Object array holding the enum's value, or
            // null when the API gave no type, so a missing type does not throw here; access_type
            // below follows the same pattern.
            iDb1().getValues().put(
                    ServiceTable.type,
                    new Object[] { iCcataService.type != null ? iCcataService.type.getValue()
                            : null });
            iDb1().getValues().put(
                    ServiceTable.access_type,
                    new Object[] {
                            iCcataService.access_type != null ? iCcataService.access_type.getValue()
                                    : null });

            iDb1().getValues().put(ServiceTable.code, iCcataService.code);
            iDb1().getValues().put(ServiceTable.create_date, iCcataService.create_date);
            iDb1().getValues().put(ServiceTable.update_date, iCcataService.update_date);
            iDb1().getValues().put(ServiceTable.published_date, iCcataService.published_date);
            iDb1().getValues().put(ServiceTable.designid, iCcataService.designid);
            iDb1().getValues().put(ServiceTable.gamedios_version, iCcataService.gamedios_version);
            iDb1().getValues().put(ServiceTable.webapi_version, iCcataService.webapi_version);
            // Unlike type, a missing delivery_type is not left null but falls back to CATALOG
            // before getValue is taken, so this column always gets a value.
            iDb1().getValues()
                    .put(ServiceTable.delivery_type,
                            (iCcataService.delivery_type != null ? iCcataService.delivery_type
                                    : DeliveryType.CATALOG).getValue());
            // The same regist_date from Arg goes into every service row of the run, not a
            // per-service date.
            iDb1().getValues().put(ServiceTable._regist_date, args().regist_date);
            iDb1().getValues().put(ServiceTable.showroom_url, iCcataService.showroom_url);

            // Volumes and categories are appended to their own tables' queues while walking the
            // tree; for example, two services, the first with three volumes of two categories each
            // and the second with none, queue 2 service rows, 3 volume rows and 6 category rows.
            if (iCcataService.getVolumesSize() > 0) {
                for (ICataVolume iCcatavolume : iCcataService.getVolumes()) {
                    LogD(" ServiceInsert::onBefore() : ICataVolume");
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
                    // The listdisplay spec names arrive as a list and are turned into a single
                    // string by AppUtil.list2splitstr so they fit one column.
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
     * final, so subclasses cannot change the write mode; returns the Integer that execInsert gives
     * back for the queued rows.
     */
    @Override
    protected final Integer onDb() throws Exception {
        return execInsert();
    }

}
