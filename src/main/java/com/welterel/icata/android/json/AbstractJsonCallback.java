/*
 * Turns enum-tagged JSON events into calls of onAanalyzeTag with start, end and text flags, and
 * keeps a cache of values per tag and per nesting depth. The current tag and depth are stored
 * before each event is analyzed, so setTagData files its value under the event being handled.
 * getTagData returns the deepest value still cached for a tag. An end event removes that tag's
 * entry at its depth only after analysis, and clean resets everything.
 */
package com.welterel.icata.android.json;

import android.util.SparseArray;

import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.xml.helper.InterfaceTagData;

/**
 * [NATIVE]Responseをパースするコンバータ<br>
 * Callback I/F使用<br>
 * 
 * @category [NATIVE]Response
 * @param <A>
 * @param <X>
 * @param <R>
 */
abstract class AbstractJsonCallback<A extends AbstractGsonCallback.Arg, X extends Enum<X> & InterfaceWebApiJson, R> extends AbstractGsonCallback<A, X, R> implements InterfaceTagData<X> {
	/**
	 * タグ・階層ごとのデータ格納場所
	 */
	private final SparseArray<SparseArray<Object>> sparseD = new SparseArray<>();
	/**
	 * Null and -1 until the first event; while tag is null, setTagData stores nothing and returns
	 * null.
	 */
	private X tag = null;
	private int depth = -1;

	/**
	 * {@link AbstractJsonCallback}のコンストラクタ
	 * 
	 * @param clsA
	 *            Arg type
	 * @param clsX
	 *            Tag type
	 */
	AbstractJsonCallback(Class<A> clsA, Class<X> clsX) {
		super(clsA, clsX);
	}

	@Override
	public void clean() {
		this.depth = -1;
		this.tag = null;
		this.sparseD.clear();
		super.clean();
	}

	/**
	 * 解析処理
	 * 
	 * @param tag
	 *            解析対象のタグ
	 * @param depth
	 *            階層
	 * @param tagType
	 *            タグ種別(開始/終了)
	 * @param dataType
	 *            データ種別
	 */
	@Override
	public final void onJsonEnumTag(X tag, int depth, TAG_TYPE tagType, DATA_TYPE dataType) {
		// Set before analysis so setTagData calls made from inside onAanalyzeTag attach to this
		// event; isFlag is always passed as false.
		this.tag = tag;
		this.depth = depth;

		// 各解析処理
		onAanalyzeTag(tag, depth, tagType == TAG_TYPE.START, tagType ==  TAG_TYPE.END, false, dataType == DATA_TYPE.TEXT);

		// 終了タグ
		if (tagType ==  TAG_TYPE.END) {
			// Removal comes after analysis so the end handler can still read its own value through
			// getTagData.
			delTagData();
		}
	}

	// タグごとの処理
	protected abstract Object analyzeTag(X tag, boolean isStart, boolean isEnd, boolean isFlag, boolean isText);

	// TAG解析処理
	protected abstract void onAanalyzeTag(X tag, int depth, boolean isStart, boolean isEnd, boolean isFlag, boolean isText);

	/**
	 * テーブルのキャッシングの登録 <br>
	 * Depthでチェックされるためネスティングテーブルにも適応されます<br>
	 * 
	 * @param data
	 *            登録データ
	 * @return このメソッドをコールしたTag
	 */
	@Override
	public final X setTagData(Object data) {
		if (this.getTag() == null) {
			return null;
		}
		// Example: tag ordinal 3 at depth 2 is stored at sparseD[3][2]; the same tag nested at
		// depth 4 gets its own slot instead of overwriting it.
		SparseArray<Object> spDepth = this.sparseD.get(this.getTag().ordinal());
		if (spDepth == null) {
			spDepth = new SparseArray<>();
			this.sparseD.put(this.getTag().ordinal(), spDepth);
		}
		spDepth.put(this.getDepth(), data);
		return this.getTag();
	}

	@Override
	public final Object getTagData(X tagNo) {
		if (tagNo == null) {
			return null;
		}
		SparseArray<Object> spDepth = this.sparseD.get(tagNo.ordinal());
		if (spDepth == null) {
			return null;
		}
		int count = spDepth.size();
		if (count < 1) {
			return null;
		}
		// SparseArray keeps keys in ascending order, so the last index is the deepest depth; with
		// entries at depths 2 and 4 this returns the depth-4 value, and the depth-2 value again
		// after depth 4 ends.
		return spDepth.valueAt(count - 1);
	}

	// *******************************************
	// HELPER
	// *******************************************
	/**
	 * キャッシュの削除<br>
	 */
	private void delTagData() {
		// 呼出元のTAG
		if (this.getTag() == null) {
			return;
		}
		SparseArray<Object> spDepth = this.sparseD.get(this.tag.ordinal());
		if (spDepth == null) {
			return;
		}
		// Only the ending depth is removed and the inner array stays even when empty, which is why
		// getTagData checks for a size below 1.
		spDepth.remove(this.getDepth());
	}

	/**
	 * @return Tag
	 */
	private X getTag() {
		return this.tag;
	}

	/**
	 * @return Depth
	 */
	private int getDepth() {
		return this.depth;
	}
}
