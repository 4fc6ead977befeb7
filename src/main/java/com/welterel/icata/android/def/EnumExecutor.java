/*
 * Maps each command the app can run to a CommandBase subclass plus its settings: a group, an
 * interval, an error-adding flag, an id rule and an EnumMsg. The constructor works out once per
 * constant which constructor parameter types to use. They are either listed after the class or
 * read by reflection from the first public constructor that the task class reports. makeExecutor
 * then builds an instance reflectively from the caller's arguments, attaches the constant and a
 * key from makeId, and sets a delay. makeId turns the rule and the same arguments into a
 * "{group:class:key}" string.
 */
package com.welterel.icata.android.def;

import android.content.Intent;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.base.InterfaceUnique;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.executor.cabinet.CabinetCheckRepeatTask;
import com.welterel.icata.android.executor.cabinet.CabinetCheckTask;
import com.welterel.icata.android.executor.cabinet.CabinetDataTask;
import com.welterel.icata.android.executor.cabinet.CabinetDeleteTask;
import com.welterel.icata.android.executor.cabinet.CabinetInfoTask;
import com.welterel.icata.android.executor.cabinet.CabinetListTask;
import com.welterel.icata.android.executor.cabinet.CabinetRenameTask;
import com.welterel.icata.android.executor.cabinet.DownloadCabinetDataTask;
import com.welterel.icata.android.executor.cabinet.PdfRead2WriteTask;
import com.welterel.icata.android.executor.catalog.AllDetailUpdateTask;
import com.welterel.icata.android.executor.catalog.BookmarkSaveTask;
import com.welterel.icata.android.executor.catalog.CatalogDataSaveTask;
import com.welterel.icata.android.executor.catalog.CatalogDataTask;
import com.welterel.icata.android.executor.catalog.CatalogMovieTask;
import com.welterel.icata.android.executor.catalog.ContentSaveTask;
import com.welterel.icata.android.executor.catalog.EmbeddedContentReadTask;
import com.welterel.icata.android.executor.catalog.MovieReadTask;
import com.welterel.icata.android.executor.catalog.PageTurningTask;
import com.welterel.icata.android.executor.catalog.PagelinkReadTask;
import com.welterel.icata.android.executor.download.DownloadAddTask;
import com.welterel.icata.android.executor.download.DownloadCatalogDataTask;
import com.welterel.icata.android.executor.download.DownloadCatalogMovieTask;
import com.welterel.icata.android.executor.download.DownloadCatalogTask;
import com.welterel.icata.android.executor.download.DownloadChangeStatusTask;
import com.welterel.icata.android.executor.download.DownloadCheckCatalogTask;
import com.welterel.icata.android.executor.download.DownloadCheckFreeSpaceTask;
import com.welterel.icata.android.executor.download.DownloadCheckUpdateTask;
import com.welterel.icata.android.executor.download.DownloadDelTask;
import com.welterel.icata.android.executor.download.DownloadDocumentTask;
import com.welterel.icata.android.executor.download.DownloadFilesTask;
import com.welterel.icata.android.executor.download.DownloadListTask;
import com.welterel.icata.android.executor.download.DownloadMovieTask;
import com.welterel.icata.android.executor.download.DownloadPageTask;
import com.welterel.icata.android.executor.download.DownloadPagelinkReadTask;
import com.welterel.icata.android.executor.download.DownloadPdfboxTask;
import com.welterel.icata.android.executor.download.DownloadQueueMonitorTask;
import com.welterel.icata.android.executor.etc.CatalogTagEditTask;
import com.welterel.icata.android.executor.etc.DetailCheckTask;
import com.welterel.icata.android.executor.etc.RecentDetailCheckTask;
import com.welterel.icata.android.executor.etc.RecentDetailTask;
import com.welterel.icata.android.executor.etc.RecentPageDelTask;
import com.welterel.icata.android.executor.etc.RecentPageReadTask;
import com.welterel.icata.android.executor.etc.RecentPageSaveTask;
import com.welterel.icata.android.executor.etc.SendAdvertisementLogTask;
import com.welterel.icata.android.executor.etc.TagAddTask;
import com.welterel.icata.android.executor.etc.TagListTask;
import com.welterel.icata.android.executor.etc.TagUpdateTask;
import com.welterel.icata.android.executor.rack.ContentDetailTask;
import com.welterel.icata.android.executor.rack.RackDelTask;
import com.welterel.icata.android.executor.rack.RackDetailTask;
import com.welterel.icata.android.executor.rack.RackEditTask;
import com.welterel.icata.android.executor.rack.RackInfoTask;
import com.welterel.icata.android.executor.rack.RackListTask;
import com.welterel.icata.android.executor.rack.RackSortTask;
import com.welterel.icata.android.executor.search.SearchCatalogTask;
import com.welterel.icata.android.executor.search.SearchVolCatalogTask;
import com.welterel.icata.android.executor.search.SearchVolKeywordTask;
import com.welterel.icata.android.executor.search.SearchVolPageTask;
import com.welterel.icata.android.executor.service.CatalogListTask;
import com.welterel.icata.android.executor.service.CategoryListTask;
import com.welterel.icata.android.executor.service.MyServiceAddDelTask;
import com.welterel.icata.android.executor.service.MyServiceDeleteTask;
import com.welterel.icata.android.executor.service.MyServiceListTask;
import com.welterel.icata.android.executor.service.MyServiceResetTask;
import com.welterel.icata.android.executor.service.MyServiceSortTask;
import com.welterel.icata.android.executor.service.ServiceTopTask;
import com.welterel.icata.android.executor.startup.CheckNewServiceTask;
import com.welterel.icata.android.executor.startup.StartUpDownloadTask;
import com.welterel.icata.android.executor.startup.StartUpFirstTask;
import com.welterel.icata.android.executor.startup.TermsUseCheckTask;
import com.welterel.icata.android.executor.startup.UriAnalyzeTask;
import com.welterel.icata.android.executor.system.CopyDirTask;
import com.welterel.icata.android.executor.system.FocusInActivityTask;
import com.welterel.icata.android.executor.system.HistorypagegroupSyncTask;
import com.welterel.icata.android.executor.system.HttpRequestTask;
import com.welterel.icata.android.executor.system.LoginTask;
import com.welterel.icata.android.executor.system.LogoutTask;
import com.welterel.icata.android.executor.system.NotificationListTask;
import com.welterel.icata.android.executor.system.NotificationReadTask;
import com.welterel.icata.android.executor.system.OAuthRequestTask;
import com.welterel.icata.android.executor.system.OAuthRetrieveTask;
import com.welterel.icata.android.executor.system.ProjectListTask;
import com.welterel.icata.android.executor.system.SendLogTask;
import com.welterel.icata.android.executor.system.SyncTask;
import com.welterel.icata.android.executor.system.ThriftTokenRefreshTask;
import com.welterel.icata.android.executor.upload.UploadAddTask;
import com.welterel.icata.android.executor.upload.UploadChangeStatusTask;
import com.welterel.icata.android.executor.upload.UploadDelTask;
import com.welterel.icata.android.executor.upload.UploadDocumentTask;
import com.welterel.icata.android.executor.upload.UploadListTask;
import com.welterel.icata.android.executor.upload.UploadQueueMonitorTask;
import com.welterel.icata.android.executor.versionup.VersionUp40Task;
import com.welterel.icata.android.util.FormatUtil;

