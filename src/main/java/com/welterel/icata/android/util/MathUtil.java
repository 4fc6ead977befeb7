package com.welterel.icata.android.util;

/**
 * 数値ユーティリティ
 */
public class MathUtil {

	/** 下位32ビット */
	private static final long MASK_INT = 0xFFFFFFFFL;

	/**
	 * 範囲内判定
	 * @param value 判定値
	 * @param min 最小値 (範囲に含む)
	 * @param max 最大値 (範囲に含む)
	 * @return min <= value <= max の場合 true
	 */
	public static boolean isInRange(final int value, final int min, final int max) {
		return (min <= value) && (value <= max);
	}

	/**
	 * 一致判定
	 * @param value 判定値
	 * @param values 候補
	 * @return 候補のどれかと一致する場合 true
	 */
	public static boolean isIn(final int value, final int[] values) {
		if (values == null) {
			return false;
		}
		for (final int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 最大値
	 * @param values 値
	 * @return 最大値 (値なしの場合 Integer.MIN_VALUE)
	 */
	public static int maxInt(final int... values) {
		int max = Integer.MIN_VALUE;
		for (final int v : values) {
			if (v > max) {
				max = v;
			}
		}
		return max;
	}

	/**
	 * long を int 2つに分割 (int2long の逆)
	 * @param value 値
	 * @return {上位32ビット, 下位32ビット}
	 */
	public static int[] long2int(final long value) {
		return new int[] { (int) (value >>> 32), (int) value };
	}

	/**
	 * int 2つを long に結合 (long2int の逆)
	 * @param high 上位32ビット
	 * @param low 下位32ビット
	 * @return 値
	 */
	public static long int2long(final int high, final int low) {
		return ((long) high << 32) | (low & MASK_INT);
	}
}
