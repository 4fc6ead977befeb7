/*
 * Groups message dialogs that add no code of their own. Each nested class extends
 * AbstractMsgDialog or AbstractDownloadDialog with an empty body, so all of its behavior comes
 * from that parent. Only its distinct type tells one message apart from another. Every class is
 * public and static with the implicit no-argument constructor, so it can be created without a
 * DlgMsgs instance.
 */
package com.welterel.icata.android.activity.dialog;

// ===================================================================================
// メッセージダイアログ用クラス
public class DlgMsgs {
   
   /**
    * Each class in this block extends AbstractMsgDialog with an empty body. A new message of this
    * kind is added the same way, as another empty subclass.
    */
   public static class ServerConnectionError extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ServiceZero extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class InternetNothing extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class InternetOffline extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class SyncErrorOffline extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class RecentPageDelAll extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class RecentPageDelOne extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class DownloadAddCatalog extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class DownloadOpenCatalog extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class DownloadDelCheckRun extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class DownloadDelCheck extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class MyServiceDeleteEnd extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class MyServiceDelete extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ServiceLogout extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ServiceConfigZero extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ServiceAdd extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class SearchZero extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class RackDeleteEnd extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class RackDelete extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ConfigBiometricInfo extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ConfigServiceInfo extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ConfigNoSd extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ConfigDifferentSd extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ConfigChangeStorage extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class CopyURL extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class CatalogPrintNoService extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class CatalogPrintUnsupport extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class ErrorMessage extends AbstractMsgDialog {
   }
   
   // ----------------------------------------------------------------------
   public static class Message extends AbstractMsgDialog {
   }


   /**
    * From here on the classes are declared without separators. Apart from the RackDownload group,
    * they still extend AbstractMsgDialog.
    */
   public static class CabinetPassword extends AbstractMsgDialog {
   }
   public static class ContentShowFailed extends AbstractMsgDialog {
   }
   public static class CabinetSizeFailed extends AbstractMsgDialog {
   }
   public static class CabinetReadFailed extends AbstractMsgDialog {
   }
   public static class CabinetRemove extends AbstractMsgDialog {
   }
   public static class Logouted extends AbstractMsgDialog {
   }
   public static class LoginNotes extends AbstractMsgDialog {
   }
   public static class TermsUseAgree extends AbstractMsgDialog {
   }
   public static class RackDeleteBoth extends AbstractMsgDialog {
   }
   /**
    * The five RackDownload classes extend AbstractDownloadDialog instead, so they take that
    * parent's behavior rather than AbstractMsgDialog's directly.
    */
   public static class RackDownloadOffline extends AbstractDownloadDialog {
   }
   public static class RackDownloadDeleted extends AbstractDownloadDialog {
   }
   public static class RackDownloadUpdated extends AbstractDownloadDialog {
   }
   public static class RackDownloadPart extends AbstractDownloadDialog {
   }
   public static class RackDownloadZero extends AbstractDownloadDialog {
   }
   /**
    * RackUpdate and BiometricUserRegister return to the AbstractMsgDialog parent.
    */
   public static class RackUpdate extends AbstractMsgDialog {
   }
   public static class BiometricUserRegister extends AbstractMsgDialog {
   }

}
