/*
 * Base IntentService that keeps one binder per instance. onBind returns a binder a subclass has
 * already set and otherwise uses the framework's binder. onRebind reuses onBind. onUnbind returns
 * true, requesting onRebind, only when no binder is held. onDestroy drops the binder.
 */
package com.welterel.icata.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welterel.icata.android.base.InterfaceApp;

public abstract class AbstractIntentService  extends IntentService implements InterfaceApp{

	/** Logタグ */
	static String TAG;

	/** 自身 */
	private static Class self;

    protected IBinder binder = null;

	/**
	 * Lets a bound client reach the enclosing service instance directly through getService().
	 */
	public abstract class AbstractBinder extends Binder {

	        public AbstractIntentService getService() {
	            return AbstractIntentService.this;
	        }
	    }


	/** コンストラクタ
	 * @param name 名称*/
	public AbstractIntentService(String name) {
		super(name);
	}

    @Override
    public IBinder onBind(final Intent intent) {
        super.onBind(intent);
        // サブクラスを優先する。バインダーは未設定の場合に限る。
        IBinder superBinder = super.onBind(intent);
        this.binder = this.binder != null ? this.binder : superBinder;

        return this.binder;
    }

    @Override
    public void onRebind(final Intent intent) {
        // Calls onBind again so that this.binder is set again, for example after onDestroy has
        // cleared it.
        super.onRebind(intent);
        //バインド処理を継続する
        onBind(intent);
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        super.onUnbind(intent);
        //サブクラスを優先する。
        return this.binder == null ? true : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared, so any later onBind call on this instance starts again from the framework's
        // binder.
        this.binder = null;
    }

	@Override
	protected abstract void onHandleIntent(Intent intent);
}
