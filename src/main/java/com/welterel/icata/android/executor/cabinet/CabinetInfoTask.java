/*
 * Fetches and prints the server-side info for one cabinet document without changing local data.
 * After the connection check and the level-2 check, inBackground sends the document-info JSON
 * request and then the catalog-info XML request, printing the last item each returns. inAfter only
 * logs.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

public class CabinetInfoTask extends TaskBase<String> {

	private final CabinetBean.Document doc;

	public CabinetInfoTask(final CabinetBean.Document doc) {
		this.doc = doc;
	}

	@Override
	protected final void inBefore() throws Exception {
		LogD(" [inBefore] ----------(START)---------<<<");

		if (!MngApp.isConnected()) {
			stop();
			return;
		}

		if (BeanUser.getLevel() < 2) {
			stop();
			return;
		}

		LogD(" doc :" + doc + "<<");
		// doc.id is dereferenced here, so a null document throws in inBefore.
		LogD(" doc.id :" + doc.id + "<<");
		LogD(" [inBefore] ----------(END)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		LogD(" [inAfter] ----------(START)---------<<<");

		LogD(" [inAfter] ----------(END)---------<<<");
	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [CabinetInfoTask] ----------(開始)---------<<<");
		LogD(" BeanUser.accessToken :***<<");
		LogD(" MngApp.getAccessToken() :***<<");

		// ----------------------------------------------------------------------------
		// GetDocumentInfoGson
		// ----------------------------------------------------------------------------
		LogD(" ----------(GetDocumentInfoGson)---------<<<");
		jsonGDI().clean();
		jsonGDI().args().accessToken = MngApp.getAccessToken();
		jsonGDI().args().cabinetid = BeanCabinet.getId();
		jsonGDI().args().id = doc.id;
		// An exception from this request leaves inBackground before the XML request is sent.
		jsonGDI().execute();
		BeanUtil.print(jsonGDI().iData().getLast());

		// ----------------------------------------------------------------------------
		// GetCatalogInfoXml
		// ----------------------------------------------------------------------------
		LogD(" ----------(GetCatalogInfoXml)---------<<<");
		try {
			xmlGCI().clean();
			xmlGCI().args().accessToken = MngApp.getAccessToken();
			// Both serviceid and volumeid are set to the cabinet id.
			xmlGCI().args().serviceid = BeanCabinet.getId();
			xmlGCI().args().volumeid = BeanCabinet.getId();
			xmlGCI().args().id = doc.id;
			xmlGCI().execute();
			BeanUtil.print(xmlGCI().iData().getLast());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		LogD(" [CabinetInfoTask] ----------(終了)---------<<<");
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
