/*
 * Registers a local PDF as a new cabinet document on the server and queues it for upload. inBefore
 * stops the task when there is no cabinet id, no network, or the user's level is below 2.
 * inBackground then runs in a fixed order. The PutDocument call returns upFrom, whose id drives
 * the GetDocumentInfo call (docTo) and the rename of the PDF into the cabinet's path for that id.
 * A delete and an insert then run together through colT to leave a single WAITING queue row, which
 * is read back as upTo and handed to the UploadDocument executor. Finally docTo, carrying upTo's
 * status, is sent to the caller.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.HashUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class UploadAddTask extends TaskBase<CabinetBean.Document> {
	//-- Parameter
	private final CabinetBean.Document		docFrom;
	//-- Local
	private CabinetBean.Document			docTo = null;
	/**
	 * Captured once in inBefore, so every call in inBackground uses the same cabinet even if
	 * BeanCabinet changes meanwhile.
	 */
	private String				cabinetid = null;
	private CabinetBean.Upload			 	upFrom = null;
	/**
	 * The queue row as stored in the database after the insert. It is what the upload executor
	 * receives.
	 */
	private CabinetBean.Upload				upTo = null;

	public UploadAddTask(CabinetBean.Document doc) {
		docFrom = doc;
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
		//---
		upFrom = null;
		LogD("-----------((inBefore↑))---------");
	}	

	@Override
	protected void inBackground() throws Exception {
		LogD("-----------((inBackground↓))---------");
		
		//=========[PutDocumentGson]================
		{
			LogD(" ----------(PutDocumentGson)---------<<<");
			jsonPD().clean();
			{	//--- param ---
				jsonPD().args().accessToken	= MngApp.getAccessToken();
				jsonPD().args().cabinetid	= cabinetid;
				jsonPD().args().name		= docFrom.name;
				jsonPD().args().comment		= docFrom.comment;
				jsonPD().args().origname	= docFrom.origname;
				jsonPD().args().type		= docFrom.type;
				jsonPD().args().color		= docFrom._color;
				jsonPD().args().display		= docFrom._display;
				// Size and MD5 are taken from the PDF at its original path, before the rename
				// further down.
				jsonPD().args().filesize	= FileUtil.getSize(docFrom._pdf);
				jsonPD().args().md5			= HashUtil.fileMd5Base64(docFrom._pdf);
			}
			//--- exec ---
			jsonPD().execute();
			LogD(" PutDocumentGson  --------(パラメータ一覧)---------<<<");
			BeanUtil.print(jsonPD().args());
			//--- get json ---
			LogD(" PutDocumentGson ---------(レスポンスデータ)---------<<<");
			BeanUtil.print(jsonPD().iData().getLast());
			// The server's response supplies upFrom.id, which the info request, the rename target
			// and both queue statements below rely on.
			upFrom = jsonPD().iData().getLast();
		}
		//=========[GetDocumentInfoGson]================
		{
			LogD(" ----------(GetDocumentInfoGson)---------<<<");
			jsonGDI().clean();
			{	//--- param ---
				jsonGDI().args().accessToken	= MngApp.getAccessToken();
				jsonGDI().args().cabinetid		= cabinetid;
				jsonGDI().args().id				= upFrom.id;
			}
			//--- exec ---
			jsonGDI().execute();
			docTo = jsonGDI().iData().getLast();
			//--- insert log ---
			BeanLog.add(EnumLog.AddToCabinet, cabinetid, docFrom.name, docFrom.origname, docFrom.filesize, docFrom.type, docFrom._version);
			//---[debug]---
			BeanUtil.print(docTo);
		}
		//=========[ post (upload) ]================
		{
			//--- 既存の待機Taskをキャンセル ---
			MngExec.cancelWaitTask(EnumExecutor.UploadDocument, docTo);
			//--- ファイル準備 rename ---
			upFrom._path = FileUtil.rename(docFrom._pdf, AppUtil.getEnumPath(EnumPath.FilesDocumentPdf, BeanCabinet.getId(), upFrom.id));
			// The size is read again from the renamed path, and the version is carried over from
			// the source document.
			upFrom.filesize = FileUtil.getSize(upFrom._path);
			upFrom._version = docFrom._version;
			BeanUtil.print(upFrom);
		}

		// The delete and insert are both added to colT and run in one execute, so any old queue
		// row for this document id gives way to one WAITING row.
		delCU().clean();
		delCU().args().cabinetid = cabinetid;
		delCU().args().documentid = this.upFrom.id;

		insCU().clean();
		insCU().args().cabinetid = cabinetid;
		insCU().args().status    = DefCabinet.Status.WAITING;
		insCU().args().upload    = this.upFrom;

		colT().clean();
		colT().selectDb(true);
		colT().add(delCU());
		colT().add(insCU());
		colT().execute();

		// The row is read back rather than reusing upFrom, so upTo and docTo.status reflect what
		// the database stored.
		srhCU().clean();
		srhCU().selectDb(false);
		srhCU().args().cabinetid = cabinetid;
		srhCU().args().documentid = upFrom.id;
		srhCU().execute();
		this.upTo = srhCU().iConv().getLast();
		
		//--- check ---
		{
			docTo.status = upTo._status;
			BeanUtil.print(upTo);
		}
		// The upload executor is queued only after the row exists, and then docTo goes back to the
		// caller with the stored status.
		MngExec.addTask(EnumExecutor.UploadDocument, upTo);
		sendObject(docTo);
		LogD("-----------((inBackground↑))---------");
	}	
}
