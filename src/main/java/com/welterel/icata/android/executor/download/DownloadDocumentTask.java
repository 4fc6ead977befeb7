/*
 * Downloads a document catalog page by page and keeps its catalog and page rows current. inRun
 * reads the project and user ids. Only when both exist and the app is connected does it requeue
 * rows and mark the catalog RUN. It then fills page info when the catalog size is still zero,
 * fetches each WAIT or RUN page's icon, preview and tablet files, and adds their declared sizes to
 * a running local size. Every catalog update writes the row, re-reads it into the task's copy and
 * sends that copy out. inException and inCancel turn a failed or cancelled run into STOP, ERROR or
 * WAIT.
 */
package com.welterel.icata.android.executor.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.bean.UriBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.DefDownload.Status;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.http.GetFileHttp;
import com.welterel.icata.android.search.bookmark.BookmarkSearch;
import com.welterel.icata.android.search.download.DownloadCatalogSearch;
import com.welterel.icata.android.search.download.DownloadPageSearch;
import com.welterel.icata.android.search.download.DownloadSumSizeSearch;
import com.welterel.icata.android.transaction.download.DownloadPageUpdate;
import com.welterel.icata.android.transaction.download.DownloadUpdate;
import com.welterel.icata.android.transaction.webapi.CabinetGetCatalogpageInfoDownloadInsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.HashUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadDocumentTask extends CommandBase {
	/**
	 * Holds BeanUtil.clone of the passed bean. The task writes Llocalsize into it, and
	 * updateCatalog chains the re-read row into it.
	 */
	private final DownloadListBean.Data _data;
	/**
	 * Both ids stay null until inRun fills them. getBookmarks returns null while either is null.
	 */
	private String project_id = null;
	private String user_id = null;
	public DownloadDocumentTask(DownloadListBean.Data data) {
		this._data = BeanUtil.clone(data);
		LogD(" [DownloadDocumentTask] _data.project_id : "+_data.project_id+")-----");
		LogD(" [DownloadDocumentTask] _data.user_id    : "+_data.user_id+")-----");
		LogD(" [DownloadDocumentTask] _data.id         : "+_data.id+")-----");
	}

	@Override
	protected void inRun() throws Exception {
		project_id = BeanPL.getId();
		user_id = BeanUser.getId();
		LogD("-------[inRun]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		LogD(" project_id / user_id : ("+project_id+"/"+user_id+")-----");
		// A missing id or no connection ends the run quietly: no status is written and inException
		// is not reached from here.
		if (project_id != null && user_id != null && _data != null) {
			if (MngApp.isConnected()) {
				// Runs before any status write. It passes st RUN and status WAIT for this catalog
				// to both the catalog and the page update.
				setRun2Wait();
				BeanRack.isReload = true;
				downloadDocument();
				LogD("-------[inRun]--(END)-----");
			}
		}
	}

	@Override
	protected void inException(Exception e) {
		LogD("-------[inException]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		e.printStackTrace();
		// STOP is the default, used for NotEnoughFreeSpace and for any exception not matched
		// below. BadParameters gives ERROR, and Unconnected or Network give WAIT.
		DefDownload.Status status = Status.STOP;
		try{
			if (e instanceof AppException) {
				AppException appe = ((AppException) e);
				if (appe.isEnum(EnumError.NotEnoughFreeSpace)) {
					// On lack of space, waiting rows are also switched to STOP and this executor's
					// tasks are dropped, besides stopping this catalog.
					stopWaitingQueues();
				}
				else if (appe.isEnum(EnumError.BadParameters)) {
					status = Status.ERROR;
				}
				else if (appe.isEnum(EnumError.Unconnected, EnumError.Network)) {
					status = Status.WAIT;
				}
			}
		}
		catch(Exception ee) { ee.printStackTrace(); }
		finally {
			// The finally writes the chosen status even if classifying the exception threw. A
			// failure in that write is only printed.
			try{
				updateCatalogStatus(status);
			}
			catch(Exception ee) { ee.printStackTrace(); }
		}

		// The exception goes to MngMsg only when MngAct reports DownloadList as the next activity.
		if (MngAct.isNextEnum(EnumActivity.DownloadList)) {
			MngMsg.sendException(e);
		}

		LogD("-------[inException]--(END)-----");
	}

	@Override
	protected void inCancel() throws Exception {
		LogD("-------[inCancel]--(START)-----");
		// When isError() is true, no STOP is written here.
		if (!isError()) {
			updateCatalogStatus(Status.STOP);
		}
		LogD("-------[inCancel]--(END)-----");
	}
	private void setRun2Wait() throws Exception {
		LogD("-------[setRun2Wait]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		updD().clean();
		updD().selectDb(true);
		updD().args().serviceid = _data.serviceid;
		updD().args().volumeid = _data.volumeid;
		updD().args().catalogid = _data.catalogid;
		updD().args().st = DefDownload.Status.RUN;
		updD().args().status = DefDownload.Status.WAIT;
		updD().execute();
		updDP().clean();
		updDP().selectDb(true);
		updDP().args().serviceid = _data.serviceid;
		updDP().args().volumeid = _data.volumeid;
		updDP().args().catalogid = _data.catalogid;
		updDP().args().st = DefDownload.Status.RUN;
		updDP().args().status = DefDownload.Status.WAIT;
		updDP().execute();
		LogD("-------[setRun2Wait]--(END)-----");
	}

	private void downloadDocument() throws Exception {
		LogD("-------[downloadDocument]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		// confirm() is called again before each page and each file, so its checks run between
		// every step of the download.
		confirm();

		// Space is checked before RUN is written, so an out-of-space failure here leaves this run
		// without a new startdate.
		checkAvailableSpace();

		updateCatalogStatus(Status.RUN);

		// A zero Lsize makes getCabinet2Db run its insert before pages are listed.
		if (_data.Lsize == 0) {
			getCabinet2Db();
		}

		// Only pages still in WAIT or RUN are listed, so pages already END from an earlier run are
		// skipped. A page left in RUN by an interrupted run is listed again.
		List<DownloadListBean.Page> list = getPageList(Status.WAIT, Status.RUN);
		for(DownloadListBean.Page page : list) {
			long size = downloadPage(page);
			// Example: a page with icon 2000, preview 5000 and tablet 20000 adds 27000 to
			// Llocalsize, and the new total is written to the catalog. A page that returns 0
			// writes nothing.
			if (size > 0) {
				_data.Llocalsize += size;
				updateCatalog(Status.RUN, null, null, _data.Llocalsize, null);
			}
		}


		// END is written only after every listed page finished without an exception; any failure
		// goes to inException instead.
		updateCatalogStatus(Status.END);

		LogD("-------[downloadDocument]--(END)-----");
	}

	private long downloadPage(DownloadListBean.Page page) throws Exception {
		LogD("-------[downloadPage]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		BeanUtil.print(page);
		// A null page counts as zero bytes and changes no status.
		if (page == null) { return 0; }

		confirm();

		long size = 0;
		// The page goes RUN before its three files and END after them, so an exception in between
		// leaves it RUN for the next run's WAIT/RUN listing.
		updatePageStatus(page, Status.RUN);
		size += downloadFile(page, EnumPath.LocalBrowseIcon);
		size += downloadFile(page, EnumPath.LocalBrowsePrev);
		size += downloadFile(page, EnumPath.LocalBrowseTablet);
		updatePageStatus(page, Status.END);

		return size;
	}
	private void downloadIcon() throws Exception {
		LogD("-------[downloadIcon]--("+_data.L_file+":"+_data.pageiconuri+")-----");

		// The catalog icon is fetched only when its local file is missing and pageiconuri has
		// length. It uses the same timeout and retry values as non-tablet page files.
		if (!FileUtil.isExistFile(_data.L_file) && StringUtil.hasLength(_data.pageiconuri)) {
			LogD(" アイコン画像再取得 ....");
			httpGF().clean();
			httpGF().args().oauthid = _data.serviceid;
			httpGF().args().url = _data.pageiconuri;
			httpGF().args().file = _data.L_file;
			httpGF().args().coTimeout = 5000;
			httpGF().args().soTimeout = 30000;
			httpGF().args().retryTimeout = 3;
			httpGF().execute();
		}
	}

	private long downloadFile(DownloadListBean.Page page, EnumPath type) throws Exception {
		LogD("-------[downloadFile]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		confirm();

		checkAvailableSpace();

		String uri = null;
		long size = 0;
		// Any type other than the three page images returns 0 without fetching.
		switch(type) {
			case LocalBrowseIcon: uri=page.iconuri; size=page.iconsize; break;
			case LocalBrowsePrev: uri=page.prevuri; size=page.prevsize; break;
			case LocalBrowseTablet: uri=page.tableturi; size=page.tabletsize; break;
			default: return 0;
		}
		final String localFile = AppUtil.getEnumPath(type, page.serviceid, page.volumeid, page.catalogid, page.gid, page.pos, page.pid);
		// A file that already exists is not fetched again, yet its declared size is still
		// returned. A resumed page therefore counts its full size in Llocalsize.
		if (!FileUtil.isExistFile(localFile)) {
			// Tablet images get a 60000 read timeout instead of 30000; the connect timeout and
			// retries are the same.
			if (EnumPath.LocalBrowseTablet == type) {
				httpGF().clean();
				httpGF().args().oauthid = page.serviceid;
				httpGF().args().url = uri;
				httpGF().args().file = localFile;
				httpGF().args().coTimeout = 5000;
				httpGF().args().soTimeout = 60000;
				httpGF().args().retryTimeout = 3;
				httpGF().execute();
			}
			else {
				httpGF().clean();
				httpGF().args().oauthid = page.serviceid;
				httpGF().args().url = uri;
				httpGF().args().file = localFile;
				httpGF().args().coTimeout = 5000;
				httpGF().args().soTimeout = 30000;
				httpGF().args().retryTimeout = 3;
				httpGF().execute();
			}
		}

		LogD("  [downloadFile] size: "+size+"(byte)");
		return size;
	}


	/**
	 * The search runs with checkRatio and checkPrefSize set. Its return value is not used here, so
	 * only an exception from execute() stops the caller.
	 */
	private void checkAvailableSpace() throws Exception {
		LogD("-------[checkAvailableSpace]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		srhDSS().clean();
		srhDSS().selectDb(false);
		srhDSS().args().checkRatio = true;
		srhDSS().args().checkPrefSize = true;
		srhDSS().execute();

		LogD("-------[checkAvailableSpace]--(END)-----");
	}
	/**
	 * The varargs statuses go straight into the search. ListUtil.safeList wraps the result, which
	 * downloadDocument loops over directly.
	 */
	private List<DownloadListBean.Page> getPageList(Status...statuses) throws Exception {
		LogD("-------[getPageList]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		srhDP().clean();
		srhDP().selectDb(false);
		srhDP().args().serviceid = _data.serviceid;
		srhDP().args().volumeid = _data.volumeid;
		srhDP().args().catalogid = _data.catalogid;
		srhDP().args().statuses = statuses;
		srhDP().args().bookmarksort = true;
		LogD("-------[getPageList]--(END)-----");
		return ListUtil.safeList(srhDP().execute());
	}
	private void updateCatalog(Status status, String startdate, String enddate, Long localsize, Boolean isdownloadedbookmark) throws Exception {
		LogD("-------[updateCatalog]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		LogD(" [updateCatalog]("+status+")--("+startdate+"/"+enddate+"/"+localsize+"/"+isdownloadedbookmark+")-----");

		updD().clean();
		updD().selectDb(true);
		// The update is keyed by the local row id Lid, not by the service, volume and catalog ids
		// used elsewhere.
		updD().args()._id = _data.Lid;
		updD().args().status = status;
		updD().args().startdate = startdate;
		updD().args().enddate = enddate;
		updD().args().isdownloadedbookmark = isdownloadedbookmark;
		updD().args().localsize = localsize;
		updD().execute();

		srhDC().clean();
		srhDC().selectDb(false);
		srhDC().args()._id = _data.Lid;
		srhDC().args().project_id = project_id;
		srhDC().args().isdeleted = false;
		srhDC().execute();
		// The row is re-read, limited to this project and to rows not deleted, and its first
		// result is chained into _data before _data is sent.
		BeanUtil.chain(srhDC().iConv1().getFirst(), _data);

		BeanUtil.print(_data);
		sendObject(_data);

		LogD("-------[updateCatalog]--(END)-----");
	}

	private void updateCatalogStatus(Status status) throws Exception {
		LogD("-------[updateCatalogStatus]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")["+status+"]-----");

		String startdate = null;
		String enddate = null;
		if (status == Status.RUN) {
			// startdate is set only while nothing has been counted yet. A resumed catalog with
			// Llocalsize 5000 passes a null startdate.
			if (_data.Llocalsize == 0) {
				startdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
			}
		}
		else if (status == Status.END) {
			enddate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
		}
		// localsize and the bookmark flag are passed as null; only status and the dates come from
		// here.
		updateCatalog(status, startdate, enddate, null, null);

		LogD("-------[updateCatalogStatus]--(END)-----");
	}
	private void updatePage(DownloadListBean.Page page, Status status, String startdate, String enddate) throws Exception {
		LogD("-------[updatePage]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		LogD(" [updatePage]  _id/status// :" + page._id + "/" + status + "/" + startdate + "/"+ enddate +")-----");

		if (page == null){ return; }
		updDP().clean();
		updDP().selectDb(true);
		updDP().args()._id = page._id;
		updDP().args().status = status;
		updDP().args().startdate = startdate;
		updDP().args().enddate = enddate;
		updDP().execute();

		LogD("-------[updatePage]--(END)-----");
	}

	private void updatePageStatus(DownloadListBean.Page page, Status status) throws Exception {
		LogD("-------[updatePageStatus]("+status+")--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		if (page == null) { return; }

		String startdate = null;
		String enddate = null;
		if (status == Status.RUN) {
			startdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
		}
		else if (status == Status.END) {
			enddate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
		}
		updatePage(page, status, startdate, enddate);

		if (status == Status.RUN) {
			// The catalog update with isdownloadedbookmark true happens only when a non-bookmark
			// page starts while Lisdownloadedbookmark is still false.
			if (!_data.Lisdownloadedbookmark && !page.isbookmark) {
				updateCatalog(status, null, null, null, true);
			}
		}
		else if (status == Status.END) {
			// END sends _data for each finished page. The size update in downloadDocument comes
			// after downloadPage returns.
			sendObject(_data);
		}

		LogD("-------[updatePageStatus]--(END)-----");
	}
	private void stopWaitingQueues() throws Exception {
		LogD("-------[stopWaitingQueues]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		// Unlike setRun2Wait, no service, volume or catalog key is set here, only st WAIT and
		// status STOP.
		updD().clean();
		updD().selectDb(true);
		updD().args().st = DefDownload.Status.WAIT;
		updD().args().status = DefDownload.Status.STOP;
		updD().execute();

		MngExec.delEnum(getEnum());
		LogD("-------[stopWaitingQueues]--(END)-----");
	}

	private void getCabinet2Db() throws Exception {
		LogD("-------[getCabinet2Db]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		insCGID().clean();
		insCGID().selectDb(true);
		insCGID().args().serviceid = _data.serviceid;
		insCGID().args().volumeid = _data.volumeid;
		insCGID().args().id = _data.catalogid;
		// The insert gets the app's access token and a retryTimeout of 3.
		insCGID().args().accessToken = MngApp.getAccessToken();
		insCGID().args().retryTimeout = 3;
		insCGID().execute();

		LogD("-------[getCabinet2Db]--(END)-----");
	}

	private Set<Integer> getBookmarks() throws Exception {
		LogD("-------[getBookmarks]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
		// Returns null when either id is missing, but an empty set when the search finds nothing.
		if (null == project_id || null == user_id) { return null; }

		srhB().clean();
		srhB().selectDb(false);
		srhB().args().project_id = project_id;
		srhB().args().user_id = user_id;
		srhB().args().serviceid = _data.serviceid;
		srhB().args().volumeid = _data.volumeid;
		srhB().args().catalogid = _data.catalogid;
		srhB().args()._delete = false;
		LogD("-------[getBookmarks]--(END)-----");
		List<Structs.Bookmark> list = srhB().execute();
		// Bookmarks are reduced to their distinct pagegroupid values.
		Set<Integer> set = new HashSet<Integer>();
		if (list != null && list.size() > 0) {
			for(Structs.Bookmark b : list) {
				set.add(b.pagegroupid);
			}
		}

		return set;
	}
	private void notificationCatalog(int currentPage) throws UnsupportedEncodingException {
		LogD("-------[notificationCatalog]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");

		final Uri uri = UriBean.uriOpenCatalog(_data.serviceid, _data.volumeid, _data.catalogid);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		final PendingIntent pi = PendingIntent.getActivity(MngApp, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		final String CHANNEL_ID = "456";
		final NotificationCompat.Builder noti = new NotificationCompat.Builder(MngApp, CHANNEL_ID)
				.setContentTitle(_data.name)
				.setContentText(_data.service_name + " " + _data.volume_name)
				.setContentIntent(pi)
				.setSmallIcon(R.drawable.icon)
				.setAutoCancel(true);

		if (currentPage > 0) {
			// Example: currentPage 3 with Lpagecount 10 gives the info text 3/10.
			noti.setContentInfo(FormatUtil.safeNull("%d/%d",
					currentPage,  _data.Lpagecount));
		}
		if (FileUtil.isExistFile(_data.L_file)) {
			noti.setLargeIcon(BitmapFactory.decodeFile(_data.L_file));
		}
		if (_data.Lsize > 0) {
			int max = 0;
			int progress = 0;
			// When all bytes are local, max and progress stay 0 and the info text becomes the page
			// count, replacing any x/y text set above.
			if (_data.Lsize == _data.Llocalsize) {
				noti.setContentInfo("" + _data.Lpagecount);
			}
			else {
				max = 100;
				// Example: Llocalsize 50000 of Lsize 200000 gives 50000*100*1.0/200000 = 25.0,
				// cast to 25.
				progress = (int) (_data.Llocalsize * 100 * 1.0 / _data.Lsize);
			}
			noti.setProgress(max, progress,false);
		}
		// The id is hashed from project, service, volume and catalog, so repeated calls for one
		// catalog reuse the same notification id.
		final int id = HashUtil.code(project_id, _data.serviceid, _data.volumeid, _data.catalogid);
		final NotificationManagerCompat nmc = NotificationManagerCompat.from(MngApp);
		nmc.notify(id, noti.build());

		LogD("-------[notificationCatalog]--(END)-----");
	}
}
