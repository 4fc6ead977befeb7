package com.welterel.icata.android.util;

import com.welterel.icata.android.util.android.EnvUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings( "unused" )
public class ArrayUtil
{
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String
	DEF_BLANK		= "",
	DEF_ARR_NULL	= "... null",
	DEF_ARR_START	= "[",
	DEF_ARR_COMMA	= ",",
	DEF_ARR_END		= "]";


	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 配列のデバッグログ出力
	 * @param longs 変数
	 */
	public static void print( long[] longs )
	{
		// A null array prints a marker, not "[]".
		if ( longs == null )
		{
			EnvUtil.stdout( DEF_ARR_NULL );
			return;
		}
		StringBuilder str = new StringBuilder( DEF_ARR_START );

		for ( long obj : longs )
		{
			// Anything past "[" means an element was already written, so commas fall only between
			// elements, as in "[1,2]".
			if ( str.length() > 1 )
				str.append( DEF_ARR_COMMA );
			str.append( Long.toString( obj ) );
		}
		str.append( DEF_ARR_END );
		EnvUtil.stdout( str.toString() );
	}


	/**
	 * 配列の比較
	 * @param arr1 比較対象１
	 * @param arr2 比較対象２
	 * @param num 比較する数
	 * @return 配列が一致する場合は「true」 <br> 一致しない場合は「false」
	 */
	public static boolean equals( int[] arr1, int[] arr2, int num )
	{
		if ( arr1 == null && arr2 == null )
			return true;
		if ( arr1 == null || arr2 == null )
			return false;

		// When num is 0 or less, the whole arrays are compared. Otherwise only the first num
		// elements are, e.g. {1,2,3} and {1,2,9} with num 2 give true.
		if ( num < 1 )
			return Arrays.equals( arr1, arr2 );

		// An array shorter than num never matches.
		if ( arr1.length < num || arr2.length < num )
			return false;

		for ( int i = 0; i < num; i++ )
		{
			if ( arr1[i] != arr2[i] )
				return false;
		}
		return true;
	}


	/**
	 * 配列を左シフト
	 * @param arr 変数
	 * @param start 開始位置
	 * @param num シフトする数
	 * @return シフトした場合は「true」 <br> 範囲外の場合は「false」
	 */
	public static boolean shift( int[] arr, int start, int num )
	{
		// Elements from start+num move left by num, and the last num slots keep their old values.
		// For example, {1,2,3,4,5} with start 1 and num 2 becomes {1,4,5,4,5}.
		if ( arr == null )
			return false;
		if ( start < 0 || start >= arr.length )
			return false;
		if ( num < 1 || start + num > arr.length )
			return false;

		for ( int i = start; i < arr.length - num; i++ )
		{
			arr[i] = arr[i + num];
		}
		return true;
	}


	/**
	 * 部分配列の作成
	 * @param array 変数
	 * @param offset 開始位置と長さ
	 * @return 成功した場合は配列 <br> オフセットエラー場合は「null」
	 */
	@SuppressWarnings( { "unchecked", "varargs" } )
	public static <T> T[] partof( T[] array, int... offset )
	{
		// offset[0] is the start and offset[1] the length. Several bad offsets return the input
		// array itself, not a copy.
		if ( array == null || array.length < 1 )
			return null;
		if ( offset == null || offset.length < 1 )
			return array;

		// 開始位置の確認
		if ( offset[0] < 0 )
			return array;
		if ( offset[0] >= array.length )
			return null;
		if ( offset[0] == 0 )
		{
			if ( offset.length < 2 )
				return array;

			if ( offset[1] >= array.length || offset[1] < 1 )
				return array;
		}

		// 長さの確認
		int len = array.length - offset[0];
		// The length is used only while start+length stays inside the array. Otherwise the copy
		// runs to the end: for {a,b,c,d,e}, (1,2) gives {b,c} and (3,5) gives {d,e}.
		if ( offset.length > 1 && offset[0] + offset[1] < array.length )
			len = offset[1];
		if ( len < 1 )
			return null;

		// 部分配列の作成
		T[] partof = (T[]) Array.newInstance( array.getClass().getComponentType(), len );
		for ( int i = 0; i < len; i++ )
		{
			partof[i] = array[offset[0] + i];
		}
		return partof;
	}


