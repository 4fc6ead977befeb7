/*
 * Lists the catalog-detail rows whose service, volume and catalog ids belong to a catalog that is
 * recorded in the history page groups or present in the catalog table, in both cases only where
 * _delete is 0. createFrom builds a derived table named un from a UNION of the two key sets, and
 * createWhere ties the detail table to it on the three ids; only detail columns are selected.
 */
package com.welterel.icata.android.search.detail;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data1;
import com.welterel.icata.android.util.SqlUtil;

public class AllDetailSearch extends
		AbstractSearchDb3Data1<AllDetailSearch.Arg, CatalogDetailTable, HistorypagegroupTable, CatalogTable, CatalogDetailBean.Detail> {

	public static class Arg {

		/**
		 * 動画カタログのみ対象とするかどうかを示す。<br>
		 * 
		 */
		public Boolean _is_movie = null;
	}

	protected AllDetailSearch() {
		super(Arg.class, CatalogDetailTable.class, HistorypagegroupTable.class, CatalogTable.class,
				CatalogDetailBean.Detail.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
	}

	@Override
	protected String createSelect() {
		return SqlUtil.sql("SELECT", iCol1().setColumns());
	}

	@Override
	protected String createFrom() {
		// UNION drops duplicate key triples, so a catalog found in both sources, or in several
		// history groups, still matches each detail row just once; GROUP BY collapses repeated
		// history rows in the first branch.
		return SqlUtil
				.sql("FROM",
						iCol1().table(),
						"(",
						"SELECT",
						iCol2().column(HistorypagegroupTable.serviceid),
						iCol2().column(HistorypagegroupTable.volumeid),
						iCol2().column(HistorypagegroupTable.catalogid),
						"FROM",
						iCol2().table(),
						"WHERE",
						iCol2().column(HistorypagegroupTable._delete),
						"=",
						0,
						"GROUP BY",
						iCol2().column(HistorypagegroupTable.serviceid),
						iCol2().column(HistorypagegroupTable.volumeid),
						iCol2().column(HistorypagegroupTable.catalogid),
						"UNION",
						"SELECT",
						iCol3().column(CatalogTable.serviceid),
						iCol3().column(CatalogTable.volumeid),
						iCol3().column(CatalogTable.catalogid),
						"FROM",
						iCol3().table(),
						"WHERE",
						iCol3().column(CatalogTable._delete),
						"=",
						0,
						") un"
						);
	}

	@Override
	protected String createWhere() {
		// The names after un. must equal the derived table's column names; mixing
		// HistorypagegroupTable and CatalogTable constants here works only because both enums name
		// these columns the same.
		return SqlUtil.sql("WHERE",
				iCol1().column(CatalogDetailTable.serviceid),
				"=",
				"un." + HistorypagegroupTable.serviceid.name(),
				"AND",
				iCol1().column(CatalogDetailTable.volumeid),
				"=",
				"un." + CatalogTable.volumeid.name(),
				"AND",
				iCol1().column(CatalogDetailTable.catalogid),
				"=",
				"un." + HistorypagegroupTable.catalogid.name()
				);
	}
}
