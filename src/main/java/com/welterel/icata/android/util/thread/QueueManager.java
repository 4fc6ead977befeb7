/*
 * Keeps a registry of live CommandBase tasks keyed by id. The executors in this package call add
 * before scheduling, cancel on request and delete when a task ends. Callers reach the map only
 * through synchronized methods, which sit on top of the concurrent map. Public lookups find tasks
 * by id or by EnumExecutor and answer either with a list or with true or false.
 */
package com.welterel.icata.android.util.thread;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.executor.CommandBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 実行キューマネージャ
 */
public class QueueManager implements InterfaceApp {

	//実行管理マップ
	private Map<String, CommandBase> m_mapExec = null;


	//////////////////////////////////////////////////////////////////////////////////
	//    Public Method    ///////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 */
	public QueueManager() {
		//マップのスタート
		m_mapExec = new ConcurrentHashMap<String, CommandBase>();
	}


	//////////////////////////////////////////////////////////////////////////////////
	//Package Method                                 //////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * 要求情報を追加する
	 * @param task 要求情報
	 */
	synchronized boolean add(final CommandBase task) {
		//パラメータチェック
		if (task == null) {
			return false;
		}
		
		//マップエントリ更新
		for (Map.Entry<String, CommandBase> set: m_mapExec.entrySet()) {
			// Duplicates are found by comparing the ids of stored tasks; a task whose id is
			// already present is refused, and an error message is sent only when its enum's
			// isAddError is true.
			final CommandBase t = set.getValue();
			if (t.getId().equals(task.getId())) {
				LogE("********(add)<< 既に登録済み >>****(" + task.getEnum() + "/" + task.getId() + ")****<<");
				if (task.getEnum().isAddError()) {
					MngMsg.sendArgs(EnumMsg.Error, EnumError.ExecAdd.ordinal());
				}
				return false;
			}	
		}
		//要求登録
		m_mapExec.put(task.getId(), task);
		LogD(" ... 成功！: [" +task.getEnum() + "/" + task.getId() + "/" 
							+ task.isCycle() + "/" + task.getDelay() + "]"
							+ " (" + m_mapExec.size() + ")<<");
		
		return true;
	}

	
	/**
	 * 実行キューの削除（管理者）
	 * @param task 実行中の要求情報
	 */
	synchronized boolean cancel(final CommandBase task) {
		//パラメータチェック
		if (task == null) {
			return false;
		}
		
		LogD("********(cancel)******:[" +task.getEnum() + "/" + task.getId() + "/" 
										+ task.isCycle() + "/" + task.getDelay() + "]"
										+ " (" + m_mapExec.size() + ")<<");

		//すでに実行後
		if (task.isWait() || task.isEnd()) {
			// A task that is already waiting or ended goes through delete, which also cancels and
			// ends it; the result says whether it was found.
			return delete(task);
		}
		else {
			//実行前の場合：実行前の実行は中止になる
			task.cancel();
			return false;
		}
	}

	
	/**
	 * 実行キューの削除
	 * @param task 実行中の要求情報
	 */
	synchronized boolean delete(final CommandBase task) {
		//パラメータチェック
		if (task == null) {
			return false;
		}
		
		LogD("********(delete)******:[" +task.getEnum() + "/" + task.getId() + "/" 
										+ task.isCycle() + "/" + task.getDelay() + "]"
										+ " (" + m_mapExec.size() + ")<<");

		if (m_mapExec.isEmpty()) {
			return false;
		}
		
		//マップエントリ更新
		for (Map.Entry<String, CommandBase> set: m_mapExec.entrySet()) {
			// Matching is by id, and it is the stored task, not the argument, that gets cancelled,
			// notified and ended.
			if (task.getId().equals(set.getValue().getId())) {
				//要求キャンセル
				set.getValue().cancel();
				//マップから削除
				m_mapExec.remove(set.getKey());
				//スレッド通知のノーティファイ：wait状態を解除
				synchronized (set.getValue()) {
					set.getValue().notifyAll();
				}

				LogD("  (delete) : (" + set.getKey() + "/" + set.getValue() + ")<<");
				//処理終了通知
				//TODO 循環だとどうするか？
				set.getValue().setEnd();
				return true;
			}
		}
		return false;		
	}	
	
	
	/**
	 * 実行中のタスク取得
	 * @param value マネージャ以外が指定したID（実行タスクはManager内で管理）
	 * @return 実行中のタスク
	 */
	public synchronized List<CommandBase> getId(final String... value) {
		LogD("********(getId)******:" + (value == null ? 0 : value.length) + "<<");
		// Null or no ids give null, and so does an empty registry; otherwise the result is a list,
		// possibly empty, of the tasks whose id is among them.
		return (value == null || value.length < 1) ? null : getQueue(value, null);
	}
	