	/**
	 * 指定配列番号の要素を返却
	 * @param array 変数
	 * @param offset 配列番号
	 * @return 成功した場合は対象の要素 <br> オフセットエラー場合は「null」
	 */
	public static <T> T indexof( T[] array, int offset )
	{
		if ( array == null || array.length < 1 )
			return null;
		if ( offset < 0 || offset >= array.length )
			return null;

		return array[offset];
	}


	/**
	 * 配列の長さを設定
	 * @param array 配列
	 * @param size 設定する配列の長さ
	 * @return 部分配列
	 */
	@SuppressWarnings( "unchecked" )
	public static <T> T[] fixedlen( T[] array, int size )
	{
		if ( array == null || array.length < 1 )
			return null;

		// The result is padded with null or cut to size, and a negative size throws. The element
		// type comes from the array's component type.
		T[] temp = (T[]) Array.newInstance( array.getClass().getComponentType(), size );
		for ( int i = 0; i < array.length && i < temp.length; i++ )
			temp[i] = array[i];

		return temp;
	}


	/**
	 * 引数の配列の「後」を追加した配列を返却
	 * @param arrayOrg 比較対象配列
	 * @param objects 追加する配列
	 * @return 「後」に追加した配列
	 */
	@SafeVarargs
	public static <T> T[] after( T[] arrayOrg, T... objects )
	{
		// 追加したい配列が無い場合
		if ( arrayOrg == null || arrayOrg.length < 1 )
			return objects;

		T[] array = arrayOrg;
		if ( objects != null && objects.length >= 1 )
		{
			List<T> list = new ArrayList<T>();
			for ( int i = 0; i < arrayOrg.length + objects.length; i++ )
			{
				if ( i < arrayOrg.length )
					list.add( arrayOrg[i] );
				else
					list.add( objects[i - arrayOrg.length] );
			}
			// The result array type follows arrayOrg's runtime component type.
			array = ( list.size() < 1 ) ? null : list.toArray( Arrays.copyOf( arrayOrg, 0 ) );
		}
		return array;
	}


	/**
	 * 引数の配列の「前」を追加した配列を返却
	 * @param arrayOrg 比較対象配列
	 * @param objects 追加する配列
	 * @return 「前」に追加した配列
	 */
	@SafeVarargs
	public static <T> T[] before( T[] arrayOrg, T... objects )
	{
		// 追加したい配列が無い場合
		if ( arrayOrg == null || arrayOrg.length < 1 )
			return objects;

		// 追加対象が無い
		if ( objects == null || objects.length < 1 )
			return arrayOrg;

		// shift
		return after( objects, arrayOrg );
	}


	/**
	 * 引数の配列の「中央」を追加した配列を返却
	 * @param arrayOrg 比較対象配列
	 * @param objects 追加する配列
	 * @return 「中央」に追加した配列
	 */
	@SafeVarargs
	public static <T> T[] center( T[] arrayOrg, T... objects )
	{
		// 追加したい配列が無い場合
		if ( arrayOrg == null || arrayOrg.length < 1 )
			return objects;

		T[] array = arrayOrg;
		if ( objects != null && objects.length >= 1 )
		{
			// The first half of objects (rounded down) goes before arrayOrg and the rest after.
			// For example, objects {x,y,z} and arrayOrg {a,b} give {x,a,b,y,z}.
			int o = objects.length / 2, a = o + arrayOrg.length;
			List<T> list = new ArrayList<T>();
			for ( int i = 0; i < arrayOrg.length + objects.length; i++ )
			{
				if ( i < o )
					list.add( objects[i] );
				else if ( i < a )
					list.add( arrayOrg[i - o] );
				else
					list.add( objects[i - a + o] );
			}
			array = ( list.size() < 1 ) ? null : list.toArray( Arrays.copyOf( arrayOrg, 0 ) );
		}
		return array;
	}


