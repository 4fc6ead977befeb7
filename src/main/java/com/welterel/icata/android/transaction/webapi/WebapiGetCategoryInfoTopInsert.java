/*
 * Fetches the top-level category list for a service and volume from a web API and rebuilds that
 * volume's rows in CategoryListTable. The callback stages one row per received category, taking
 * serviceid and volumeid from args and the rest from the record, and it also collects the record
 * in iData. onDb clears the volume's rows and then stores the staged ones through execInsert.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.xml.category.GetCategoryInfoTopWebapi;

//===================================================================================================================================
public class WebapiGetCategoryInfoTopInsert extends AbstractTransactionDb1Data1 <
	                      GetCategoryInfoTopWebapi.Arg,
	                     CategoryListTable,
	                       Structs.Category > {
	
	// トップカテゴリー情報一覧取得
	protected WebapiGetCategoryInfoTopInsert() {
		super(GetCategoryInfoTopWebapi.Arg.class,
			      CategoryListTable.class,
			      Structs.Category.class);
	}
    //-----------------------------------------------------------------------------------------------------------------------------------
    // （１）API
    //-----------------------------------------------------------------------------------------------------------------------------------
	@Override 
	protected void onApi() throws Exception {
		webGCIT().clean();
		webGCIT().setArgs(args());
		// コールバック
		webGCIT().iData().setCallback(new AbstractCallbackEx<Structs.Category>(){
			@Override public void onDataEx(Structs.Category data) throws AppException {
				// DB格納データ
				iDb().addValues();
				iDb().getValues().put(CategoryListTable.serviceid,    args().serviceid  );  // argsから取得
				iDb().getValues().put(CategoryListTable.volumeid,     args().volumeid   );  // argsから取得
				// Parent id and name come from the record, so top rows keep whatever parent values
				// the API reports.
				iDb().getValues().put(CategoryListTable.p_id,         data.p_id         );
				iDb().getValues().put(CategoryListTable.p_name,       data.p_name       );
				iDb().getValues().put(CategoryListTable.c_no,         data.no           );
				iDb().getValues().put(CategoryListTable.categoryid,   data.categoryid   );
				iDb().getValues().put(CategoryListTable.categoryname, data.category_name);
				iDb().getValues().put(CategoryListTable.count,        data.count        );
				iDb().getValues().put(CategoryListTable.clevel,       data.clevel       );
				iDb().getValues().put(CategoryListTable.nodeend,      data.nodeend      );
				// API 格納データ
				iData().addData(data);
			}
		});
		webGCIT().execute();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	// （２）DB
	//-----------------------------------------------------------------------------------------------------------------------------------
	@Override 
	protected Integer onDb() throws Exception {
		// 必ずデータを削除する
		iDb().setConditions();
		iDb().getConditions().put(CategoryListTable.serviceid,  args().serviceid   );
		// Only serviceid and volumeid are conditions, so the delete removes every
		// CategoryListTable row of that volume, including child and hierarchical rows stored by
		// the other category transactions. Example: a volume holding 5 top rows and 12 child rows
		// loses all 17 before the new top rows are stored.
		iDb().getConditions().put(CategoryListTable.volumeid,   args().volumeid    );
		// 削除
		LogD("  iDb().delete() :" +  iDb().delete() + "<<");
		// 格納
		return execInsert();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
}
//===================================================================================================================================
