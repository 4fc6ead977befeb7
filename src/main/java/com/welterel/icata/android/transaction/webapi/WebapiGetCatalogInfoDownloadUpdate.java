/*
 * Asks the catalog-info check web API whether a downloaded catalog has changed and records the
 * answer on its download-list row. It then hands the result back through the argument object.
 * onApi keeps the API's last result; onDb fills gaps, updates the row matched by the three ids,
 * and copies the check time and flags into the Arg fields for the caller.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.download.GetCatalogInfoDownloadCheckWebapi;

/*
 * APIコールし、DBに更新をチェックする（ 書籍チェック処理 ）
 */
public class WebapiGetCatalogInfoDownloadUpdate
	extends
		AbstractTransactionDb1Data1<WebapiGetCatalogInfoDownloadUpdate.Arg,
									DownloadListTable,
									GetCatalogInfoDownloadCheckWebapi.Data
									> {

	/**
	 * Output fields that onDb overwrites with the check result; each flag stays false when the API
	 * leaves it null.
	 */
	public static class Arg extends GetCatalogInfoDownloadCheckWebapi.Arg {
		public boolean isdeleted = false;
		public boolean isupdated = false;
		public long lastcheckdate  = 0L;
	}
	
	protected WebapiGetCatalogInfoDownloadUpdate() {
		super( Arg.class,
				DownloadListTable.class,
				GetCatalogInfoDownloadCheckWebapi.Data.class
		);
	}

	@Override
	protected void onApi() throws Exception {
		
		webGCIDC().clean();
		webGCIDC().setArgs( args() );
		webGCIDC().execute();
		
		iData().addData( webGCIDC().iData().getLast() );
		
	}

	@Override
	protected Integer onDb() throws AppException {

		// APIコール結果がなければ空データを補う
		if ( !iData().hasData() ) {
			// An empty Data gives every getLast() below an entry to read when the API produced
			// none.
			iData().addData( new GetCatalogInfoDownloadCheckWebapi.Data() );
		}
		
		// 最終チェック日時が未設定なら現在日時を指定
		if ( !StringUtil.hasLength( iData().getLast().lastcheckdate ) ) {
			iData().getLast().lastcheckdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
		}

		// ダウンロードリストの該当データを更新
		iDb().setConditions();
		iDb().getConditions().put( DownloadListTable.serviceid, args().serviceid );
		iDb().getConditions().put( DownloadListTable.volumeid, args().volumeid );
		iDb().getConditions().put( DownloadListTable.catalogid, args().catalogid );
		iDb().setValues();
		iDb().getValues().put( DownloadListTable.lastcheckdate, iData().getLast().lastcheckdate );
		// A null flag is left out of the value set, so that column keeps its stored value.
		if ( iData().getLast().isupdated != null ) {
			iDb().getValues().put( DownloadListTable.isupdated, iData().getLast().isupdated );
		}
		if ( iData().getLast().isdeleted != null ) {
			iDb().getValues().put( DownloadListTable.isdeleted, iData().getLast().isdeleted );
		}
		iDb().update();
		
		// 呼び出し元へ最終チェック日時・ステータスを返却
		args().lastcheckdate = DateUtil.longFromFormat(
			iData().getLast().lastcheckdate,
			"yyyy/MM/dd HH:mm:ss"
		);
		if ( iData().getLast().isupdated != null ) {
			args().isupdated = iData().getLast().isupdated;
		}
		if ( iData().getLast().isdeleted != null ) {
			args().isdeleted = iData().getLast().isdeleted;
		}
			
		LogE( " >>ErrorBean isEmpty() :" + BeanErr.isEmpty() + "<<" );
		LogE( " >>ErrorBean getLast() :" + BeanErr.getLast() + "<<" );

		// 実行結果のトレース出力
		LogD( " WebapiGetCatalogInfoDownloadUpdate (" + args().serviceid + "/"
				+ args().volumeid + "/" + args().catalogid + ") ... ["
				+ iDb().getValues().get(DownloadListTable.isupdated)+","
				+ iDb().getValues().get(DownloadListTable.isdeleted) +"]"
				+ "<<" );
		
		// Counts the columns written: lastcheckdate always, plus each non-null flag, so the result
		// is 1 to 3.
		return iDb().getValues().size();
	}

}
