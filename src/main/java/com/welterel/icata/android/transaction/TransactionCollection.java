/*
 * Groups several operations so they run on this object's database inside its single transaction.
 * Operations passed to add are queued only while isTransaction() is true. onDb then runs each
 * queued operation through exec, which points it at this DB, turns off its own transaction and
 * counts it. Otherwise add only gives the operation this DB, and the caller runs it. begin,
 * setTransactionSuccessful and endTransaction expose the underlying SQLiteDatabase calls for
 * manual control.
 */
package com.welterel.icata.android.transaction;

import com.welterel.icata.android.base.InterfaceDbSelect;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.AbstractArgOperation;

import java.util.ArrayList;
import java.util.List;

/***
 * トランザクション処理内で複数の処理をコレクションとして実行する<br>
 * 配下のオペレーションはこのクラスのDBを使い、個別のトランザクションは行わない<br>
 */
public class TransactionCollection extends AbstractTransaction<TransactionCollection.Arg , Integer>{


	public static class Arg{
	}

	/**
	 * Queued operations, in the order add received them; onDb runs them in that order and clean
	 * empties the list.
	 */
	private final List<AbstractArgOperation<?, ?>> listOp = new ArrayList<AbstractArgOperation<?,?>>();

	/***
	 * コンストラクタ
	 */
	public TransactionCollection() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
	}

	/***
	 * 配下のオペレーション処理を実行する<br>
	 * @return 実行したオペレーションの件数
	 * @throws Exception 業務エラー or システムエラー
	 */
	@Override
	protected Integer onDb() throws Exception {
		LogD("  onDb("+isTransaction()+") listOp : "+listOp+"<<");
		for(AbstractArgOperation<?, ?> op:listOp){
			this.exec(op);
		}
		return getCount();
	}

	/***
	 * Operationのオブジェクトを登録<br>
	 * 以降、「execの呼び出し」または「execute」で実行できる<br>
	 * @param op 登録するオペレーションオブジェクト
	 */
	public void add(AbstractArgOperation<?, ?> op){
		LogD("  add("+isTransaction()+") op : "+op+"<<");
		
		// A null operation is ignored and nothing is queued or configured.
		if(op==null){
			return;
		}
		
		// In transaction mode the operation is deferred to onDb. Otherwise it is not queued, only
		// bound to this DB with its own transaction off, so it must be run later through exec or
		// its own execute.
		if(isTransaction()){
			// トランザクション開始されていれば？コレクションに追加
			listOp.add(op);
		}else{
			// トランザクション開始されていなければ？このクラスのDBを設定する
			attr(op);
		}
		LogD("  add("+isTransaction()+") listOp : "+listOp+"<<");
	}

	/***
	 * 内部のオペレーションが存在するかチェックする
	 * @return true：1件以上存在　false：0件
	 */
	public boolean hasOp(){
		return listOp.size() > 0;
	}

	/***
	 * 指定のオペレーションが登録されているかチェックする
	 * @param op チェックするオペレーション
	 * @return true：登録済み　false：未登録またはnull
	 */
	public boolean hasOp(AbstractArgOperation<?, ?> op){
		if(op == null)
			return false;
		return listOp.contains(op);
	}

	/***
	 * 内部のオペレーションを実行する<br>
	 * ただし内部のオペレーションが存在しなければ実行しない<br>
	 * @return 「0」実行しなかった場合　それ以外は実行結果の件数
	 * @throws Exception 業務エラー or システムエラー
	 */
	public Integer safeExecute() throws Exception{
		Integer r = 0;
		// With an empty queue execute is never called, so no onBefore, API step or DB transaction
		// happens and 0 is returned.
		if(listOp.size() > 0){
			r = execute().intValue();
		}
		return r;
	}
	
	/**
	 * DB選択可能なオペレーションにこのクラスのDBを設定し、個別のトランザクションを無効にする
	 * 
	 * @param op 対象のオペレーション
	 * @return 引数のオペレーション
	 */
	private AbstractArgOperation<?, ?> attr(AbstractArgOperation<?, ?> op){
		if(op == null){
			return op;
		}
		
		if(op instanceof InterfaceDbSelect){
			InterfaceDbSelect op2 = (InterfaceDbSelect) op;
			// Shared DB plus setTransaction(false) makes the nested operation write inside this
			// collection's transaction instead of opening its own.
			op2.setDb(this.getDb());
			op2.setTransaction(false);
		}
		return op;
	}


	/***
	 * このトランザクションが保有しているDBコネクション経由<br>
	 * で実行される<br>
	 * @param op 内部に含まれるオペレーションオブジェクト
	 * @return 戻り値
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public <T> T exec(AbstractArgOperation<?, ?> op) throws Exception{
		if(op == null)
			return null;
		
		attr(op).execute();
		// One addCount per executed operation is what onDb returns as the executed-operation
		// total.
		addCount();

		return (T) op.getResult();
	}
	/**
	 * このクラスが保有するDBでトランザクションを開始する
	 */
	public final void beginTransaction(){
		// Standard SQLiteDatabase use: endTransaction must always follow, and the work is
		// committed only if setTransactionSuccessful was called before it.
		getDb().beginTransaction();
	}

	public final void setTransactionSuccessful(){
		getDb().setTransactionSuccessful();
	}
	
	public final void endTransaction(){
		getDb().endTransaction();
	}

	@Override
	protected void onApi() {
	}
	
	@Override
	public void clean() {
		// The queue is cleared first, so reusing the collection never reruns operations from an
		// earlier batch.
		this.listOp.clear();
		super.clean();
	}
}
