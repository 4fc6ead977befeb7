/*
 * Shows the detail dialog for the service held in BeanUri.sv. Its buttons open the service site,
 * add it to the user's services, start an authenticated login, or open the service top. inResume
 * copies that service into a field, looks up every view and then calls recalcImage and
 * recalcLayout. recalcLayout decides which buttons show, from whether BeanMy lists the service and
 * from its access type, and attaches the click listener. When the image file is missing,
 * recalcImage queues a DownloadFiles task, and a later successful DownloadFiles message calls
 * recalcImage again to draw the file. A successful MyServiceAddDel message either redraws the
 * buttons or dismisses the dialog. The button fields are filled only in inResume, and recalcLayout
 * dereferences them, so it needs inResume to have run first.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.callback.BiometricDialogCallback;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;

public class ServiceDetailDialog extends AbstractDialog
      implements DialogInterface.OnClickListener, View.OnClickListener, InterfaceMessage {

   /**
    * These stay null until inResume looks them up.
    */
   @Nullable private TextView btnSite = null;
   @Nullable private TextView btnShowroom = null;
   @Nullable private TextView btn02 = null;
   @Nullable private TextView btn03 = null;
   @Nullable private TextView btn04 = null;
   @Nullable private ImageView viewImg = null;

   // 画面遷移ヘルパー
   @NonNull private final MoveActivityHelper helperMove = new MoveActivityHelper();

   // 選択サービス
   @Nullable private Beans.ServiceVolume sv = null;


   public ServiceDetailDialog() {
      // 監視メッセージ登録
      super(new EnumExecutor[]{
            EnumExecutor.OAuthRequest,
            EnumExecutor.OAuthRetrieve,
            EnumExecutor.MyServiceAddDel,
      });
   }


   @Override
   protected Dialog inCreateDialog(Bundle savedInstanceState) {
      LogD("[詳細ダイアログ] ... サービス一覧");
      // Only a negative Close button is set, and its click reaches onClick(DialogInterface, int).
      return getBuilder()
            .setNegativeButton(R.string.close, this)
            .create();
   }


   @Override
   protected void inResume() {
      // Without a service the method returns before any lookup, so the view fields stay null.
      // recalcImage guards against that case and recalcLayout is not reached.
      if (BeanUri.sv == null) {
         return;
      }
      this.sv = BeanUri.sv;

      // ダイアログ取得
      AlertDialog dlg = (AlertDialog) getDialog();

      // ダイアログタイトル
      dlg.setTitle(this.sv.service_name);

      // ビュー取得
      TextView upText = ResUtil.findView(dlg, R.id.service_detail_up_text);
      TextView downText = ResUtil.findView(dlg, R.id.service_detail_down_text);
      TextView comment = ResUtil.findView(dlg, R.id.service_detail_comment);
      this.btnSite = ResUtil.findView(dlg, R.id.service_detail_btn_site);
      this.btnShowroom = ResUtil.findView(dlg, R.id.service_detail_btn_showroom);
      this.btn02 = ResUtil.findView(dlg, R.id.service_detail_btn02);
      this.btn03 = ResUtil.findView(dlg, R.id.service_detail_btn03);
      this.btn04 = ResUtil.findView(dlg, R.id.service_detail_btn04);
      this.viewImg = ResUtil.findView(dlg, R.id.service_detail_image);

      upText.setText(sv.service_name);
      downText.setText(sv.service_subname);
      comment.setText(sv.comment);

      recalcImage();
      recalcLayout();
   }


   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Only the negative button does anything. The positive and neutral branches are empty
      // because the builder sets neither button.
      if (DialogInterface.BUTTON_POSITIVE == which) {
      } else if (DialogInterface.BUTTON_NEUTRAL == which) {
      } else if (DialogInterface.BUTTON_NEGATIVE == which) {
         dismiss();
      }
   }


   @Override
   public void onClick(View view) {
      if (view == btnSite) {
         MngAct.next2Uri(this.sv.siteurlS);
      } else if (view == btnShowroom) {
         BeanSD.setUrl(this.sv.showroom_url, this.sv.serviceid);
         MngAct.next2Act(EnumActivity.ShowroomTopWeb);
      } else if (view == btn02) {
         Structs.MyService item = new Structs.MyService();
         item.service_id = this.sv.service_id;
         item.code = this.sv.code;
         // The outcome comes back as a MyServiceAddDel message, which onMessage handles.
         MngExec.addTask(EnumExecutor.MyServiceAddDel, item, true);
      } else if (view == btn03) {
         // dataAuth is built from the service fields and is read by both the biometric and the
         // OAuth paths below.
         BeanSD.dataAuth = BeanUtil.createAll(sv, ServiceDetailBean.Data.class);
         // With biometric use on, only the register dialog opens. Registering moves to the app's
         // top activity, and cancelling does nothing, so this dialog stays open.
         if (MngConfig.getBoolean(EnumConfig.biometric_use)) {
            BiometricUtils.showBiometricRegisterDialog(BeanSD,
                  getParentFragmentManager(), new BiometricDialogCallback() {
                     @Override
                     public void onCancel() {

                     }

                     @Override
                     public void onRegistered() {
                        InterfaceApp.MngAct.next2Act(SysApp.APP_ACT_TOP);
                     }
                  });
         } else {
            // Without biometrics, the OAuth request task is queued with the service API URL and
            // app key. Tablets then dismiss this dialog and show a web dialog, and phones open a
            // separate activity without dismissing.
            MngExec.addTask(EnumExecutor.OAuthRequest,
                  BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);

            if (SysApp.IS_TABLET) {
               // ブラウザ遷移専用、ダイアログ表示（タブレット限定）
               dismiss();
               helperDlg(true).showDlg(EnumDialog.ServiceOAuthWeb);
            } else {
               // ブラウザ遷移専用Activity（スマホ限定）
               MngAct.next2Act(EnumActivity.ServiceOauthWeb);
            }
         }
      } else if (view == btn04) {
         // The service top is opened for this one serviceid, then the dialog is dismissed.
         helperMove.toServiceTop(new String[]{this.sv.serviceid});
         dismiss();
      }

   }


   @Override
   public boolean onMessage(@NonNull EnumMsg messageEnum, int compFlag, int errorCode,
                            @Nullable Object output) {
      switch (messageEnum) {

         // On success, a service that is still listed means it was added, so the buttons are
         // redrawn and the added message is shown. An unlisted one means it was removed, so the
         // dialog closes. Failures change nothing.
         case MyServiceAddDel:
            LogD(" ++++++ MyServiceAddDel() ++++++");
            // マイサービス一覧更新成功
            if (messageEnum.isTaskSuccess(compFlag)) {
               // サービスが存在すれば
               if (BeanMy.getMyService(new String[]{this.sv.serviceid}) != null) {
                  recalcLayout();
                  BeanUri.isDispAddService = true;
                  BeanUri.showMessage();
               } else {
                  dismiss();
               }
            }
            LogD(" BeanUri.isDispAddService : " + BeanUri.isDispAddService  + "<<");
            break;

         // The output is only logged. recalcImage reads the downloaded file from its fixed path
         // for this serviceid.
         case DownloadFiles:
            if (messageEnum.isTaskSuccess(compFlag)) {
               LogD("アイコンURL：" + output + "<<");
               recalcImage();
            }
            break;
      }

      // Returns false for every message kind.
      return false;
   }


   /**
    * イメージ再表示
    */
   private void recalcImage() {
      // Guards calls made before inResume has found the views or a service.
      if (viewImg == null || this.sv == null) {
         return;
      }

      // ファイルパス
      String path = AppUtil.getEnumPath(EnumPath.ServiceListImage, this.sv.serviceid);

      // トップ画像
      if (FileUtil.isExistFile(path)) {
         // ファイル有り
         viewImg.setImageBitmap(BitmapFactory.decodeFile(path));
         viewImg.setVisibility(View.VISIBLE);
         viewImg.requestLayout();
      } else {
         // When the file is missing, a download to that same path is queued, and the image stays
         // hidden and cleared until the success message redraws it.
         if (StringUtil.hasLength(sv.iconimage, path)) {
            MngExec.addTask(EnumExecutor.DownloadFiles, this.sv.serviceid,
                  AppUtil.url2online(sv.iconimage), path);
         }

         viewImg.setImageBitmap(null);
         // INVISIBLE keeps the image's space, so the layout does not jump when the download
         // completes.
         viewImg.setVisibility(View.INVISIBLE);
      }
   }


   /**
    * ボタン表示更新
    */
   private void recalcLayout() {

      // サイトボタン
      this.btnSite.setVisibility(FormatUtil.isURL(this.sv.siteurlS) ? View.VISIBLE : View.GONE);

      // ショールームボタン非表示
      btnShowroom.setVisibility(View.GONE);

      // A listed service shows btn02 disabled as already added, plus btn04. Otherwise the access
      // type decides. For example, BOTH_ACCESSIBLE shows btn02 and btn03 but hides btn04. An
      // unrecognised type hides all three.
      if (BeanMy.getMyService(new String[]{this.sv.serviceid}) != null) {
         // 既にサービス登録済み
         this.btn02.setText(R.string.myservice_already_added);
         this.btn02.setEnabled(false);
         this.btn02.setVisibility(View.VISIBLE);
         this.btn03.setVisibility(View.GONE);
         this.btn04.setVisibility(View.VISIBLE);
      } else {
         // 未登録
         if (this.sv.access_type == AccessType.WITH_AUTH_ONLY) {
            // ログインのみ
            this.btn02.setVisibility(View.GONE);
            this.btn03.setVisibility(View.VISIBLE);
            this.btn04.setVisibility(View.GONE);
         } else if (this.sv.access_type == AccessType.WITHOUT_AUTH_ONLY) {
            // 非ログインのみ
            this.btn02.setVisibility(View.VISIBLE);
            this.btn03.setVisibility(View.GONE);
            this.btn04.setVisibility(View.GONE);
         } else if (this.sv.access_type == AccessType.BOTH_ACCESSIBLE) {
            // 共用
            this.btn02.setVisibility(View.VISIBLE);
            this.btn03.setVisibility(View.VISIBLE);
            this.btn04.setVisibility(View.GONE);
         } else {
            // エラー
            this.btn02.setVisibility(View.GONE);
            this.btn03.setVisibility(View.GONE);
            this.btn04.setVisibility(View.GONE);
         }
      }

      // Listeners are attached here rather than in inResume, so the buttons respond only after the
      // first recalcLayout. Repeating this on later calls sets the same listener again.
      btnSite.setOnClickListener(this);
      btnShowroom.setOnClickListener(this);
      btn02.setOnClickListener(this);
      btn03.setOnClickListener(this);
      btn04.setOnClickListener(this);
   }

}
