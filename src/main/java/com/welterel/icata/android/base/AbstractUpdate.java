/*
 * Declares one abstract update hook over BaseOperations, taking an update type and a target SDK
 * version.
 */
package com.welterel.icata.android.base;

public abstract class AbstractUpdate extends BaseOperations {

    public abstract boolean update(int updateType, int targetSdkVersion) throws Exception;

}
