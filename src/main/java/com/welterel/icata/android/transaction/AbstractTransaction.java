package com.welterel.icata.android.transaction;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.InterfaceDbSelect;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.operation.helper.HelperDatabase;

/***
 * DB操作と通信操作を同時に行う処理用の抽象クラス<br>
 * <br>
 * 参照する一つのSQLiteDatabaseのみでトランザクションを行う<br>
 * <br>
 * 引数クラスAしか受け取らない</br>
 *<br>
 * public final R runExecute() throws Exception{<br>
 *　this.onBefore(); ... 開始前操作(拒否例外等）<br>
 *　this.onApi(); ... API操作<br>
 *　this.onDb(); ... DB操作<br>
 *}<br>
 */
public abstract class AbstractTransaction<A, R> extends AbstractArgOperation<A, R> implements InterfaceDbSelect{

	/**
	 * This single helper owns the one SQLiteDatabase and its transaction state. runExecute and
	 * every Db accessor below go through it.
	 */
	private final HelperDatabase helperDatabase = new HelperDatabase();

	AbstractTransaction(Class<A> argClass) {
		super(argClass);
	}

	@Override
	public void clean() {
		// This helper is cleaned before super.clean(), the same order the subclasses use: own
		// helpers first, then the parent's.
		if (helperDatabase!=null) helperDatabase.clean();
		super.clean();
	}

	/*** {@inheritDoc} */
	@Override
	public final R runExecute() throws Exception{
		// 開始前処理
		this.onBefore();
		// カウントクリア
		clearCount();
		// API実行
		this.onApi();

		// DB操作とトランザクション処理
		try{
			// onBefore and onApi have already run before this point, so the external API call
			// happens outside the database transaction. Only onDb's work is inside it.
			this.helperDatabase.transactionStart(); // トランザクション開始
			this.setResult( this.onDb() ); // DB操作開始
			// This is reached only if onDb returned without throwing. An exception from onDb skips
			// it and goes straight to transactionEnd.
			this.helperDatabase.transactionSuccessful();
		}finally{
			// This runs on both paths, so the transaction is always ended, whether onDb succeeded
			// or threw.
			this.helperDatabase.transactionEnd(); // トランザクション終了
		}
		return this.getResult();
	}


	/***
	 * DB実行前の例外をチェックする
	 * @throws AppException 拒否例外
	 * @throws AppSystemException 内部エラーしシステムエラー
	 */
	protected void onBefore() throws AppException, AppSystemException {
	}

	/***
	 * DB操作の前に外部サーバーへの通信を行う<br>
	 * 成功時：{@link #onDb()}へ遷移<br>
	 * 失敗時：タブレット内を拒否<br>
	 * @throws Exception
	 */
	protected void onApi() throws Exception {
	}

	/***
	 * 外部サーバーとの通信した結果をタブレット内のDBへ更新する<br>
	 * ここでの例外発行の場合は、外部サーバーのトランザクション取消も保証しなければならない<br>
	 * 保証できない場合は、次の方法を実行する<br>
	 * 1.実行しない<br>
	 * 2.取消処理の実装<br>
	 * 3.取消処理をリトライで実行<br>
	 * 1「実行しない」としても例外は常に発生するとは限らない<br>
	 * ので常に 2「取消処理」を用意すること<br>
	 * 例外は必ず呼び出し元へ返却するのが望ましい<br>
	 * @throws AppException 例外
	 * @throws AppSystemException 例外
	 */
	protected abstract R onDb() throws Exception;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final SQLiteDatabase getDb(){
		return this.helperDatabase.getDb();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setDb(SQLiteDatabase db){
		this.helperDatabase.setDb(db);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isDb(){
		return this.helperDatabase != null && this.helperDatabase.isDb();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void selectDb(boolean reset){
		this.helperDatabase.selectDb(reset);
	}

	/***
	 * {@inheritDoc}
	 */
	@Override
	public final void setTransaction(boolean on){
		this.helperDatabase.setTransaction(on);
	}

	/***
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isTransaction(){
		return this.helperDatabase.isTransaction();
	}
}