	/**
	 * 引数の配列へ空の配列を作成し、引数の「セパレーター」を間に追加した配列を返却
	 * @param o 追加するセパレーター
	 * @param arrayOrg 追加する配列
	 * @return セパレーターを追加した配列
	 */
	@SafeVarargs
	public static <T> T[] join( T o, T... arrayOrg )
	{
		// 追加したい配列が無い場合
		if ( o == null || arrayOrg == null || arrayOrg.length < 2 )
			return arrayOrg;

		// 空の配列を取得
		List<T> list = new ArrayList<T>();
		// The separator goes only between elements, so (s, a,b,c) gives {a,s,b,s,c}.
		for ( T obj : arrayOrg )
		{
			if ( !list.isEmpty() )
				list.add( o );
			list.add( obj );
		}
		return list.toArray( Arrays.copyOf( arrayOrg, 0 ) );
	}


	/**
	 * 引数の配列をマージ
	 * @param objectss マージする配列群
	 * @return マージした配列
	 */
	@SafeVarargs
	/* package */static <T> T[] merge( T[]... objectss )
	{
		if ( objectss == null || objectss.length < 1 )
			return null;
		// A single argument is returned as is, even when it is null or empty.
		if ( objectss.length == 1 )
			return objectss[0];

		List<T> list = new ArrayList<T>();
		T[] array = null;
		for ( T[] objects : objectss )
		{
			// 空の配列は無視
			if ( objects == null || objects.length < 1 )
				continue;

			Collections.addAll( list, objects );
			// The result type follows the last non-empty array.
			array = objects;
		}

		return ( list.size() < 1 || array == null ) ? null
				: list.toArray( Arrays.copyOf( array, 0 ) );
	}


	/**
	 * 引数の「除外リスト」以外を返却
	 * @param array リスト
	 * @param ignores 除外リスト
	 * @return 除外したリスト
	 */
	@SafeVarargs
	public static <T> T[] remove( T[] array, T... ignores )
	{
		// Elements of array must be non-null, because equals is called on them.
		if ( array == null || array.length < 1 || ignores == null || ignores.length < 1 )
			return array;

		List<T> list = new ArrayList<T>();
		mainroop: for ( T object : array )
		{
			for ( T ignore : ignores )
			{
				// 除外対象なら無視
				if ( object.equals( ignore ) )
					continue mainroop;
			}
			list.add( object );
		}
		// If every element is removed, the result is null, not an empty array.
		return ( list.size() < 1 ) ? null : list.toArray( Arrays.copyOf( array, 0 ) );
	}


	/**
	 * 配列の共通部分を返却
	 * @param int1s 対象の配列
	 * @param int2s 重なりを確認する配列
	 * @return 共通部分の配列
	 */
	public static int[] overlapAnd( int[] int1s, int[] int2s )
	{
		return overlaps( int1s, int2s, false );
	}


	/**
	 * 重なる要素を除外した配列を返却
	 * @param int1s 対象の配列
	 * @param int2s 重なりを確認する配列
	 * @return 重なりを除外した配列
	 */
	public static int[] overlapNot( int[] int1s, int[] int2s )
	{
		return overlaps( int1s, int2s, true );
	}


	/**
	 * 共通部分または重なりを除外した部分を算出
	 * @param int1s 対象の配列
	 * @param int2s 重なりを確認する配列
	 * @param not 「true」の場合は重なる要素を除外
	 * @return 算出した配列
	 */
	private static int[] overlaps( int[] int1s, int[] int2s, boolean not )
	{
		if ( int1s == null || int1s.length == 0 )
			return null;
		if ( int2s == null || int2s.length == 0 )
			return not ? int1s : null;

		int[] ints = new int[int1s.length];
		int i = 0;
		// The order and duplicates of int1s are kept, and i counts the kept elements.
		conjunction: for ( int int1 : int1s )
		{
			for ( int id : int2s )
			{
				if ( int1 == id )
				{
					if ( !not )
						ints[i++] = int1;
					continue conjunction;
				}
			}
			if ( not )
				ints[i++] = int1;
		}

		// The result is null when nothing is kept, and int1s itself when nothing is dropped.
		if ( i == 0 )
			return null;
		if ( i == int1s.length )
			return int1s;
		int[] arr = new int[i];
		System.arraycopy( ints, 0, arr, 0, i );
		return arr;
	}


