/*
 * Copies, compares, reads and logs the public fields of bean objects through reflection, and
 * blocks a thread while a bean reports background work. Fields are paired by equal name and
 * identical type; isExcluded, fed the modifier masks, keeps source fields that are public and
 * target fields that are public and not final. clone, create and createAll build a new instance
 * with the public no-arg constructor and fill it through chain, so they share chain's rules for
 * excluded names and collection fields. compare uses the same pairing but always skips collection
 * fields.
 */
package com.welterel.icata.android.util;

import com.welterel.icata.android.base.InterfaceBean;
import com.welterel.icata.android.util.android.EnvUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Beanのフィールドを操作するユーティリティ
 */
@SuppressWarnings( "unused" )
final public class BeanUtil
{
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final int
	MODIFIER_FROM_IN = Modifier.PUBLIC,
	MODIFIER_FROM_OUT = Modifier.ABSTRACT,
	MODIFIER_TO_IN = MODIFIER_FROM_IN,
	MODIFIER_TO_OUT = MODIFIER_FROM_OUT | Modifier.FINAL;


	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * （クローン）Beanインスタンスの作成
	 * @param originBean オリジンBean
	 * @return クローンしたBean
	 */
	public static <E> E clone( E originBean, String... excludeNames )
	{
		if ( originBean == null )
			return null;

		@SuppressWarnings( "unchecked" )
		Class<E> cls = (Class<E>)originBean.getClass();

		// An empty exclude list becomes null here, which chain treats as copy-all, so collection
		// fields are copied too; any non-empty list makes chain skip them.
		if ( excludeNames != null && excludeNames.length > 0 )
			return create( originBean, cls, excludeNames );
		else
			return create( originBean, cls, null );
	}


	/**
	 * Beanインスタンスの作成
	 * <b> ネストされたクラスが生成されない</b>
	 * @param originBean オリジンBean
	 * @return 生成したBean
	 */
	public static <E> E create( Object originBean, Class<E> cls, String... excludeNames )
	{
		E instance = null;
		try
		{
			// getConstructor finds only a public no-argument constructor; when it is missing or
			// fails, the trace is printed and null is returned.
			Constructor<E> con = cls.getConstructor();
			instance = con.newInstance();
			instance = BeanUtil.chain( originBean, instance, excludeNames );
		}
		catch ( IllegalArgumentException | SecurityException | InstantiationException
				| IllegalAccessException | InvocationTargetException | NoSuchMethodException e )
		{
			e.printStackTrace();
			return null;
		}
		return instance;
	}


	public static <E> E createAll( Object originBean, Class<E> cls )
	{
		return create( originBean, cls, null );
	}


	/**
	 * Beanを連鎖
	 * @param originBean オリジンBean
	 * @param destBean 連鎖先Bean
	 * @param excludeNames 除外フィールド名
	 * @return インスタンス
	 */
	public static <E> E chain( Object originBean, E destBean, String... excludeNames )
	{
		// Passing the same object as source and target returns it untouched.
		if ( originBean == null || destBean == null || originBean == destBean )
			return destBean;

		// Copy-all holds only for a null array: a plain chain(a, b) call gets an empty varargs
		// array, so its collection fields are skipped, while chainAll and createAll pass null and
		// copy them.
		boolean isCloneAll = ( excludeNames == null ) ? true : false;

		// beanの全フィールド取得
		Field[] originFields = originBean.getClass().getFields();
		// getFields returns public fields, inherited ones included.
		Field[] destFields = destBean.getClass().getFields();

		// 除外リストを展開
		Set<String> excludes = new HashSet<>();
		if ( excludeNames != null && excludeNames.length > 0 )
			Collections.addAll( excludes, excludeNames );

		for ( Field originField : originFields )
		{
			if ( isExcluded( originField.getModifiers(), MODIFIER_FROM_IN, MODIFIER_FROM_OUT ) ||
					( !isCloneAll && Collection.class.isAssignableFrom( originField.getType() ) ) ||
					excludes.contains( originField.getName() ) )
				continue;

			// Types must match exactly, so a String field is not copied into an Object field nor
			// an int into a long; what is copied is the field's value, so object fields end up
			// sharing the same reference.
			for ( Field destField : destFields )
			{
				if ( isExcluded( destField.getModifiers(), MODIFIER_TO_IN, MODIFIER_TO_OUT ) ||
						( !isCloneAll && Collection.class.isAssignableFrom( destField.getType() ) ) ||
						!originField.getName().equals( destField.getName() ) ||
						!originField.getType().equals( destField.getType() ) )
					continue;

				try
				{
					// 値を代入
					destField.set( destBean, originField.get( originBean ) );
					break;
				}
				catch ( IllegalArgumentException | IllegalAccessException e )
				{
					// A failed set is logged and the next source field is tried.
					e.printStackTrace();
					break;
				}
			}
		}

		return destBean;
	}


