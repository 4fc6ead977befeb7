/*
 * Stops the upgrade when the local catalog table still has rows. It sets BeanInit.isRackUpdate and
 * throws a SafeBreak error; an empty table lets the upgrade continue.
 */
package com.welterel.icata.android.base.update;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.util.app.DbUtil;

// ローカルカタログ一覧にデータが残っている場合は中断する
public class AppUpgrade40 extends AbstractUpdate {

	@Override
	public boolean update(int oldVersion, int newVersion) throws Exception {
		this.LogD("  AppUpgrade40()  [START]");

		final SQLiteDatabase db = MngDb.getWritableDatabase();
		final TableElement local = EnumDbTable.LocalCatalogList.makeTable();
		final boolean tableEmpty = DbUtil.isEmpty(db, local);	//テーブルが空か確認
		// テーブルにデータがある場合は強制終了
		if(!tableEmpty) {
			// The flag is set before throwing, so whatever catches the SafeBreak error can see it.
			BeanInit.isRackUpdate = true;
			throw ExceptionUtil.makeApp(EnumError.SafeBreak);	//強制終了
		}

		this.LogD("  AppUpgrade40()  [END]<<");
		return true;
	}
}
