/*
 * Clears cached data in up to three steps chosen by the Arg flags, all run inside onDb. The steps
 * are: deleting each used EnumDbTable table marked as cache, deleting the main cache directory,
 * and resetting DownloadList.extra and DownloadPage.link to 0. Each step performed adds one to a
 * counter, and onDb returns that counter.
 */
package com.welterel.icata.android.transaction.service;

import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2;
import com.welterel.icata.android.transaction.helper.InterfaceTransaction;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FileUtil;

public class CacheDelete
extends AbstractTransactionDb2<
	  CacheDelete.Arg
	, DownloadListTable
	, DownloadPageTable>{
		; public static class Arg{
			  //	true: キャッシュテーブルを削除する
			  public boolean delDb	= true;
			  //	true: テーブルを初期化する
			  public boolean initDb	= true;
			  //	true: ファイルやディレクトリ（キャッシュ）を削除する
			  public boolean delFile	= true;
		  }
		  ;
	protected CacheDelete(){
		super(Arg.class, DownloadListTable.class, DownloadPageTable.class); }

	@Override
	protected void checkParameters()
	throws AppException, AppSystemException
	{ super.checkParameters();
		// The OR of the three flags goes to assertFalse, so the check concerns the case where all
		// three are false and there is nothing to do.
		assertFalse("flags is all false",
					  args().delDb
					||args().initDb
					||args().delFile); }

	@SuppressWarnings("boxing")
	@Override
	protected Integer onDb()
	throws AppException
	{ for(EnumDbTable t : EnumUtil.getValues(EnumDbTable.class)){
			if(!t.isUse()){
				continue; }
			// A helper is made for every used table, but only cache tables are deleted, and only
			// when delDb is set.
			InterfaceTransaction h = t.makeHelper(this, false);
			if(t.isCache() && args().delDb){
				LogD("  → キャッシュテーブル：" + t + "..." + t.getLong() + "<<");
				h.delete();
				addCount(); } }
		  if(args().delFile){
			  LogD("  → ファイル削除開始：" + SysApp.DIR_MAIN_CACHE + "<<");
			  FileUtil.delDir(SysApp.DIR_MAIN_CACHE, false);
			  addCount(); }
		  if(args().initDb){
			  LogD("  → 初期化： DownloadList、DownloadPage" + "<<");
			  // Fresh condition and value sets are created, and no condition is put into them;
			  // only the reset column is written.
			  iDb1().setConditions();
			  iDb1().setValues();
			  iDb1().getValues().put(DownloadListTable.extra, 0);
			  iDb1().update();
			  addCount();
			  iDb2().setConditions();
			  iDb2().setValues();
			  iDb2().getValues().put(DownloadPageTable.link, 0);
			  iDb2().update();
			  addCount(); }
		  // For example, two cache tables with all flags true give 2 + 1 + 2 = 5.
		  return getCount(); }
}
