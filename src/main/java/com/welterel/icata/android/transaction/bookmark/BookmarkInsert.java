/*
 * Inserts one bookmark row per Structs.Bookmark in Arg.list. checkParameters demands a non-empty
 * list, onBefore builds one value set per bookmark, and onDb passes them all to execInsert. Each
 * row is marked not deleted and gets a generated id when it has none.
 */
package com.welterel.icata.android.transaction.bookmark;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;
import java.util.UUID;

public class BookmarkInsert extends AbstractTransactionDb1<BookmarkInsert.Arg,BookmarkTable> {
  
  protected BookmarkInsert() {
    super(Arg.class, BookmarkTable.class);
  }
  
  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    
    assertNoSize( "list is required.", args().list );
  }
  
  @Override
  protected void onBefore() throws AppException, AppSystemException {
    super.onBefore();

    for ( Structs.Bookmark val : args().list ) {
      // addValues starts a fresh value set per bookmark, so the puts below land in that bookmark's
      // row; a list of three bookmarks builds three value sets.
      iDb().addValues();
      
      // An empty or null id is replaced with a random UUID string; the assignment goes into the
      // bean itself, so the caller's list holds the generated id afterward.
      if ( ! StringUtil.hasLength( val.id ) ) {
        val.id = UUID.randomUUID().toString();
      }

      // -----------------------------
      // require
      // -----------------------------
      iDb().getValues().put(BookmarkTable._id       , val.id      );
      iDb().getValues().put(BookmarkTable.user_id   , val.user_id  );

      // -----------------------------
      // add_new
      // -----------------------------
      iDb().getValues().put(BookmarkTable.project_id  , val.project_id  );
      iDb().getValues().put(BookmarkTable.serviceid   , val.serviceid   );
      iDb().getValues().put(BookmarkTable.volumeid    , val.volumeid    );
      iDb().getValues().put(BookmarkTable.catalogid   , val.catalogid   );
      iDb().getValues().put(BookmarkTable.pagegroupid , val.pagegroupid );
    
      // -----------------------------
      // use sync
      // -----------------------------
      iDb().getValues().put(BookmarkTable._unsync  , val._unsync  );
      // New rows always start with _delete false, whatever the bean carries.
      iDb().getValues().put(BookmarkTable._delete  , false            );

      // usn is written only when positive, so a usn of 0 leaves that column out of this row's
      // values.
      if ( val.usn        > 0 ) { iDb().getValues().put(BookmarkTable.usn             , val.usn             ); };
      
      // The two dates and _last_sync_time are likewise added only when non-null, so absent ones
      // are simply not part of the row's values.
      if ( val.create_date        != null ) { iDb().getValues().put(BookmarkTable.create_date       , val.create_date       ); };
      if ( val.update_date        != null ) { iDb().getValues().put(BookmarkTable.update_date        , val.update_date        ); };
      if ( val._last_sync_time != null ) { iDb().getValues().put(BookmarkTable._last_sync_time, val._last_sync_time ); };
      
      
    }
  }
  
  @Override
  protected final Integer onDb() throws Exception {
   return( execInsert() );
  }
  
  //************************************************************
  // class 
  //************************************************************
  public static class Arg {
    public List<Structs.Bookmark> list = null;
  }
}