	/**
	 * （すべての）Beanを連鎖
	 * @param originBean オリジンBean
	 * @param destBean 連鎖先Bean
	 * @return インスタンス
	 */
	public static <E> E chainAll( Object originBean, E destBean )
	{
		return chain( originBean, destBean, null );
	}


	/**
	 * Beanの比較
	 * @param bean1 比較対象１
	 * @param bean2 比較対象２
	 * @param excludeNames 除外フィールド名
	 * @return フィールド値が一致する場合は「true」<br>
	 */
	public static boolean compare( Object bean1, Object bean2, String... excludeNames )
	{
		/* 各種エラー */
		if ( bean1 == null && bean2 == null )
			return true;
		if ( bean1 == null || bean2 == null )
			return false;

		// Counts the field pairs found equal; it decides the result when no pair differs.
		int result = 0;

		// beanの全フィールド取得
		Field[] bean1Fields = bean1.getClass().getFields();
		Field[] bean2Fields = bean2.getClass().getFields();

		// 除外リストを展開
		Set<String> excludes = new HashSet<>();
		if ( excludeNames != null && excludeNames.length > 0 )
			Collections.addAll( excludes, excludeNames );

		for ( Field bean1Field : bean1Fields )
		{
			if ( isExcluded( bean1Field.getModifiers(), MODIFIER_FROM_IN, MODIFIER_FROM_OUT ) ||
					Collection.class.isAssignableFrom( bean1Field.getType() ) ||
					excludes.contains( bean1Field.getName() ) )
				continue;

			for ( Field bean2Field : bean2Fields )
			{
				// Final fields of bean2 are never paired, so they take no part in the comparison;
				// fields present in only one bean are ignored as well.
				if ( isExcluded( bean2Field.getModifiers(), MODIFIER_TO_IN, MODIFIER_TO_OUT ) ||
						Collection.class.isAssignableFrom( bean2Field.getType() ) ||
						!bean1Field.getName().equals( bean2Field.getName() ) ||
						!bean1Field.getType().equals( bean2Field.getType() ) )
					continue;

				try
				{
					Object obj1 = bean1Field.get( bean1 ),
							obj2 = bean2Field.get( bean2 );
					// A null in bean1 matches only a null in bean2.
					if ( obj1 == null && obj1 != obj2 )
					{
						EnvUtil.stdout( " BeanUtil.compare() getName() / getType() : " + bean1Field.getName() + "/" + bean1Field.getType() + "<<" );
						EnvUtil.stdout( " BeanUtil.compare() num (false) : " + result + "<<" );
						return false;
					}
					if ( obj1 != null && !obj1.equals( obj2 ) )
					{
						EnvUtil.stdout( " BeanUtil.compare() getName() / getType() : " + bean1Field.getName() + "/" + bean1Field.getType() + "<<" );
						EnvUtil.stdout( " BeanUtil.compare() num (false) : " + result + "<<" );
						return false;
					}
					result++;
					break;
				}
				catch ( IllegalAccessException e )
				{
					e.printStackTrace();
					break;
				}
			}
		}
		EnvUtil.stdout( " BeanUtil.compare() num (true) : " + result + "<<" );
		// At least one equal pair is required: two beans sharing no comparable public field
		// compare as false, although two null beans compare as true.
		return ( result > 0 ) ? true : false;
	}