import java.lang.reflect.Constructor;
import java.util.Random;

public enum EnumExecutor implements InterfaceLog	// ログ
{								//   Group  Interval 追加 Rule    Msg                      Class                clsArr
	/**
	 * Placeholder with group -1 (TH_OTHER), no message and no task class. The constructor stops
	 * before setting any parameter types, and makeExecutor on it ends in the catch and returns
	 * null.
	 */
	Nothing                 (-1,      -1, false,  0, null                 , null                 ),

	Login                   (1,       0, true,   0, EnumMsg.Login                , LoginTask.class                ),
	Logout                  (1,       0, true,   0, EnumMsg.Logout               , LogoutTask.class               ),
	Sync                    (1,       0, true,   0, EnumMsg.Sync                 , SyncTask.class                 ),
	HistorypagegroupSync    (1,       0, true,   0, EnumMsg.HistorypagegroupSync , HistorypagegroupSyncTask.class ),
	/**
	 * Rule 1 (ID_PARAMS): the key is the arguments' toString values joined together, so two calls
	 * with the same argument text get the same id.
	 */
	MovieRead               (0,       0, false,  1, EnumMsg.MovieRead            , MovieReadTask.class            ),
	/**
	 * Rule -1 (ID_BEAN): the key is built from the uniqCode of every InterfaceUnique argument, and
	 * other arguments are ignored.
	 */
	PagelinkRead            (1,       0, false, -1, EnumMsg.PagelinkRead         , PagelinkReadTask.class         ),

