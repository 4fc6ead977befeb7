/*
 * Holds one SQLiteDatabase for a unit of work, either handed in through setDb or fetched lazily
 * from MngDb once selectDb has chosen a readable or writable handle. Transactions follow the
 * Android order: transactionStart, then transactionSuccessful to mark the work for commit, then
 * transactionEnd, which commits if marked and otherwise rolls back. With transactions turned off,
 * the same calls only make sure the database is fetched. clean returns every flag to its initial
 * value and drops the handle.
 */
package com.welterel.icata.android.operation.helper;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceClean;
import com.welterel.icata.android.base.InterfaceDbSelect;

/**
 * <p>
 * データベース操作ヘルパークラス
 * </p>
 */
public class HelperDatabase implements
        InterfaceApp, // アプリケーション
        InterfaceClean, // クリーンアップ
        InterfaceDbSelect // DB取得操作
{

    /* ************************************************************************ */
    /* 変数 */
    /* ************************************************************************ */

    /** データベースDB */
    private SQLiteDatabase db;

    /** 【selectDbメソッド】DB取得設定フラグ */
    private boolean isSelect;

    /** 【selectDbメソッド引数】書き込み可能DB取得フラグ */
    private boolean isWritable;

    /** トランザクション使用フラグ */
    private boolean isTransaction = true;

    /** トランザクション実行フラグ */
    private boolean isBegin;

    /* ************************************************************************ */
    /* 初期化 */
    /* ************************************************************************ */

    /**
     * <p>
     * コンストラクタ
     * </p>
     */
    public HelperDatabase() {
        super();

        // 初期化
        this.db = null;
        this.isSelect = false;
        this.isWritable = false;
        this.isTransaction = true;
        this.isBegin = false;
    }

    /* ************************************************************************ */
    /* クリーンアップ */
    /* ************************************************************************ */

    @Override
    public void clean() {
        this.db = null;
        this.isSelect = false;
        this.isWritable = false;
        this.isTransaction = true;
        this.isBegin = false;
    }

    /* ************************************************************************ */
    /* データベース操作 */
    /* ************************************************************************ */

    @Override
    public final SQLiteDatabase getDb() {
        // 取得設定判定
        if (this.db == null) {
            // Fetching happens only after selectDb has been called; without it, and without setDb,
            // getDb returns null. The fetched handle is cached, so a later selectDb with a
            // different mode has no effect until the handle is cleared.
            if (this.isSelect) {
                if (this.isWritable) {
                    this.db = MngDb.getWritableDatabase();
                }
                else {
                    this.db = MngDb.getReadableDatabase();
                }
            }
        }
        return this.db;
    }

    @Override
    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public boolean isDb() {
        // Checks the cached field only and does not trigger the lazy fetch.
        return this.db != null;
    }

    @Override
    public void selectDb(boolean isWritable) {
        // Only records the choice; the database is opened on the next getDb call.
        this.isSelect = true;
        this.isWritable = isWritable;
    }

    /* ************************************************************************ */
    /* トランザクション操作 */
    /* ************************************************************************ */

    @Override
    public final void setTransaction(boolean isTransaction) {
        this.isTransaction = isTransaction;
    }

    @Override
    public final boolean isTransaction() {
        return this.isTransaction;
    }

    /**
     * <p>
     * トランザクション開始
     * </p>
     */
    public final void transactionStart() {
        LogD("  transactionStart(" + isTransaction() + ") <<");

        // トランザクション使用チェック
        if (this.isTransaction) {
            // getDb must yield a database here, so setDb or selectDb has to come first.
            getDb().beginTransaction();
        }
        else {
            // Still fetches the database, so later calls reuse the cached handle even without a
            // transaction.
            getDb();
        }
        // isBegin stays true until clean, so the successful and end calls are accepted after any
        // start.
        this.isBegin = true;
    }

    /**
     * <p>
     * トランザクション成功通知
     * </p>
     */
    public final void transactionSuccessful() {
        LogD("  transactionSuccessful(" + this.isBegin + ", " + isTransaction() + ") <<");

        // トランザクション開始チェック
        if (this.isBegin && this.isTransaction) {
            // Both flags are read at call time, so a setTransaction call between start and here
            // changes whether anything happens.
            getDb().setTransactionSuccessful();
        }
    }

    /**
     * <p>
     * トランザクション終了
     * </p>
     */
    public final void transactionEnd() {
        LogD("  transactionEnd(" + this.isBegin + ", " + isTransaction() + ") <<");

        // トランザクション開始チェック
        if (this.isBegin && this.isTransaction) {
            // Without a prior setTransactionSuccessful, the SQLite transaction is rolled back
            // here.
            getDb().endTransaction();
        }
    }
}
