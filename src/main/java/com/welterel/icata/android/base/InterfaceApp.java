/*
 * Shared constants interface: implementing it gives direct access to the manager singletons and
 * the data beans. Every field is implicitly public static final and is filled once, when the
 * interface is first initialised. Each manager comes from its getInstance; each bean is fetched
 * from MngBean by its EnumAppBean key and cast. Fields initialise in textual order, so MngBean
 * exists before any bean field uses it. MngApp holds whatever the application constructor had
 * stored at that moment, so the interface must not be initialised before the application object
 * exists. SearchVolume is requested twice, with extra arguments 0 and 1, giving BeanSVT and
 * BeanSVP.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.bean.AdvertisementLogBean;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.CategoryTopBean;
import com.welterel.icata.android.bean.ContentBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.bean.InitializeBean;
import com.welterel.icata.android.bean.LeftMenuBean;
import com.welterel.icata.android.bean.LogBean;
import com.welterel.icata.android.bean.MovieBean;
import com.welterel.icata.android.bean.MyServiceListBean;
import com.welterel.icata.android.bean.NotificationListBean;
import com.welterel.icata.android.bean.ProjectListBean;
import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.SearchCatalogBean;
import com.welterel.icata.android.bean.SearchVolCatalogBean;
import com.welterel.icata.android.bean.SearchVolKeywordBean;
import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.TagListBean;
import com.welterel.icata.android.bean.UriBean;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.EnumAppBean;

/**
 * アプリ(システム)基本定数のインターフェイスです。
 */
public interface InterfaceApp extends InterfaceLog
{
    //------------------------------------------------------
    // システム内の（シングルトン）Instanceを定義します。
    //------------------------------------------------------
    ICataApplication MngApp = ICataApplication.getInstance();
    /**
     * 構成定数（アプリ全体で使用）
     */
    ManagerConfig MngConfig = ManagerConfig.getInstance();
    /**
     * DB管理です。
     */
    ManagerDb MngDb = ManagerDb.getInstance();
    /**
     * ログ・ダウンロード・アップロード実行管理です。
     */
    ManagerExecutor MngExec = ManagerExecutor.getInstance();
    /**
     * メッセージタグ（アプリ全体で使用）
     */
    ManagerMessage MngMsg = ManagerMessage.getInstance();
    /**
     * Activity操作を提供します。
     */
    ManagerActivity MngAct = ManagerActivity.getInstance();



    /**
     * バージョン管理です。
     */
    ManagerVersion MngVer = ManagerVersion.getInstance();

    //------------------------------------------------------
    // システムで利用するBeanを取得します。
    //------------------------------------------------------
    /**
     * Bean管理です。（アプリ全体で使用）
     */
    ManagerBean MngBean = ManagerBean.getInstance();

    /**
     * Initialize専用のデータ保持ビーンです。
     */
    InitializeBean BeanInit = (InitializeBean) MngBean.getBean(EnumAppBean.Initialize);