	embeddedRead            (1,       0, false, -1, EnumMsg.EmbeddedRead         , EmbeddedContentReadTask.class  ),
	CopyDir                 (0,       0, true,   1, EnumMsg.CopyDir              , CopyDirTask.class              ),
	NotificationRead        (0,       0, false,  0, EnumMsg.NotificationRead     , NotificationReadTask.class              ),
	/**
	 * One of only two constants with a non-zero interval (100); the other is CabinetCheckRepeat
	 * with 3000.
	 */
	DownloadPage            (0,       100, false, -1, EnumMsg.DownloadPage        , DownloadPageTask.class         ),
	DownloadPdfbox          (0, 		  0, false, -1, EnumMsg.DownloadPdfbox      , DownloadPdfboxTask.class       ),
	DownloadFiles           (0, 		  0, false,  1, EnumMsg.DownloadFiles      , DownloadFilesTask.class       ),
	HttpRequest   	 		(0, 		  0, true,  -1, EnumMsg.HttpRequest 	    , HttpRequestTask.class ),
	OAuthRequest   	 		(0,		  0, true,   0, EnumMsg.OAuthRequest 	    , OAuthRequestTask.class ),
	OAuthRetrieve   	 	(0,		  0, true,   0, EnumMsg.OAuthRetrieve 	    , OAuthRetrieveTask.class ),
	CheckNewService         (0,		  0, true,   0, EnumMsg.CheckNewService      , CheckNewServiceTask.class ),
	ThriftTokenRefresh	    (1,		  0, true,   0, EnumMsg.ThriftTokenRefresh      , ThriftTokenRefreshTask.class ),
	TermsUseCheck         (0,		  0, true,   0, EnumMsg.TermsUseCheck      , TermsUseCheckTask.class ),


	ContentSave             (1,       0, true,   0, EnumMsg.ContentSave          , ContentSaveTask.class          ),
	/**
	 * Lists Intent.class explicitly, so makeExecutor looks up StartUpFirstTask's (Intent)
	 * constructor. clsLast stays null for this constant.
	 */
	StartUpPre              (1,       0, true,   0, EnumMsg.StartUpFirst         , StartUpFirstTask.class         , Intent.class),
	/**
	 * Same task and message as StartUpPre but without explicit types, so its parameter types come
	 * from the first constructor that getConstructors returns.
	 */
	StartUpAfter            (1,       0, true,   0, EnumMsg.StartUpFirst         , StartUpFirstTask.class         ),
	StartUpDownload         (1,       0, true,   0, EnumMsg.StartUpDownload      , StartUpDownloadTask.class      ),
	MyServiceAddDel         (1,       0, true,   0, EnumMsg.MyServiceAddDel      , MyServiceAddDelTask.class      ),
	MyServiceDelete         (1,       0, true,   0, EnumMsg.MyServiceDel         , MyServiceDeleteTask.class      ),
	MyServiceSort           (1,       0, true,   0, EnumMsg.MyServiceSort        , MyServiceSortTask.class        ),
	MyServiceReset          (1,       0, true,   0, EnumMsg.MyServiceReset       , MyServiceResetTask.class       ),
	RackList                (1,       0, true,   0, EnumMsg.RackList             , RackListTask.class             ),
	RackInfo                (1,       0, true,  -1, EnumMsg.RackInfo             , RackInfoTask.class             ),
	RackDel                 (1,       0, true,   0, EnumMsg.RackDel              , RackDelTask.class              ),
	RackSort                (1,       0, true,   0, EnumMsg.RackSort             , RackSortTask.class             ),
	RackEdit                (1,       0, true,   0, EnumMsg.RackEdit             , RackEditTask.class             ),
	RackDetail              (0,       0, false,  0, EnumMsg.RackDetail           , RackDetailTask.class           ),
	DetailCheck             (0,       0, false, -1, EnumMsg.DetailCheck          , DetailCheckTask.class          ),
	ContentDetail           (0,       0, false,  0, EnumMsg.ContentDetail        , ContentDetailTask.class        ),
	BookmarkSave            (1,       0, true,   0, EnumMsg.BookmarkSave        , BookmarkSaveTask.class        ),
	TagList                 (1,       0, true,   0, EnumMsg.TagList             , TagListTask.class             ),
	TagAdd                  (1,       0, true,  -1, EnumMsg.TagAdd              , TagAddTask.class              ),
	TagUpdate               (1,       0, true,  -1, EnumMsg.TagUpdate              , TagUpdateTask.class              ),
	CatalogTagEdit          (1,       0, true,   0, EnumMsg.CatalogTagEditTask, CatalogTagEditTask.class),

