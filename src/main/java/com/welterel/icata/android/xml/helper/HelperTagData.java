package com.welterel.icata.android.xml.helper;

import com.welterel.icata.android.operation.helper.HelperData;

/**<pre>
 * 
 * ヘルパー:タグデータ
 * 
 * 
 * 
 * </pre>
 * @param <X> Object
 * @param <D> Object
 */
public class HelperTagData<X, D>
 extends HelperData<D>
 {
	private final InterfaceTagData<X> tagdata;	// I/F
	private X tag = null;	// タグ
	
	public HelperTagData(InterfaceTagData<X> tagdata, Class<D> clz) {
		super(clz);
		this.tagdata = tagdata;
	}

	/**
	 * 値の初期化を行う。
	 */
	@Override
	public void clean() {
		this.tag = null;
		super.clean();
	}

	/**
	 * 値のセット
	 * 最新の外部からの値をセット
	 */
	@Override
	public void setData(D data) {
		// The data itself is not stored here. tagdata keeps it and returns a key, which replaces
		// the previous tag.
		this.tag = this.tagdata.setTagData(data);
	}

	/**
	 * 値の取得
	 * タグに対応する値を取得
	 */
	@Override
	@SuppressWarnings("unchecked")
	public D getData() {
		// After clean() the tag is null, so the result is whatever getTagData(null) returns.
		return (D) this.tagdata.getTagData(this.tag);
	}
}
