/*
 * Lists the app upgrade steps in ascending version order. Each step has a version number, a flag
 * exposed by isBeforeDb, and an AbstractUpdate subclass. newInstance builds the step's update
 * object through its no-argument constructor and hands it the shared operations map before
 * returning it.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.base.update.AppUpgrade08;
import com.welterel.icata.android.base.update.AppUpgrade12;
import com.welterel.icata.android.base.update.AppUpgrade310;
import com.welterel.icata.android.base.update.AppUpgrade320;
import com.welterel.icata.android.base.update.AppUpgrade350;
import com.welterel.icata.android.base.update.AppUpgrade38;
import com.welterel.icata.android.base.update.AppUpgrade39;
import com.welterel.icata.android.base.update.AppUpgrade40;
import com.welterel.icata.android.base.update.AppUpgrade90;
import com.welterel.icata.android.operation.AbstractArgOperation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;

public enum EnumAppVerUp {
	/**
	 * First has no update class. Calling newInstance on it dereferences a null class, and the
	 * resulting NullPointerException is not among the exceptions caught, so it reaches the caller.
	 */
	First(6, false, null),
	_08(8, false, AppUpgrade08.class),
	_12(12, false, AppUpgrade12.class),
	_38(38, false, AppUpgrade38.class),
	_39(39, false, AppUpgrade39.class),
	_40(40, false, AppUpgrade40.class),
	_90(90, false, AppUpgrade90.class),
	_310(310, false, AppUpgrade310.class),
	_320(320,true, AppUpgrade320.class),
	_350(350,true, AppUpgrade350.class),
	;
	
	private int ver;
	private boolean isBeforeDb;
	private Class<? extends AbstractUpdate> cls;

	private EnumAppVerUp(int ver, boolean isBeforeDb, Class<? extends AbstractUpdate> cls) {
		this.ver = ver;
		this.isBeforeDb = isBeforeDb;
		this.cls = cls;
	}
	
	
	public int getVer() {
		return this.ver;
	}
	public boolean isBeforeDb() {
		return this.isBeforeDb;
	}
	public Class<? extends AbstractUpdate> getCls(){
		return this.cls;
	} 
	public AbstractUpdate newInstance(EnumMap<EnumOperation, AbstractArgOperation> operations) {
		try {
			Constructor<? extends AbstractUpdate> construct = this.cls.getDeclaredConstructor();
			// Lets a private or package-private no-argument constructor be called from here.
			construct.setAccessible(true);
			AbstractUpdate update = construct.newInstance();
			// The operations map is set before the object is returned, so the update can use it as
			// soon as the caller gets it.
			update.setOperations(operations);
			return update;
		} catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException | SecurityException | InstantiationException | NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
}
