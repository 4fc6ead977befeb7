/*
 * Inserts content records into the content table, one value row for each ICataContent in Arg.list.
 * checkParameters requires the list, and onBefore copies each element's fields into a new value
 * row on iDb(). onDb then runs execInsert on the rows built there. Enum fields are written as
 * their getValue() result, and the coordinate and time lists are flattened into tab-separated
 * strings by two private helpers.
 */
package com.welterel.icata.android.transaction.content;

import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCoordinate;

/**
 * <<<TABLE NAME>>> (CONTENT) </br></br>
 * 
 * コンテンツ情報の登録処理を行う。
 */
public class ContentInsert extends AbstractTransactionDb1<ContentInsert.Arg, ContentTable> {

	/**
	 * 
	 * 【V】コンテンツ情報
	 * 
	 */
	public static class Arg {
		/**
		 * Each element becomes exactly one inserted row, in list order.
		 */
		public List<ICataContent> list = null;
	}


	// ============================================================================
	// ############################################################################
	// <<<構造>>>
	//   TransactionParam
	//   コンストラクタ
	//   パラメータチェック
	//   executeの前処理
	//   execute
	// ############################################################################
	// ============================================================================


	// ========================================
	// TransactionParam
	// args()	Arg
	// ========================================

	//    なし


	// ========================================
	// コンストラクタ
	// ========================================

	/**
	 * コンストラクタ
	 */
	protected ContentInsert() {
		super(Arg.class, ContentTable.class);
	}


	// ========================================
	// パラメータチェック
	// ========================================

	/**
	 * パラメータチェック
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {

		// (1)スーパーの処理
		super.checkParameters();

		// (2)【V】
 		assertNoSize("list is required.", args().list);
 		
		// ===== ここでのパラメータチェックはこれまで
	}


	// ========================================
	// executeの前処理
	// ========================================

	/**
	 * executeの前処理
	 */
	@Override
	protected void onBefore() throws AppException, AppSystemException {

		// (1)スーパーの処理
		super.onBefore();

	 	// (2)【V】
		for (ICataContent v : args().list) {
			// addValues starts a new row before the puts, so each element's columns go into their
			// own row instead of the previous element's.
			iDb().addValues();
			iDb().getValues().put(ContentTable._id, v.id);
			iDb().getValues().put(ContentTable.user_id, v.user_id);
			// Both p_type and type are stored as getValue() results. ContentDelete converts p_type
			// the same way when it matches rows.
			iDb().getValues().put(ContentTable.p_type, v.p_type.getValue());
			iDb().getValues().put(ContentTable.p_id, v.p_id);
			iDb().getValues().put(ContentTable.caption, v.caption);
			iDb().getValues().put(ContentTable.ordernum, v.ordernum);
			iDb().getValues().put(ContentTable.type, v.type.getValue());
			iDb().getValues().put(ContentTable.is_open, v.is_open);
			iDb().getValues().put(ContentTable.color, v.color);
			iDb().getValues().put(ContentTable.is_across, v.is_across);
			iDb().getValues().put(ContentTable.line_w, v.line_w);
			iDb().getValues().put(ContentTable.text, v.text);
			// The whole coordinate list goes into this one column, using the layout that
			// coordinates2String produces.
			iDb().getValues().put(ContentTable.coordinates, coordinates2String(v.coordinates));
			iDb().getValues().put(ContentTable.times, times2String(v.times));
			iDb().getValues().put(ContentTable.create_date, v.create_date);
			iDb().getValues().put(ContentTable.update_date, v.update_date);
		}
	}


	// 座標リストを x と y のタブ区切り文字列にする（要素なしなら null）
	private String coordinates2String(List<ICataCoordinate> list) {
		// A list that ListUtil.hasSize rejects gives null, so the column is written as null rather
		// than as a zero-length string.
		if (!ListUtil.hasSize(list))
			return null;
		StringBuilder buf = new StringBuilder();
		for (ICataCoordinate v : list) {
			// Null elements are skipped and add no separator, so a list holding only null entries
			// gives a zero-length string, not null.
			if (v == null)
				continue;
			// The tab goes before every pair except the first, so there is no leading or trailing
			// tab. Pairs (1,2),(3,4) give "1\t2\t3\t4".
			if (buf.length() > 0)
				buf.append('\t');
			buf.append(v.x);
			// x and y are split by the same tab that separates pairs, so nothing marks where a
			// pair ends. A reader must take the values two at a time to rebuild the pairs.
			buf.append('\t');
			buf.append(v.y);
		}
		return buf.toString();
	}

	// 時間リストをタブ区切り文字列にする（要素なしなら null）
	private String times2String(List<Integer> list) {
		if (!ListUtil.hasSize(list))
			return null;
		StringBuilder buf = new StringBuilder();
		// For [5, null, 7] the null is skipped and the result is "5\t7", so positions in the
		// string stop matching list indexes once nulls are present.
		for (Integer v : list) {
			if (v == null)
				continue;
			if (buf.length() > 0)
				buf.append('\t');
			buf.append(v);
		}
		return buf.toString();
	}


	// ========================================
	// Database処理
	// ========================================

	/**
	 * execute
	 */
	@Override
	protected final Integer onDb() throws Exception {

		// 登録
		return execInsert();
	}


}