	FocusInActivity         (1,       0, false,  0, EnumMsg.FocusInActivity      , FocusInActivityTask.class      ),
	MyServiceList           (1,       0, true,   0, EnumMsg.MyServiceList        , MyServiceListTask.class        ),
	ServiceTop              (1,       0, true,   0, EnumMsg.ServiceTop           , ServiceTopTask.class        ),
	CategoryList            (1,       0, true,   0, EnumMsg.CategoryList        , CategoryListTask.class        ),
	CatalogList             (1,       0, true,   0, EnumMsg.CatalogList             , CatalogListTask.class             ),
	SearchCatalog			(1,		  0, true,   0, EnumMsg.SearchCatalog			, SearchCatalogTask.class  ),
	SearchVolCatalog        (1,		  0, true,   0, EnumMsg.SearchVolCatalog	 	, SearchVolCatalogTask.class  ),
	SearchVolPage        	(1,		  0, true,   0, EnumMsg.SearchVolPage	 	, SearchVolPageTask.class  ),
	SearchVolKeyword       	(1,		  0, true,   0, EnumMsg.SearchVolKeyword 	, SearchVolKeywordTask.class  ),

	UriAnalyze              (1,       0, true,   0, EnumMsg.UriAnalyze           , UriAnalyzeTask.class           ),
	CatalogData             (1,       0, true,   0, EnumMsg.CatalogData          , CatalogDataTask.class          ),
	CatalogDataSave         (1,       0, true,   0, EnumMsg.CatalogDataSave      , CatalogDataSaveTask.class      ),
	NotificationList        (1,       0, true,   0, EnumMsg.NotificationList     , NotificationListTask.class     ),
	ProjectList             (1,       0, true,   0, EnumMsg.ProjectList          , ProjectListTask.class          ),
	CatalogMovie            (1,       0, true,   0, EnumMsg.CatalogMovie         , CatalogMovieTask.class         ),
	PageTurning             (0,       0, true,   0, EnumMsg.PageTurning          , PageTurningTask.class          ),
	CabinetList             (1,       0, true,   0, EnumMsg.CabinetList          , CabinetListTask.class          ),
	CabinetInfo             (1,       0, true,   0, EnumMsg.CabinetInfo          , CabinetInfoTask.class          ),
	CabinetData             (1,       0, true,   0, EnumMsg.CabinetData          , CabinetDataTask.class          ),
	DownloadCabinetData     (1,       0, true,   0, EnumMsg.DownloadCabinetData  , DownloadCabinetDataTask.class  ),
	CabinetRename           (1,       0, true,   0, EnumMsg.CabinetRename        , CabinetRenameTask.class        ),
	/**
	 * The explicit CabinetBean.Document type selects the constructor taking one document.
	 * CabinetDeleteChecks below shares the task and message but gets its types by reflection.
	 */
	CabinetDelete           (1,       0, true,   0, EnumMsg.CabinetDelete        , CabinetDeleteTask.class        , CabinetBean.Document.class),
	CabinetDeleteChecks     (1,       0, true,   0, EnumMsg.CabinetDelete        , CabinetDeleteTask.class        ),
	CabinetCheck            (0,       0, true,  -1, EnumMsg.CabinetCheck         , CabinetCheckTask.class         ),
	/**
	 * Shares EnumMsg.CabinetCheck with CabinetCheck but runs a different task class and carries an
	 * interval of 3000.
	 */
	CabinetCheckRepeat      (0,    3000, true,   0, EnumMsg.CabinetCheck         , CabinetCheckRepeatTask.class   ),
	PdfRead2Write           (0,       0, true,  -1, EnumMsg.PdfRead2Write        , PdfRead2WriteTask.class        ),


