/*
 * Maps each monitor kind to an AbstractAppMonitor subclass and builds instances of it by
 * reflection; isIn is an identity membership test over the given constants.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.activity.monitor.AbstractAppMonitor;
import com.welterel.icata.android.activity.monitor.SyncActivityMonitor;
import com.welterel.icata.android.activity.monitor.TermsUseMonitor;
import com.welterel.icata.android.activity.monitor.UriActivityDetailMonitor;

import java.lang.reflect.InvocationTargetException;

public enum EnumMonitor {

	/**
	 * Nothing has no class, so callers must not call newInstance on it: getConstructor on a null
	 * cls throws a NullPointerException that newInstance does not catch.
	 */
	Nothing(				null ),
	SyncActivity(			SyncActivityMonitor.class ),
	UriActivityDetail(		UriActivityDetailMonitor.class ),
	TermsUse(				TermsUseMonitor.class ),
	;


	private final Class<? extends AbstractAppMonitor> cls;




	private EnumMonitor( Class<? extends AbstractAppMonitor> cls ) { this.cls = cls; }


	public Class<?> getCls() { return this.cls; }


	public boolean isIn( EnumMonitor... vals ) {
		if( vals != null ) {
			for( EnumMonitor val: vals ) {
				if( val == this ) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Needs a public no-argument constructor, since getConstructor finds only public ones; any
	 * reflection failure is printed and yields null.
	 */
	public AbstractAppMonitor newInstance() {
		AbstractAppMonitor result = null;
		try {
			result = (AbstractAppMonitor) this.cls.getConstructor().newInstance();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return result;
	}
}
