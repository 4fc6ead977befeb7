package com.welterel.icata.android;

/** アプリケーション全体のBuildConfig設定  */
public final class BuildConfig {
// ====================================
// アプリケーションID(applicationId)
// ====================================
    /** アプリケーション有効時に使用されるアプリケーションID */
    public static final String APPLICATION_ID = "com.welterel.icata.android";


// ====================================
// スキーマ名
// ====================================
    /**
     * アプリケーションのUriスキーマ<br>
     * ex) aaaa://XXXXXX/bbbb=CCC
     */
    public static final String APP_SCHEME = "icata";


// ====================================
// アプリケーション環境変数の取得
// ====================================
    /**
     * enum:app_env:ビルド環境
     */
    public static final String APPLICATION_ENV = BuildConfig.BUILD_TYPE;



// ====================================
// 以下は変更しないでください
// ====================================
    /** AndroidStudio自動設定:DEBUG */
    public static final boolean DEBUG = false;

    /** AndroidStudio自動設定:FLAVOR */
    public static final String FLAVOR = "icata";

    /** AndroidStudio自動設定:VERSION_CODE */
    public static final int VERSION_CODE = 4130001;

    /** AndroidStudio自動設定:VERSION_NAME */
    public static final String VERSION_NAME = "4.13.0";

    /** AndroidStudio自動設定:BUILD_TYPE */
    public static final String BUILD_TYPE = "release";

    /** ビルド設定:BUILD_NUMBER */
    public static final String BUILD_NUMBER = "20231225";

    /** ビルド設定:BUILD_DATE */
    public static final String BUILD_DATE = "20231225_145012";
    /** ビルド設定:SVN_REVISION */
    public static final String SVN_REVISION = "145012";
}