	/**
	 * 実行中のタスク取得
	 * @param value マネージャ以外が指定したEnum（実行タスクはManager内で管理）
	 * @return 実行中のタスク
	 */
	public synchronized List<CommandBase> getEnum(final EnumExecutor... value) {
		LogD("********(getEnum)******:" + (value == null ? 0 : value.length) + "<<");
		// Works like getId but matches by enum.
		return (value == null || value.length < 1) ? null : getQueue(null, value);		
	}
	
	
	/**
	 * 実行中のタスクの有無
	 * @param value マネージャ以外が指定したID（実行タスクはManager内で管理）
	 * @return 実行中のタスクあり：true
	 */
	public synchronized boolean isId(final String... value) {
		LogD("********(isId)******:" + (value == null ? 0 : value.length) + "<<");
		// Gives false for null or no ids; otherwise it tells whether any registered task has one
		// of them.
		return (value == null || value.length < 1) ? false : hasQueue(value, null);
	}
	

	/**
	 * 実行中のタスクの有無
	 * @param value マネージャ以外が指定したEnum（実行タスクはManager内で管理）
	 * @return 実行中のタスクあり：true
	 */
	public synchronized boolean isEnum(final EnumExecutor... value) {
		LogD("********(isEnum)******:" + (value == null ? 0 : value.length) + "<<");
		return (value == null || value.length < 1) ? false : hasQueue(null, value);		
	}
	

	//////////////////////////////////////////////////////////////////////////////////
	//Private Method                       /////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * キューの内容をデバッグ出力
	 */
	private void printQueue() {
		//デバッグ出力
		LogD("********(printQueue)******(" + m_mapExec.size() + ")");
		
		if (m_mapExec.isEmpty()) {
			return;
		}
		
		//1行のログ出力
		Map<EnumExecutor, Integer> mapPrint = new HashMap<EnumExecutor, Integer>();
		// Counts the tasks for each EnumExecutor so that a single log line shows each enum with
		// its count.
		for (Map.Entry<String, CommandBase> entry : m_mapExec.entrySet()) {
			Integer inter = mapPrint.get(entry.getValue().getEnum());
			if (inter == null) {
				mapPrint.put(entry.getValue().getEnum(), 1);
			}
			else {
				mapPrint.put(entry.getValue().getEnum(), inter + 1);
			}
		}
		LogD(" printQueue()［" + m_mapExec.size() + "］→ 《" + mapPrint + "》");		
		
	}
	
	/**
	 * キューから検出
	 * @param names 検出対象文字列
	 * @param enums 検出対象データ
	 * @return 対象データ
	 */
	private List<CommandBase> getQueue(final String[] names, final EnumExecutor[] enums) {
		LogD("********(getQueue)******(" 
					+ (names == null ? 0 : names.length) + "/" 
					+ (enums == null ? 0 : enums.length) + ")<<");
		
		// An empty registry gives null rather than an empty list, while a registry with no match
		// gives an empty list.
		if (m_mapExec.isEmpty()) {
			return null;
		}
		
		List<CommandBase> ret = new ArrayList<CommandBase>();
		for (Map.Entry<String, CommandBase> entry : m_mapExec.entrySet()) {
			if (isExec(names, enums, entry.getValue())) {
				ret.add(entry.getValue());
			}
		}
		LogD("   (該当タスク数):" + ret.size() + ": (" + m_mapExec.size() + ")<<");
		
		return ret;
	}
	
	
	/**
	 * キューから検出
	 * @param names 検出対象文字列
	 * @param enums 検出対象データ
	 * @return 対象データあり：true
	 */
	private boolean hasQueue(final String[] names, final EnumExecutor[] enums) {
		// Logs the registry before every isId or isEnum check.
		printQueue();
		
		if (m_mapExec.isEmpty()) {
			return false;
		}
		
		for (Map.Entry<String, CommandBase> entry : m_mapExec.entrySet()) {
			if (isExec(names, enums, entry.getValue())) {
				return true;
			}
		}
		return false;
	}
	

	/**
	 * 該当データか判定
	 * @param names 検出対象文字列
	 * @param enums 検出対象データ
	 * @param task 判定対象タスク
	 * @return 判定結果 true：該当　false: 非該当
	 */
	private boolean isExec(final String[] names, final EnumExecutor[] enums, final CommandBase task) {
		if (task == null) {
			return false;
		}
		
		//ID検索
		if (names != null && names.length > 0) {
			for (String name : names) {
				if (task.getId().equals(name)) {
					return true;
				}
			}
		}
		//Enum検索
		else if (enums != null && enums.length > 0) {
			for (EnumExecutor enm : enums) {
				if (task.getEnum() == enm) {
					return true;
				}
			}
		}
		return false;
	}

}
