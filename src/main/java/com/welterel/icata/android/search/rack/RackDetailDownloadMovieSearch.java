/*
 * Builds and runs one SQL query over four tables. Catalog rows from CatalogTable are left-joined
 * to CatalogDetailTable, to DownloadListTable and to CatalogMovieTable rows of the download
 * protocol, then grouped to one row per catalog key and ordered by ordernum. The methods are
 * overrides of parent-class hooks: checkParameters vets the Arg, onBefore turns non-null Arg
 * fields into CatalogTable conditions, and the create methods supply the SELECT, FROM, GROUP BY
 * and ORDER BY text. For each cursor row, convert2 builds the detail against the rack bean that
 * converter 1 last produced, and convert3 stores the download bean on that same bean's _download
 * field, so all three converters share it.
 */
package com.welterel.icata.android.search.rack;

import android.database.Cursor;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb4Data3;
import com.welterel.icata.android.util.SqlUtil;

public class RackDetailDownloadMovieSearch extends
		AbstractSearchDb4Data3<RackDetailDownloadMovieSearch.Arg, CatalogTable, CatalogDetailTable, DownloadListTable, CatalogMovieTable, CatalogRackBean.Data, CatalogDetailBean.Detail, DownloadListBean.Data>
{
	/**
	 * Search filters: each field left null adds no condition in onBefore, and catalog_id is
	 * matched against CatalogTable._id rather than against a column of the same name.
	 */
	public static class Arg
	{
		public String project_id = null; 					//プロジェクトID
		public String catalog_id = null; 					//アプリカタログID
		public String serviceid  = null;					//サービスID
		public String volumeid   = null;					//ボリュームID
		public String catalogid  = null;					//カタログID
		public Boolean _delete   = null;						//削除フラグ
	}

	protected RackDetailDownloadMovieSearch(){
		// The table classes follow the order of the type parameters, which is also the order in
		// which iCol1 to iCol4 are used below; the three bean classes pair the same way with
		// iConv1 to iConv3.
		super(Arg.class,
				CatalogTable.class, CatalogDetailTable.class, DownloadListTable.class, CatalogMovieTable.class,
				CatalogRackBean.Data.class, CatalogDetailBean.Detail.class, DownloadListBean.Data.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// The six fields passed here are the same six that onBefore reads, so a new filter field
		// belongs in both lists.
		assertNullAll("condition is invalid." ,
				args().project_id,
				args().catalog_id,
				args().serviceid,
				args().volumeid,
				args().catalogid,
				args()._delete);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		//変換テーブルの条件を設定する
		iCol1().setConditions();
		// Each non-null field adds one entry keyed by its CatalogTable column; for example,
		// project_id "p1" with _delete false adds two entries and leaves the service, volume and
		// catalog ids unconstrained.
		if(args().project_id != null){
			iCol1().getConditions().put(CatalogTable.project_id, args().project_id);
		}
		if(args().catalog_id != null){
			iCol1().getConditions().put(CatalogTable._id , args().catalog_id);
		}
		if(args()._delete != null){
			iCol1().getConditions().put(CatalogTable._delete,args()._delete);
		}
		if(args().serviceid != null){
			iCol1().getConditions().put(CatalogTable.serviceid,args().serviceid);
		}
		if(args().volumeid != null){
			iCol1().getConditions().put(CatalogTable.volumeid,args().volumeid);
		}
		if(args().catalogid != null){
			iCol1().getConditions().put(CatalogTable.catalogid,args().catalogid);
		}
	}

	@Override
	protected String createSelect() {
		// Columns from all four tables sit side by side in one cursor row. The detail list leaves
		// out its serviceid, volumeid and catalogid join keys, which already come from
		// CatalogTable, and protocol is the only column taken from the movie table.
		return SqlUtil.sql(
				//通常カラムを出力
				"SELECT" ,
				iCol1().setColumns(),
				//指定のカラムのみ出力
				iCol2().setColumns(
						CatalogDetailTable._id,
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
		        //指定のカラムのみ出力
				iCol4().setColumns(
						CatalogMovieTable.protocol
				)
		);
	}

	@Override
	protected String createFrom() {
		// Every join matches the catalog's serviceid, volumeid and catalogid, and each is LEFT
		// OUTER, so a catalog with no match keeps its row with nulls; the protocol test sits in
		// the movie ON clause, not in a WHERE, so a catalog whose movies use other protocols is
		// kept with null movie columns instead of dropped.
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
				iCol4().column(CatalogMovieTable.serviceid),"=",iCol1().column(CatalogTable.serviceid),
				"AND",
				iCol4().column(CatalogMovieTable.volumeid),"=",iCol1().column(CatalogTable.volumeid),
				"AND",
				iCol4().column(CatalogMovieTable.catalogid),"=",iCol1().column(CatalogTable.catalogid),
				"AND",
				iCol4().column(CatalogMovieTable.protocol),"=",SqlUtil.quot(DefMovie.Protocol.DOWNLOAD)
		);
	}

	@Override
	protected String createGroupby() {
		// Grouping on the three catalog keys undoes the fan-out of the joins: a catalog matching
		// two detail rows and three download rows would otherwise come back as six rows, but here
		// it comes back as one.
		return SqlUtil.sql(
				"GROUP BY",
				iCol1().column(CatalogTable.serviceid),
				iCol1().column(CatalogTable.volumeid),
				iCol1().column(CatalogTable.catalogid)
		);
	}

	@Override
	protected String createOrderby() {
		// Rows, and therefore the rack beans converted from them, follow CatalogTable.ordernum.
		return SqlUtil.sql(
				"ORDER BY",
				iCol1().column(CatalogTable.ordernum)
		);
	}

	@Override
	public final DownloadListBean.Data convert3(Cursor cursor) {
		LogD(" convertData3() data2: %s ... %s\n", iConv2().getLast(), iConv2().getLast() instanceof CatalogRackBean.Data);
		// The rack bean's current _download goes in as the second argument and the result is
		// stored back on it; iConv1().getLast() is dereferenced directly, so converter 1 must have
		// produced a bean before convert3 runs.
		iConv1().getLast()._download = iConv3().convert(cursor, iConv1().getLast()._download);
		LogD(" convertData3() data2._download: %s\n", iConv1().getLast()._download);
		return iConv1().getLast()._download;
	}

	@Override
	public final CatalogDetailBean.Detail convert2(Cursor cursor) {
		LogD(" convertData2() data1:%s ... %s\n", iConv1().getLast(), iConv1().getLast() instanceof CatalogRackBean.Data);
		// Passing converter 1's last rack bean as the second argument ties each detail to the
		// catalog row converted just before it.
		return iConv2().convert(cursor, iConv1().getLast());
	}

}
