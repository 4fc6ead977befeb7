/*
 * Runs the same parameter checks, filters and rack-bean sharing as the plain rack detail download
 * search, and adds tag link columns to each row. Only three bean classes are given for the four
 * tables, so the tag table's columns arrive in the cursor with no converter type of their own. The
 * tag join matches on the catalog _id alone and nothing groups the rows, so a catalog linked to
 * three tags yields three cursor rows, and each of them passes through convert2 and convert3.
 */
package com.welterel.icata.android.search.rack;

import android.database.Cursor;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb4Data3;
import com.welterel.icata.android.util.SqlUtil;

/**
 * Same rack, detail and download query as RackDetailDownloadSearch, with LinkCatalogTagTable as a
 * fourth table, joined on the catalog's _id, whose columns are also selected.
 */
public class RackDetailDownloadTagSearch extends
		AbstractSearchDb4Data3<RackDetailDownloadTagSearch.Arg, CatalogTable, CatalogDetailTable, DownloadListTable, LinkCatalogTagTable, CatalogRackBean.Data, CatalogDetailBean.Detail, DownloadListBean.Data>
{

	/**
	 * Null fields add no condition; catalog_id filters on CatalogTable._id.
	 */
	public static class Arg
	{
		public String project_id = null; 					//プロジェクトID
		public String catalog_id = null; 					//アプリカタログID
		public Boolean _delete = null; 						//削除フラグ
	}

	protected RackDetailDownloadTagSearch(){
		//親クラス（条件,select,取得データ用クラス）
		super(Arg.class,
				CatalogTable.class, CatalogDetailTable.class, DownloadListTable.class, LinkCatalogTagTable.class,
				CatalogRackBean.Data.class, CatalogDetailBean.Detail.class, DownloadListBean.Data.class);
	}

	@Override
	protected void checkParameters() throws AppException,AppSystemException
	{
		super.checkParameters();
		// The fields checked here are exactly the three that onBefore reads.
		assertNullAll("condition is invalid." ,
				args().project_id,
				args().catalog_id,
				args()._delete);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		//変換テーブルの条件を設定する
		iCol1().setConditions();
		if(args().project_id != null){
			iCol1().getConditions().put(CatalogTable.project_id, args().project_id);
		}
		if(args().catalog_id != null){
			iCol1().getConditions().put(CatalogTable._id , args().catalog_id);
		}
		if(args()._delete != null){
			iCol1().getConditions().put(CatalogTable._delete,args()._delete);
		}
	}

	@Override
	protected String createSelect() {
		// CatalogTable, DownloadListTable and LinkCatalogTagTable columns are all taken with
		// no-argument calls, while the detail list is explicit and carries none of the join keys.
		return SqlUtil.sql(
				//通常カラムを出力
				"SELECT" ,
				iCol1().setColumns(),
				//指定のカラムのみ出力（_id は取得しない）
				iCol2().setColumns(
						CatalogDetailTable.pageiconuri,
						CatalogDetailTable.specnames,
						CatalogDetailTable.specvalues,
						CatalogDetailTable.pagedisplay,
						CatalogDetailTable.adddate,
						CatalogDetailTable.updatedate,
						CatalogDetailTable.movieid,
						CatalogDetailTable.provider,
						CatalogDetailTable.duration,
						CatalogDetailTable._extra,
						CatalogDetailTable._status,
						CatalogDetailTable._lastdate
				),
				iCol3().setColumns(),
				//通常カラムを出力
				iCol4().setColumns()
		);
	}

	/**
	 * Three of the joins use the serviceid, volumeid and catalogid triple; the tag join is keyed
	 * on CatalogTable._id matched to LinkCatalogTagTable.catalog_id.
	 */
	@Override
	protected String createFrom() {
		// LEFT OUTER joins keep catalogs with no detail, download or tag row, with those columns null.
		return SqlUtil.sql(
				"FROM",iCol1().table(),
				"LEFT OUTER JOIN",iCol2().table(), "ON",
				iCol2().column(CatalogDetailTable.serviceid),"=",iCol1().column(CatalogTable.serviceid),
				"AND",
				iCol2().column(CatalogDetailTable.volumeid),"=",iCol1().column(CatalogTable.volumeid),
				"AND",
				iCol2().column(CatalogDetailTable.catalogid),"=",iCol1().column(CatalogTable.catalogid),
				"LEFT OUTER JOIN",iCol3().table(), "ON",
				iCol3().column(DownloadListTable.serviceid),"=",iCol1().column(CatalogTable.serviceid),
				"AND",
				iCol3().column(DownloadListTable.volumeid),"=",iCol1().column(CatalogTable.volumeid),
				"AND",
				iCol3().column(DownloadListTable.catalogid),"=",iCol1().column(CatalogTable.catalogid),
				"LEFT OUTER JOIN",iCol4().table(), "ON",
				iCol4().column(LinkCatalogTagTable.catalog_id),"=",iCol1().column(CatalogTable._id)
		);
	}

	@Override
	protected String createOrderby() {
		// Rows sharing an ordernum, such as the copies of one catalog for each of its tags, have
		// no defined order among themselves.
		return SqlUtil.sql(
				"ORDER BY",
				iCol1().column(CatalogTable.ordernum)
		);
	}


	@Override
	public final DownloadListBean.Data convert3(Cursor cursor) {
		LogD(" convertData3() data2: %s ... %s\n", iConv2().getLast(), iConv2().getLast() instanceof CatalogRackBean.Data);
		// With no rack bean from converter 1, null is returned and the row's download columns are
		// not converted.
		if(iConv1().getLast() !=null) {
			// The bean's existing _download is the second argument and receives the result, so on
			// repeated tag rows for one catalog the same field is converted again.
			iConv1().getLast()._download = iConv3().convert(cursor, iConv1().getLast()._download);
			LogD(" convertData3() data2._download: %s\n", iConv1().getLast()._download);
			return iConv1().getLast()._download;
		}
		return null;
	}

	@Override
	public final CatalogDetailBean.Detail convert2(Cursor cursor) {
		LogD(" convertData2() data1:%s ... %s\n", iConv1().getLast(), iConv1().getLast() instanceof CatalogRackBean.Data);
		// Each detail is built against converter 1's last rack bean, the one from the same cursor
		// row.
		return iConv2().convert(cursor, iConv1().getLast());
	}

}
