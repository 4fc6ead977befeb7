/*
 * Updates catalog rows in one of three modes, chosen by which Arg field is set, in the same order
 * in checkParameters and onBefore. A non-null catalog writes that object's fields to the row with
 * its id. Otherwise a non-null list_Id marks each listed id deleted and unsynced. Otherwise the R
 * fields form conditions, and the W fields plus _unsync and _delete form the values. onDb runs
 * execUpdate on what onBefore built on iDb().
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;

/**
 * Catalog テーブル更新処理。
 * 		1.一括更新
 * 		2.IDリスト指定で削除状態に更新
 * 		3.指定条件で更新
 * 
 */
public class CatalogUpdate extends AbstractTransactionDb1<CatalogUpdate.Arg,CatalogTable> {
	/**
	 * Updateする為の引数情報。
	 */
	public static class Arg {
		//一括更新の場合の引数情報
		public Structs.Catalog 			catalog = null;
		
		//削除対象CatalogIDList
		//catalogとlist_Idは排他
		public List<String> list_Id = null;
		
		//条件（指定条件の場合はこちらが設定される）
		public String 	_id = null;
		/**
		 * Fields ending in R are read as conditions and those ending in W are written. user_idR
		 * and user_idW both target user_id, so one call can move rows from one user to another.
		 */
		public String 	user_idR = null;
		public String   project_id = null;
		/**
		 * Only whether ordernum_nullR is non-null matters; its true/false value is never read, and
		 * either value adds a null ordernum condition.
		 */
		public Boolean 	ordernum_nullR = null;
		
		//更新データ(指定条件のケースでこちらが利用される)
		public String 	user_idW = null;
		/**
		 * In the same way, only the presence of ordernum_nullW counts, and it writes null to
		 * ordernum.
		 */
		public Boolean 	ordernum_nullW=null;
		public Boolean 	_unsync = null;
		public Boolean 	_delete = null;
	}

	/**
	 * コンストラクタ
	 */
	protected CatalogUpdate() {
		super(CatalogUpdate.Arg.class,CatalogTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// The checks follow the same precedence as onBefore, so once catalog is set, list_Id and
		// the condition fields play no part.
		if( args().catalog != null ) {
			// すべてのパラメータがnull
			assertNullAll("bean params is null",args().catalog.id);
		}else if(args().list_Id != null ){
			assertTrue("bean list is null",args().list_Id.size() < 1 );
		} else {
			// すべてのパラメータがnull
			assertNullAll("condition params is null",args()._id,args().user_idR,args().project_id,args().ordernum_nullR);
			// In condition mode, both a condition group and a value group are checked.
			assertNullAll("values params is null",args().user_idW,args().ordernum_nullW,args()._unsync,args()._delete);
		}
	}

	/**
	 * テーブル処理開始。
	 */
	@Override
	protected void onBefore()throws AppException,AppSystemException {
		super.onBefore();

		if( args().catalog != null ) {
			// 更新条件設定
			iDb().setConditions();
			// updateのキーとなる条件を設定。
			iDb().getConditions().put(CatalogTable._id, args().catalog.id);

			// 設定情報
			iDb().setValues();
			// In catalog mode, name, the dates, modified user, usn, _unsync, _delete and _duration
			// are always written from the object. project_id, user_id, ordernum and the service,
			// volume and catalog ids are not touched.
			iDb().getValues().put(CatalogTable.name, StringUtil.safeString(args().catalog.name));
			iDb().getValues().put(CatalogTable.create_date, args().catalog.create_date);
			iDb().getValues().put(CatalogTable.update_date, args().catalog.update_date);
			iDb().getValues().put(CatalogTable.modified_user_id, args().catalog.modified_user_id);
			iDb().getValues().put(CatalogTable.usn, args().catalog.usn);
			//catalogのみの対応
			iDb().getValues().put(CatalogTable._unsync, args().catalog._unsync);
			iDb().getValues().put(CatalogTable._delete, args().catalog._delete);
			iDb().getValues().put(CatalogTable._duration, args().catalog._duration);
			// _last_sync_time is written only when non-null, so a null keeps the stored time.
			if( args().catalog._last_sync_time != null ) iDb().getValues().put(CatalogTable._last_sync_time, args().catalog._last_sync_time);

		} else if( args().list_Id != null){
			
			//リスト編集により作成・削除対応ロジック
			for(String s : args().list_Id){
				// Catalog情報Update
				iDb().addConditions();
				// Each id gets its own condition and value set, added in pairs so they line up.
				// The row is flagged deleted and unsynced rather than removed.
				iDb().getConditions().put(CatalogTable._id, s);
				iDb().addValues();
				iDb().getValues().put(CatalogTable._unsync, true);
				iDb().getValues().put(CatalogTable._delete, true);
			}
			
		} else {
			// 更新条件指定
			iDb().setConditions();
			// Each non-null condition field adds one equality to the same condition set; for
			// example, user_idR and project_id together narrow to that user's catalogs in that
			// project.
			if( args()._id != null ) {
				iDb().getConditions().put(CatalogTable._id, args()._id );
			}
			if( args().user_idR != null ) {
				// user_id指定時
				iDb().getConditions().put(CatalogTable.user_id, args().user_idR );
			}
			if( args().project_id != null ) {
				iDb().getConditions().put(CatalogTable.project_id, args().project_id );
			}
			// A one-element Object array holding null is the form used here for a null ordernum,
			// both as a condition and as a written value below.
			if( args().ordernum_nullR != null ) {
				// ordernumがnull指定の場合
				iDb().getConditions().put(CatalogTable.ordernum, new Object[] {null});
			}

			// 設定情報
			iDb().setValues();
			if( args().user_idW != null ) {
				iDb().getValues().put(CatalogTable.user_id, args().user_idW );
			}
			if( args().ordernum_nullW != null ) {
				// ordernumがnullの場合
				iDb().getValues().put(CatalogTable.ordernum, new Object[] {null});
			}
			// _unsync and _delete are written only when non-null.
			if( args()._unsync != null ) iDb().getValues().put(CatalogTable._unsync, args()._unsync );
			if( args()._delete != null ) iDb().getValues().put(CatalogTable._delete, args()._delete );
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行更新
		return this.execUpdate();
	}
}
