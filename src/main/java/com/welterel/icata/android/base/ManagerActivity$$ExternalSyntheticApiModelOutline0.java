/*
 * Declares an empty final class with no members or behavior.
 */
package com.welterel.icata.android.base;

public final class ManagerActivity$$ExternalSyntheticApiModelOutline0 {}
