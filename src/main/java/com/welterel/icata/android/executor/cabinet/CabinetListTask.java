/*
 * Reloads the whole document list of the cabinet from the server, then reads rack data and
 * unfinished uploads from local searches into BeanCabinet. inBefore clears the upload list and
 * checks the connection and user level. inBackground upserts the cabinet's service volume into
 * BeanMy and pages through the document list. It holds the two search results in listRack and
 * listUp until inAfter publishes them.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

public class CabinetListTask extends TaskBase<String> {

	/**
	 * Page size, sent as lmt and used as the step for ofs.
	 */
	final private int MAX_DOC_LIST = 100;

	private String cabinetid = null;
	private List<CatalogRackBean.Data> listRack = null;
	private List<CabinetBean.Upload> listUp = null;

	@Override
	protected final void inBefore() throws Exception {

		LogD(" [inBefore] ----------(START)---------<<<");
		// Cleared before the guard checks, so the upload list stays null if the task stops.
		BeanCabinet.setUploadList(null);
		cabinetid = BeanCabinet.getId();

		if (!MngApp.isConnected()) {
			stop();
			return;
		}

		if (BeanUser.getLevel() < 2) {
			stop();
			return;
		}

		LogD(" [inBefore] ----------(END)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");

		// Published here, after inBackground has filled both lists.
		BeanCabinet.setRackList(listRack);
		BeanCabinet.setUploadList(listUp);

		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {

		// ----------------------------------------------------------------------------
		// Check CabinetListTask
		// ----------------------------------------------------------------------------
		LogD(" [CabinetListTask] ----------(開始)---------<<<");
		LogD(" BeanUser.accessToken     :***<<");
		LogD(" BeanCabinet.ETag         :" + BeanCabinet.ETag + "<<");
		LogD(" BeanCabinet.lastModified :" + BeanCabinet.lastModified + "<<");
		LogD(" MngApp.getAccessToken()  :***<<");

		// The service volume is obtained and upserted before any document page is fetched.
		Beans.ServiceVolume sv = OpUtil.getCabinet2SV(this);
		BeanMy.upsertSvList(sv);

		// Requests pages until one returns fewer than MAX_DOC_LIST items. With 250 documents the
		// loop reads 100 at ofs 0, 100 at ofs 100 and 50 at ofs 200, then ends. With exactly 200
		// documents, a third request at ofs 200 returns 0 items and ends the loop.
		int ofs = 0;
		do {
			// ----------------------------------------------------------------------------
			// GetDocumentListGson
			// ----------------------------------------------------------------------------
			jsonGDL().clean();
			jsonGDL().args().accessToken = MngApp.getAccessToken();
			jsonGDL().args().cabinetid = cabinetid;
			jsonGDL().args().ofs = ofs;
			jsonGDL().args().lmt = MAX_DOC_LIST;
			jsonGDL().args().sortkey = BeanCabinet.getSort().getKey();
			jsonGDL().args().sortorder = BeanCabinet.getSort().getOrder();
			jsonGDL().execute();
			LogD(" ofs ：" + ofs + "<<<");
			LogD(" jsonGDL().getSize() / MAX: " + jsonGDL().iData().getSize() + " / " + MAX_DOC_LIST + "<<<");
			// The first page replaces the stored list and later pages append to it, so stale
			// entries from an earlier load are dropped.
			if (ofs == 0) {
				BeanCabinet.setDocumentList(jsonGDL().iData().getList());
			} else {
				BeanCabinet.addDocumentList(jsonGDL().iData().getList());
			}
			ofs += MAX_DOC_LIST;
		} while (jsonGDL().iData().getSize() == MAX_DOC_LIST);

		// ----------------------------------------------------------------------------
		// 書棚データ
		// ----------------------------------------------------------------------------
		srhRDDM().clean();
		srhRDDM().selectDb(false);
		// Rack rows for the current BeanPL id that are not flagged as deleted.
		srhRDDM().args().project_id = BeanPL.getId();
		srhRDDM().args()._delete = false;
		srhRDDM().execute();
		listRack = srhRDDM().iConv1().getList();

		srhCU().clean();
		srhCU().selectDb(false);
		srhCU().args().cabinetid = cabinetid;
		// Uploads in any of these four statuses are loaded.
		srhCU().args().statuses = new DefCabinet.Status[] { DefCabinet.Status.WAITING, DefCabinet.Status.UPLOAD, DefCabinet.Status.STOPPING, DefCabinet.Status.UPLOADING };
		srhCU().execute();
		listUp = srhCU().iConv().getList();

		LogD(" [CabinetListTask] ----------(終了)---------<<<");
	}

	@Override
	protected void inException(final Exception e) {
		LogD("-------[inException]--(START)-----");
		e.printStackTrace();
		LogD("-------[inException]--(END)-----");
	}

	@Override
	protected void inCancel() {
		LogD("-------[inCancel]--(START)-----");
		LogD("-------[inCancel]--(END)-----");
	}
}
