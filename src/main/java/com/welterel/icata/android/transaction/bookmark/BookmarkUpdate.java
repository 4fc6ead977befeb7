/*
 * Updates bookmark rows in one of two modes. Per bookmark, it matches each row by id and writes
 * its sync fields. In bulk, it moves rows from user_idR to user_idW. onBefore builds the condition
 * and value sets, and onDb runs execUpdate over them.
 */
package com.welterel.icata.android.transaction.bookmark;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

public class BookmarkUpdate extends AbstractTransactionDb1<BookmarkUpdate.Arg,BookmarkTable> {
  
  protected BookmarkUpdate() {
    super(Arg.class, BookmarkTable.class);
  }
  
  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    
    // assertNullAll receives all four inputs that can drive an update.
    assertNullAll("conditions is ignore",args().list,args().data,args().user_idR,args().user_idW);
  }

  @Override
  protected void onBefore() throws AppException, AppSystemException {
    super.onBefore();
    
    // A lone data bean is wrapped into list so the per-bookmark loop handles both cases; if list
    // is already set, data is ignored.
    if ( args().data != null && args().list == null ) {
      args().list = ( ListUtil.safeList(args().data) );
    }
    
    if ( args().list != null ) {
      for ( Structs.Bookmark val : args().list ) {
        // ----------------------------
        // conditions
        // ----------------------------
        iDb().addConditions();
        iDb().getConditions().put( BookmarkTable._id , val.id );
        
        // ----------------------------
        // values
        // ----------------------------
        iDb().addValues();
        // usn, _unsync and _delete are put without a null check, while _last_sync_time is skipped
        // when null.
        iDb().getValues().put( BookmarkTable.usn                    , val.usn                    );
        iDb().getValues().put( BookmarkTable._unsync                , val._unsync                );
        iDb().getValues().put( BookmarkTable._delete                , val._delete                );
        
        if ( val._last_sync_time != null ) { iDb().getValues().put(BookmarkTable._last_sync_time   , val._last_sync_time   ); }
      }
    }
    else {
      // Bulk mode builds one condition set and one value set. With user_idR "a" and user_idW "b",
      // rows whose user_id is "a" get user_id "b". A null user_idR or user_idW leaves that side
      // empty.
      iDb().setConditions();
      if ( args().user_idR != null ) {
        iDb().getConditions().put(BookmarkTable.user_id               , args().user_idR );
      }
      
      iDb().setValues();
      if ( args().user_idW != null ) {
        iDb().getValues().put(BookmarkTable.user_id                   , args().user_idW );
      }
    }
  }

  @Override
  protected final Integer onDb() throws Exception {
   return( execUpdate() );
  }

  
  //************************************************************
  // class 
  //************************************************************
  public static class Arg {
    public Structs.Bookmark data = null;
    public List<Structs.Bookmark> list = null;
    public String user_idR = null;
    public String user_idW = null;
  }
}
