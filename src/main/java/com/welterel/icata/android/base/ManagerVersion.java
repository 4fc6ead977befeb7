/*
 * Runs the app's version migration steps in two phases, one before and one after the database
 * update. updatePre reads the stored config version and may reset the initial screen for standard
 * builds older than 4.11.0. It then runs the steps flagged to run before the DB. update first
 * stores the owner's operation map in mapOp, then runs the after-DB steps from the stored version
 * code, saves the result and re-reads preferences. Both phases go through onUpdate, which sorts
 * the EnumAppVerUp entries by version and runs each eligible step through onUpdateApp.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.def.EnumAppVerUp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.InterfaceFlavor;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.Arrays;
import java.util.EnumMap;

/**
 * アプリ更新<br>
 *
 */
public class ManagerVersion implements InterfaceApp
//------------------------------------------------------
{
	//======================================================
	// <b>アプリ更新バージョン管理</b><br>
	//======================================================
	
	/** インスタンス. */
	private static final ManagerVersion instance = new ManagerVersion();

	/**
	 * インスタンスを取得する.
	 * 
	 * @return インスタンス
	 */
	public static ManagerVersion getInstance() {
		// One instance is created at class load, so mapOp is shared by every caller, and updatePre
		// sees whatever map an earlier update call left, possibly null.
		return instance;
	}
	
	/** 操作コードマップ. */
	private EnumMap<EnumOperation, AbstractArgOperation> mapOp;

	/** 定義.<br>バージョン 4.11.0  */
	private static final int VERSION_4_11_0 = 41100_00;
	
	//======================================================
	// DBまえ
	//======================================================
	
	/**
	 * 事前にアプリ設定を更新する.<br>
	 * <br>
	 * 処理概要：<br>
	 * 　　・DB更新前のアプリ更新クラスの実行<br>
	 * <br>
	 */
	public final void updatePre() {
		// アプリ設定のバージョンを取得
		int verOld = MngConfig.getVersion();
		LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[ updatePre("+verOld+")]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
		
		// 標準版で旧バージョンの場合、初期画面を設定
		if(InterfaceBuild.IS_STANDARD
		&& verOld < VERSION_4_11_0) {
			// For example, a standard build with a stored version of 4100000 is below
			// VERSION_4_11_0 (4110000), so its initial screen is overwritten with the flavor
			// default.
			MngConfig.saveData(EnumConfig.app_initial_screen, InterfaceFlavor.initial_screen.name());
		}
		
		// アプリ更新
		if(verOld > 0
		&& verOld != 4130001) {
			// Runs only when a version is stored (above 0) and it differs from the target 4130001.
			// The result is only logged here; the version is saved by update.
			int verNew = onUpdate(true, verOld, 4130001);
			LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[ updatePre To(" + verNew + ")]]<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}
	}
	
	//======================================================
	// DBあと
	//======================================================
	
	/**
	 * アプリ設定を更新する.<br>
	 * <br>
	 * 処理概要：<br>
	 * 　　・DB更新後のアプリ更新クラスの実行<br>
	 * <br>
	 * 
	 * @param ownerOperations 操作コードマップの提供元
	 * @return true：更新あり
	 */
	public final boolean update(InterfaceOperations ownerOperations) {
		// A null owner keeps the previously stored map, which the after-DB steps then receive.
		if(ownerOperations != null) {
			mapOp = ownerOperations.getOperations();
		}
		
		if(MngConfig.isUpdate()) {
			// Starts from getVerCode, not getVersion as updatePre does. The saved code is the
			// target, or the last completed step's version if a step threw.
			int verCode = onUpdate(false, MngConfig.getVerCode(), 4130001);
			MngConfig.saveVersion(verCode);
			
			// アプリ設定を読み直す
			MngConfig.readPreferences();
		}
		// Evaluated after the version is saved and preferences are re-read, so it reflects the
		// reloaded config.
		return MngConfig.isUpdate();
	}
	
	//======================================================
	//  アプリ更新
	//======================================================
	
	/**
	 * イベント：更新.<br>
	 * <br>
	 * 処理概要：<br>
	 * 　　・アプリ更新クラスの実行<br>
	 * <br>
	 * 
	 * @return 更新後のバージョン（失敗時は失敗直前まで更新できたバージョン）
	 */
	private int onUpdate(boolean isUpdatePre, int verSrc, int verDest) {
		LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[onUpdate("+isUpdatePre+")]]("+verSrc+"→"+verDest+")<<<<<<<<<<<<<<<<<<<<<<<<<<");
		
		// Tracks the version of the last step that finished; if an exception occurs, this becomes
		// the returned version.
		int verNew = verSrc;
		try {
			// Starting from First means the first step run receives First's version as its source.
			EnumAppVerUp enumPrev = EnumAppVerUp.First;
			//------------------------------------------------------
			// バージョン順に並べる
			EnumAppVerUp[] enums = EnumUtil.getValues(EnumAppVerUp.class);
			// Sorts in ascending version order so steps run oldest first; for example, entries at
			// 350, 310 and 320 run as 310, 320, 350.
			Arrays.sort(enums, (e1, e2)-> {
				int major = e1.getVer() - e2.getVer();
				return major;
			});
			//------------------------------------------------------
			for(EnumAppVerUp enumApp : enums) {
				LogD("  [アップデート開始:"+enumApp.getVer()+"]*******");
				// For example, with verSrc 310 and same-phase entries 310, 320 and 350, 310 is
				// skipped, 320 and 350 run, and verNew ends at 350.
				if(enumApp.getVer() > verSrc	// 現在バージョンより大きい
				&& enumApp.getVer() > verNew	// 更新バージョンより大きい
				&& enumApp.isBeforeDb() == isUpdatePre) {
					// The boolean result is ignored; only an exception stops the loop.
					onUpdateApp(enumPrev, enumApp);
					verNew = enumApp.getVer();
				}
				// Updated for every entry, including skipped and other-phase ones, so the step
				// receives the version of the entry just before it in sorted order.
				enumPrev = enumApp;
			}
		} catch(Exception e) {
			LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[onUpdate]]("+e+")<<<<<<<<<<<<<<<<<<<<<<<<<<");
			e.printStackTrace();
			// Exceptions that count as a safe break are sent unchanged; any other exception is
			// wrapped as a migration exception before sending.
			if(ExceptionUtil.isSafeBreak(e)) {
				MngMsg.sendException(e);
			} else {
				MngMsg.sendException(ExceptionUtil.makeMigration(e));
			}
			// Returning the last completed version lets a later run resume from the step that
			// failed.
			verDest = verNew;
		}
		
		// On success this is verDest, even when no step matched.
		return verDest;
	}
	
	/**
	 * イベント：更新.<br>
	 * <br>
	 * 処理概要：<br>
	 * 　　・アプリ更新クラスの実行<br>
	 * <br>
	 * 
	 * @param enumAppVerPrev 前回アプリUP
	 * @param enumAppVer アプリUP
	 * @return true:成功
	 */
	private boolean onUpdateApp(EnumAppVerUp enumAppVerPrev, EnumAppVerUp enumAppVer) throws Exception {
		LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>[[onUpdateApp]]("+enumAppVerPrev+"→"+enumAppVer+":"+enumAppVer.getCls()+")<<<<<<<<<<<<<<<<<<<<<<<<<<");
		
		EnvUtil.stdout("********(onUpdateApp) [アプリ更新:"+enumAppVerPrev+"→"+enumAppVer+"("+enumAppVer.isBeforeDb()+")]*******");
		// An entry without a class still counts as done, because onUpdate advances verNew
		// regardless.
		if(enumAppVer.getCls() == null) {
			return  false;
		}

		// Each step gets a fresh instance carrying the current mapOp, and its source version is
		// the preceding entry's version.
		return enumAppVer.newInstance(mapOp).update(enumAppVerPrev.getVer(), enumAppVer.getVer());
	}
}