	/**
	 * 指定フィールド名の値を取得
	 * @param bean 対象のBean
	 * @param key フィールド名
	 * @return フィールドの値 <br> 見つからない場合は「null」
	 */
	public static Object keyValue( Object bean, String key )
	{
		if ( bean == null || key == null )
			return null;

		// A null result means either no such public field or a field holding null; the first field
		// with the name wins.
		Field[] beanFields = bean.getClass().getFields();
		for ( Field field : beanFields )
		{
			if ( field.getName().equals( key ) )
			{
				try
				{
					return field.get( bean );
				}
				catch ( IllegalArgumentException | IllegalAccessException e )
				{
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	// デバッグ文字
	private static final String
	DEBUG_PRINT_NULL	= "~~~~~~~~~~((Bean is null !!!))~~~~~~~~~~",
	DEBUG_PRINT_START	= "~~~~~~~~~~((Bean print \u2193 %s))~~~~~~~~~~",
	DEBUG_PRINT_FIELD	= "<<<%s>>>\t\t%s<<<",
	DEBUG_PRINT_END		= "~~~~~~~~~~((Bean print \u2191 %s))~~~~~~~~~~";


	/**
	 * 引数のBeanの各フィールドをログ出力
	 * @param bean 比較対象のBean
	 */
	public static void print( Object bean )
	{
		if ( bean == null )
		{
			EnvUtil.debug( DEBUG_PRINT_NULL );
			return;
		}

		EnvUtil.debug( DEBUG_PRINT_START, bean.getClass().getName() );
		for ( Field field : bean.getClass().getFields() )
		{
			try
			{
				EnvUtil.stdout( DEBUG_PRINT_FIELD, field.getName(), field.get( bean ) );
			}
			catch ( IllegalArgumentException | IllegalAccessException e )
			{
				e.printStackTrace();
			}
		}
		EnvUtil.debug( DEBUG_PRINT_END, bean.getClass().getName() );
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 処理を待ち状態→通知状態へ変更
	 * @param bean 背景処理を持つBean
	 */
	public static void wait2notify( InterfaceBean bean )
	{
		// A zero timeout waits with no limit.
		wait2notify( bean, 0L );
	}


	/**
	 * 処理を待ち状態→通知状態へ変更
	 * @param bean 背景処理を持つBean
	 * @param timeout 待ち時間（ミリ秒）
	 */
	private static void wait2notify( InterfaceBean bean, long timeout )
	{
		if ( bean == null )
			return;

		// Waiting happens on the bean's own monitor, so only a notify or notifyAll on that same
		// bean wakes it, and isBackground is checked again after each wake-up.
		synchronized ( bean )
		{
			if ( bean.isBackground() )
			{
				EnvUtil.stdout( "=====[使用中：" + bean + "]==(待ち時間：" + timeout + "(mm秒))=========" );
				try
				{
					long deadline = System.currentTimeMillis() + timeout;
					while ( bean.isBackground() )
					{
						// With timeout 500 the deadline is now plus 500 ms; a wake-up after 200 ms
						// while still in background leads to a wait of about 300 ms, and the loop
						// exits once none is left. With timeout 0, remaining stays 0 and wait(0)
						// blocks until notified.
						long remaining = ( timeout > 0 ) ? deadline - System.currentTimeMillis() : 0L;
						if ( timeout > 0 && remaining <= 0 )
							break;
						bean.wait( remaining );
					}
				}
				catch ( InterruptedException ie )
				{
					// The interrupt is logged and not rethrown, and the thread's interrupt status
					// is restored.
					ie.printStackTrace();
					Thread.currentThread().interrupt();
				}
				EnvUtil.stdout( "=====[開放済：" + bean + "]============================" );
			}
		}
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * フィールドを除外するか判定
	 * @param modifiers 対象のフィールドの修飾子
	 * @param allow 必須の修飾子
	 * @param deny 除外する修飾子
	 * @return 除外する場合は「true」
	 */
	private static boolean isExcluded( int modifiers, int allow, int deny )
	{
		// Example: a public final field checked with allow PUBLIC and deny ABSTRACT|FINAL passes
		// the allow test but hits FINAL in deny, so it is excluded, while a public non-final field
		// is kept.
		return ( ( modifiers & allow ) != allow || ( modifiers & deny ) != 0 ) ? true : false;
	}
}
