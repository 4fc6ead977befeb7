/*
 * Saves bookmark changes for the current page thumbnails in BeanData.arrT. It loads the stored
 * bookmark rows for the project, user, service, volume and catalog, and marks each row whose
 * deleted state disagrees with the thumbnail's isBookmark flag. Rows flagged this way have _delete
 * toggled and are queued for update. Bookmarked thumbnails with no stored row at all are queued
 * for insert. Both operations are added to colT and executed together at the end, only when at
 * least one was queued.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BookmarkSaveTask extends CommandBase {

  @Override
  protected void inRun() throws Exception {
    // 事前：Set
    this.colT().clean();
    this.colT().selectDb(true);
    //-----------------------------------------------------------------------------------------------
    // 現在の状態を取得
    // -- (一覧取得)
    this.srhB().clean();
    this.srhB().selectDb(false);
    // These arguments are also the template for new rows, since BeanUtil.create builds inserts
    // from srhB().args().
    this.srhB().args().project_id = BeanData.project_id;
    this.srhB().args().user_id = BeanUser.getId();
    this.srhB().args().serviceid = BeanData.serviceid;
    this.srhB().args().volumeid = BeanData.volumeid;
    this.srhB().args().catalogid = BeanData.catalogid;
    //-- 実行
    List<Structs.Bookmark> listB = ListUtil.safeList(this.srhB().execute());
    //-- リストに"更新フラグ"を設定
    for (Structs.Bookmark data : listB) {
      // arrT is indexed by pagegroupid - 1, so pagegroupid values are 1-based and must stay within
      // arrT's length. A deleted row changes when the thumbnail is now bookmarked, and a live row
      // changes when it no longer is.
      data._change = false;
      if (data._delete) {
        // 削除済：ﾌﾞｯｸﾏｰｸ有の場合に変更
        data._change = BeanData.arrT[data.pagegroupid - 1].isBookmark;
      } else {
        // 未削除：無しの場合に変更
        data._change = !BeanData.arrT[data.pagegroupid - 1].isBookmark;
      }
    }
    //-----------------------------------------------------------------------------------------------
    //  未登録ﾌﾞｯｸﾏｰｸの作成
    List<Structs.Bookmark> listI = new ArrayList<>();
    //-- 画像の数ﾙｰﾌﾟ
    for (Beans.Thumbnail data : BeanData.arrT) {
      // ﾌﾞｯｸﾏｰｸ有：TRUE
      if (data.isBookmark) {
        // Matching includes deleted rows, so a previously deleted bookmark is revived by the
        // update list (toggling _delete) rather than inserted again.
        boolean isMatch = false;
        // ﾃﾞｰﾀの数ﾙｰﾌﾟ
        for (Structs.Bookmark data1 : listB) {
          // 一致?TRUE
          if (data.gid == data1.pagegroupid) {
            isMatch = true;
            break;
          }
        }
        if (!isMatch) {
          // New rows carry the search keys plus the thumbnail's gid, and _unsync marks them as not
          // yet synchronized.
          Structs.Bookmark dataSet = BeanUtil.create(this.srhB().args(), Structs.Bookmark.class);
          dataSet.pagegroupid = data.gid;
          dataSet._unsync = true;
          listI.add(dataSet);
        }
      }
    }

    // --
    List<Structs.Bookmark> listU = new ArrayList<>();
    // Example: a stored row with pagegroupid 3 and _delete true, while arrT[2].isBookmark is true,
    // has _change set, so here _delete becomes false.
    for (Structs.Bookmark data : listB) {
      if (data._change) {
        data._delete = !data._delete;
        data._unsync = true;
        listU.add(data);
      }
    }
    //-----------------------------------------------------------------------------------------------
    this.LogD("  inRun  listInsert : " + listI + "<<");
    this.LogD("  inRun  listUpdate : " + listU + "<<");
    //-----------------------------------------------------------------------------------------------
    // ﾌﾞｯｸﾏｰｸ登録
    if (listI.size() > 0) {
      // Inserts are added to colT before updates, so colT holds them in that order.
      this.insB().clean();
      this.insB().args().list = listI;
      this.colT().add(this.insB());
    }
    // ﾌﾞｯｸﾏｰｸ更新
    if (listU.size() > 0) {
      this.updB().clean();
      this.updB().args().list = listU;
      this.colT().add(this.updB());
    }
    //-----------------------------------------------------------------------------------------------
    // 事後：Exe
    if (this.colT().hasOp()) {
      // When neither list has entries nothing was added, so no operation is run.
      this.colT().execute();
    }
  }

}