	RecentPageRead          (1,       0, true,   0, EnumMsg.RecentPageRead       , RecentPageReadTask.class       ),
	RecentPageSave          (1,       0, true,   0, EnumMsg.RecentPageSave       , RecentPageSaveTask.class       ),
	/**
	 * Same pattern as CabinetDelete: the explicit Structs.History type picks the constructor
	 * taking one history, while RecentPageDelAll gets its types by reflection.
	 */
	RecentPageDelOne        (1,       0, true,   0, EnumMsg.RecentPageDel        , RecentPageDelTask.class        , Structs.History.class),
	RecentPageDelAll        (1,       0, true,   0, EnumMsg.RecentPageDel        , RecentPageDelTask.class        ),
	RecentDetail            (0,       0, false,  0, EnumMsg.RecentDetail         , RecentDetailTask.class         ),
	RecentDetailCheck       (0,       0, false, -1, EnumMsg.RecentDetailCheck    , RecentDetailCheckTask.class    ),
	AllDetailUpdate         (0,       0, false, -1, EnumMsg.DetailUpdate         , AllDetailUpdateTask.class      ),
	
	// ダウンロード
	DownloadCatalogData     (1,    0, true,   0, EnumMsg.DownloadCatalogData    , DownloadCatalogDataTask.class  ),
	DownloadCatalogMovie    (1,    0, true,   0, EnumMsg.DownloadCatalogMovie   , DownloadCatalogMovieTask.class ),
	DownloadCheckCatalog    (1,    0, true,  -1, EnumMsg.DownloadCheckCatalog   , DownloadCheckCatalogTask.class ),
	DownloadCheckFreeSpace  (0,    0, true,   0, EnumMsg.DownloadCheckFreeSpace , DownloadCheckFreeSpaceTask.class ),
	DownloadList            (1,    0, true,   0, EnumMsg.DownloadList           , DownloadListTask.class         ),
	DownloadAdd             (1,    0, true,  -1, EnumMsg.DownloadAdd            , DownloadAddTask.class          ),
	DownloadDel             (1,    0, true,  -1, EnumMsg.DownloadDel            , DownloadDelTask.class          ),
	DownloadChangeStatus    (0,    0, true,  -1, EnumMsg.DownloadChangeStatus   , DownloadChangeStatusTask.class ),
	DownloadCatalog         (2,    0, true,  -1, EnumMsg.DownloadCatalog        , DownloadCatalogTask.class      ), // TH_ACT/TH_DOWN
	DownloadMovie           (2,    0, true,  -1, EnumMsg.DownloadMovie          , DownloadMovieTask.class        ), // TH_ACT/TH_DOWN
	DownloadDocument        (2,    0, true,  -1, EnumMsg.DownloadDocument       , DownloadDocumentTask.class     ), // TH_ACT/TH_DOWN
	DownloadQueueMonitor    (0,    0, true,   0, EnumMsg.DownloadQueueMonitor   , DownloadQueueMonitorTask.class ),
	DownloadCheckUpdate     (0,    0, true,   0, EnumMsg.DownloadCheckUpdate    , DownloadCheckUpdateTask.class  ),
	DownloadPagelinkRead    (1,    0, false, -1, EnumMsg.DownloadPagelinkRead   , DownloadPagelinkReadTask.class ),
	
	// アップロード
	UploadList              (0,    0, true,   0, EnumMsg.UploadList          , UploadListTask.class         ),
	UploadAdd               (1,    0, true,  -1, EnumMsg.UploadAdd           , UploadAddTask.class          ),
	UploadDel               (1,    0, true,  -1, EnumMsg.UploadDel           , UploadDelTask.class          ),
	UploadChangeStatus      (0,    0, true,  -1, EnumMsg.UploadChangeStatus  , UploadChangeStatusTask.class ),
	UploadQueueMonitor      (0,    0, true,   0, EnumMsg.UploadQueueMonitor  , UploadQueueMonitorTask.class ),
	/**
	 * The only constant in group 3, which matches TH_UP.
	 */
	UploadDocument          (3,    0, true,  -1, EnumMsg.UploadDocument      , UploadDocumentTask.class     ),
	
	VersionUp40             (1,    0, true,   0, EnumMsg.VersionUp40,        VersionUp40Task.class),

	SendLog(0, 0, false, 0, EnumMsg.SendLog, SendLogTask.class),
	SendAdvertisementLog(0, 0, false, 0, EnumMsg.SendAdvertisementLog, SendAdvertisementLogTask.class),

