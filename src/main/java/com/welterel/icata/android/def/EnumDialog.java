/*
 * Describes each dialog the app can show as one fixed row of settings, so code that shows a dialog
 * picks a constant instead of assembling one. Each row goes through the private constructor into
 * final fields. The getters hand those values out, and each is-method turns a zero resource id, or
 * a null message, into false. newDialog creates the row's class by reflection, so every class
 * named in a row needs a public no-argument constructor. Several rows share one EnumMsg, so the
 * handler of that message receives answers from each of them and tells them apart by the ordinal.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.activity.dialog.AdvertisementDialog;
import com.welterel.icata.android.activity.dialog.CabinetEditDialog;
import com.welterel.icata.android.activity.dialog.CabinetInfoDialog;
import com.welterel.icata.android.activity.dialog.CabinetOptionDialog;
import com.welterel.icata.android.activity.dialog.CabinetSortDialog;
import com.welterel.icata.android.activity.dialog.CabinetUploadDialog;
import com.welterel.icata.android.activity.dialog.CabinetUploadFirstDialog;
import com.welterel.icata.android.activity.dialog.CatalogBrowsWebDialog;
import com.welterel.icata.android.activity.dialog.CatalogInfoDialog;
import com.welterel.icata.android.activity.dialog.CatalogTagEditDialog;
import com.welterel.icata.android.activity.dialog.DebugPrintDialog;
import com.welterel.icata.android.activity.dialog.DlgMsgs;
import com.welterel.icata.android.activity.dialog.DownloadAlertMessageDialog;
import com.welterel.icata.android.activity.dialog.DownloadAlertTitleDialog;
import com.welterel.icata.android.activity.dialog.DownloadSortDialog;
import com.welterel.icata.android.activity.dialog.DrawLabelDialog;
import com.welterel.icata.android.activity.dialog.DrawPenDialog;
import com.welterel.icata.android.activity.dialog.ErrorDialog;
import com.welterel.icata.android.activity.dialog.LoginDialog;
import com.welterel.icata.android.activity.dialog.LogoutCabinetDialog;
import com.welterel.icata.android.activity.dialog.LogoutDialog;
import com.welterel.icata.android.activity.dialog.NotAvailableDialog;
import com.welterel.icata.android.activity.dialog.ProgressHorizontalDialog;
import com.welterel.icata.android.activity.dialog.ProgressSpinnerDialog;
import com.welterel.icata.android.activity.dialog.RackInfoDialog;
import com.welterel.icata.android.activity.dialog.ServiceDetailDialog;
import com.welterel.icata.android.activity.dialog.ServiceOAuthWebDialog;
import com.welterel.icata.android.activity.dialog.TagEditDialog;
import com.welterel.icata.android.activity.dialog.TagEditItemDialog;
import com.welterel.icata.android.activity.dialog.TagSelectDialog;
import com.welterel.icata.android.activity.dialog.TermsUseRenewedDialog;
import com.welterel.icata.android.activity.dialog.TermsUseWebDialog;
import com.welterel.icata.android.activity.dialog.TutorialInstallDialog;
import com.welterel.icata.android.activity.dialog.TutorialPremiumDialog;
import com.welterel.icata.android.activity.dialog.UriAnalyzeErrorDialog;
import com.welterel.icata.android.activity.dialog.UserSettingDialog;

/**
 * Dialogs. Each holds the dialog class, the message its answers are sent with (null = none, and
 * then AbstractMsgDialog attaches no button listener), whether it can be cancelled, its layout
 * and style, and the icon, title, message and button strings AbstractMsgDialog and
 * AbstractDownloadDialog build it from. 0 means none. The enum name is the fragment tag, and the
 * ordinal travels in arg1/arg2 of the messages.
 * <p>
 * A class used by two constants (Message/BiometricMessage, ProgressSpinner/ProgressSpinnerXAuth)
 * resolves to the first one in AppUtil.getDialogEnum, so the second is the same dialog shown
 * under its own tag.
 */
public enum EnumDialog {
	//									Class										Msg									Cancel	Layout									Style	Icon	Title								Message										Positive						Neutral								Negative					Others
	Nothing(						null,										null,								true,	0,										0,		0,		0,									0,											0,								0,									0 ),

