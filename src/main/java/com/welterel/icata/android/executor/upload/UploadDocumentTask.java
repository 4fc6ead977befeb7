/*
 * Uploads one document file with an HTTP PUT to the URL stored in its Upload record, and keeps
 * that record's status, dates and byte count in step with the transfer. inBefore checks for a
 * cabinet id, a connection and a user level of at least 2. inBackground then marks the record
 * WAITING, sends the file, records each progress callback as UPLOAD with a size, and ends with
 * UPLOADED. inException and inCancel set the final status. Every status change goes through
 * updateDocument, using the cabinetid captured in inBefore.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.bean.CabinetBean.Upload;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.DefCabinet.Status;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.HashUtil;

public class UploadDocumentTask extends TaskBase<String> {

    /**
     * Stays null until inBefore reads it from BeanCabinet; every later database write filters on
     * it.
     */
    private String cabinetid = null;
    /**
     * Holds what BeanUtil.clone returns for the constructor argument; updateDocument changes its
     * dates and size as the upload moves on.
     */
    private final Upload upload;


    public UploadDocumentTask(Upload upload) {
        // The field is assigned inside the log expression, so removing this log call would leave
        // the final field unassigned and stop the class compiling.
        LogD(" [UploadDocumentTask] upload.id : "+(this.upload = BeanUtil.clone(upload)).id+")-----");
    }


    @Override
    protected final void inBefore() throws Exception {
        LogD(" [inBefore] ----------(START)---------<<<");

        // Each failed check calls stop() and returns, so the logging below runs only when all
        // three pass; a user level of 0 or 1 stops the task.
        if((this.cabinetid = BeanCabinet.getId()) == null) { stop(); return; }
        if(!MngApp.isConnected()) { stop(); return; }
        if(BeanUser.getLevel() < 2) { stop(); return; }

        LogD(" upload          :"+upload+"<<");
        LogD(" upload.name     :"+upload.name+"<<");
        LogD(" upload.origname :"+upload.origname+"<<");
        LogD(" upload.comment  :"+upload.comment+"<<");
        LogD(" upload._path  :"+upload._path+"<<");
        LogD("    ... size  :"+FileUtil.getSize(upload._path)+"<<");

        LogD(" [inBefore] ----------(END)---------<<<");
    }


    @Override
    protected void inAfter() throws Exception {
        LogD(" [inAfter] ----------(START)---------<<<");

        LogD(" [inAfter] ----------(END)---------<<<");
    }


    @Override
    protected void inBackground() throws Exception {
        LogD("-------[inBackground]--("+upload.id+")-----");

        if(upload == null) { return; }
        // If the connection dropped after inBefore, this returns without writing any status.
        if(!MngApp.isConnected()) { return; }

        setRun2Wait();

        // Sets the shared BeanRack.isReload flag before any status write.
        BeanRack.isReload = true;

        // confirm() is called before each status write, including inside the progress callback.
        confirm();

        // While _size is still 0, this write also stamps the start date.
        updateDocumentStatus(Status.WAITING);



//      PUT ファイル

        LogD(" ----------(PutFileHttp)---------<<<");

        // The PUT helper is shared, so clean() comes before the new arguments are filled in.
        httpPF().clean();
        httpPF().args().url = upload.url;
        httpPF().args().file = upload._path;
        httpPF().args().coTimeout = 20000;
        httpPF().args().soTimeout = 20000;
        httpPF().args().contentType = "application/pdf";
        // Computes the Content-MD5 value from the base64 MD5 of the whole file, read before the
        // PUT starts.
        httpPF().args().contentMd5  = HashUtil.fileMd5Base64(upload._path);

        // Each callback writes UPLOAD with both dates 0, which leaves the dates alone, and a size
        // of 0 or more, which replaces _size. Once _size is non-zero, later WAITING or UPLOAD
        // writes keep the first start date.
        httpPF().args().listenerCallback = new InterfaceCallback<Long>() {
            @Override public final void onData(Long size) throws Exception {
                confirm();
                updateDocument(Status.UPLOAD, 0, 0, size);
            }
        };

        httpPF().execute();

        confirm();

        // Stamps the end date and keeps the start date.
        updateDocumentStatus(DefCabinet.Status.UPLOADED);

        LogD("-------[inBackground]--(END)-----");
    }


    @Override
    protected void inException(Exception e) {
        LogD("-------[inException]--("+upload.id+")-----");

        e.printStackTrace();

        // Any exception that is not an AppException keeps this STOPPING value.
        Status status = Status.STOPPING;

        try {

            if(e instanceof AppException) {
                AppException ape0 = (AppException) e;

                // Lack of free space stops all waiting rows and removes the queued commands of
                // this task's enum, not just this document.
                if(ape0.isEnum(EnumError.NotEnoughFreeSpace)) {

                    stopWaitingQueues();
                    status = Status.STOPPING;

                } else
                if(ape0.isEnum(EnumError.Unconnected, EnumError.Network, EnumError.Server, EnumError.ServerMaintenance)) {

                    // Network and server failures go back to WAITING, a status that
                    // UploadQueueMonitorTask selects for requeueing.
                    status = Status.WAITING;

                } else {

                    // Any other AppException ends as ERROR.
                    status = Status.ERROR;

                }

            }

        } catch (Exception e0) {

            e0.printStackTrace();

        } finally {

            // The status write has its own catch, so a failing write cannot escape inException.
            try { updateDocumentStatus(status); }
            catch (Exception e0) { e0.printStackTrace(); }

        }

        // The exception is passed to MngMsg only when MngAct.isNextEnum reports the Cabinet
        // activity.
        if(MngAct.isNextEnum(EnumActivity.Cabinet)) {
            MngMsg.sendException(e);
        }

        LogD("-------[inException]--(END)-----");
    }


    @Override
    protected void inCancel() throws Exception {
        LogD("-------[inCancel]--(START)-----");

        // The STOPPING write is skipped when isError() is true.
        if(!isError()) {
            updateDocumentStatus(Status.STOPPING);
        }

        LogD("-------[inCancel]--(END)-----");
    }


    /**
     * Passes UPLOAD as st and WAITING as status for this cabinet and document, together with the
     * task's Upload object.
     */
    private void setRun2Wait() throws Exception {
        LogD("-------[setRun2Wait]--("+upload.id+")-----");

        updCU().clean();
        updCU().selectDb(true);
        updCU().args().cabinetid = cabinetid;
        updCU().args().documentid = upload.id;
        updCU().args().st = Status.UPLOAD;
        updCU().args().status = Status.WAITING;
        updCU().args().upload = upload;
        updCU().execute();

        LogD("-------[setRun2Wait]--(END)-----");
    }


    /**
     * Works out the dates to pass on, and always passes -1 as the size so _size is kept. WAITING
     * or UPLOAD with _size 0 gives startDate = now and endedDate = 0. UPLOADED gives endedDate =
     * now. STOPPING, ERROR, or UPLOAD after bytes were counted give 0 and 0, so only the status
     * changes.
     */
    private void updateDocumentStatus(Status status) throws Exception {
        LogD("-------[updateDocumentStatus]--("+upload.id+")["+status+"]-----");

        long startDate = 0;
        long endedDate = 0;

        if(status.isIn(Status.WAITING, Status.UPLOAD) && upload._size == 0) {
            startDate = DateUtil.longNow();
            endedDate = 0;
        } else
        if(status == Status.UPLOADED) {
            startDate = 0;
            endedDate = DateUtil.longNow();
        }

        updateDocument(status, startDate, endedDate, -1);

        LogD("-------[updateDocumentStatus]--(END)-----");
    }


    /**
     * A date of 0 or less, or a size below 0, means keep the current value. The record is then
     * written, read back from the database, merged with the task's copy and sent out with
     * sendObject.
     */
    private void updateDocument(Status status, long startDate, long endedDate, long size) throws Exception {
        LogD("-------[updateDocument]--("+upload.id+")["+status+"]-----");

        if(startDate > 0) { upload._startdate = startDate; }
        if(endedDate > 0) { upload._enddate = endedDate; }
        if(size >= 0)     { upload._size = size; }

        updCU().clean();
        updCU().selectDb(true);
        updCU().args().cabinetid = cabinetid;
        updCU().args().documentid = upload.id;
        updCU().args().upload = upload;
        updCU().args().status = status;
        updCU().execute();

        srhCU().clean();
        srhCU().selectDb(false);
        srhCU().args().cabinetid = cabinetid;
        srhCU().args().documentid = upload.id;
        srhCU().execute();
        // This local variable hides the field; it holds the first row the search returns for this
        // document.
        Upload upload = srhCU().iConv().getFirst();

        // BeanUtil.chain combines the read-back row with the task's own copy before the read-back
        // row is sent.
        BeanUtil.chain(upload, this.upload);

        sendObject(upload);

        LogD("-------[updateDocument]--(END)-----");
    }


    /**
     * Sets no cabinetid or documentid, only st WAITING and status STOPPING. It then removes the
     * executor entries for getEnum().
     */
    private void stopWaitingQueues() throws Exception {
        LogD("-------[stopWaitingQueues]--("+upload.id+")-----");

        updCU().clean();
        updCU().selectDb(true);
        updCU().args().st = Status.WAITING;
        updCU().args().status = Status.STOPPING;
        updCU().execute();

        MngExec.delEnum(getEnum());

        LogD("-------[stopWaitingQueues]--(END)-----");
    }


}
