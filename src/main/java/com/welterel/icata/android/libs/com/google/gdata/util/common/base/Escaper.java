/*
 * Escaping contract for a String and for an Appendable target.
 */
package com.welterel.icata.android.libs.com.google.gdata.util.common.base;

interface Escaper {
  public abstract String escape(String paramString);

  public abstract Appendable escape(Appendable paramAppendable);
}
