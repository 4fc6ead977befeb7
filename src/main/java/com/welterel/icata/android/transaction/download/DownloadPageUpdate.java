/*
 * Updates rows of the download page table. The argument's identifying fields become conditions and
 * its status and date fields become the new values, with null fields left out of both maps. onDb
 * applies them with execUpdate.
 */
package com.welterel.icata.android.transaction.download;

import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

/**
 * ダウンロードページ更新実行
 */
public class DownloadPageUpdate
		extends AbstractTransactionDb1<DownloadPageUpdate.Arg,  DownloadPageTable> {

	protected DownloadPageUpdate() {
		super(Arg.class, DownloadPageTable.class);
	}
	
	/**
	 * 更新する場合の引数
	 */
	public static class Arg {
		/**
		 * _id, serviceid, volumeid, catalogid and st select the rows; status, startdate and
		 * enddate are written.
		 */
		public Long   _id			= null;
		/** サービスid */
		public String serviceid		= null;
		/** ボリュームid */
		public String volumeid		= null;
		/** 書籍id */
		public String catalogid		= null;
		/** ifstatus */
		public DefDownload.Status st			= null;

		public DefDownload.Status	status		= null;
		public String	startdate	= null;
		public String	enddate		= null;
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		assertNullAll("conditions too small", args()._id, args().serviceid, args().volumeid, args().catalogid, args().st);
		assertNullAll("values too small", args().status, args().startdate, args().enddate );
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		iDb().setConditions();
		if ( args()._id!=null ) {
			iDb().getConditions().put(DownloadPageTable._id , args()._id );
		}
		if ( args().serviceid!=null ) {
			iDb().getConditions().put(DownloadPageTable.serviceid , args().serviceid );
		}
		if ( args().volumeid!=null ) {
			iDb().getConditions().put(DownloadPageTable.volumeid , args().volumeid );
		}
		if ( args().catalogid!=null ) {
			iDb().getConditions().put(DownloadPageTable.catalogid , args().catalogid );
		}
		if ( args().st!=null ) {
			// st filters on the stored status while status sets the new one. For example, st WAIT
			// with startdate set stamps a start date only on pages still in WAIT.
			iDb().getConditions().put(DownloadPageTable.status , args().st.value() );
		}

		// Only non-null values are written, so a column whose argument is null keeps its stored
		// value.
		iDb().setValues();
		if ( args().status!=null ) {
			iDb().getValues().put( DownloadPageTable.status , args().status.value() );
		}
		if ( args().startdate!=null ) {
			iDb().getValues().put( DownloadPageTable.startdate , args().startdate );
		}
		if ( args().enddate!=null ) {
			iDb().getValues().put( DownloadPageTable.enddate , args().enddate );
		}
	}

	@Override
	final protected Integer onDb() throws Exception {
		return execUpdate();
	}

	
}
