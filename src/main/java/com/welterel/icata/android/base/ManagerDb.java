/*
 * Opens the app's SQLite database through one lazily built instance and builds or migrates its
 * tables from the EnumDbTable list. onCreate creates each table marked in use, plus its index when
 * it has one. onUpgrade first drops cache tables, checks which tables exist and creates missing
 * in-use ones. It then runs each version step from oldVer+1 to newVer in its own transaction,
 * handing per-table work to AbstractUpgrade classes built by reflection. Two sets, tables already
 * present and tables just created, are passed to every upgrade. update opens the database so that
 * these callbacks run.
 */
package com.welterel.icata.android.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

/**
 * データベース (SQLite) 関連の管理.
 */
public class ManagerDb extends SQLiteOpenHelper implements InterfaceLog {
    /**
     * Singleton：「初期化を遅らせたい」「マルチスレッド対応」.
     */
    public static ManagerDb getInstance() {
        // The nested holder class is loaded only on the first call, so the instance is built
        // lazily, and JVM class initialization makes that build happen once even across threads.
        return ManagerDb.Singleton.instance;
    }

    private static class Singleton {
        /**
         * The application object from SysApp serves as the Context for the shared helper.
         */
        private static final ManagerDb instance = new ManagerDb(SysApp.MngApp);
    }

    /**
     * Lets a caller open a helper with its own file name, factory and version; such an instance is
     * separate from the shared one.
     */
    public ManagerDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  インスタンス/データベース
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private ManagerDb(Context context) {
        // The file name is fixed, and DefApp.DB_VER is the target version: a new file triggers
        // onCreate, and a stored version lower than DB_VER triggers onUpgrade on the next open.
        super(context, "icata.db", null, DefApp.DB_VER);
    }