	/**
	 * Uses the same message, task class and columns as BookmarkSave. makeId therefore gives both
	 * the same id, "{1:class com.welterel.icata.android.executor.catalog.BookmarkSaveTask:0}".
	 */
	BiometricSave            (1,       0, true,   0, EnumMsg.BookmarkSave        , BookmarkSaveTask.class        ),
	;

	//--------------------------------------------------
	private static final int ID_CLASS  = 0;
	/**
	 * With ID_CLASS above, these are the rule values that pick the branch in makeId; any other
	 * rule value is handled like ID_CLASS.
	 */
	private static final int ID_PARAMS = 1;
	private static final int ID_BEAN   = -1;
	/**
	 * No constant above uses this rule. It would give each executor built a fresh random key.
	 */
	private static final int ID_UNIQUE = -9;

	/**
	 * Gives "{group:class:key}". For Login this is "{1:class
	 * com.welterel.icata.android.executor.system.LoginTask:0}", since Class.toString prefixes "class
	 * ".
	 */
	private static final String ID_FORMAT = "{%d:%s:%s}";

	//--------------------------------------------------
	private static final int TH_POOL   = 0;

	/**
	 * With TH_POOL above, the values 0 to 3 match the numbers in the group column, and TH_OTHER
	 * (-1) matches Nothing.
	 */
	public  static final int TH_ACT    = 1;

	public  static final int TH_DOWN   = 2;
	public  static final int TH_UP     = 3;

	private static final int TH_OTHER  = -1;

	//--------------------------------------------------
	private static final Random random = new Random(System.nanoTime());

	//--------------------------------------------------
	private int     group              = TH_POOL;
	private long    interval           = 0;
	/**
	 * Third column, exposed through isAddError and not read anywhere else in this enum.
	 */
	private boolean isAddError         = false;
	/**
	 * Holds one of the ID_ rule values and is read only by makeId through getRule.
	 */
	private int     rule               = ID_CLASS;
	/**
	 * Null only for Nothing, which is what isMsg reports.
	 */
	private EnumMsg msg                = null;
	private Class<? extends CommandBase>
					clsExe             = null;
	/**
	 * Parameter types makeExecutor uses when arguments are given. It is null when the task class
	 * is null or its first public constructor takes no parameters.
	 */
	private Class<?>[]
					arrCls             = null;
	/**
	 * Last entry of the reflected parameter types. It is set only when the types came from
	 * reflection, never when they were listed after the class.
	 */
	private Class<?>
					clsLast            = null;

	//==================================================
	private EnumExecutor(int group, long interval, boolean isAddError, int rule, EnumMsg msg, Class<? extends CommandBase> clsExe, Class<?> ... arrCls)
	{
		this.group      = group;
		this.interval   = interval;
		this.isAddError = isAddError;
		this.rule       = rule;
		this.msg        = msg;

		// Nothing ends here, leaving clsExe, arrCls and clsLast null.
		if (clsExe == null)
		{
			return;
		}

		this.clsExe = clsExe;

		// When no types are listed after the class, varargs delivers an empty array, so the length
		// test separates the two cases.
		if ((arrCls != null) && (arrCls.length >= 1))
		{
			this.arrCls = arrCls;
		}
		else
		{
			// getConstructors returns only public constructors. A task listed without explicit
			// types must have at least one, otherwise arrCon[0] fails while the enum is being
			// initialised.
			Constructor<?>[] arrCon = clsExe.getConstructors();

			// Only the first entry is consulted, so a task with several public constructors is
			// matched against whichever one the array lists first.
			this.arrCls = arrCon[0].getParameterTypes();

			// A first constructor with no parameters leaves arrCls null. makeExecutor called with
			// arguments then ends in the catch and returns null for this constant.
			if ((this.arrCls == null) || (this.arrCls.length <= 0))
			{
				this.arrCls = null;
				return;
			}

			// Kept so makeExecutor can pass the whole argument array as one value when the
			// argument count differs from the parameter count.
			this.clsLast = this.arrCls[this.arrCls.length - 1];
		}
	}

	//==================================================
	public int     getGroup         () { return group;              }
	public boolean isAddError       () { return isAddError;         }
	/**
	 * True for every constant except Nothing.
	 */
	public boolean isMsg            () { return (msg != null);      }
	public long    getInterval      () { return interval;           }
	private int    getRule          () { return rule;               }
	public EnumMsg getMsg           () { return msg;                }
	public Class<? extends CommandBase>
			       getClsExe        () { return clsExe;             }
	private Class<?>[]
			       getClsArr        () { return arrCls;             }
	private Class<?>getClsLast      () { return clsLast;            }

