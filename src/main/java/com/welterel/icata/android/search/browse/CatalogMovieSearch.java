/*
 * Loads catalog detail records together with their movie rows and catalog rows, and turns the
 * result into CatalogDetailBean.Detail objects. onBefore turns whichever of serviceid, volumeid
 * and catalogid are non-null into conditions on the detail table. createFrom left-joins the movie
 * and catalog tables on those same three keys, so a detail with no movie or catalog row is still
 * returned. Each cursor row passes through convert1, convert2 and convert3, and the last two write
 * into iConv1().getLast(), so the detail being built is state shared between the three converters.
 */
package com.welterel.icata.android.search.browse;

import android.database.Cursor;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data3;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.ArrayList;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

/**
 * 内容情報をDB検索する仕事をする
 */
public class CatalogMovieSearch extends AbstractSearchDb3Data3<
        CatalogMovieSearch.Arg,
		CatalogDetailTable,   /* 表1 */
		CatalogMovieTable,  /* 表2 */
        CatalogTable,         /* 表3 */
		CatalogDetailBean.Detail,     /* 中間 */
		Beans.Movie,                  /* 結果1 */
		CatalogRackBean.Data> {       /* 結果2 */
    /**
     * The Arg class, the three table classes and the three bean classes are passed in the same
     * order as the type parameters.
     */
    protected CatalogMovieSearch() {
        super(CatalogMovieSearch.Arg.class,
			CatalogDetailTable.class,
			CatalogMovieTable.class,
            CatalogTable.class,
			CatalogDetailBean.Detail.class,
            Beans.Movie.class,
            CatalogRackBean.Data.class);
    }
	/**
	 * Search keys; each one left null adds no condition in onBefore.
	 */
	public static class Arg {
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
	}

	// Helpers ========================================

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne( "condition is invalid.", args().serviceid, args().volumeid, args().catalogid
		);
	}

	/**
	 * 検索
	 * @throws AppSystemException
	 */
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		iCol1().setConditions();
		if ( args().serviceid != null )
			iCol1().getConditions().put( CatalogDetailTable.serviceid, args().serviceid );
		if ( args().volumeid != null )
			iCol1().getConditions().put( CatalogDetailTable.volumeid, args().volumeid );
		if ( args().catalogid != null )
			iCol1().getConditions().put( CatalogDetailTable.catalogid, args().catalogid );
		// 検索条件を設定する
	}

  /** [ABSTRACT - オーバライドする]  表を結合する条件を Abstract メソッドのオーバライドします */
	@Override
	protected String createFrom() {
		// Both joins are LEFT OUTER, so a detail row still arrives when no movie or catalog row
		// matches, and a detail with two movie rows arrives as two rows that repeat the detail
		// columns.
		return SqlUtil.sql(
				"FROM", iCol1().table(),
				"LEFT OUTER JOIN", iCol2().table(), "ON",
				iCol2().column(CatalogMovieTable.serviceid), "=", iCol1().column(CatalogDetailTable.serviceid), "AND",
				iCol2().column(CatalogMovieTable.volumeid), "=", iCol1().column(CatalogDetailTable.volumeid), "AND",
				iCol2().column(CatalogMovieTable.catalogid), "=", iCol1().column(CatalogDetailTable.catalogid),
				"LEFT OUTER JOIN", iCol3().table(), "ON",
				iCol3().column(CatalogTable.serviceid), "=", iCol1().column(CatalogDetailTable.serviceid), "AND",
				iCol3().column(CatalogTable.volumeid), "=", iCol1().column(CatalogDetailTable.volumeid), "AND",
				iCol3().column(CatalogTable.catalogid), "=", iCol1().column(CatalogDetailTable.catalogid)
		);
	}
 
  /** [ABSTRACT]  1行を取り出して形に変換します */
  @Override
	final public CatalogDetailBean.Detail convert1(Cursor cursor) {
		CatalogDetailBean.Detail detail = iConv1().convert(cursor, iConv1().getLast());
		LogD(" convertData1(%d) detail: %s → %s \n", iConv1().getSize(), iConv1().getLast(), detail);
		// Returns null when the row's detail equals the last converted one, as with the repeated
		// detail columns of a second movie row; convert2 still collects that row's movie.
		return detail.equals((ICataCatalog)iConv1().getLast()) ? null : detail;
    }
	/** [ABSTRACT]  1行を取り出して形に変換します */
	@Override
	final public Beans.Movie convert2(Cursor cursor) {
		Beans.Movie movie = iConv2().convert(cursor, null);
		// A null movie, or one whose _id is 0, is returned but not added to the list.
		if ( movie!=null && movie._id !=0L) {
			// The list is created only for the first movie added, so a detail without movies keeps
			// movie_list null.
			if (iConv1().getLast().movie_list == null)
				iConv1().getLast().movie_list = new ArrayList<Beans.Movie>();
			iConv1().getLast().movie_list.add(movie);
		}
		LogD(" convertData2(%d) movie: %s ... \n", ListUtil.safeSize(iConv1().getLast().movie_list), movie);
		return movie;
	}
	/** [ABSTRACT]  1行を取り出して形に変換します */
	@Override
	final public CatalogRackBean.Data convert3(Cursor cursor) {
		CatalogRackBean.Data rack = iConv3().convert(cursor, null);
		LogD(" convertData3(%d) rack: %s ... \n", iConv1().getSize(), rack);
		if ( rack != null) {
			// Copies the catalog row's id and _delete onto the detail being built; a null rack
			// leaves those fields as convert1 left them.
			iConv1().getLast().id = rack.id;
			iConv1().getLast()._delete = rack._delete;
		}
		return rack;
	}
}
