/*
 * Fetches a hierarchical category list for one service and volume from a web API and stores it in
 * CategoryListTable. Unlike the child variant, each record supplies its own parent id and name,
 * while serviceid and volumeid still come from args. The callback stages one row per record and
 * collects the record in iData. onDb deletes the old rows selected by args and then stores the
 * staged rows through execInsert.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.xml.category.GetCategoryInfoWebapi;

//===================================================================================================================================
public class WebapiGetCategoryInfoInsert extends AbstractTransactionDb1Data1 <
	                      GetCategoryInfoWebapi.Arg,
	                     CategoryListTable,
	                       Structs.Category > {
	
    //----------------------------------------------------------------------------------------------------------
    // カテゴリー情報一覧（階層構造）取得
    //----------------------------------------------------------------------------------------------------------
	protected WebapiGetCategoryInfoInsert() {
		super(GetCategoryInfoWebapi.Arg.class,
			      CategoryListTable.class,
			      Structs.Category.class);
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	// （１）API
	//-----------------------------------------------------------------------------------------------------------------------------------
	@Override 
	protected void onApi() throws Exception {
		webGCeI().clean();
		webGCeI().setArgs(args());
		// コールバック
		webGCeI().iData().setCallback(new AbstractCallbackEx<Structs.Category>(){
			@Override public void onDataEx(Structs.Category data) throws AppException {
				// DB格納データ取得
				iDb().addValues();
				iDb().getValues().put(CategoryListTable.serviceid,    args().serviceid );  // argsから取得
				iDb().getValues().put(CategoryListTable.volumeid,     args().volumeid  );  // argsから取得
				// p_id and p_name are taken from each record, so one response can hold categories
				// under different parents, as a multi-level list needs.
				iDb().getValues().put(CategoryListTable.p_id,         data.p_id        );
				iDb().getValues().put(CategoryListTable.p_name,       data.p_name      );
				iDb().getValues().put(CategoryListTable.c_no,         data.no          );
				iDb().getValues().put(CategoryListTable.categoryid,   data.categoryid  );
				iDb().getValues().put(CategoryListTable.categoryname, data.category_name);
				iDb().getValues().put(CategoryListTable.count,        data.count       );
				iDb().getValues().put(CategoryListTable.clevel,       data.clevel      );
				iDb().getValues().put(CategoryListTable.nodeend,      data.nodeend     );
				// API 格納データ取得
				iData().addData(data);
			}
		});
		webGCeI().execute();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	// （２）DB
	//-----------------------------------------------------------------------------------------------------------------------------------
	@Override 
	protected Integer onDb() throws Exception {
		// 必ずデータを削除する
		iDb().setConditions();
		iDb().getConditions().put(CategoryListTable.serviceid,  args().serviceid   );
		iDb().getConditions().put(CategoryListTable.volumeid,   args().volumeid    );
		// The delete matches the categoryid column, not p_id. It removes rows whose own category
		// id equals args().categoryid, within the given service and volume.
		iDb().getConditions().put(CategoryListTable.categoryid, args().categoryid  );
		// 削除
		LogD("  iDb().delete() :" +  iDb().delete() + "<<");
		// 格納
		return execInsert();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
}
//===================================================================================================================================
