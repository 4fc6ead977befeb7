/*
 * Reorders catalogs within a project and records the new order on the project. onBefore gives each
 * listed catalog its own condition/value pair on the first table: live catalogs are numbered from
 * 1 and deleted ones get 0, and live ids are collected in order. It then sets one update on the
 * project row, writing those ids through list2orderstr and marking the project unsynced. onDb then
 * runs execUpdate.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog並び替え処理。
 * 
 */
public class CatalogSort extends AbstractTransactionDb2<CatalogSort.Arg, CatalogTable, ProjectTable> {

	/**
	 * Updateする為の引数情報。
	 */
	public static class Arg {
		
		//Project ID
		public String 			project_id = null;
		
		//CatalogのList
		public List<Structs.Catalog> 	list = null;
	}

	
	/**
	 * コンストラクタ
	 */
	protected CatalogSort() {
		super(Arg.class, CatalogTable.class, ProjectTable.class);
	}
	
	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// Only list is checked; project_id is used as the project condition below without a check
		// here.
		assertNoSize("list is required.",args().list);
	}

	/**
	 * テーブル処理開始。
	 */
	@Override
	protected void onBefore() throws AppException,AppSystemException {
		super.onBefore();

		//Project情報Update用
		List<String> id_list = new ArrayList<String>();
		
		//並び順
		int order = 0;
		
		for(Structs.Catalog c : args().list ){
			// Null entries and entries without an id are skipped, and nothing is added for them.
			if( c == null || !StringUtil.hasLength(c.id)) continue;
			
			// 更新条件指定
			iDb1().addConditions();
			iDb1().getConditions().put(CatalogTable._id, c.id);
			
			// 削除済みのCatalogは並び順を0にする
			iDb1().addValues();
			// Deleted catalogs get ordernum 0 and do not advance order; for example, live A,
			// deleted B and live C give A=1, B=0 and C=2.
			if( c._delete ){
				iDb1().getValues().put(CatalogTable.ordernum, 0);
			}else{
				// Only live catalogs enter id_list, so the project's order string holds them in
				// their new order and leaves out deleted ones.
				iDb1().getValues().put(CatalogTable.ordernum, ++order);
				
				//project用のorderCSV用文字列をList形式で保持
				id_list.add(c.id);
			}
			
			// For a deleted entry, the logged number is the last live order rather than the 0 that
			// is written.
			LogD("  >>("+order+") " +c.id+"<<");
		}

		//上記変更によりProjectTableのOrder情報が変わるのでProjectTableの情報も変更
		LogD("  >> project_id : " + args().project_id + "<<");
		// The project update is a single condition/value set, built after the loop so that id_list
		// is complete.
		iDb2().setConditions();
		iDb2().getConditions().put(ProjectTable._id, args().project_id);
		iDb2().setValues();
		iDb2().getValues().put(ProjectTable.order_catalog, AppUtil.list2orderstr(id_list));
		// The project is flagged unsynced because its stored order changed.
		iDb2().getValues().put(ProjectTable._unsync, true);
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行更新
		return this.execUpdate();
	}
}
