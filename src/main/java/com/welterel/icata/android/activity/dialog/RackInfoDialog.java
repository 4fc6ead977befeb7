/*
 * Shows the detail dialog for the rack item that BeanRack.getLastItem() returns, and lets the user
 * delete it, add or remove its download, and edit its tags. inResume looks up the views, stores
 * the item in a field and draws the tags, image, duration, spec list and download buttons. onClick
 * and onMessage later read that same item field. Most button clicks pass control to another dialog
 * or to a queued executor task and then dismiss this dialog. RackDetail and CatalogTagEditTask
 * messages redraw only the specs or the tags. displaySpecs uses the viewList field, which inResume
 * sets, so it can only run after inResume has looked up the views.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * 詳細ダイアログ（カタログ棚）
 */
public class RackInfoDialog extends AbstractDialog
      implements View.OnClickListener, InterfaceMessage {

   /**
    * Four tag slots. The first three show tag names, and the last shows "..." when at least one
    * more valid tag remains.
    */
   @NonNull private final TextView[] textTags = new TextView[4];

   /**
    * Set again on each resume. onClick and onMessage act on this item, not on any copy.
    */
   @Nullable private CatalogRackBean.Data item = null;

   @Nullable private Button btnDownAdd = null;
   @Nullable private Button btnDownDel = null;
   @Nullable private Button btnTagAdd = null;
   @Nullable private Button btnClose = null;
   @Nullable private Button btnDelCatalog = null;
   @Nullable private LinearLayout viewList = null;


   public RackInfoDialog() {
      // 監視メッセージ登録
      super(new EnumExecutor[]{
            EnumExecutor.DownloadAdd,
            EnumExecutor.DownloadDel,
            EnumExecutor.CatalogTagEdit,
            EnumExecutor.TagList,
            EnumExecutor.TagAdd,
            EnumExecutor.Sync,
      });
   }


   @Override
   protected Dialog inCreateDialog(Bundle savedInstanceState) {
      // The builder sets only the title. The content views are looked up later, in inResume.
      return getBuilder()
            .setTitle(R.string.confirm)
            .create();
   }


   @Override
   protected void inResume() {
      item = BeanRack.getLastItem();
      // With no last item the method returns before any view lookup or listener registration, so
      // the buttons stay unwired.
      if (item == null) {
         return;
      }

      // ダイアログ取得
      AlertDialog dlg = (AlertDialog) getDialog();

      // ボタンへのイベント登録
      this.btnDelCatalog = ResUtil.findView(getDialog(), R.id.rack_info_btn_del_rack);
      this.btnDownAdd = ResUtil.findView(getDialog(), R.id.rack_info_btn_add_local);
      this.btnDownDel = ResUtil.findView(getDialog(), R.id.rack_info_btn_del_local);
      this.btnTagAdd = ResUtil.findView(getDialog(), R.id.rack_info_btn_add_tag);
      this.btnClose = ResUtil.findView(getDialog(), R.id.rack_info_btn_close);

      this.btnDelCatalog.setOnClickListener(this);
      this.btnDownAdd.setOnClickListener(this);
      this.btnDownDel.setOnClickListener(this);
      this.btnTagAdd.setOnClickListener(this);
      this.btnClose.setOnClickListener(this);

      textTags[0] = ResUtil.findView(getDialog(), R.id.rack_info_text_tag01);
      textTags[1] = ResUtil.findView(getDialog(), R.id.rack_info_text_tag02);
      textTags[2] = ResUtil.findView(getDialog(), R.id.rack_info_text_tag03);
      textTags[3] = ResUtil.findView(getDialog(), R.id.rack_info_text_tag04);
      displayTags(item);

      TextView upText = ResUtil.findView(dlg, R.id.rack_info_up_text);
      TextView downinfo = ResUtil.findView(dlg, R.id.rack_info_duration);
      ImageView viewImg = ResUtil.findView(dlg, R.id.rack_info_image);
      this.viewList = ResUtil.findView(dlg, R.id.rack_info_list);

      // A serviceid in UUID form gets an empty upper line. Any other gets a title formatted from
      // the service and volume names.
      if (AppUtil.isUUID(item.serviceid)) {
         upText.setText("");
      } else {
         upText.setText(EnumFormat.CategoryTitle.format(item.service_name, item.volume_name));
      }

      // カタログ画像
      String image = item._file;
      // If the item's own image file is missing and a download exists, its L_file is used instead.
      // If neither file can be decoded, decodeFile returns null and the image view is left empty.
      if (!FileUtil.isExistFile(image)) {
         if (item._download != null) {
            LogD("  checkImage() data._download.pageiconuri / : " + item._download.pageiconuri + "<<<");
            LogD("  ...  data._download.L_file(" + FileUtil.isExistFile(item._download.L_file) + ") : " + item._download.L_file + "<<<");
            image = item._download.L_file;
         }
      }
      viewImg.setImageBitmap(BitmapFactory.decodeFile(image));

      // INVISIBLE, not GONE, keeps the duration row's space in the layout when there is no
      // duration.
      if (item._duration > 0) {
         downinfo.setVisibility(View.VISIBLE);
         downinfo.setText(AppUtil.duration2str(item._duration));
      } else {
         downinfo.setVisibility(View.INVISIBLE);
      }

      displaySpecs(item);

      LogD("[詳細ダイアログ] ... カタログ棚");
      // With a download, only the delete button remains. Without one, the add button is hidden for
      // unavailable items and disabled when local saving is not possible. For items with a
      // duration it follows movie_download.
      if (item._download != null) {
         // DL有り

         // DLボタン非表示
         this.btnDownAdd.setVisibility(View.GONE);

      } else {
         // DL無し
         this.btnDownDel.setVisibility(View.GONE);

         // 利用不可
         if (item._status == DefCatalog.Status.NotAvailable) {
            btnDownAdd.setVisibility(View.GONE);
         } else if (!AppUtil.canLocalSave()) {
            // DL不可
            btnDownAdd.setEnabled(false);
         } else if (item._duration > 0) {
            LogD(" item.movie_download : " + item.movie_download + "<<");
            // For example, _duration 120 with movie_download false disables the add button and
            // relabels it with the rack_info_imp_download text.
            btnDownAdd.setEnabled(item.movie_download);
            if (!item.movie_download) {
               btnDownAdd.setText(R.string.rack_info_imp_download);
            }
         }
      }
   }


   @Override
   public void onClick(View view) {
      LogD(" <<onClick>> View : " + view + "<<");
      // Every branch except tag add dismisses this dialog. Tag add leaves it open, so the
      // CatalogTagEditTask message can redraw the tags here.
      if (view == btnDelCatalog) {            // カタログ棚から削除
         helperDlg(true).showDlg(EnumDialog.RackDelete);
         dismiss();
      } else if (view == btnDownAdd) {      // DL追加
         BeanUtil.print(item);
         MngExec.addTask(EnumExecutor.DownloadAdd, item);
         dismiss();
      } else if (view == btnDownDel) {      // DL削除
         BeanUtil.print(item._download);
         // A download in the RUN state gets a different confirmation dialog from an idle one.
         if (item._download.Lstatus == DefDownload.Status.RUN) {
            helperDlg(true).showDlg(EnumDialog.DownloadDelCheckRun);
         } else {
            helperDlg(true).showDlg(EnumDialog.DownloadDelCheck);
         }
         dismiss();
      } else if (view == btnTagAdd) {      // タグ追加
         // BeanTag is reset first, then filled with the user id, this item and the rack tag list,
         // before the edit dialog reads it.
         BeanTag.init();
         BeanTag.user_id = BeanUser.getId();
         BeanTag.setDetail(item);
         BeanTag.setTagList(BeanRack.listTag);
         helperDlg().showDlg(EnumDialog.CatalogTagEdit);
      } else if (view == btnClose) {      // 閉じる
         dismiss();
      }
   }


   @Override
   public boolean onMessage(@NonNull EnumMsg messageEnum, int compFlag, int errorCode,
                            @Nullable Object output) {
      switch (messageEnum) {
         case RackDetail:
            // 棚一覧の詳細が取得された場合の処理
            if (output instanceof CatalogRackBean.Data) {
               CatalogRackBean.Data data = (CatalogRackBean.Data) output;
               // Only details whose id matches the shown item redraw the spec list. Details for
               // other racks are ignored.
               if (data != null && data.id != null && data.id.equals(item.id)) {
                  LogD(" <<RackDetail>> (" + data.id + ") :" + data + "<<");
                  displaySpecs(data);
               }
            }
            break;
         case CatalogTagEditTask:
            // Tags are redrawn only once the edit task reports its end, not on intermediate
            // messages.
            if (messageEnum.isTaskEnd(compFlag)) {
               // 編集タグ一覧のID変換
               BeanRack.setDataTag(item, BeanTag.listEdit);
               displayTags(item);
            }
            break;
      }


      // Returns false for every message kind.
      return false;
   }


   /**
    * スペック一覧表示
    *
    * @param data
    */
   private void displaySpecs(@NonNull CatalogRackBean.Data data) {

      // The title defaults to data.name. It is replaced by the value of the spec whose key equals
      // specname_for_catalogname. For example, with specname_for_catalogname "Title" and the spec
      // Title=Spring, the title becomes Spring.
      String name = data.name;

      // Clearing first keeps repeated calls, such as one per RackDetail message, from stacking
      // duplicate rows.
      viewList.removeAllViews();
      for (Map.Entry<String, String> entry : data.specs.entrySet()) {

         // アイテム
         View subView = getActivity().getLayoutInflater().inflate(R.layout.catalog_info_item, viewList, false);
         // 項目
         TextView viewLeft = ResUtil.findView(subView, R.id.catalog_info_list_left);
         // 内容
         TextView viewRight = ResUtil.findView(subView, R.id.catalog_info_list_right);

         viewLeft.setText(entry.getKey());
         viewRight.setText(entry.getValue());
         viewList.addView(subView);

         // スペック表示内容解析
         if (entry.getKey().equals(data.specname_for_catalogname)) {
            name = entry.getValue();
         }
      }

      // タイトル差し替え
      getDialog().setTitle(name);
   }


   /**
    * タグ表示（各欄は前の欄の続きのタグから表示）
    *
    * @param data
    */
   private void displayTags(@NonNull CatalogRackBean.Data data) {

      // index is shared by all slots, so each slot continues from the tag after the one the
      // previous slot used.
      int index = 0;

      for (int n1 = 0; n1 < this.textTags.length; ++n1) {
         if (data.taglist != null) {

            // 登録タグ有り
            int visible = View.GONE;
            // Example: taglist [A, X, B, C, D], where X is not in BeanRack.listTag. The slots show
            // A, B, C and "...". With only [A, B], slots three and four stay GONE.
            while (index < data.taglist.size()) {

               // 無効なタグ排除
               ICataTag tag = data.taglist.get(index++);
               if (!existsTag(BeanRack.listTag, tag)) {
                  continue;
               }

               if (n1 < this.textTags.length - 1) {
                  textTags[n1].setText(tag.name);
               } else {
                  textTags[n1].setText("...");
               }

               visible = View.VISIBLE;
               break;
            }
            textTags[n1].setVisibility(visible);

         } else {
            // 登録タグ無し
            textTags[n1].setVisibility(View.GONE);
         }
         LogD(" <<displayTags>> (" + n1 + ") :" + textTags[n1] + "<<");
         // Margins are reset on every slot, including hidden ones.
         requestTag(textTags[n1]);
      }
   }


   /**
    * タグ存在確認（存在すればタグ名を反映）
    *
    * @param src
    * @param dst
    */
   private boolean existsTag(@NonNull List<Structs.Tag> src, @Nullable ICataTag dst) {

      // A null tag or a tag without an id never counts as existing.
      if (dst == null || dst.id == null) {
         return false;
      }

      for (Structs.Tag tag : src) {
         if (tag == null || tag.id == null) {
            continue;
         }
         if (tag.id.equals(dst.id)) {
            // Side effect: the tag's name is overwritten with the name from the list, so the
            // displayed name follows BeanRack.listTag.
            dst.name = tag.name;
            return true;
         }
      }

      return false;
   }


   /**
    * タグ余白リセット
    */
   private void requestTag(@NonNull View viewTag) {
      // フレームレイアウトの指定
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewTag.getLayoutParams();

      // マージンを調整する
      params.leftMargin = 0;
      params.topMargin = 0;
      params.rightMargin = 0;
      params.bottomMargin = 0;

      viewTag.requestLayout();
   }


}
