/*
 * Calls a catalog-page download web API and saves its result in three tables. Each page record
 * becomes a new DownloadPageTable row, each index record becomes a new DownloadIndexTable row, and
 * the list record updates the existing DownloadListTable row for the catalog. onApi registers one
 * callback per record type on the web API helper and then executes it. The callbacks only stage
 * column values in iDb1, iDb2 and iDb3, and onDb writes those staged values, so it depends on
 * onApi having filled them first. args supplies both the request and the service, volume and
 * catalog ids that pick the list row to update.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb3Data3;
import com.welterel.icata.android.xml.download.GetCatalogpageInfoDownloadWebApi;

//===================================================================================================================================
public class WebapiGetCatalogpageInfoDownloadInsert extends AbstractTransactionDb3Data3 <
                   GetCatalogpageInfoDownloadWebApi.Arg,
                          DownloadPageTable,
                          DownloadIndexTable,
                          DownloadListTable,
                GetCatalogpageInfoDownloadWebApi.Data1, 
                GetCatalogpageInfoDownloadWebApi.Data2, 
                GetCatalogpageInfoDownloadWebApi.Data3 > {
	
	// ボリューム詳細ダウンロード情報 取得
	protected WebapiGetCatalogpageInfoDownloadInsert() {
		// The class tokens follow the order of the generic parameters: the argument type, the
		// three tables, then the three record types. This pairs Data1 with DownloadPageTable,
		// Data2 with DownloadIndexTable and Data3 with DownloadListTable.
		super(GetCatalogpageInfoDownloadWebApi.Arg.class,
				   DownloadPageTable.class,
				   DownloadIndexTable.class,
				   DownloadListTable.class,
				   GetCatalogpageInfoDownloadWebApi.Data1.class,
				   GetCatalogpageInfoDownloadWebApi.Data2.class,
				   GetCatalogpageInfoDownloadWebApi.Data3.class);
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	// （１）API
	//-----------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onApi() throws Exception {
		// clean() is called before setArgs and the setCallback calls, so whatever it resets cannot
		// undo the settings made below.
		webGCpID().clean();
		webGCpID().setArgs(args());
		// bookmarks is assigned explicitly after setArgs, so the helper's arguments carry
		// args().bookmarks however setArgs treats that field.
		webGCpID().args().bookmarks = args().bookmarks;
		webGCpID().iData1().setCallback(new AbstractCallbackEx<GetCatalogpageInfoDownloadWebApi.Data1>(){
			@Override public void onDataEx(GetCatalogpageInfoDownloadWebApi.Data1 data) throws AppException {
				// addValues is called once per page record, so three page records stage three
				// value sets for the single iDb1().insert() in onDb.
				iDb1().addValues();
				iDb1().getValues().put(DownloadPageTable.serviceid, data.serviceid);
				iDb1().getValues().put(DownloadPageTable.volumeid, data.volumeid);
				iDb1().getValues().put(DownloadPageTable.catalogid, data.catalogid);
				iDb1().getValues().put(DownloadPageTable.pageid, data.pageid);
				iDb1().getValues().put(DownloadPageTable.pagename, data.pagename);
				iDb1().getValues().put(DownloadPageTable.pid, data.pid);
				iDb1().getValues().put(DownloadPageTable.gid, data.gid);
				iDb1().getValues().put(DownloadPageTable.pos, data.pos);
				iDb1().getValues().put(DownloadPageTable.isbookmark, data.isbookmark);
				iDb1().getValues().put(DownloadPageTable.fileid, data.fileid);
				iDb1().getValues().put(DownloadPageTable.status, data.status);
				iDb1().getValues().put(DownloadPageTable.iconuri, data.iconuri);
				iDb1().getValues().put(DownloadPageTable.iconsize, data.iconsize);
				iDb1().getValues().put(DownloadPageTable.iconwidth, data.iconwidth);
				iDb1().getValues().put(DownloadPageTable.iconheight, data.iconheight);
				iDb1().getValues().put(DownloadPageTable.prevuri, data.prevuri);
				iDb1().getValues().put(DownloadPageTable.prevsize, data.prevsize);
				iDb1().getValues().put(DownloadPageTable.prevwidth, data.prevwidth);
				iDb1().getValues().put(DownloadPageTable.prevheight, data.prevheight);
				iDb1().getValues().put(DownloadPageTable.tableturi, data.tableturi);
				iDb1().getValues().put(DownloadPageTable.tabletsize, data.tabletsize);
				iDb1().getValues().put(DownloadPageTable.tabletwidth, data.tabletwidth);
				iDb1().getValues().put(DownloadPageTable.tabletheight, data.tabletheight);
				iDb1().getValues().put(DownloadPageTable.origuri, data.origuri);
				iDb1().getValues().put(DownloadPageTable.origsize, data.origsize);
				iDb1().getValues().put(DownloadPageTable.origwidth, data.origwidth);
				iDb1().getValues().put(DownloadPageTable.origheight, data.origheight);
			}
		});
		webGCpID().iData2().setCallback(new AbstractCallbackEx<GetCatalogpageInfoDownloadWebApi.Data2>(){
			@Override public void onDataEx(GetCatalogpageInfoDownloadWebApi.Data2 data) throws AppException {
				// Index records are staged the same way, one value set per record; if no index
				// record arrives, nothing is staged and onDb skips the index insert.
				iDb2().addValues();
				iDb2().getValues().put(DownloadIndexTable.serviceid, data.serviceid);
				iDb2().getValues().put(DownloadIndexTable.volumeid, data.volumeid);
				iDb2().getValues().put(DownloadIndexTable.catalogid, data.catalogid);
				iDb2().getValues().put(DownloadIndexTable.i_no, data.i_no);
				iDb2().getValues().put(DownloadIndexTable.clevel, data.clevel);
				iDb2().getValues().put(DownloadIndexTable.indexid, data.indexid);
				iDb2().getValues().put(DownloadIndexTable.indexname, data.indexname);
				iDb2().getValues().put(DownloadIndexTable.nodeend, data.nodeend);
				iDb2().getValues().put(DownloadIndexTable.pagelink, data.pagelink);
			}
		});
		webGCpID().iData3().setCallback(new AbstractCallbackEx<GetCatalogpageInfoDownloadWebApi.Data3>(){
			@Override public void onDataEx(GetCatalogpageInfoDownloadWebApi.Data3 data) throws AppException {
				// setValues is used here, where the other tables use addValues, because these
				// values feed an update of an existing row rather than an insert. The row's key
				// columns are not put here; they come from the conditions built in onDb.
				iDb3().setValues();
				iDb3().getValues().put(DownloadListTable.adddate, data.adddate);
				iDb3().getValues().put(DownloadListTable.updatedate, data.updatedate);
				iDb3().getValues().put(DownloadListTable.pagedisplay, data.pagedisplay);
				iDb3().getValues().put(DownloadListTable.pagecount, data.pagecount);
				iDb3().getValues().put(DownloadListTable.size, data.size);
				iDb3().getValues().put(DownloadListTable.firstpos, data.firstpos);
				iDb3().getValues().put(DownloadListTable.lastcheckdate, data.lastcheckdate);
				iDb3().getValues().put(DownloadListTable.isdeleted, data.isdeleted);
				iDb3().getValues().put(DownloadListTable.isupdated, data.isupdated);
				iDb3().getValues().put(DownloadListTable.isdownloadedbookmark, data.isdownloadedbookmark);
				iDb3().getValues().put(DownloadListTable.extra, data.extra);
			}
		});
		// execute() comes after all three callbacks are set; the values that onDb writes exist
		// only if those callbacks fire during this call.
		webGCpID().execute();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	// （２）DB
	//-----------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected Integer onDb() throws AppException {
		iDb1().insert();
		// Index rows are inserted only when at least one index record arrived, so a catalog with
		// no index entries leaves DownloadIndexTable untouched.
		if(iDb2().getValuesSize()>0) iDb2().insert();
		// The update targets the list row whose serviceid, volumeid and catalogid equal those in
		// args, the same ids the request was sent with.
		iDb3().setConditions();
		iDb3().getConditions().put(DownloadListTable.serviceid, args().serviceid);
		iDb3().getConditions().put(DownloadListTable.volumeid, args().volumeid);
		iDb3().getConditions().put(DownloadListTable.catalogid, args().catalogid);
		iDb3().update();
		// Returns getCount() rather than a count computed from the inserts in this method.
		return getCount();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
}
//===================================================================================================================================
