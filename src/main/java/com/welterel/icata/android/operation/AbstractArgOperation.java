/*
 * Gives an operation a typed argument object, a counter and a count-mode flag on top of the base
 * operation lifecycle. The argument object is built by reflection through a no-argument
 * constructor, once in the constructor and again on every clean(). Callers fill it through setArgs
 * and subclasses read it with args(). Subclasses change the counter with the protected helpers,
 * and isExist() is true once the counter is positive. clean() resets the counter, the count mode
 * and the arguments, then runs the base clean.
 */
package com.welterel.icata.android.operation;

import com.welterel.icata.android.util.BeanUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * 引数有りの処理。
 *
 */
public abstract class AbstractArgOperation<A, R> extends AbstractBaseOperation<R> {

    /** 引数 */
    private A args = null;

    /** 件数 */
    private int count = 0;
    /** カウントモード（引数の走査のみ） */
    private boolean isCountMode = false;

    /** 引数型 */
    private final Class<A> clsA;

    /**
     * コンストラクター。
     *
     *
     * @param clsA 引数型
     */
    protected AbstractArgOperation(Class<A> clsA) {
        super();
        this.clsA = clsA;
        // Creates the argument object right away, so args() is non-null after construction
        // whenever clsA has an accessible no-argument constructor.
        cleanArgs();
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.base.InterfaceClean#clean()
     */
    @Override
    public void clean() {
        count = 0;
        isCountMode = false;
        // The arguments are rebuilt before super.clean(), which ends in the init() hook, so an
        // init() override already sees the new argument object.
        cleanArgs();
        super.clean();
    }

    /*
     * 設定済み引数取得
     */
    public final A args() {
        return args;
    }
    /** 引数設定。 */
    public final void setArgs(A args) {
        // The held instance is never replaced here; the given object and the held one are passed
        // to BeanUtil.chainAll, and args() keeps returning the object made by cleanArgs.
        BeanUtil.chainAll(args, this.args);
    }
    /** 引数初期設定。 */
    private void cleanArgs() {
        try {
            if (clsA != null) {
                // Needs a public no-argument constructor; on any reflective failure the stack
                // trace is printed and args keeps its earlier value, which is null on first
                // construction.
                this.args = clsA.getConstructor().newInstance();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        } catch (final InstantiationException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /** 件数クリア。 */
    protected final void clearCount() {
        count = 0;
    }
    /** 件数取得。 */
    public final int getCount() {
        return count;
    }
    /** 件数設定。 */
    protected final int setCount(int count) {
        return (this.count = count);
    }
    /** 件数１加算。 */
    protected final int addCount() {
        return ++count;
    }
    /**
     * 件数加算。
     *
     * @param delta 加算する件数
     */
    protected final int addCount(int delta) {
        return (count += delta);
    }
    /**
     * 該当判定。
     *
     *
     * @return
     * true ： 該当あり。<br/>
     * false ： 該当なし。
     */
    public final boolean isExist() {
        // Example: after addCount(3) and then addCount(-3) the count is 0, so this returns false.
        return getCount() > 0;
    }
    /**
     * カウントモード判定。
     *
     *
     * @return
     * true ： カウントのみ。<br/>
     * false ： 通常の処理。
     */
    protected final boolean isCountMode() {
        return isCountMode;
    }
    /** カウントモード切替。 */
    public final void setCountMode(boolean isCountMode) {
        this.isCountMode = isCountMode;
    }

}
