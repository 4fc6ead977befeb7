/*
 * Looks up the _id of the project row whose type column equals the MYMENU value of ProjectType.
 */
package com.welterel.icata.android.util.app;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;

/**
 * バージョンアップユーティリティ
 */
public class VersionupUtil {
	
	//////////////////////////////////////////////////////////////////////////////////
	//    Public Method                    //////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	
	/*
	 * 旧アプリ：マイメニューのプロジェクトIDを取得
	 */
	public static String getMyProject(SQLiteDatabase db, String projectId) {
		final TableElement table = EnumDbTable.Project.makeTable();
		EnvUtil.object(db, " >>getMyProject : " + table + "<<");
		String projectid = null;
		
		// Builds SELECT _id FROM the project table WHERE type = ?, with the type bound as an
		// argument rather than spliced into the text.
		final String sql = SqlUtil.sql("SELECT", table.column(ProjectTable._id), "FROM", table.table()
				, "WHERE", table.column(ProjectTable.type), "=", "?");
		final String[] result = DbUtil.queryFirst(db, sql, SqlUtil.arg(ProjectType.MYMENU.getValue()));
		// Only the first element of the array from queryFirst is used; a null or empty array gives
		// null.
		projectid = (result != null && result.length > 0) ? result[0] : null;	
		return projectid;
	}

}
