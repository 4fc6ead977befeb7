/*
 * Declares uniqCode, an int code each implementing type supplies.
 */
package com.welterel.icata.android.base;

/**
 * <p>タイトル: InterfaceUnique.java</p>
 *
 */
public interface InterfaceUnique {
    int uniqCode();
}
