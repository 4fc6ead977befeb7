/*
 * Toggles one document's upload between running and stopped, saves the new status, and reports it
 * back. The original status is kept in status while the copy named to takes the new one. The copy
 * is then written through updCU and sent with sendObject. When the database update changes no row,
 * the original status is put back before sending. When the result is WAITING, UploadQueueMonitor
 * is started.
 */
package com.welterel.icata.android.executor.upload;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

public class UploadChangeStatusTask extends TaskBase<CabinetBean.Document> {
	//-- Parameter
	private final DefCabinet.Status	status;
	private final CabinetBean.Document	to;
	//--- Local
	private String			cabinetid = null;

	public UploadChangeStatusTask(CabinetBean.Document document) {
		// Read before cloning so the switch below decides from the caller's status even after
		// to.status changes.
		status = document.status;
		to = BeanUtil.clone(document);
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
		LogD("-------[UploadChangeStatusTask::inRun]--(START)-----");
		if (to == null) return;
		
		// WAITING or UPLOAD becomes STOPPING and cancels the queued task. UPLOADING or STOPPING
		// becomes WAITING. Any other status becomes STOPPING.
		switch (status) {
			case WAITING:
			case UPLOAD:
				MngExec.cancelWaitTask(EnumExecutor.UploadDocument, to);
				to.status	= DefCabinet.Status.STOPPING;
				break;
			case UPLOADING:
			case STOPPING:
				to.status	= DefCabinet.Status.WAITING;
				break;
			default:
				to.status = DefCabinet.Status.STOPPING;
				break;
		}
		//--- DB更新 ---
		updCU().clean();
		updCU().selectDb(true);
		updCU().args().cabinetid = cabinetid;
		updCU().args().documentid = to.id;
		updCU().args().status = to.status;
		// A count below 1 means no queue row matched, so the original status is restored. For
		// example, an UPLOADING document stays UPLOADING instead of showing WAITING.
		updCU().execute();
		//--- 画面更新 ---
		if (updCU().getCount() < 1)
			to.status = status;
		// Only a result that is still WAITING after that check starts the queue monitor, so a
		// failed update never starts it.
		sendObject(to);
		//---[upload monitor起動]---
		if(to.status.isIn(DefCabinet.Status.WAITING))
			MngExec.addTask(EnumExecutor.UploadQueueMonitor);
		LogD("-------[UploadChangeStatusTask::inRun]--(END)-----");
	}

}