    // データベースを初期化する.
    public void update() {
        // Opening the database is what makes SQLiteOpenHelper run onCreate or onUpgrade, so the
        // returned handles are discarded and only the side effect matters.
        this.getReadableDatabase();
        this.getWritableDatabase();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // ＤＢヘルパー ＜＜オーバーライドメソッド＞＞
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /** 新しくデータベースができた場合.
     *
     * @param sqliteDb データベース
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDb) {
        EnvUtil.stdout("********(onCreate)[SQLiteDatabase:" + sqliteDb + "]*******");

        // Tables whose isUse is false are skipped here, so a fresh database never contains them.
        for (EnumDbTable table : EnumUtil.getValues(EnumDbTable.class)) {
            if (table.isUse()) {
                TableElement element = new TableElement(table.getCls());
                // The index is created only after its table, and only when the element reports
                // hasIndex.
                sqliteDb.execSQL(SqlUtil.create(element));
                if (element.hasIndex()) {
                    sqliteDb.execSQL(SqlUtil.index(element));
                }
            }
        }
        EnvUtil.stdout("********(onCreate)[SQLiteDatabase]*******");
    }

    /** データベースの version が変わった場合（アップデート時、ますは新しい version で getReadableDatabase or getWritableDatabase が呼ばれる）.
     *
     * @param sqliteDb データベース
     * @param oldVer 前のバージョン
     * @param newVer 後のバージョン
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVer, int newVer) {
        EnvUtil.stdout("********(onUpgrade)[SQLiteDatabase:" + sqliteDb + "]*******");

        // テーブルの確認
        Set<EnumDbTable> setExist   = new HashSet<>();
        // setExist gets tables found present after the cache drop; setCreated gets tables created
        // in this pass; a table can be in at most one of them.
        Set<EnumDbTable> setCreated = new HashSet<>();
        for (EnumDbTable table : EnumUtil.getValues(EnumDbTable.class)) {
            TableElement element = new TableElement(table.getCls());

            // キャッシュ有りテーブル全削除
            if (table.isCache()) {
                // A dropped cache table then fails the existence check below, so an in-use cache
                // table is recreated empty and listed in setCreated rather than setExist.
                sqliteDb.execSQL(SqlUtil.drop(element));
            }

            // 既存/新規テーブルの確認
            Cursor cursor = sqliteDb.rawQuery(SqlUtil.isExist(element), null);
            // The first column of the existence query is read as a count, so any value above zero
            // means present; if the query returns no row, the table lands in neither set.
            try {
                if (cursor.moveToNext()) {
                    if (cursor.getInt(0) > 0) {
                        setExist.add(table);
                    } else {
                        // A missing table that is not in use is neither created nor recorded.
                        if (table.isUse()) {
                            setCreated.add(table);

                            // テーブル作成
                            sqliteDb.execSQL(SqlUtil.create(element));
                            if (element.hasIndex()) {
                                sqliteDb.execSQL(SqlUtil.index(element));
                            }
                        }
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when a create or index statement
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        EnvUtil.stdout("********(onUpgrade) [既存テーブル:" + setExist + "]*******");
        EnvUtil.stdout("********(onUpgrade) [新規テーブル:" + setCreated + "]*******");

        // バージョン
        for (int ver = oldVer + 1; ver <= newVer; ver ++) {
            // Each version step has its own transaction: for oldVer 2 and newVer 5 the steps are
            // 3, 4 and 5. If step 4 throws, it is rolled back and the loop stops, while step 3
            // stays committed.
            try {
                EnvUtil.stdout("  [テーブル更新開始:" + ver + "]*******");
                sqliteDb.beginTransaction();

                for (EnumDbTable table : EnumUtil.getValues(EnumDbTable.class)) {
                    if (table.getUpgrade() == null) {
                        continue;
                    }
                    // A table that is not in use is still migrated if it already existed, so its
                    // old data is brought forward.
                    if (!table.isUse() && !setExist.contains(table)) {
                        continue;
                    }

                    // アップグレード
                    int preVer = 1;
                    // getVers lists the versions at which the table changes, and preVer follows
                    // the previous entry starting from 1. With entries 2, 4, 5 and step 4 the call
                    // gets 2→4; a step missing from the list does nothing for that table.
                    for (int nextVer : table.getVers()) {
                        if (nextVer != ver) {
                            preVer = nextVer;
                            continue;
                        }

                        // 更新
                        onUpgradeTable(sqliteDb, table, preVer, nextVer, setExist, setCreated);
                        break;
                    }
                }
                // Only reached when every table in this step finished without throwing.
                sqliteDb.setTransactionSuccessful();
            } catch (Exception e) {
                EnvUtil.stdout("  [エラー発生 :" + ver + ", Exception" + e + "]*******");
                e.printStackTrace();
                // The failure is also posted to the message manager, so it is handled on the main
                // thread like other exceptions.
                SysApp.MngMsg.sendException(e);
                break;
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls
                // the step back.
                sqliteDb.endTransaction();
                EnvUtil.stdout("  [テーブル更新終了:" + ver + "]*******");
            }
        }
        EnvUtil.stdout("********(onUpgrade)[SQLiteDatabase]*******");
    }

    // データベースアップグレード：テーブル
    private boolean onUpgradeTable(SQLiteDatabase sqliteDb, EnumDbTable table, int preVer, int nextVer, Set<EnumDbTable> setExist, Set<EnumDbTable> setCreated) {
        EnvUtil.stdout("********(onUpgradeTable) [DB更新:" + table + "：" + preVer + "→" + nextVer + " (created):" + setCreated.contains(table) + "]*******");

        // The upgrade class needs a public constructor taking exactly (SQLiteDatabase,
        // EnumDbTable), since getConstructor looks up public constructors only.
        Class[] types = new Class[] { SQLiteDatabase.class, EnumDbTable.class };
        Object[] objs = new Object[] { sqliteDb, table };
        AbstractUpgrade upgrade = null;
        try {
            upgrade = (AbstractUpgrade) table.getUpgrade().getConstructor(types).newInstance(objs);
        } catch (IllegalArgumentException | SecurityException | InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The result goes back to onUpgrade, which ignores it, so only an exception aborts a
        // version step.
        if (upgrade.upgrade(preVer, nextVer, setExist, setCreated)) {
            // アップグレード
            return true;
        }
        return false;
    }
}
