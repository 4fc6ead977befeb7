/*
 * Concrete application: getInstance narrows the stored base instance to this type, and onCreate
 * runs all base setup before adding its own log lines.
 */
package com.welterel.icata.android.base;

/**
 * Applicationポーズのシングルトンクラスです。
 */
public class ICataApplication extends BaseApplication
{

    //region Override
    //-----------------------------------------------
    // インスタンスを返却します。
    //-----------------------------------------------
    public static ICataApplication getInstance() {
        // Null before construction; throws ClassCastException if the process runs a different
        // BaseApplication subclass.
        return (ICataApplication) BaseApplication.getInstance();
    }

    /**
     * システムの準備を実行します。
     */
    @Override public void onCreate()
    {
        super.onCreate();

        LogD("##########################[[onCreate：START]]##########################");


        LogD("##########################[[onCreate：END]]##########################");
    }
    //endregion Override
}
