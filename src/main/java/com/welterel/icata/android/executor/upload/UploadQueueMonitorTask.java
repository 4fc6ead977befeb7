/*
 * Finds the current cabinet's uploads in WAITING or UPLOAD status and queues an UploadDocument
 * command for each one that has none yet. A record counts as queued when a command's id equals
 * EnumExecutor.UploadDocument.makeId for that record. Before it is queued, each new record gets a
 * status write that passes UPLOAD as st and WAITING as status.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.bean.CabinetBean.Upload;
import com.welterel.icata.android.def.DefCabinet.Status;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadQueueMonitorTask extends TaskBase<String> {

    private String cabinetid = null;


    @Override
    protected final void inBefore() throws Exception {
        LogD(" [inBefore] ----------(START)---------<<<");

        if((this.cabinetid = BeanCabinet.getId()) == null) { stop(); return; }
        if(!MngApp.isConnected()) { stop(); return; }
        if(BeanUser.getLevel() < 2) { stop(); return; }

        LogD(" [inBefore] ----------(END)---------<<<");
    }


    @Override
    protected void inAfter() throws Exception {
        LogD(" [inAfter] ----------(START)---------<<<");

        LogD(" [inAfter] ----------(END)---------<<<");
    }


    @Override
    protected void inBackground() throws Exception {
        LogD("-------[inBackground]--(START)-----");

        List<Upload> listAll = getUploadList(Status.WAITING, Status.UPLOAD);
        // With no matching records, the task returns before it looks at the executor queue.
        if(!ListUtil.hasSize(listAll)) { return; }
        LogD("  listAll : "+listAll.size()+"<<");

        List<CommandBase> listQue = ListUtil.safeList(MngExec.getEnum(EnumExecutor.UploadDocument));
        LogD("  listQue : "+listQue.size()+"<<");

        // Removals go to this copy because removing from listAll while looping over it would throw
        // ConcurrentModificationException.
        List<Upload> listAdd = new ArrayList<>(listAll);

        // Skip uploads that already have a queued upload command
        for(Upload up : listAll) {
            for(CommandBase com : listQue) {
                // For example, if a queued command's id equals makeId(up), that record is dropped;
                // break stops after the first match.
                if(com.getId().equals(EnumExecutor.UploadDocument.makeId(up))) {
                    LogD("  remove : "+up.name+"<<");
                    listAdd.remove(up);
                    break;
                }
            }
        }
        LogD("  listAdd : "+listAdd.size()+"<<");
        LogD("  listAdd : "+listAdd+"<<");

        for(Upload up : listAdd) {
            // The status is written before the command is added, so the row is already reset when
            // the task is queued.
            setRun2Wait(up);
            MngExec.addTask(EnumExecutor.UploadDocument, up);
        }

        LogD("-------[inBackground]--(END)-----");
    }


    /**
     * Unlike the method of the same name in UploadDocumentTask, this one does not pass the Upload
     * object to the update.
     */
    private void setRun2Wait(Upload upload) throws Exception {
        LogD("-------[setRun2Wait]--("+upload.id+")-----");

        updCU().clean();
        updCU().selectDb(true);
        updCU().args().cabinetid = cabinetid;
        updCU().args().documentid = upload.id;
        updCU().args().st = Status.UPLOAD;
        updCU().args().status = Status.WAITING;
        updCU().execute();

        LogD("-------[setRun2Wait]--(END)-----");
    }


    /**
     * Searches the shared srhCU with the cabinetid from inBefore and returns its converted list
     * for the given statuses.
     */
    private List<Upload> getUploadList(Status... status) throws Exception {
        LogD("-------[getUploadList]--(START)-----");

        srhCU().clean();
        srhCU().selectDb(false);
        srhCU().args().cabinetid = cabinetid;
        srhCU().args().statuses = status;
        srhCU().execute();

        LogD("-------[getUploadList]--("+srhCU().iConv().getSize()+")-----");

        return srhCU().iConv().getList();
    }


}
