/*
 * Updates rows of the download list table, the table that DownloadInsert fills. The non-null
 * identifying fields (_id, the three ids and st) form the conditions, and each non-null value
 * field is written; the rest of the row is untouched. onDb runs execUpdate and returns its result.
 */
package com.welterel.icata.android.transaction.download;

import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

/**
 * ダウンロードリスト更新実行
 *
 */
public class DownloadUpdate 
		extends AbstractTransactionDb1<DownloadUpdate.Arg,  DownloadListTable> {

	protected DownloadUpdate() {
		super(Arg.class, DownloadListTable.class);
	}
	
	/**
	 * 更新実行の引数
	 */
	public static class Arg {

		/**
		 * _id, serviceid, volumeid, catalogid and st are conditions; every field after them is a
		 * value to write.
		 */
		public Long		_id					= null;
		/** サービスid */
		public String	serviceid	 = null;
		/** ボリュームid */
		public String	volumeid	 = null;
		/** 書籍id */
		public String	catalogid	 = null;
		/** ダウンロードステータス */
		public DefDownload.Status		st 				= null;

		/** 開始位置 */
		public String	firstpos	= null;
  	/**
  	 * Written to the extra column, which DownloadInsert first fills from the bean's _extra.
  	 */
  	public Integer	extra				= null;
		/** 総ページ数 */
		public Integer pagecount	= null;
		/** ダウンロードステータス */
		public DefDownload.Status status	= null;
		/** ダウンロードリストを検索して、ダウンロードした栞データがあるかがどうか */
		public Boolean isdownloadedbookmark    = null;
		/** ダウンロードリストが更新したかどうか */
		public Boolean isupdated    = null;
		/** ダウンロードリストが存在しないかどうか */
		public Boolean isdeleted    = null;
		/** ローカルサイズ(ページサイズ) */
		public Long localsize	= null;
		/** ダウンロードサイズ(ページサイズ) */
		public Long size	= null;
		/** ダウンロード開始日時 */
		public String startdate	= null;
		/** ダウンロード終了日時 */
		public String enddate	= null;

	}

	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		// The first check covers the fields that onBefore maps into conditions, and the second
		// covers those it maps into values.
		assertNullAll("conditions is nothing", args()._id, args().serviceid,  args().volumeid, args().catalogid , args().st);
		assertNullAll("values is nothing", args().firstpos, args().extra, args().pagecount, args().status , args().isdownloadedbookmark, args().isupdated, args().isdeleted, args().localsize, args().size, args().startdate, args().enddate);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		LogD(" DownloadUpdate::onBefore() : START");
		iDb().setConditions();
		if ( args()._id!=null ) {
			iDb().getConditions().put(DownloadListTable._id      , args()._id );
		}
		if (args().serviceid != null ) {
			iDb().getConditions().put(DownloadListTable.serviceid  , args().serviceid );
		}
		if (args().volumeid != null ) {
			iDb().getConditions().put(DownloadListTable.volumeid   , args().volumeid );
		}
		if (args().catalogid != null ) {
			iDb().getConditions().put(DownloadListTable.catalogid  , args().catalogid );
		}
		if (args().st != null ) {
			// st limits the update to rows in a given status and is separate from status below,
			// which is the value written. For example, st WAIT with status set changes only rows
			// still in WAIT.
			iDb().getConditions().put(DownloadListTable.status     , args().st.value() );
		}
		
		// Each value is added only when non-null, so a single call can change one column, such as
		// localsize alone, without touching the others.
		iDb().setValues();
		if (args().firstpos != null ) {
			iDb().getValues().put(DownloadListTable.firstpos  , args().firstpos );
		}
		if (args().extra != null ) {
			iDb().getValues().put(DownloadListTable.extra  , args().extra );
		}
		if (args().pagecount != null ) {
			iDb().getValues().put(DownloadListTable.pagecount  , args().pagecount );
		}
		if (args().status != null ) {
			iDb().getValues().put(DownloadListTable.status  , args().status.value() );
		}
		if (args().isdownloadedbookmark != null ) {
			iDb().getValues().put(DownloadListTable.isdownloadedbookmark  , args().isdownloadedbookmark );
		}
		if (args().isupdated != null ) {
			iDb().getValues().put(DownloadListTable.isupdated  , args().isupdated );
		}
		if (args().isdeleted != null ) {
			iDb().getValues().put(DownloadListTable.isdeleted  , args().isdeleted );
		}
		if (args().localsize != null ) {
			iDb().getValues().put(DownloadListTable.localsize  , args().localsize );
		}
		if (args().size != null ) {
			iDb().getValues().put(DownloadListTable.size  , args().size );
		}
		if (args().startdate != null ) {
			iDb().getValues().put(DownloadListTable.startdate, args().startdate );
		}
		if (args().enddate != null ) {
			iDb().getValues().put(DownloadListTable.enddate  , args().enddate );
		}
	}

	@Override
	final protected Integer onDb() throws Exception {
		return execUpdate();
	}

	
}
