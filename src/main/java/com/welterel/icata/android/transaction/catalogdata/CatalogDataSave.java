/*
 * Replaces the stored page, index, content and extra data of one catalog over four table helpers,
 * one table for each flag that is set. onBefore turns the CatalogDataBean into staged value rows:
 * one per page, index entry or extra, and one for content. onDb then sets delete conditions for
 * each flagged table from the bean's serviceid, volumeid and catalogid, calls delete on all four
 * helpers, and finally runs execInsert. Every staged row carries those same three ids, so the rows
 * the delete matches are the ones the insert rewrites.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb4;
import com.welterel.icata.android.util.ArrayUtil;

/**
 * カタログ関連情報を保存する。
 *
 */
public class CatalogDataSave extends AbstractTransactionDb4<CatalogDataSave.Arg, CatalogPageTable, CatalogIndexTable, CatalogContentTable, CatalogExtraTable> {
	/**
	 * An argument to this transaction...
	 *
	 */
	public static class Arg {
		/**
		 * Each flag selects one table (page, index, content, extra) for both its delete conditions
		 * and its staged rows.
		 */
		public boolean        isPage = false;
		public boolean        isIndex = false;
		public boolean        isContent = false;
		public boolean        isExtra = false;
		/**
		 * Source of the three key ids and of every row; checked in checkParameters.
		 */
		public CatalogDataBean bean = null;
	}
	protected CatalogDataSave() {
		super(Arg.class, CatalogPageTable.class, CatalogIndexTable.class, CatalogContentTable.class, CatalogExtraTable.class);
	}
	@Override
	protected Integer onDb() throws Exception {
		// (1) 削除
		if (args().isPage) {
			// delete from CatalogPageTable where serviceid=? and volumeid=? and catalogid=? 
			iDb1().setConditions();
			// Conditions are set only for flagged tables, and the key ids always come from the
			// bean, never from the rows.
			iDb1().getConditions().put(CatalogPageTable.serviceid,  args().bean.serviceid);
			iDb1().getConditions().put(CatalogPageTable.volumeid,   args().bean.volumeid);
			iDb1().getConditions().put(CatalogPageTable.catalogid,  args().bean.catalogid);
		}
		if (args().isIndex) {
			// delete from CatalogIndexTable where serviceid=? and volumeid=? and catalogid=?
			iDb2().setConditions();
			iDb2().getConditions().put(CatalogIndexTable.serviceid, args().bean.serviceid);
			iDb2().getConditions().put(CatalogIndexTable.volumeid,  args().bean.volumeid);
			iDb2().getConditions().put(CatalogIndexTable.catalogid, args().bean.catalogid);
		}
		if (args().isContent) {
			// delete from CatalogContentTable where serviceid=? and volumeid=? and catalogid=?
			iDb3().setConditions();
			iDb3().getConditions().put(CatalogContentTable.serviceid,  args().bean.serviceid);
			iDb3().getConditions().put(CatalogContentTable.volumeid,   args().bean.volumeid);
			iDb3().getConditions().put(CatalogContentTable.catalogid,  args().bean.catalogid);
		}
		if (args().isExtra) {
			// delete from CatalogExtraTable where serviceid=? and volumeid=? and catalogid=?
			iDb4().setConditions();
			iDb4().getConditions().put(CatalogExtraTable.serviceid,  args().bean.serviceid);
			iDb4().getConditions().put(CatalogExtraTable.volumeid,   args().bean.volumeid);
			iDb4().getConditions().put(CatalogExtraTable.catalogid,  args().bean.catalogid);
		}
		// delete is called on all four helpers whatever the flags, and all four calls run before
		// execInsert, so old rows are removed before the new ones are written.
		int delete1 = iDb1().delete();
		int delete2 = iDb2().delete();
		int delete3 = iDb3().delete();
		int delete4 = iDb4().delete();
		// The four counts are only logged; the caller gets the execInsert result.
		LogD("  iDb1().delete() :" + delete1 + "<<");
		LogD("  iDb2().delete() :" + delete2 + "<<");
		LogD("  iDb3().delete() :" + delete3 + "<<");
		LogD("  iDb4().delete() :" + delete4 + "<<");
		return execInsert();
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// bean is dereferenced in both onBefore and onDb, so it is checked first.
		assertNullOne("bean is null", args().bean);
		// The OR of the four flags is false only when no table is selected, the case the message
		// names.
		assertFalse("save for no data", args().isPage || args().isIndex || args().isContent || args().isExtra);
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// Beans からデータを読込み、各テーブルの値を設定する。
		// CatalogPageTable
		if (args().isPage && ArrayUtil.hasLength(new Object[][]{args().bean.arrP})) {
			for (Beans.Page p : args().bean.arrP) {
				setBeansPage(p);
			}
		}
		// CatalogIndexTable
		if (args().isIndex && ArrayUtil.hasLength(new Object[][]{args().bean.arrI})) {
			for (Beans.Index i : args().bean.arrI) {
				// addValues opens a new value set for each entry, so n index entries stage n rows
				// that share the bean's three ids.
				iDb2().addValues();
				iDb2().getValues().put(CatalogIndexTable.serviceid,  args().bean.serviceid);
				iDb2().getValues().put(CatalogIndexTable.volumeid,   args().bean.volumeid);
				iDb2().getValues().put(CatalogIndexTable.catalogid,  args().bean.catalogid);
				iDb2().getValues().put(CatalogIndexTable.i_no,       i.i_no);
				iDb2().getValues().put(CatalogIndexTable.clevel,     i.clevel);
				iDb2().getValues().put(CatalogIndexTable.indexid,    i.indexid);
				iDb2().getValues().put(CatalogIndexTable.indexname,  i.indexname);
				iDb2().getValues().put(CatalogIndexTable.nodeend,    i.nodeend);
				iDb2().getValues().put(CatalogIndexTable.pagelink,   i.pagelink);
			}
		}
		// CatalogContentTable
		if (args().isContent && args().bean.content != null) {
			iDb3().addValues();
			iDb3().getValues().put(CatalogContentTable.serviceid,  args().bean.serviceid);
			iDb3().getValues().put(CatalogContentTable.volumeid,   args().bean.volumeid);
			iDb3().getValues().put(CatalogContentTable.catalogid,  args().bean.catalogid);
			// designid comes from the bean itself, while print comes from bean.content.
			iDb3().getValues().put(CatalogContentTable.designid,   args().bean.designid);
			iDb3().getValues().put(CatalogContentTable.print,      args().bean.content.print);
		}
		// CatalogExtraTable
		if (args().isExtra && ArrayUtil.hasLength(new Object[][]{args().bean.arrE})) {
			// Follows the same per-element pattern as the index rows: one staged row per extra,
			// with all its fields copied as they are.
			for (Beans.Extra e : args().bean.arrE) {
				iDb4().addValues();
				iDb4().getValues().put(CatalogExtraTable.serviceid,    args().bean.serviceid);
				iDb4().getValues().put(CatalogExtraTable.volumeid,     args().bean.volumeid);
				iDb4().getValues().put(CatalogExtraTable.catalogid,    args().bean.catalogid);
				iDb4().getValues().put(CatalogExtraTable.pid,          e.pid);
				iDb4().getValues().put(CatalogExtraTable.idx,          e.idx);
				iDb4().getValues().put(CatalogExtraTable.type,         e.type);
				iDb4().getValues().put(CatalogExtraTable.content,      e.content);
				iDb4().getValues().put(CatalogExtraTable.w,            e.w);
				iDb4().getValues().put(CatalogExtraTable.h,            e.h);
				iDb4().getValues().put(CatalogExtraTable.groupid,      e.groupid);
				iDb4().getValues().put(CatalogExtraTable.icon,         e.icon);
				iDb4().getValues().put(CatalogExtraTable.title,        e.title);
				iDb4().getValues().put(CatalogExtraTable.comment,      e.comment);
				iDb4().getValues().put(CatalogExtraTable.videoid,      e.videoid);
				iDb4().getValues().put(CatalogExtraTable.content_type, e.content_type);
				iDb4().getValues().put(CatalogExtraTable._url,         e._url);
			}
		}
	}
	/**
	 * Stages one page row; a null page is skipped without adding a value set. p.icon, p.prev and
	 * p.tablet are dereferenced, so each must be non-null.
	 */
	private void setBeansPage(Beans.Page p) throws AppException {
		if (p == null) {
			return;
		}
		// CatalogPageTable
		iDb1().addValues();
		iDb1().getValues().put(CatalogPageTable.serviceid,  args().bean.serviceid);
		iDb1().getValues().put(CatalogPageTable.volumeid,   args().bean.volumeid);
		iDb1().getValues().put(CatalogPageTable.catalogid,  args().bean.catalogid);
		iDb1().getValues().put(CatalogPageTable.pageid,     p.pageid);
		iDb1().getValues().put(CatalogPageTable.pagename,   p.pagename);
		iDb1().getValues().put(CatalogPageTable.pid,        p.pid);
		iDb1().getValues().put(CatalogPageTable.gid,        p.gid);
		// pos is stored as the string DefApp.getPagePosStr gives for it, not in its raw form.
		iDb1().getValues().put(CatalogPageTable.pos,        DefApp.getPagePosStr(p.pos));
		iDb1().getValues().put(CatalogPageTable.icon,       p.icon.url);
		iDb1().getValues().put(CatalogPageTable.prev,       p.prev.url);
		iDb1().getValues().put(CatalogPageTable.tablet,     p.tablet.url);
		// Width and height are taken from the prev image, not from icon or tablet.
		iDb1().getValues().put(CatalogPageTable.width,      p.prev.width);
		iDb1().getValues().put(CatalogPageTable.height,     p.prev.height);
		iDb1().getValues().put(CatalogPageTable.fileid,     p.fileid);
		iDb1().getValues().put(CatalogPageTable.link,       p.link);
	}
}
