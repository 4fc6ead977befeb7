/*
 * Rescales drawn content in the content table in two steps. The first step snaps line_w into four
 * width classes for the four shape types. The second reads every row's tab-separated coordinates,
 * divides each value by a fixed ratio and writes the string back. An empty table returns false
 * before either step.
 */
package com.welterel.icata.android.base.update;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.DbUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.ContentType;

// 描画コンテンツの線幅・座標の変換
public class AppUpgrade90 extends AbstractUpdate {

	@Override
	public boolean update(int oldVersion, int newVersion) {
		this.LogD("  AppUpgrade90()  [START]");

		final SQLiteDatabase db = MngDb.getWritableDatabase();

		// 更新対象チェック(テーブル単位)
		// 　通常バージョンアップは、テーブル単位にチェックする
		final TableElement table = EnumDbTable.Content.makeTable();
		// An empty table skips both the width and coordinate updates and reports false.
		if(DbUtil.isEmpty(db, table)){
			return false;
		}

		// SQL文を組み立て
		// 　以下の条件で更新を行う
		// 　　自由曲線、直線、四角、円の行を更新する
		//   line_w列を以下の条件で更新を行う
		//   　0～15の場合は、4
		//   　15～26の場合は、8
		//   　26～37の場合は、12
		//   　それ以外の場合は、16
		String sql = SqlUtil.sql(
				"UPDATE",
						table.table(),
						"SET",
						table.column(ContentTable.line_w),
						"=",
						"(",
						"CASE",
						"WHEN",
						table.column(ContentTable.line_w),
						"BETWEEN",
						0,
						"AND",
						15,
						"THEN",
						4,
						"WHEN",
						table.column(ContentTable.line_w),
						"BETWEEN",
						15,
						"AND",
						26,
						"THEN",
						8,
						"WHEN",
						table.column(ContentTable.line_w),
						"BETWEEN",
						26,
						"AND",
						37,
						"THEN",
						12,
						"ELSE",
						16,
						"END",
						"),",
						"WHERE",
						table.column(ContentTable.type),
						"IN",
						"(",
						"?,",
						"?,",
						"?,",
						"?,",
						"),"
				);

		// The CASE branches are tried in order, so a shared bound goes to the earlier branch. For
		// example, 15 becomes 4, 26 becomes 8, and 40 or any negative width becomes 16.
		this.LogD(" upgrade SQL ：" + sql + "<<");

		// 上記SQL文をまず更新
		int mode1 =(ContentType.FREE.getValue());
		// The four type values bind to the four placeholders in the order shown.
		int mode2 =(ContentType.LINE.getValue());
		int mode3 =(ContentType.SQUARE.getValue());
		int mode4 =(ContentType.CIRCLE.getValue());

		// SQL実行
		db.execSQL(sql,
				SqlUtil.arg(
						mode1,
						mode2,
						mode3,
						mode4));

		// coordinatesの値取得SQL
		sql = SqlUtil.sql(
				"SELECT",
				table.column(ContentTable._id),
				table.column(ContentTable.coordinates),
				"FROM",
				table.table());

		this.LogD(" upgrade SQL ：" + sql + "<<");

		// Selects all rows, not only the four shape types updated above, so every row's
		// coordinates are rescaled.
		final List<String[]> recoreds = DbUtil.query(db, sql, null);
		// レコードループ
		for (String[] values : ListUtil.safeList(recoreds)) {
			// Rows that are null or that lack exactly the id and coordinates values are skipped
			// unchanged.
			if (values == null || values.length != 2)
				continue;
			this.LogD(" upgrade SQL(1) ：" + values[1] + "<<");
			// タブ区切りの座標を数値配列にする
			final double[] coordinates = ArrayUtil.toDouble(values[1],
					"\\t", 0D);
			// 縮小実施
			downScales(coordinates, 2.7274999618530273);
			// 変更した値を保存
			values[1] = StringUtil.join("\t",
					coordinates);

			// The rescaled values are joined with tabs again, so the stored format stays the same
			// as what was read.
			this.LogD(" upgrade SQL(2) ：" + values[1] + "<<");

			// 更新SQL作成
			String update = SqlUtil.sql(
					"UPDATE",
							table.table(),
							"SET",
							table.column(ContentTable.coordinates),
							"=",
							SqlUtil.quot(values[1]),
							"WHERE",
							table.column(ContentTable._id),
							"=",
							SqlUtil.quot(values[0])
					);
			this.LogD(" upgrade SQL(3) ：" + update + "<<");

			// 更新実施
			db.execSQL(update);
		}

		this.LogD("  AppUpgrade90()  [END]<<");
		return true;
	}

	// 縮小処理
	private double[] downScales(double[] location, double ratio) {
		// 座標がない場合や縮尺が0の場合は処理しない
		if (null == location || 0 == ratio)
			return null;

		// 座標の値を指定した縮尺で割る
		for (int i = 0; i < location.length; i++) {
			// Each value is divided in place, so the caller's array holds the result. For example,
			// 54.55 divided by 2.7275 gives about 20.
			location[i] /= ratio;
		}

		// When location is null or ratio is 0, the method returns null and nothing changes.
		return location;
	}
}
