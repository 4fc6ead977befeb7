/*
 * Queries CatalogTable alone into Structs.Catalog beans, ordered by ordernum, using one of three
 * filter modes chosen from the Arg. checkParameters vets the pairing of _unsync with user_id and
 * the overall set of filters. onBefore then builds the conditions: a given _id wins outright,
 * otherwise a set _unsync selects by sync flag and user, and otherwise any of the project,
 * service, volume and catalog ids and the delete flag combine.
 */
package com.welterel.icata.android.search.rack;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class RackSearch extends AbstractSearchDb1Data1<RackSearch.Arg, CatalogTable, Structs.Catalog>
{
	/**
	 * In onBefore, _id takes priority over every other field and _unsync over all but _id; user_id
	 * is used only in the _unsync mode.
	 */
	public static class Arg
	{
		public String user_id = null;						//ユーザID
		public Boolean _unsync = null; 						//同期フラグ
		public String project_id = null; 					//プロジェクトID
		public String _id = null; 							//詳細ID
		public String serviceid  = null;					//サービスID
		public String volumeid   = null; 					//ボリュームID
		public String catalogid  = null; 					//カタログID
		public Boolean _delete = null;						//削除フラグ
	}

	protected RackSearch(){
		//親クラス（条件,select,取得データ用クラス）
		super(Arg.class, CatalogTable.class, Structs.Catalog.class);
	}

	/**
	 * 引数チェック
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException{
		super.checkParameters();
		//unsync　フラグのチェック
		assertTrue("unsync conditions is invalid." ,
				((args()._unsync != null) && (args().user_id == null)));
		//カタログ条件
		assertNullAll("catalog search conditions is invalid." ,
				args().user_id,
				args()._unsync,
				args().project_id,
				args()._id,
				args().serviceid,
				args().volumeid,
				args().catalogid);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		//_id 指定
		if(args()._id != null){
			// For example, _id "42" with project_id "p1" sets only the _id condition, and
			// project_id is ignored.
			iCol().setConditions();
			iCol().getConditions().put(CatalogTable._id,args()._id);
		}
		//同期フラグ指定
		else if(args()._unsync != null){
			iCol().setConditions();
			// The _unsync flag and user_id are added as a pair, with user_id as given.
			iCol().getConditions().put(CatalogTable._unsync, args()._unsync);
			iCol().getConditions().put(CatalogTable.user_id, args().user_id);
		}
		//その他の条件
		else{
			//変換テーブルの条件を設定する
			iCol().setConditions();
			// Null fields are skipped, so with all five of them null no entry is added after
			// setConditions.
			if(args().project_id != null){
				iCol().getConditions().put(CatalogTable.project_id, args().project_id);
			}
			if(args().serviceid != null){
				iCol().getConditions().put(CatalogTable.serviceid, args().serviceid);
			}
			if(args().volumeid != null){
				iCol().getConditions().put(CatalogTable.volumeid, args().volumeid);
			}
			if(args().catalogid != null){
				iCol().getConditions().put(CatalogTable.catalogid, args().catalogid);
			}
			// _delete is read only in this mode; in the _id and _unsync modes it has no effect.
			if(args()._delete != null){
				iCol().getConditions().put(CatalogTable._delete, args()._delete);
			}
		}
	}

	@Override
	protected String createOrderby() {
		// Results follow CatalogTable.ordernum in every mode.
		return SqlUtil.sql(
				"ORDER BY",
				iCol().column(CatalogTable.ordernum)
		);
	}

}
