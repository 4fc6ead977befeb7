/*
 * Stores a value under a returned tag and later fetches it by tag.
 */
package com.welterel.icata.android.xml.helper;

/**<pre>
 * 
 * インターフェース：タグデータ
 * 
 * 
 * 
 * </pre>
 */
public abstract interface InterfaceTagData<X> {
	X setTagData(Object data);
	Object getTagData(X tag);
}
