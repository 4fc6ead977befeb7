/*
 * Updates rows of the upload list table. onBefore turns the Arg fields into match conditions and
 * new column values held on iDb(). onDb takes no input of its own, so execUpdate works from that
 * state, and onDb returns its Integer result unchanged. Arg keeps the two roles of status apart:
 * st narrows which rows match, and status is the value written.
 */
package com.welterel.icata.android.transaction.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;

/**
 * Uploadリストのテーブルを更新する処理。
 */
public class CabinetUploadUpdate extends AbstractTransactionDb1<CabinetUploadUpdate.Arg,UploadListTable> {

	/**
	 * コンストラクタ
	 */
	protected CabinetUploadUpdate() {
		super(CabinetUploadUpdate.Arg.class,UploadListTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// The four condition fields are passed as one group, and the value fields below as a
		// second group, so each group is checked as a whole rather than field by field.
		assertNullAll("conditions is not set.",args()._id,args().cabinetid,args().documentid,args().st);
		assertNullAll("values is not set.",args().upload,args().status);
	}

	/**
	 * 処理前。
	 */
	@Override
	protected void onBefore()throws AppException,AppSystemException {
		super.onBefore();

		// 条件設定
		iDb().setConditions();
		// Conditions were reset just above, so each non-null field adds one equality to a fresh
		// set. st is matched against the same status column that status writes below, so one call
		// can move rows between states: st picks rows in the old state and status sets the new
		// one.
		if( args()._id != null ) {
			iDb().getConditions().put(UploadListTable._id, args()._id);
		}
		if( args().cabinetid != null ) {
			iDb().getConditions().put(UploadListTable.cabinetid, args().cabinetid);
		}
		if( args().documentid != null ) {
			iDb().getConditions().put(UploadListTable.documentid, args().documentid);
		}
		if( args().st != null ) {
			iDb().getConditions().put(UploadListTable.status, args().st);
		}

		// valuesクリア
		iDb().setValues();
		// 更新値の設定
		if( args().upload != null ) {
			// These seven columns are written whenever upload is set, even when a field is null;
			// only the three below are skipped for sentinel values.
			iDb().getValues().put(UploadListTable.url, args().upload.url);
			iDb().getValues().put(UploadListTable.name, args().upload.name);
			iDb().getValues().put(UploadListTable.comment, args().upload.comment);
			iDb().getValues().put(UploadListTable.origname, args().upload.origname);
			iDb().getValues().put(UploadListTable.type, args().upload.type);
			iDb().getValues().put(UploadListTable.filesize, args().upload.filesize);
			iDb().getValues().put(UploadListTable.filepath, args().upload._path);
			// A _size of 0 is still written; only negative sizes are left out.
			if( args().upload._size >= 0 ) {
				iDb().getValues().put(UploadListTable.size, args().upload._size);
			}
			// The long timestamps are formatted to "yyyy/MM/dd HH:mm:ss"; zero or a negative value
			// means unset and leaves the column untouched.
			if( args().upload._startdate > 0 ) {
				iDb().getValues().put(UploadListTable.startdate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",args().upload._startdate));
			}
			if( args().upload._enddate > 0 ) {
				iDb().getValues().put(UploadListTable.enddate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",args().upload._enddate));
			}
		}
		if( args().status != null ) {
			// The enum's ordinal is stored, so reordering the Status constants would change the
			// meaning of rows already stored.
			iDb().getValues().put(UploadListTable.status, args().status.ordinal());
		}

	}

	@Override
	protected final Integer onDb()throws Exception {
		return this.execUpdate();
	}

	/**
	 * 引数データ構造
	 */
	public static class Arg {
		public Long _id = null;
		public String cabinetid = null;
		public String documentid = null;
		public DefCabinet.Status st = null;
		public CabinetBean.Upload upload = null;
		public DefCabinet.Status status = null;
	}

}
