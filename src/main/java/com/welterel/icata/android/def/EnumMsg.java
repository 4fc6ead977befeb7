/*
 * Identifies the messages passed between tasks, dialogs and UI code, each tagged with a bitmask of
 * kinds and an optional string resource. Every predicate first tests a kind bit, so a message of
 * the wrong kind answers false whatever stage or button value is passed. The task predicates then
 * read the stage value through DefTask, and the dialog predicates compare the button code with the
 * DialogInterface constants. isIn lets a handler test one message against a set of constants.
 */
package com.welterel.icata.android.def;

import android.content.DialogInterface;

import com.welterel.icata.android.R;

public enum EnumMsg {

	/**
	 * Error and Exception carry only the error bit, so every task, dialog and UI predicate below
	 * returns false for them.
	 */
	Error(					EnumMsg.KIND_ERROR | EnumMsg.KIND_DEF,				0 ),
	Exception(				EnumMsg.KIND_ERROR | EnumMsg.KIND_DEF,				0 ),
	/**
	 * Every constant from SendLog to AccTokenExpired carries the task bit, so the isTask
	 * predicates can return true for them.
	 */
	SendLog(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	Login(					EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	Logout(					EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	/**
	 * Sync is the only message with a non-zero resource, so hasRes is true for Sync alone.
	 */
	Sync(					EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				R.string.dlg_progress_sync ),
	MovieRead(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	PagelinkRead(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	EmbeddedRead(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CopyDir(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	NotificationRead(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadPage(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadPdfbox(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadFiles(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	OAuthRequest(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	OAuthRetrieve(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	HttpRequest(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CheckNewService(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	ThriftTokenRefresh(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	TermsUseCheck(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadPagelinkRead(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	ContentSave(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	StartUpFirst(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	StartUpDownload(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	MyServiceAddDel(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	MyServiceDel(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	MyServiceSort(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	MyServiceReset(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackList(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackInfo(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackDel(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackSort(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackEdit(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RackDetail(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DetailCheck(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	ContentDetail(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DetailUpdate(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	BookmarkSave(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	TagList(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	TagAdd(					EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	TagUpdate(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CatalogTagEditTask(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	FocusInActivity(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CallbackInit(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	MyServiceList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	ServiceTop(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CategoryList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CatalogList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	SearchCatalog(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	SearchVolCatalog(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	SearchVolPage(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	SearchVolKeyword(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UriAnalyze(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CatalogData(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CatalogDataSave(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	NotificationList(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	ProjectList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RecentPageRead(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RecentPageSave(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RecentPageDel(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RecentDetailCheck(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	HistorypagegroupSync(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	RecentDetail(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CatalogMovie(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	PageTurning(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetInfo(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetData(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCabinetData(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetRename(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetDelete(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	CabinetCheck(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	PdfRead(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	PdfWrite(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	PdfRead2Write(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadList(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadAdd(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadDel(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCatalogData(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCatalogMovie(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCheckCatalog(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadChangeStatus(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCheckUpdate(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCheckFreeSpace(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadCatalog(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadMovie(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadDocument(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	DownloadQueueMonitor(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadList(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadAdd(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadDel(				EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadChangeStatus(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadDocument(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	UploadQueueMonitor(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	SendAdvertisementLog(	EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	VersionUp40(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	BiometricSave(			EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),
	AccTokenExpired(		EnumMsg.KIND_TASK | EnumMsg.KIND_DEF,				0 ),

	/**
	 * Constants from DialogShow to BiometricLoginUserRegister carry the dialog bit and answer the
	 * isDlg predicates; Common and ErrorMessage at the end are dialogs too.
	 */
	DialogShow(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	TagSelect(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	TagEdit(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	TagEditItem(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	RackDelete(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	RackDeleteBoth(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CatalogTagEdit(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	RackDownload(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	MyServiceDelete(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ServiceLogout(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF, 			0 ),
	ConfigChangeStorage(	EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ConfigNoSd(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ConfigDifferentSd(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ConfigServiceInfo(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ConfigBiometricInfo(	EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	SyncErrorOffline(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DownloadDelCheck(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DownloadOpenCatalog(	EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DownloadAddCatalog(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DownloadSort(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	RecentPageDelOne(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ), 
	RecentPageDelAll(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	RackUpdate(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DrawPen(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	DrawLabel(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	TermsUse(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	LoginNotes(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CabinetEdit(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CabinetUp(				EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CabinetRemove(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CabinetPassword(		EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	CabinetSort(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	BiometricLoginUserRegister( EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,			0 ),
	/**
	 * Constants from LinkeAreaMove to CreateMenu carry only the UI bit, so isUi is true for them
	 * and every task and dialog predicate returns false.
	 */
	LinkeAreaMove(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	LinkeAreaDisplay(		EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	LinkeAreaReverse(		EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	EmbeddedContentLinkMove(EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	EmbeddedContentWebView(	EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	EmbeddedContentPopup(	EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	SeekbarPid(				EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	SeekbarGid(				EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	DelayProgressSpinner(	EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	DelayInvisible(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	ReverseVisible(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	DisplayShow(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	DisplayHide(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	MovieReady(				EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	MovieStart(				EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	UriBootMessage(			EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	ActivityMonitor(		EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	CreateMenu(				EnumMsg.KIND_UI | EnumMsg.KIND_DEF,					0 ),
	/**
	 * The download and system bits have no predicate of their own here, so these five messages
	 * answer false to every is method and are told apart only with isIn.
	 */
	DownloadIcon(			EnumMsg.KIND_DOWNLOAD | EnumMsg.KIND_DEF,			0 ),
	DownloadPrev(			EnumMsg.KIND_DOWNLOAD | EnumMsg.KIND_DEF,			0 ),
	DownloadTablet(			EnumMsg.KIND_DOWNLOAD | EnumMsg.KIND_DEF,			0 ),
	DownloadPdfFile(		EnumMsg.KIND_DOWNLOAD | EnumMsg.KIND_DEF,			0 ),
	CheckFreeMemory(		EnumMsg.KIND_SYSTEM | EnumMsg.KIND_DEF,				0 ),
	/**
	 * LoginEnd, LoginSuccess and LoginError have a kind of 0, so they set no bit at all and only
	 * isIn can match them.
	 */
	LoginEnd(				EnumMsg.KIND_DEF,									0 ),
	LoginSuccess(			EnumMsg.KIND_DEF,									0 ),
	LoginError(				EnumMsg.KIND_DEF,									0 ),
	Common(					EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	ErrorMessage(			EnumMsg.KIND_DIALOG | EnumMsg.KIND_DEF,				0 ),
	;


	/**
	 * Bitmask built from the KIND_ constants; each constant here sets at most one bit besides
	 * KIND_DEF.
	 */
	private int kind;
	/**
	 * String resource id, 0 when the message has none.
	 */
	private int res;


	/**
	 * KIND_DEF is 0, so OR-ing it into a kind changes nothing; every other value is a single
	 * distinct bit, which lets each (bit & kind) == bit test pick out exactly one category.
	 */
	private static final int KIND_DEF			= 0x00000000;
	private static final int KIND_TASK			= 0x00000001;
	private static final int KIND_DIALOG		= 0x00000002;
	private static final int KIND_UI			= 0x00000010;
	private static final int KIND_DOWNLOAD		= 0x00000008;
	private static final int KIND_SYSTEM		= 0x00000020;
	private static final int KIND_ERROR			= 0x00008000;




	private EnumMsg( int kind,int res ) {
		this.kind = kind;
		this.res = res;
	}


	public boolean hasRes() { return( this.res != 0 ); }
	public int getRes() { return this.res; }

	/**
	 * Compares by identity, and null or empty arguments give false; for example, Sync.isIn(Login,
	 * Sync) is true.
	 */
	public boolean isIn( EnumMsg ... vals ) {
		if( vals != null && vals.length >= 1 ) {
			for( EnumMsg val : vals ) {
				if( val == this ) {
					return true;
				}
			}
		}
		return false;
	}


	public boolean isUi() { return( ( KIND_UI & this.kind ) == KIND_UI ); }

	boolean isTask() { return( ( KIND_TASK & this.kind ) == KIND_TASK ); }

	/**
	 * The task predicates share one pattern: the task bit gates the result, and only a task
	 * message's stage value is handed to DefTask.
	 */
	public boolean isTaskWait(int stage) {
		boolean result = this.isTask();
		if( result ) {
			result = !DefTask.Stage.RUN.hasStage( stage );
		}
		return result;
	}
	public boolean isTaskRun(int stage) {
		boolean result = this.isTask();
		if( result ) {
			// isTaskRun and isTaskSuccess share DefTask.and2notStages with different stage lists,
			// while isTaskFailed passes the same list as isTaskSuccess to and2orStages, so those
			// two lists are meant to be edited together.
			result = DefTask.and2notStages( stage, DefTask.Stage.RUN, DefTask.Stage.END );
		}
		return result;
	}
	public boolean isTaskEnd(int stage) {
		boolean result = this.isTask();
		if( result ) {
			result = DefTask.Stage.END.hasStage( stage );
		}
		return result;
	}
	public boolean isTaskSuccess(int stage) {
		boolean result = this.isTask();
		if( result ) {
			result = DefTask.and2notStages( stage, DefTask.Stage.END, DefTask.Stage.ERROR, DefTask.Stage.CANCEL );
		}
		return result;
	}
	public boolean isTaskFailed(int stage) {
		boolean result = this.isTask();
		if( result ) {
			result = DefTask.and2orStages( stage, DefTask.Stage.END, DefTask.Stage.ERROR, DefTask.Stage.CANCEL );
		}
		return result;
	}

	/**
	 * Package-private, like isTask; callers outside this package use the button-specific checks
	 * below.
	 */
	boolean isDlg() { return( ( KIND_DIALOG & this.kind ) == KIND_DIALOG ); }

	/**
	 * which is the button code a DialogInterface click listener receives: BUTTON_POSITIVE is -1,
	 * BUTTON_NEGATIVE -2 and BUTTON_NEUTRAL -3, so list item indices of 0 and above match none of
	 * these checks.
	 */
	public boolean isDlgPositive(int which) {
		boolean result = this.isDlg();
		if( result ) {
			result = (which == DialogInterface.BUTTON_POSITIVE);
		}
		return result;
	}
	public boolean isDlgNeutral(int which) {
		boolean result = this.isDlg();
		if( result ) {
			result = (which == DialogInterface.BUTTON_NEUTRAL);
		}
		return result;
	}
	public boolean isDlgNegative(int which) {
		boolean result = this.isDlg();
		if( result ) {
			result = (which == DialogInterface.BUTTON_NEGATIVE);
		}
		return result;
	}

	/**
	 * With -4 beside the three button codes, at most one of the four isDlg checks is true for any
	 * which value, and all four are false for a message that is not a dialog.
	 */
	public boolean isDlgCancel(int which) {
		boolean result = this.isDlg();
		if( result ) {
			// cancel is reported as -4, next to the DialogInterface button values
			result = (which == -4);
		}
		return result;
	}
}