	//==================================================
	public CommandBase makeExecutor(long delay, Object ... objs)
	{
		CommandBase objRet = null;

		try
		{
			// With no arguments, the task needs a public no-argument constructor; a missing one
			// raises NoSuchMethodException, which the catch turns into a null result.
			if (objs == null || objs.length <= 0)
			{
				objRet = (CommandBase) getClsExe().getConstructor().newInstance();
			}
			else
			{
				// parameters count check positive.
				if (getClsArr().length == objs.length)
				{
					// When the counts match, arguments are passed one per parameter. For example,
					// StartUpPre called with one Intent uses the (Intent) constructor.
					objRet = (CommandBase) getClsExe().getConstructor(getClsArr()).newInstance(objs);
				}
				else
				{
					// Logs the arguments and the expected types before the fallback construction
					// below.
					if (objs != null) for (Object obj : objs) LogD(" makeExec(0) objs   : " + obj           + "<<");
					if (getClsArr()  != null) for (Class<?>  cls : getClsArr()) LogD(" makeExec(1) arrCls : " + cls + "<<");
					                                            LogD(" makeExec(1) clsLast : " + getClsLast() + "<<");

					// When the counts differ, the whole objs array is cast to clsLast and handed
					// over as one argument. For example, three values against a single Object[]
					// parameter arrive together in that array; other parameter shapes end in the
					// catch.
					objRet = (CommandBase) getClsExe().getConstructor(getClsArr()).newInstance(getClsLast().cast(objs));
				}
			}

			if (objRet != null)
			{
				// setEnumId receives this constant and the key makeId builds from the same
				// arguments.
				objRet.setEnumId(this, makeId(objs));
			}

			objRet.setDelay(delay);
		}
		catch (Exception e)
		{
			// Any failure in lookup, construction or casting is printed and reported through
			// SysApp.MngMsg.sendException, and the method returns null, so callers must check for
			// null.
			e.printStackTrace();

			SysApp.MngMsg.sendException(e);

			objRet = null;
		}

		return objRet;
	}

	//--------------------------------------------------
	public String makeId(Object ... objs)
	{
		String strRet = "";

		// Worked key for MovieRead (rule 1, group 0) called with "a", null and 5: the pieces join
		// to "a5", giving "{0:class
		// com.welterel.icata.android.executor.catalog.MovieReadTask:a5}".
		switch (getRule())
		{
			case ID_CLASS:
			default:
				// Rule 0 and any unknown rule use the rule number itself as the key, so every
				// executor of such a constant shares one id, e.g. RackList always gets key "0".
				strRet = Integer.toString(getRule());
				break;

			case ID_PARAMS:
				if (objs != null && objs.length > 0)
				{
					for (Object obj : objs)
					{
						// Null arguments add nothing, and the pieces are joined without a
						// separator, so ("ab", "c") and ("a", "bc") both yield "abc".
						strRet +=  (obj != null ? obj.toString() : "");
					}
				}

				// When no argument contributed text (none given, or all null or empty), the key
				// falls back to "1".
				if (strRet == null || strRet.length() < 1)
				{
					strRet = Integer.toString(getRule());
				}
				break;

			case ID_BEAN:
				if (objs != null)
				{
					for (Object obj : objs)
					{
						if (obj instanceof InterfaceUnique)
						{
							// The uniqCode values are appended as decimal text in argument order,
							// with no separator, e.g. codes 12 and 7 make "127".
							strRet  += Integer.toString(((InterfaceUnique) obj).uniqCode());
						}
					}
				}

				// With no InterfaceUnique argument, the key falls back to "-1".
				if (strRet == null || strRet.length() < 1)
				{
					strRet = Integer.toString(getRule());
				}
				break;

			case ID_UNIQUE:
				// random is seeded once from System.nanoTime and shared by all constants.
				strRet = Long.toString(random.nextLong());
				break;
		}

		// FormatUtil.safeUs fills ID_FORMAT with the group, the task class text and the key built
		// above; the rule itself is not part of the id.
		return FormatUtil.safeUs(ID_FORMAT, getGroup(), getClsExe().toString(), strRet);
	}
}
