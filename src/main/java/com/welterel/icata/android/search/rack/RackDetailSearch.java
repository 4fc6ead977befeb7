/*
 * Reads catalog rows with their detail by left-joining CatalogTable to CatalogDetailTable on the
 * serviceid, volumeid and catalogid triple, ordered by ordernum. onBefore fills CatalogTable
 * conditions from project_id, catalog_id and _delete, and CatalogDetailTable conditions from the
 * key triple. convert2 then builds each detail against the rack bean that converter 1 last
 * produced.
 */
package com.welterel.icata.android.search.rack;

import android.database.Cursor;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

public class RackDetailSearch extends AbstractSearchDb2Data2<RackDetailSearch.Arg, CatalogTable, CatalogDetailTable, CatalogRackBean.Data, CatalogDetailBean.Detail>
{
	/**
	 * serviceid, volumeid and catalogid act as one unit on the detail table, while the other three
	 * fields filter the catalog table, with catalog_id matched against CatalogTable._id.
	 */
	public static class Arg
	{
		public String serviceid  = null;					//サービスID
		public String volumeid   = null; 					//ボリュームID
		public String catalogid  = null; 					//カタログID
		public String project_id = null;
		public String catalog_id = null;
		public Boolean _delete = null;
	}

	protected RackDetailSearch(){
		//親クラス（条件,select,取得データ用クラス）
		super(Arg.class, CatalogTable.class, CatalogDetailTable.class, CatalogRackBean.Data.class, CatalogDetailBean.Detail.class);
	}

	@Override
	protected void checkParameters() throws AppException,AppSystemException
	{
		// Unlike the sibling rack searches, no combination of Arg fields is checked here.
		super.checkParameters();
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

		// iCol2 gets setConditions even when no key triple is given, so its conditions may be left
		// without entries.
		iCol2().setConditions();
		// The three keys are added together or not at all, decided by one hasLength call over all
		// three values, so the triple is judged as a whole rather than field by field.
		if(StringUtil.hasLength(args().serviceid,args().volumeid,args().catalogid)){
			iCol2().getConditions().put(CatalogDetailTable.serviceid, args().serviceid);
			iCol2().getConditions().put(CatalogDetailTable.volumeid , args().volumeid);
			iCol2().getConditions().put(CatalogDetailTable.catalogid,args().catalogid);
		}
	}

	@Override
	protected String createSelect() {
		// The detail list names its columns explicitly and omits the join keys already selected
		// from CatalogTable.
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
				)
		);
	}

	@Override
	protected String createFrom() {
		// Being LEFT OUTER, the join keeps a catalog with no matching detail row and fills the
		// detail columns with nulls.
		return SqlUtil.sql(
				"FROM",iCol1().table(),
				"LEFT OUTER JOIN",iCol2().table(), "ON",
				iCol2().column(CatalogDetailTable.serviceid),"=",iCol1().column(CatalogTable.serviceid),
				"AND",
				iCol2().column(CatalogDetailTable.volumeid),"=",iCol1().column(CatalogTable.volumeid),
				"AND",
				iCol2().column(CatalogDetailTable.catalogid),"=",iCol1().column(CatalogTable.catalogid)
		);
	}

	@Override
	protected String createOrderby() {
		return SqlUtil.sql(
				"ORDER BY",
				iCol1().column(CatalogTable.ordernum)
		);
	}

	@Override
	public final CatalogDetailBean.Detail convert2(Cursor cursor) {
		// The detail is converted with converter 1's last rack bean as the second argument, tying
		// it to the catalog row just converted.
		return iConv2().convert(cursor, iConv1().getLast());
	}

}