	/**
	 * 配列の結合
	 * @param int1s 結合対象の配列群
	 * @return 結合した配列
	 */
	public static int[] overlapOr( int[]... int1s )
	{
		if ( int1s == null || int1s.length == 0 )
			return null;
		// A single array is returned without removing duplicates.
		if ( int1s.length == 1 )
			return int1s[0];

		// The set removes duplicates, so the order of the result is not defined.
		Set<Integer> set = new HashSet<Integer>();
		for ( int[] ints : int1s )
		{
			if ( ints == null || ints.length < 1 )
				continue;

			for ( int i : ints )
			{
				set.add( Integer.valueOf( i ) );
			}
		}

		if ( set.size() < 1 )
			return null;

		int[] ints = new int[set.size()];
		int i = 0;
		for ( Integer int1 : set )
		{
			ints[i++] = int1.intValue();
		}

		return ints;
	}


	/**
	 * 引数の配列がnullか0なら「false」を返却
	 * @param objectss 複数配列
	 * @return nullか0なら「false」
	 */
	public static boolean hasLength( Object[]... objectss )
	{
		// Returns true only if there is at least one array and every array is non-null and
		// non-empty.
		if ( objectss == null || objectss.length < 1 )
			return false;

		for ( Object[] objects : objectss )
		{
			if ( objects == null || objects.length < 1 )
				return false;
		}
		return true;
	}


	/**
	 * null安全な引数の配列を作成
	 * @param objects 配列
	 * @return null安全な配列
	 */
	public static Object[] safeNullBlank( Object... objects )
	{
		// Null entries become "", and the result is always a new array except when the input is
		// null.
		if ( objects == null )
			return new Object[0];
		else
		{
			Object[] safes = new Object[objects.length];
			for ( int i = 0; i < objects.length; i++ )
			{
				safes[i] = ( objects[i] == null ) ? DEF_BLANK : objects[i];
			}
			return safes;
		}
	}


	/**
	 * 引数のデータフォーマットに合わせてdoubleの配列を作成
	 * @param objects 要素を持つ文字列
	 * @param format 要素の間を区切る文字列
	 * @param def 数値に変換できない場合の値
	 * @return doubleの配列
	 */
	public static double[] toDouble( String objects, String format, double def )
	{
		if ( objects == null || format == null )
			return null;

		// format is a regular expression. The -1 limit keeps trailing empty fields, which become
		// def: "1,,2," split on "," gives {1, def, 2, def}.
		String[] arr = objects.split( format, -1 );
		double[] dobs = new double[arr.length];
		for ( int i = 0; i < arr.length; i++ )
		{
			try
			{
				dobs[i] = Double.parseDouble( arr[i] );
			}
			catch ( NumberFormatException ne )
			{
				dobs[i] = def;
			}
		}
		return dobs;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	// デバッグ文字
	private static final String
	DEBUG_PRINT_NULL	= "-----(( print array nothing !!! ))-----",
	DEBUG_PRINT_START	= "-----(( print array START ))-----",
	DEBUG_PRINT_NOTHING	= ">> null !!! <<",
	DEBUG_PRINT_END		= "-----(( print array END ))-----";


	/**
	 * 引数配列の要素をログ出力
	 * @param array 配列の配列(多次元配列対応)
	 */
	public static void print( Object[]... array )
	{
		if ( array == null || array.length < 1 )
		{
			EnvUtil.stdout( DEBUG_PRINT_NULL );
			return;
		}
		EnvUtil.stdout( DEBUG_PRINT_START );
		for ( Object[] objs : array )
		{
			// Null or empty inner arrays are skipped silently, and elements are printed by
			// toString without recursing.
			if ( objs == null || objs.length < 1 )
				continue;
			for ( Object obj : objs )
			{
				if ( obj == null )
					EnvUtil.stdout( DEBUG_PRINT_NOTHING );
				else
					EnvUtil.stdout( ">>" + obj.toString() + "<<" );
			}
		}
		EnvUtil.stdout( DEBUG_PRINT_END );
	}
}
