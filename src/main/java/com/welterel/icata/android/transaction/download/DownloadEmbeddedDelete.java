/*
 * Deletes rows from the embedded-download table and, when any row was removed, the matching
 * embedded directory on local storage. onBefore turns either a list of service ids or the
 * individual ids into delete conditions. onDb then runs execDelete and uses its count to decide
 * whether to remove the files.
 */
package com.welterel.icata.android.transaction.download;

import com.welterel.icata.android.db.table.DownloadEmbeddedTable;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * 組み込み型削除実行
 */
public class DownloadEmbeddedDelete
		extends AbstractTransactionDb1<DownloadEmbeddedDelete.Arg, DownloadEmbeddedTable> {

	protected DownloadEmbeddedDelete() {
		super(Arg.class, DownloadEmbeddedTable.class);
	}
	
	/**
	 * 削除する場合の引数
	 */
	public static class Arg {		
		/* 削除リスト */
		public List<String> list	= null;
		
		/** サービスid */
		public String serviceid	 = null;
		/** ボリュームid */
		public String volumeid	 = null;
		/** 書籍id */
		public String catalogid	 = null;
		
		/** 対象者pid */
		public int pid	 = -1;
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("conditions size ignore", args().list, args().serviceid, args().volumeid, args().catalogid);
	}
	
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		
		//画像削除は全削除ではないため使用呼出元からサービスのリストが渡される
		//フォルダ削除はサービス単位
		if (args().serviceid != null && args().list == null && args().volumeid == null) {
			args().list = ListUtil.safeList(new String[]{args().serviceid});
		}
		if (args().list != null) {
			for (String sid : args().list) {
				// Each list entry adds its own condition set. A null entry adds a set with no
				// serviceid filter.
				iDb().addConditions();
				if (sid != null) {
					iDb().getConditions().put(DownloadEmbeddedTable.serviceid, sid );
				}
			}
		} else {	
			iDb().setConditions();
			// These ids are tested for null rather than for length, so an empty string still
			// becomes a condition.
			if (args().serviceid != null) {
				iDb().getConditions().put(DownloadEmbeddedTable.serviceid, args().serviceid );
			}
			if (args().volumeid != null) {
				iDb().getConditions().put(DownloadEmbeddedTable.volumeid, args().volumeid );
			}
			if (args().catalogid != null) {
				iDb().getConditions().put(DownloadEmbeddedTable.catalogid, args().catalogid );
			}
		}		
	}

	@Override
	final protected Integer onDb() throws Exception {
		Integer ret = execDelete();
		// The directory is removed only when at least one row was deleted. Its path is built from
		// the three id fields, not from the list entries.
		if (ret > 0) {
			FileUtil.delDir(AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedRoot, args().serviceid, args().volumeid, args().catalogid), false);
		}
		return ret;
	}
}
