/*
 * Fetches the child categories of one parent category from a web API and replaces that parent's
 * stored children in CategoryListTable. Each received category is staged as a row that carries the
 * parent keys from args plus its own fields, and it is also kept in iData. onDb then deletes the
 * parent's old children, inserts the staged rows and returns how many categories arrived.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.xml.category.GetCategoryInfoChildWebapi;

//===================================================================================================================================
public class WebapiGetCategoryInfoChildInsert extends AbstractTransactionDb1Data1 <
	                      GetCategoryInfoChildWebapi.Arg,
	                     CategoryListTable,
	                       Structs.Category > {
	
	//　子カテゴリー一覧取得
	protected WebapiGetCategoryInfoChildInsert() {
		super(GetCategoryInfoChildWebapi.Arg.class,
			      CategoryListTable.class,
			      Structs.Category.class);
	}
    //-----------------------------------------------------------------------------------------------------------------------------------
    // （１）API
    //-----------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onApi() throws Exception {
		webGCIC().clean();
		webGCIC().setArgs(args());
		// コールバック
		webGCIC().iData().setCallback(new AbstractCallbackEx<Structs.Category>(){
			@Override public void onDataEx(Structs.Category data) throws AppException {
				// DB用データ格納
				iDb().addValues();
				// The parent columns come from args, not from the record, so every row of one call
				// shares the same serviceid, volumeid and p_id. That is what lets the delete in
				// onDb find these rows again.
				iDb().getValues().put(CategoryListTable.serviceid       , args().serviceid    ); // プライマリーキー
				iDb().getValues().put(CategoryListTable.volumeid        , args().volumeid     ); // プライマリーキー
				iDb().getValues().put(CategoryListTable.p_id            , args().categoryid   ); // プライマリーキー
				iDb().getValues().put(CategoryListTable.p_name          , args().category_name);
				iDb().getValues().put(CategoryListTable.c_no            , data.no             );
				iDb().getValues().put(CategoryListTable.categoryid      , data.categoryid     );
				iDb().getValues().put(CategoryListTable.categoryname    , data.category_name  );
				iDb().getValues().put(CategoryListTable.count           , data.count          );
				iDb().getValues().put(CategoryListTable.clevel          , data.clevel         );
				iDb().getValues().put(CategoryListTable.nodeend         , data.nodeend        );
				// データ格納
				iData().addData(data);
			}
		});
		webGCIC().execute();
	}
    //-----------------------------------------------------------------------------------------------------------------------------------
    // （２）DB
    //-----------------------------------------------------------------------------------------------------------------------------------
	@Override 
	protected Integer onDb() throws AppException {  // ここの部分に DB処理を記述する
		iDb().setConditions();
		iDb().getConditions().put(CategoryListTable.serviceid,  args().serviceid    ); // プライマリーキー
		iDb().getConditions().put(CategoryListTable.volumeid,   args().volumeid     ); // プライマリーキー
		iDb().getConditions().put(CategoryListTable.p_id,       args().categoryid   ); // プライマリーキー
		// delete() runs inside the log message argument, so dropping this LogD call would also
		// drop the delete. The parent's old children are removed even when the API returned none.
		LogD("  iDb().delete() :" +  iDb().delete() + "<<");
		// Example: with three children received, the old rows are deleted, three rows are inserted
		// and 3 is returned. With none received, the insert is skipped and 0 is returned.
		if(iDb().getValuesSize() > 0) iDb().insert();
		return iData().getSize();
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
}
//===================================================================================================================================
