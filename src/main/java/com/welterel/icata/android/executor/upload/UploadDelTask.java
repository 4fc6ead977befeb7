/*
 * Removes a document from the upload queue and deletes its local PDF. It runs only when there is a
 * cabinet id, a connection and a user level of 2 or more. It cancels any waiting upload task,
 * deletes the queue row, deletes the file, and sends the document back marked DELETING.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class UploadDelTask extends TaskBase<CabinetBean.Document> {
	//-- Parameter
	private final CabinetBean.Document	doc;
	//--- Local
	private String			cabinetid = null;

	public UploadDelTask(CabinetBean.Document doc) {
		this.doc	= doc;
	}

	@Override
	protected final void inBefore() throws Exception {
		LogD("-----------((inBefore↓))---------");
		//--- cabinet id ---
		if ((cabinetid = BeanCabinet.getId()) == null)	{stop(); return;}
		//--- isconnected check ---
		if(!MngApp.isConnected())	{stop(); return;}
		//--- level check ---
		if(BeanUser.getLevel() < 2)	{stop(); return;}
		LogD("-----------((inBefore↑))---------");
	}
	
	@Override
	protected void inBackground() throws Exception {
		LogD("-------[UploadDelTask::inBackground]--(START)-----");
		// The waiting task is cancelled before the row is deleted, so the upload executor is not
		// left with a queued task for a missing row.
		MngExec.cancelWaitTask(EnumExecutor.UploadDocument, doc);
		delCU().clean();
		delCU().selectDb(true);
		delCU().args().cabinetid = cabinetid;
		delCU().args().documentid = doc.id;
		delCU().execute();
		// The path is rebuilt from the cabinet id and document id, the same form UploadAddTask
		// renames the PDF into, so any _pdf value passed in is ignored.
		doc._pdf = AppUtil.getEnumPath(EnumPath.FilesDocumentPdf, BeanCabinet.getId(), doc.id);
		LogD(" doc._pdf ：" + doc._pdf + "<<");
		// The size is logged before and after the delete to show whether the file is gone.
		LogD("   size(0) ：" + FileUtil.getSize(doc._pdf) + "<<");
		FileUtil.delFile(doc._pdf);
		LogD("   size(1) ：" + FileUtil.getSize(doc._pdf) + "<<");
		// DELETING is set on the caller's own object before it is sent.
		doc.status = DefCabinet.Status.DELETING;
		sendObject(doc);
		LogD("-------[UploadDelTask::inBackground]--(END)-----");
	}
}
