/*
 * Loads the embedded-content rows of one catalog, identified by service, volume and catalog id,
 * optionally narrowed to a single page, and orders them by pid and then idx. The WHERE clause is
 * written by hand, with each id wrapped in double quotes and passed through escape.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadEmbeddedTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 当該ページに関連した埋め込み要素列を取得するクラスです。
 *
 */
public class DownloadEmbeddedContentSearch extends AbstractSearchDb1Data1<DownloadEmbeddedContentSearch.Arg, DownloadEmbeddedTable, Beans.EmbeddedContent> {

	public static class Arg {

		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;

		/**
		 * The default -1, or any value of 0 or below, leaves pid out of the filter, so rows from
		 * every page are returned.
		 */
		public int pid = -1;

		public boolean _is_exist = false;

		public boolean _no_movie = false;

	}

	protected DownloadEmbeddedContentSearch() {
		super(Arg.class, DownloadEmbeddedTable.class, Beans.EmbeddedContent.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
	}

	@Override
	protected String createWhere() {
		// For a serviceid of a"b the clause contains serviceid = "a""b"; pid is appended without
		// quotes as a number.
		StringBuilder sb = new StringBuilder();
		sb.append("WHERE ");
		sb.append(DownloadEmbeddedTable.serviceid.name());
		sb.append(" = ");
		sb.append("\"");
		sb.append(escape(args().serviceid));
		sb.append("\"");
		sb.append(" AND ");
		sb.append(DownloadEmbeddedTable.volumeid.name());
		sb.append(" = ");
		sb.append("\"");
		sb.append(escape(args().volumeid));
		sb.append("\"");
		sb.append(" AND ");
		sb.append(DownloadEmbeddedTable.catalogid.name());
		sb.append(" = ");
		sb.append("\"");
		sb.append(escape(args().catalogid));
		sb.append("\"");
		if (args().pid > 0) {
			sb.append(" AND ");
			sb.append(DownloadEmbeddedTable.pid.name());
			sb.append(" = ");
			sb.append(args().pid);
		}

		return sb.toString();
	}

	// 値中の二重引用符を重ねて、引用符で囲んだ値から抜け出せないようにする
	private static String escape(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

	@Override
	protected String createOrderby() {
		// Sorting by pid and then idx keeps each page's elements together, in their index order.
		return SqlUtil.sql("ORDER BY", iCol().column(DownloadEmbeddedTable.pid),iCol().column(DownloadEmbeddedTable.idx));		
	}
}
