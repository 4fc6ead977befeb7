/*
 * Drops, within one transaction, the table of every EnumDbTable entry marked unused; tables still
 * in use are left alone.
 */
package com.welterel.icata.android.base.update;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.SqlUtil;

/**
 * <b>アプリアップデート（３．１０）</b><br>
 * 
 */
public class AppUpgrade310 extends AbstractUpdate
//------------------------------------------------------
{
    /**
     * テーブル更新
     */
    @Override
    public  boolean  update(int verSrc, int verDest)
    //------------------------------------------------------
    {
        LogD("  AppUpgrade310()  [START]");
        
        // DBの取得
        SQLiteDatabase  db = MngDb.getWritableDatabase();
        // If any drop throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls back every drop. The exception then reaches onUpdate, which returns the last
        // completed version.
        try {
            // トランザクション開始
            db.beginTransaction();
            
            EnumDbTable[] enums = EnumUtil.getValues(EnumDbTable.class);
            for (EnumDbTable enumTbl : enums) {
                if (!enumTbl.isUse()) {                         // 利用しないテーブルは削除
                    LogD("  テーブル削除 ... " + enumTbl + "<<");
                    // The element is built from the entry's class only to generate the DROP
                    // statement through SqlUtil.
                    TableElement<?> tableOld = new TableElement<>(enumTbl.getCls());
                    db.execSQL(SqlUtil.drop(tableOld));
                }
            }
            
            // コミット
            db.setTransactionSuccessful();
        } finally {
            // トランザクション終了
            db.endTransaction();
        }
        
        LogD("  AppUpgrade310()  [END]");
        return true;
    }
}