    /**
     * Uri専用のデータ保持ビーンです。
     */
    UriBean BeanUri = (UriBean) MngBean.getBean(EnumAppBean.Uri);
    /**
     * エラーに関するデータ保持ビーンです。
     */
    ErrorBean BeanErr = (ErrorBean) MngBean.getBean(EnumAppBean.Error);
    /**
     * ServiceDetailのデータ保持ビーンです。
     */
    ServiceDetailBean BeanSD = (ServiceDetailBean) MngBean.getBean(EnumAppBean.ServiceDetail);
    /**
     * CategoryTopのデータ保持ビーンです。
     */
    CategoryTopBean BeanTop = (CategoryTopBean) MngBean.getBean(EnumAppBean.CategoryTop);
    /**
     * CatalogListのデータ保持ビーンです。
     */
    CatalogListBean BeanCL = (CatalogListBean) MngBean.getBean(EnumAppBean.CatalogList);
    /**
     * CatalogDataのデータ保持ビーンです。
     */
    CatalogDataBean BeanData = (CatalogDataBean) MngBean.getBean(EnumAppBean.CatalogData);
    /**
     * CatalogRackのデータ保持ビーンです。
     */
    CatalogRackBean BeanRack = (CatalogRackBean) MngBean.getBean(EnumAppBean.CatalogRack);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    TagListBean BeanTag = (TagListBean) MngBean.getBean(EnumAppBean.TagList);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    SearchCatalogBean BeanSC = (SearchCatalogBean) MngBean.getBean(EnumAppBean.SearchCatalog);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    SearchVolumeBean BeanSVT = (SearchVolumeBean) MngBean.getBean(EnumAppBean.SearchVolume, 0);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    SearchVolCatalogBean BeanSVC = (SearchVolCatalogBean) MngBean.getBean(EnumAppBean.SearchVolCatalog);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    SearchVolKeywordBean BeanSVK = (SearchVolKeywordBean) MngBean.getBean(EnumAppBean.SearchVolKeyword);
    /**
     * 検索プロジェクト内で共有するデータ保持ビーンです。
     */
    SearchVolumeBean BeanSVP = (SearchVolumeBean) MngBean.getBean(EnumAppBean.SearchVolume, 1);
    /**
     * ログイン処理プロジェクト内で共有するデータ保持ビーンです。
     */
    UserDataBean BeanUser = (UserDataBean) MngBean.getBean(EnumAppBean.UserData);
    /**
     * Like the fields above, each of these is fetched once from MngBean by its EnumAppBean key; if
     * a bean of another type sits under that key, the cast throws ClassCastException and the
     * interface fails to initialise.
     */
    CabinetBean BeanCabinet = (CabinetBean) MngBean.getBean(EnumAppBean.Cabinet);
    NotificationListBean BeanNL = (NotificationListBean) MngBean.getBean(EnumAppBean.NotificationList);
    ProjectListBean BeanPL = (ProjectListBean) MngBean.getBean(EnumAppBean.ProjectList);
    MyServiceListBean BeanMy = (MyServiceListBean) MngBean.getBean(EnumAppBean.MyServiceList);
    DownloadListBean BeanDown = (DownloadListBean) MngBean.getBean(EnumAppBean.DownloadList);
    /**
     * 直近ページのデータ保持ビーンです.
     */
    RecentPageBean BeanRecent = (RecentPageBean) MngBean.getBean(EnumAppBean.RecentPage);
    /**
     * ログ関連のデータ保持ビーンです。
     */
    LogBean BeanLog = (LogBean) MngBean.getBean(EnumAppBean.Log);
    /**
     * 広告行動ログ関連のデータ保持ビーンです。
     */
    AdvertisementLogBean BeanAdLog = (AdvertisementLogBean) MngBean.getBean(EnumAppBean.AdvertisementLog);
    /**
     * その他プロジェクトで共有するデータ保持ビーンです。
     */
    public static LeftMenuBean BeanMenu = (LeftMenuBean) MngBean.getBean(EnumAppBean.LeftMenu);
    /**
     * Fetched once at interface initialisation; replacing the bean inside MngBean later does not
     * change what this field refers to.
     */
    MovieBean BeanMovie = (MovieBean) MngBean.getBean(EnumAppBean.Movie);
    ContentBean BeanContent = (ContentBean) MngBean.getBean(EnumAppBean.Content);

    /**
     * 共通ダイアログヘルパーをリクエスト(フォーカス中のActivityがInterfaceAppでない場合はnullです)
     */
    default DialogHelper helperDlg(final boolean... force) {
        // Returns null when nothing is focused or the focused activity does not implement
        // InterfaceApp, so callers must check the result. Otherwise the focused activity's own
        // helperDlg is called with no arguments and its result returned.
        return (MngAct.getFocusActivity() instanceof InterfaceApp
                ? ((InterfaceApp) MngAct.getFocusActivity()).helperDlg()
                : null);
    }
}
