/*
 * Deletes downloaded content from local storage and then removes the matching rows from the four
 * download tables (list, page, index and movie) with execDelete. onBefore builds one condition map
 * for each table from whichever of serviceid, volumeid and catalogid have length, so every table
 * is filtered by the same ids. onDb either clears the local top directory when isAll is set, or
 * uses the download search to find each matching download and deletes its list icon, its movie and
 * its page images. Files are removed before execDelete, while the rows that describe each download
 * still exist.
 */
package com.welterel.icata.android.transaction.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadMovieTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.download.DownloadSearch;
import com.welterel.icata.android.transaction.AbstractTransactionDb4;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * 削除実行
 */
public class DownloadDelete
		extends AbstractTransactionDb4<DownloadDelete.Arg, DownloadListTable, DownloadPageTable, DownloadIndexTable, DownloadMovieTable> {

	/**
	 * The table classes are passed in the order that iDb1() through iDb4() follow below: list,
	 * page, index, movie.
	 */
	protected DownloadDelete() {
		super(Arg.class, DownloadListTable.class, DownloadPageTable.class, DownloadIndexTable.class, DownloadMovieTable.class);
	}
	
	/**
	 * 削除する場合の引数
	 */
	public static class Arg {		
		// すべて削除するかどうか
		public boolean isAll = false;

		/** サービスid */
		public String serviceid	 = null;
		/** ボリュームid */
		public String volumeid	 = null;
		/** 書籍id */
		public String catalogid	 = null;
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// With isAll set, the ids are not checked at all, so a full delete can be asked for with
		// none of them.
		if ( !args().isAll ) {
			assertNullAll("argment is ignore", args().serviceid, args().volumeid, args().catalogid);
		}
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		
		// Each table starts from a fresh condition map. An id adds a condition only when it has
		// length, so a null or empty id leaves that column unfiltered. With isAll and no ids, all
		// four maps stay empty.
		iDb1().setConditions();
		iDb2().setConditions();
		iDb3().setConditions();
		iDb4().setConditions();
		if ( StringUtil.hasLength(args().serviceid ) ) {
			iDb1().getConditions().put(DownloadListTable.serviceid, args().serviceid );
			iDb2().getConditions().put(DownloadPageTable.serviceid, args().serviceid );
			iDb3().getConditions().put(DownloadIndexTable.serviceid , args().serviceid );
			iDb4().getConditions().put(DownloadMovieTable.serviceid , args().serviceid );
		}
		if ( StringUtil.hasLength(args().volumeid ) ) {
			iDb1().getConditions().put(DownloadListTable.volumeid, args().volumeid );
			iDb2().getConditions().put(DownloadPageTable.volumeid, args().volumeid );
			iDb3().getConditions().put(DownloadIndexTable.volumeid , args().volumeid );
			iDb4().getConditions().put(DownloadMovieTable.volumeid , args().volumeid );
		}
		if ( StringUtil.hasLength(args().catalogid ) ) {
			iDb1().getConditions().put(DownloadListTable.catalogid, args().catalogid );
			iDb2().getConditions().put(DownloadPageTable.catalogid, args().catalogid );
			iDb3().getConditions().put(DownloadIndexTable.catalogid , args().catalogid );
			iDb4().getConditions().put(DownloadMovieTable.catalogid , args().catalogid );
		}		
	}


	@Override
	protected Integer onDb() throws Exception {
		
		// isAll clears the whole local top directory in one call instead of walking each
		// download's files. execDelete still runs afterwards with the conditions built in
		// onBefore.
		if ( args().isAll ) {
			//すべて時は既存のフォルダを全削除し直す
			FileUtil.delDir( AppUtil.getEnumPath(EnumPath.LocalTop) , false );
			
		} else {
			
			// 取得処理			
			srhD().clean();
			// srhD is cleared, bound to this transaction's database and given the same three ids
			// used for the delete conditions. The downloads it returns are the ones whose files
			// are removed before their rows go.
			srhD().setDb(getDb());
		
			srhD().args().serviceid = args().serviceid;
			srhD().args().volumeid = args().volumeid;
			srhD().args().catalogid = args().catalogid;
	
			// Each found download is cleaned up in turn, and its file paths are rebuilt from its
			// ids rather than taken from its stored path fields.
			for (  DownloadListBean.Data d : ListUtil.safeList(srhD().execute())) {
	
				// ############################################################
				// １、ページアイコンを削除する
				LogD("  [DownloadSearch] (:"+d.serviceid+"/"+d.volumeid+"/"+d.catalogid+")<<");
	
				LogD("  [ページアイコン削除](01) :"+d.L_file+"<<");
				// The stored L_file is only logged. The path that is actually deleted is
				// recomputed from serviceid, volumeid and catalogid; the movie path below is
				// handled the same way.
				d.L_file = AppUtil.getEnumPath(EnumPath.LocalListImage , d.serviceid , d.volumeid , d.catalogid );
				LogD("  [ページアイコン削除](02) :"+d.L_file+"... "+FileUtil.isExistFile(d.L_file)+"<<");
				FileUtil.delFile( d.L_file );
	
				// ############################################################
				// ２、動画を削除する
				LogD("  [動画削除](01) :"+d.L_movie+"<<");
				d.L_movie = AppUtil.getEnumPath(EnumPath.LocalListMovie , d.serviceid , d.volumeid , d.catalogid );
				LogD("  [動画削除](02) :"+d.L_movie+"... "+FileUtil.isExistFile(d.L_movie)+"<<");
				FileUtil.delFile( d.L_movie );
	
				// ############################################################
				// ３、画像を削除する(すでに削除されているファイルは削除に失敗するが特にエラーにはしない)
				boolean isLR = "R".equals(d.Lfirstpos);
				// isLR is true only when Lfirstpos is exactly "R" ("R".equals also gives false for
				// null), and isSinglePage is true only when pagedisplay is "S". Together with the
				// page count, these shape the paths that getImagePathCommon returns.
				boolean isSinglePage = "S".equals(d.pagedisplay);
				int maxGid = AppUtil.getMaxGid( d.Lpagecount , d.pagedisplay );
				LogD("  [削除]  isLR          :"+isLR+"<<");
				LogD("  [削除]  isSinglePage  :"+isSinglePage+"<<");
				LogD("  [削除]  maxGid        :"+maxGid+"<<");
				// gid runs from 1 to maxGid inclusive, so no page images are touched when maxGid
				// is 0 or less. For maxGid 3, paths are fetched for gids 1, 2 and 3, and every
				// entry of each returned two-dimensional array is deleted.
				for(int gid=1; gid<=maxGid; gid++){
					String[][] files = AppUtil.getImagePathCommon(true ,d.serviceid , d.volumeid , d.catalogid , gid , isLR , d.Lpagecount , isSinglePage );
	
					for(String cols[] : files ) {
						for(String f : cols) {
							LogD("  [ページ画像削除] :"+f+" ... "+FileUtil.isExistFile(f)+"<<");
							FileUtil.delFile( f );
						}
					}				
				}
			}
			
		}

		// Both branches end here, so table rows are deleted whether the files went by directory or
		// one by one. The returned count is whatever execDelete reports.
		return execDelete();
	}
}