	// 共通
	Error(							ErrorDialog.class,							null,								false,	0,										0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * Unlike Message, it names EnumMsg.ErrorMessage, so its OK press is reported. Its row has no
	 * message string, so isMessage is false and the text does not come from this row.
	 */
	ErrorMessage(					DlgMsgs.ErrorMessage.class,					EnumMsg.ErrorMessage,				true,	0,										0,		0,		0,									0,											R.string.ok,					0,									0 ),
	/**
	 * Message and BiometricMessage match field for field, including a null Msg, so OK on either is
	 * not sent as an answer.
	 */
	Message(						DlgMsgs.Message.class,						null,								true,	0,										0,		0,		0,									0,											R.string.ok,					0,									0 ),
	BiometricMessage(				DlgMsgs.Message.class,						null,								true,	0,										0,		0,		0,									0,											R.string.ok,					0,									0 ),
	/**
	 * Not cancellable and with no button labels, so nothing in its row gives the user a way to
	 * close it.
	 */
	ProgressSpinner(				ProgressSpinnerDialog.class,				null,								false,	R.layout.progress_spinner_dialog,		0,		0,		0,									0,											0,								0,									0 ),
	ProgressSpinnerXAuth(			ProgressSpinnerDialog.class,				null,								false,	R.layout.progress_spinner_dialog,		0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * Same flags as the spinner, with its own layout, progress_horizontal_dialog.
	 */
	ProgressHorizontal(				ProgressHorizontalDialog.class,				null,								false,	R.layout.progress_horizontal_dialog,	0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * These three are notices with only a message and an OK label, no title and a null Msg, so
	 * their OK press sends nothing.
	 */
	InternetNothing(				DlgMsgs.InternetNothing.class,				null,								true,	0,										0,		0,		0,									R.string.internet_nothing_message,			R.string.ok,					0,									0 ),
	InternetOffline(				DlgMsgs.InternetOffline.class,				null,								true,	0,										0,		0,		0,									R.string.internet_offline_message,			R.string.ok,					0,									0 ),
	ServerConnectionError(			DlgMsgs.ServerConnectionError.class,		null,								true,	0,										0,		0,		0,									R.string.server_connection_error_message,	R.string.ok,					0,									0 ),
	/**
	 * Cancellable and built from its layout alone, with every string column 0.
	 */
	DebugPrint(						DebugPrintDialog.class,						null,								true,	R.layout.debug_print_dialog,			0,		0,		0,									0,											0,								0,									0 ),

	// 起動
	RackUpdate(						DlgMsgs.RackUpdate.class,					EnumMsg.RackUpdate,					false,	0,										0,		0,		R.string.rack_update_title,			R.string.rack_update_message,				R.string.rack_update_ok,		R.string.rack_update_catalog_first,	0 ),
	/**
	 * TermsUseRenewed, TermsUseWeb and TermsUseAgree all report through EnumMsg.TermsUse, so their
	 * handler separates them by ordinal. None is cancellable, so each waits for a button press.
	 */
	TermsUseRenewed(				TermsUseRenewedDialog.class,				EnumMsg.TermsUse,					false,	0,										0,		0,		R.string.terms_use_title,			R.string.terms_use_renewed_message,			R.string.confirm,				0,									0 ),
	/**
	 * Has a title and an agree label but message 0, so isMessage is false for it.
	 */
	TermsUseWeb(					TermsUseWebDialog.class,					EnumMsg.TermsUse,					false,	R.layout.terms_use_web_dialog,			0,		0,		R.string.terms_use_title,			0,											R.string.terms_use_agree,		0,									0 ),
	/**
	 * Positive agrees and negative cancels, and both answers reach the TermsUse handler.
	 */
	TermsUseAgree(					DlgMsgs.TermsUseAgree.class,				EnumMsg.TermsUse,					false,	0,										0,		0,		R.string.terms_use_title,			R.string.terms_use_agree_message,			R.string.terms_use_agree,		0,									R.string.cancel ),
	/**
	 * TutorialInstall and TutorialPremium share tutorial_dialog but use different classes, and
	 * neither has a Msg or any string.
	 */
	TutorialInstall(				TutorialInstallDialog.class,				null,								false,	R.layout.tutorial_dialog,				0,		0,		0,									0,											0,								0,									0 ),
	TutorialPremium(				TutorialPremiumDialog.class,				null,								false,	R.layout.tutorial_dialog,				0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * The only cancellable dialog in this startup group.
	 */
	Advertisement(					AdvertisementDialog.class,					null,								true,	R.layout.advertisement_dialog,			0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * Every column but its class is empty or 0, so isTitle, isMessage and every button check
	 * return false.
	 */
	UriAnalyzeError(				UriAnalyzeErrorDialog.class,				null,								false,	0,										0,		0,		0,									0,											0,								0,									0 ),

	// アカウント
	Login(							LoginDialog.class,							null,								false,	R.layout.login_dialog,					0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * Cancellable, with both the OK and the cancel answers sent as EnumMsg.LoginNotes.
	 */
	LoginNotes(						DlgMsgs.LoginNotes.class,					EnumMsg.LoginNotes,					true,	0,										0,		0,		R.string.login_notes_title,			R.string.login_notes_message,				R.string.ok,					0,									R.string.cancel ),
	/**
	 * Answers go out under EnumMsg.BiometricLoginUserRegister, whose name differs from the
	 * constant. It is not cancellable, so the user must pick OK or cancel.
	 */
	BiometricUserRegister(			DlgMsgs.BiometricUserRegister.class,		EnumMsg.BiometricLoginUserRegister,	false,	0,										0,		0,		R.string.biometric_panel_title,		R.string.biometric_user_register_message,	R.string.ok,					0,									R.string.cancel ),
	/**
	 * Its only button is close, placed in the negative slot, so isPositive is false and isNegative
	 * true.
	 */
	UserSetting(					UserSettingDialog.class,					null,								true,	R.layout.user_setting_dialog,			0,		0,		R.string.user_setting_title,		0,											0,								0,									R.string.close ),
	/**
	 * Logout and LogoutCabinet have the same row apart from the class. Their Msg is null, so their
	 * logout and cancel presses are not sent as answers.
	 */
	Logout(							LogoutDialog.class,							null,								true,	R.layout.logout_dialog,					0,		0,		R.string.logout,					0,											R.string.logout,				0,									R.string.cancel ),
	LogoutCabinet(					LogoutCabinetDialog.class,					null,								true,	R.layout.logout_dialog,					0,		0,		R.string.logout,					0,											R.string.logout,				0,									R.string.cancel ),
	/**
	 * Notice with the logouted message and OK only.
	 */
	Logouted(						DlgMsgs.Logouted.class,						null,								true,	0,										0,		0,		0,									R.string.logouted_message,					R.string.ok,					0,									0 ),

	// サービス
	ServiceZero(					DlgMsgs.ServiceZero.class,					null,								true,	0,										0,		0,		0,									R.string.service_zero_message,				R.string.ok,					0,									0 ),
	/**
	 * ServiceDetail and ServiceOAuthWeb carry only a layout, and all their string columns are 0.
	 */
	ServiceDetail(					ServiceDetailDialog.class,					null,								true,	R.layout.service_detail_dialog,			0,		0,		0,									0,											0,								0,									0 ),
	ServiceOAuthWeb(				ServiceOAuthWebDialog.class,				null,								true,	R.layout.service_oauth_web_dialog,		0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * ServiceLogoutActivity logs out on the negative answer.
	 */
	ServiceLogout(					DlgMsgs.ServiceLogout.class,				EnumMsg.ServiceLogout,				true,	0,										0,		0,		0,									R.string.service_logout_message,			R.string.cancel,				0,									R.string.service_title_logout ),
	/**
	 * As in every delete confirmation here, the destructive label sits in the positive slot and
	 * cancel sits in the negative one.
	 */
	MyServiceDelete(				DlgMsgs.MyServiceDelete.class,				EnumMsg.MyServiceDelete,			true,	0,										0,		0,		R.string.confirm,					R.string.my_service_delete_message,			R.string.delete,				0,									R.string.cancel ),
	/**
	 * Follow-up notice with a null Msg, so its OK reports nothing.
	 */
	MyServiceDeleteEnd(				DlgMsgs.MyServiceDeleteEnd.class,			null,								true,	0,										0,		0,		0,									R.string.my_service_delete_end_message,		R.string.ok,					0,									0 ),
	/**
	 * Notice with a message and OK only.
	 */
	SearchZero(						DlgMsgs.SearchZero.class,					null,								true,	0,										0,		0,		0,									R.string.search_zero_message,				R.string.ok,					0,									0 ),

	// カタログ
	CatalogInfo(					CatalogInfoDialog.class,					null,								true,	R.layout.catalog_info_dialog,			0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * These three have the same notice shape as SearchZero and differ only in their message.
	 */
	CopyURL(						DlgMsgs.CopyURL.class,						null,								true,	0,										0,		0,		0,									R.string.copy_url_message,					R.string.ok,					0,									0 ),
	CatalogPrintNoService(			DlgMsgs.CatalogPrintNoService.class,		null,								true,	0,										0,		0,		0,									R.string.catalog_print_no_service_message,	R.string.ok,					0,									0 ),
	CatalogPrintUnsupport(			DlgMsgs.CatalogPrintUnsupport.class,		null,								true,	0,										0,		0,		0,									R.string.catalog_print_unsupport_message,	R.string.ok,					0,									0 ),
	/**
	 * Both DownloadAlert rows set nothing but the class and the cancel flag, so every is-method
	 * except isCancel returns false.
	 */
	DownloadAlertMessage(			DownloadAlertMessageDialog.class,			null,								true,	0,										0,		0,		0,									0,											0,								0,									0 ),
	DownloadAlertTitle(				DownloadAlertTitleDialog.class,				null,								true,	0,										0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * DrawPen and DrawLabel name a Msg yet define no button labels.
	 */
	DrawPen(						DrawPenDialog.class,						EnumMsg.DrawPen,					true,	R.layout.draw_pen_dialog,				0,		0,		0,									0,											0,								0,									0 ),
	DrawLabel(						DrawLabelDialog.class,						EnumMsg.DrawLabel,					true,	R.layout.draw_label_dialog,				0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * The constant name is the tag, while the class is CatalogBrowsWebDialog. Close sits in the
	 * positive slot.
	 */
	EmbeddedPopup(					CatalogBrowsWebDialog.class,				null,								true,	R.layout.catalog_brows_web_dialog,		0,		0,		0,									0,											R.string.close,					0,									0 ),

	// 棚
	RackInfo(						RackInfoDialog.class,						null,								true,	R.layout.rack_info_dialog,				0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * RackDelete and RackDeleteBoth differ in message and in Msg, so each delete path answers
	 * under its own message.
	 */
	RackDelete(						DlgMsgs.RackDelete.class,					EnumMsg.RackDelete,					true,	0,										0,		0,		R.string.confirm,					R.string.rack_delete_message,				R.string.delete,				0,									R.string.cancel ),
	RackDeleteBoth(					DlgMsgs.RackDeleteBoth.class,				EnumMsg.RackDeleteBoth,				true,	0,										0,		0,		R.string.confirm,					R.string.rack_delete_both_message,			R.string.delete,				0,									R.string.cancel ),
	/**
	 * Notice shown after a deletion. Msg is null, so OK reports nothing.
	 */
	RackDeleteEnd(					DlgMsgs.RackDeleteEnd.class,				null,								true,	0,										0,		0,		0,									R.string.rack_delete_end_message,			R.string.ok,					0,									0 ),
	/**
	 * The RackDownload dialogs send the label of the pressed button as the answer, and the
	 * RackDownloadPart positive label (view_download) is hidden while nothing is downloaded.
	 */
	RackDownloadDeleted(			DlgMsgs.RackDownloadDeleted.class,			EnumMsg.RackDownload,				true,	R.layout.rack_download_dialog,			0,		0,		0,									R.string.rack_download_deleted_message,		R.string.view_offline,			0,									R.string.delete_catalog ),
	/**
	 * Uses all three slots: resave_new_version is positive, view_offline neutral and view_online
	 * negative.
	 */
	RackDownloadUpdated(			DlgMsgs.RackDownloadUpdated.class,			EnumMsg.RackDownload,				true,	R.layout.rack_download_dialog,			0,		0,		0,									R.string.rack_download_updated_message,		R.string.resave_new_version,	R.string.view_offline,				R.string.view_online ),
	/**
	 * RackDownloadZero and RackDownloadPart share every label and differ only in message. All five
	 * RackDownload rows share rack_download_dialog and EnumMsg.RackDownload.
	 */
	RackDownloadZero(				DlgMsgs.RackDownloadZero.class,				EnumMsg.RackDownload,				true,	R.layout.rack_download_dialog,			0,		0,		0,									R.string.rack_download_zero_message,		R.string.view_download,			R.string.view_online,				R.string.cancel ),
	RackDownloadPart(				DlgMsgs.RackDownloadPart.class,				EnumMsg.RackDownload,				true,	R.layout.rack_download_dialog,			0,		0,		0,									R.string.rack_download_part_message,		R.string.view_download,			R.string.view_online,				R.string.cancel ),
	/**
	 * No neutral label, so isNeutral is false here.
	 */
	RackDownloadOffline(			DlgMsgs.RackDownloadOffline.class,			EnumMsg.RackDownload,				true,	R.layout.rack_download_dialog,			0,		0,		0,									R.string.rack_download_offline_message,		R.string.view_offline,			0,									R.string.cancel ),
	/**
	 * Notice with OK only and a null Msg.
	 */
	ContentShowFailed(				DlgMsgs.ContentShowFailed.class,			null,								true,	0,										0,		0,		0,									R.string.content_show_failed_message,		R.string.ok,					0,									0 ),
	/**
	 * Layout only, cancellable.
	 */
	NotAvailable(					NotAvailableDialog.class,					null,								true,	R.layout.not_available_dialog,			0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * The neutral tag_edit label sits between OK and cancel.
	 */
	TagSelect(						TagSelectDialog.class,						EnumMsg.TagSelect,					true,	R.layout.tag_select_dialog,				0,		0,		R.string.tag_select_title,			0,											R.string.ok,					R.string.tag_edit,					R.string.cancel ),
	/**
	 * Shares tag_list_dialog with CatalogTagEdit but has only a close button, in the positive
	 * slot.
	 */
	TagEdit(						TagEditDialog.class,						EnumMsg.TagEdit,					true,	R.layout.tag_list_dialog,				0,		0,		R.string.tag_edit,					0,											R.string.close,					0,									0 ),
	/**
	 * Cancel occupies the neutral slot and delete the negative one, unlike the delete
	 * confirmations, where delete is positive.
	 */
	TagEditItem(					TagEditItemDialog.class,					EnumMsg.TagEditItem,				true,	R.layout.tag_edit_item_dialog,			0,		0,		R.string.tag_edit,					0,											R.string.ok,					R.string.cancel,					R.string.delete ),
	/**
	 * Same layout as TagEdit, but with OK and cancel buttons.
	 */
	CatalogTagEdit(					CatalogTagEditDialog.class,					EnumMsg.CatalogTagEdit,				true,	R.layout.tag_list_dialog,				0,		0,		R.string.tag_edit,					0,											R.string.ok,					0,									R.string.cancel ),

	// 履歴
	RecentPageDelAll(				DlgMsgs.RecentPageDelAll.class,				EnumMsg.RecentPageDelAll,			true,	0,										0,		0,		R.string.confirm,					R.string.recent_page_del_all_message,		R.string.delete,				0,									R.string.cancel ),
	RecentPageDelOne(				DlgMsgs.RecentPageDelOne.class,				EnumMsg.RecentPageDelOne,			true,	0,										0,		0,		R.string.confirm,					R.string.recent_page_del_one_message,		R.string.delete,				0,									R.string.cancel ),

	// ダウンロード
	DownloadAddCatalog(				DlgMsgs.DownloadAddCatalog.class,			EnumMsg.DownloadAddCatalog,			true,	0,										0,		0,		R.string.confirm,					R.string.download_add_catalog_message,		R.string.add_rack,				0,									R.string.cancel ),
	/**
	 * Open confirmation, with open positive and cancel negative.
	 */
	DownloadOpenCatalog(			DlgMsgs.DownloadOpenCatalog.class,			EnumMsg.DownloadOpenCatalog,		true,	0,										0,		0,		R.string.confirm,					R.string.download_open_catalog_message,		R.string.open,					0,									R.string.cancel ),
	/**
	 * DownloadDelCheck and DownloadDelCheckRun share EnumMsg.DownloadDelCheck, so both answers
	 * reach one handler and only the ordinal separates them.
	 */
	DownloadDelCheck(				DlgMsgs.DownloadDelCheck.class,				EnumMsg.DownloadDelCheck,			true,	0,										0,		0,		R.string.confirm,					R.string.download_del_check_message,		R.string.delete,				0,									R.string.cancel ),
	DownloadDelCheckRun(			DlgMsgs.DownloadDelCheckRun.class,			EnumMsg.DownloadDelCheck,			true,	0,										0,		0,		R.string.confirm,					R.string.download_del_check_run_message,	R.string.delete,				0,									R.string.cancel ),
	/**
	 * Shares sort_dialog with CabinetSort and has only a cancel button, in the negative slot.
	 */
	DownloadSort(					DownloadSortDialog.class,					EnumMsg.DownloadSort,				true,	R.layout.sort_dialog,					0,		0,		R.string.sort,						0,											0,								0,									R.string.cancel ),

	// キャビネット
	CabinetInfo(					CabinetInfoDialog.class,					null,								true,	R.layout.cabinet_info_dialog,			0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * Same shape as DownloadSort, but it answers as EnumMsg.CabinetSort.
	 */
	CabinetSort(					CabinetSortDialog.class,					EnumMsg.CabinetSort,				true,	R.layout.sort_dialog,					0,		0,		R.string.sort,						0,											0,								0,									R.string.cancel ),
	/**
	 * Shares cabinet_name_dialog with CabinetUpload.
	 */
	CabinetEdit(					CabinetEditDialog.class,					EnumMsg.CabinetEdit,				true,	R.layout.cabinet_name_dialog,				0,		0,		R.string.cabinet_edit_title,		0,											R.string.ok,					0,									R.string.cancel ),
	/**
	 * Same delete-confirmation shape as RackDelete.
	 */
	CabinetRemove(					DlgMsgs.CabinetRemove.class,				EnumMsg.CabinetRemove,				true,	0,										0,		0,		R.string.confirm,					R.string.cabinet_remove_message,			R.string.delete,				0,									R.string.cancel ),
	/**
	 * Layout only, with a null Msg.
	 */
	CabinetUploadFirst(				CabinetUploadFirstDialog.class,				null,								true,	R.layout.cabinet_upload_first_dialog,	0,		0,		0,									0,											0,								0,									0 ),
	/**
	 * CabinetUpload and CabinetOption both answer as EnumMsg.CabinetUp. The option label sits in
	 * CabinetUpload's neutral slot.
	 */
	CabinetUpload(					CabinetUploadDialog.class,					EnumMsg.CabinetUp,					true,	R.layout.cabinet_name_dialog,				0,		0,		R.string.cabinet_upload_title,		0,											R.string.upload,				R.string.option,					R.string.cancel ),
	CabinetOption(					CabinetOptionDialog.class,					EnumMsg.CabinetUp,					true,	R.layout.cabinet_option_dialog,			0,		0,		R.string.option,					0,											R.string.ok,					0,									R.string.cancel ),
	/**
	 * These three are notices with OK only and a null Msg.
	 */
	CabinetPassword(				DlgMsgs.CabinetPassword.class,				null,								true,	0,										0,		0,		0,									R.string.cabinet_password_message,			R.string.ok,					0,									0 ),
	CabinetSizeFailed(				DlgMsgs.CabinetSizeFailed.class,			null,								true,	0,										0,		0,		0,									R.string.cabinet_size_failed_message,		R.string.ok,					0,									0 ),
	CabinetReadFailed(				DlgMsgs.CabinetReadFailed.class,			null,								true,	0,										0,		0,		0,									R.string.cabinet_read_failed_message,		R.string.ok,					0,									0 ),

	// 設定
	ConfigServiceInfo(				DlgMsgs.ConfigServiceInfo.class,			EnumMsg.ConfigServiceInfo,			true,	0,										0,		0,		R.string.confirm,					R.string.config_service_info_message,		R.string.ok,					0,									R.string.cancel ),
	/**
	 * Not cancellable: ConfigFragment puts the checkbox back on the negative answer only.
	 */
	ConfigBiometricInfo(			DlgMsgs.ConfigBiometricInfo.class,			EnumMsg.ConfigBiometricInfo,		false,	0,										0,		0,		R.string.confirm,					R.string.config_biometric_info_message,		R.string.ok,					0,									R.string.cancel ),
	/**
	 * Like ConfigBiometricInfo, these three cannot be cancelled, so each waits for OK or cancel.
	 */
	ConfigChangeStorage(			DlgMsgs.ConfigChangeStorage.class,			EnumMsg.ConfigChangeStorage,		false,	0,										0,		0,		R.string.confirm,					R.string.config_change_storage_message,		R.string.ok,					0,									R.string.cancel ),
	ConfigNoSd(						DlgMsgs.ConfigNoSd.class,					EnumMsg.ConfigNoSd,					false,	0,										0,		0,		R.string.confirm,					R.string.config_no_sd_message,				R.string.ok,					0,									R.string.cancel ),
	ConfigDifferentSd(				DlgMsgs.ConfigDifferentSd.class,			EnumMsg.ConfigDifferentSd,			false,	0,										0,		0,		R.string.confirm,					R.string.config_different_sd_message,		R.string.ok,					0,									R.string.cancel ),
	/**
	 * Ordinals follow this declaration order, so inserting or moving a constant changes the number
	 * that every later constant sends in arg1/arg2.
	 */
	;


	/**
	 * Null only for Nothing, and newDialog dereferences it.
	 */
	private final Class<? extends AbstractDialog> cls;
	/**
	 * Null means presses are not sent as answers, and isMsg tests exactly this.
	 */
	private final EnumMsg msg;
	/**
	 * Read through isCancel. It is false on Error, the progress rows, the terms rows and the
	 * Config confirmations, among others.
	 */
	private final boolean cancel;
	/**
	 * Layout resource id, or 0 for a dialog built from the string columns alone.
	 */
	private final int layout;
	/**
	 * 0 on every constant above.
	 */
	private final int style;
	/**
	 * Also 0 on every constant, so isIcon returns false for all of them as the table stands.
	 */
	private final int icon;
	/**
	 * These five are string resource ids. A 0 means that part is absent, and the matching
	 * is-method returns false.
	 */
	private final int title;
	private final int message;
	private final int positive;
	private final int neutral;
	private final int negative;
	/**
	 * Null whenever no extra labels were passed, which holds for every constant above, since each
	 * row stops at negative.
	 */
	private final int[] others;




	/**
	 * others are further button labels; none leaves null.
	 */
	private EnumDialog( Class<? extends AbstractDialog> cls, EnumMsg msg, boolean cancel, int layout, int style,
			int icon, int title, int message, int positive, int neutral, int negative, int... others ) {
		this.cls		= cls;
		this.msg		= msg;
		this.cancel		= cancel;
		this.layout		= layout;
		this.style		= style;
		this.icon		= icon;
		this.title		= title;
		this.message	= message;
		this.positive	= positive;
		this.neutral	= neutral;
		this.negative	= negative;
		// With no extra argument Java passes a zero-length array, which becomes null here, so
		// isOthers needs to test only for null.
		this.others		= ( others == null || others.length <= 0 ) ? null : others;
	}


	/**
	 * Null for Nothing.
	 */
	public Class<? extends AbstractDialog> getCls() { return this.cls; }

	/**
	 * Creates the dialog through its public no-argument constructor. Calling this on Nothing
	 * throws NullPointerException.
	 */
	@SuppressWarnings("deprecation")
	public AbstractDialog newDialog() throws IllegalAccessException, InstantiationException {
		// Class.newInstance is deprecated, hence the suppression. A class without an accessible
		// no-argument constructor fails with IllegalAccessException or InstantiationException.
		return this.cls.newInstance();
	}

	/**
	 * Example: ErrorMessage gives true, Message gives false.
	 */
	public boolean isMsg() { return( this.msg != null ); }
	public EnumMsg getMsg() { return this.msg; }

	public boolean isCancel() { return this.cancel; }

	public int getLayout() { return this.layout; }
	public int getStyle() { return this.style; }

	/**
	 * Example: Logout has a title and no message, so isTitle is true and isMessage false.
	 */
	public boolean isIcon() { return( this.icon != 0 ); }
	public int getIcon() { return this.icon; }
	public boolean isTitle() { return( this.title != 0 ); }
	public int getTitle() { return this.title; }
	public boolean isMessage() { return( this.message != 0 ); }
	public int getMessage() { return this.message; }

	/**
	 * Example: UserSetting has only close, in the negative slot, so isPositive is false and
	 * isNegative true.
	 */
	public boolean isPositive() { return( this.positive != 0 ); }
	public int getPositive() { return this.positive; }
	public boolean isNeutral() { return( this.neutral != 0 ); }
	public int getNeutral() { return this.neutral; }
	public boolean isNegative() { return( this.negative != 0 ); }
	public int getNegative() { return this.negative; }
	/**
	 * False for every constant shown.
	 */
	public boolean isOthers() { return( this.others != null ); }
	/**
	 * Returns the stored array itself, or null when there are none.
	 */
	public int[] getOthers() { return this.others; }
}
