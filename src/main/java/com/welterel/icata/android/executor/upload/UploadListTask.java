/*
 * Loads the current cabinet's unfinished upload records into BeanCabinet's upload list. inBefore
 * clears the list and stops when there is no cabinet or the user level is below 2. inBackground
 * reads records in WAITING, UPLOAD, STOPPING or UPLOADING status, and inAfter publishes the
 * result.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.bean.CabinetBean.Document;
import com.welterel.icata.android.bean.CabinetBean.Upload;
import com.welterel.icata.android.def.DefCabinet.Status;
import com.welterel.icata.android.executor.TaskBase;

import java.util.List;

public class UploadListTask extends TaskBase<Document> {

    private String cabinetid = null;
    /**
     * Stays null unless inBackground runs, and inAfter publishes whatever it holds.
     */
    private List<Upload> listUp = null;


    @Override
    protected final void inBefore() throws Exception {
        LogD("-----------((inBefore\u2193))---------");

        // The list is cleared before the checks, so a stopped task leaves it null.
        BeanCabinet.setUploadList(null);

        if((this.cabinetid = BeanCabinet.getId()) == null) { stop(); return; }
        if(BeanUser.getLevel() < 2) { stop(); return; }

        LogD("-----------((inBefore\u2191))---------");
    }


    @Override
    protected void inAfter() throws Exception {
        LogD(" [inAfter] ----------(START)---------<<<");

        BeanCabinet.setUploadList(listUp);

        LogD(" [inAfter] ----------(END)---------<<<");
    }


    @Override
    protected void inBackground() throws Exception {
        LogD("-------[UploadListTask::inBackground]--(START)-----");

        srhCU().clean();
        srhCU().selectDb(false);
        srhCU().args().cabinetid = cabinetid;
        // Statuses outside this set, such as UPLOADED or ERROR, are left out of the list.
        srhCU().args().statuses = new Status[] { Status.WAITING, Status.UPLOAD, Status.STOPPING, Status.UPLOADING };
        srhCU().execute();
        listUp = srhCU().iConv().getList();

        LogD("-------[UploadListTask::inBackground]--(END\uff1a"+srhCU().iConv().getSize()+")-----");
    }


}
