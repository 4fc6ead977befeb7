/*
 * Deletes bookmark rows either by a list of ids or by user_id and _unsync filters. onBefore turns
 * the Arg fields into condition sets and execDelete runs the delete. checkParameters first hands
 * every selecting field to assertNullAll, and onBefore then uses exactly one of the two modes.
 */
package com.welterel.icata.android.transaction.bookmark;

import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

public class BookmarkDelete extends AbstractTransactionDb1<BookmarkDelete.Arg,BookmarkTable> {
  
  protected BookmarkDelete() {
    super(Arg.class, BookmarkTable.class);
  }

  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    
    assertNullAll("delete condition is null",args().list_id,args()._id,args().user_id,args()._unsync);
  }

  @Override
  protected void onBefore() throws AppException, AppSystemException {
    super.onBefore();
    
    // A single _id is wrapped into list_id so both cases share the id loop; when list_id is
    // already set, _id is ignored.
    if ( args()._id != null && args().list_id == null ) {
      args().list_id = ListUtil.safeList(args()._id);
    }
    
    // Each id gets its own condition set through addConditions, so ids ["a","b"] give two sets;
    // user_id and _unsync are not applied in this branch.
    if ( args().list_id != null ) {
      for(String val : args().list_id) {
        iDb().addConditions();
        iDb().getConditions().put(BookmarkTable._id, val );
      }
    }
    else {
      // Without ids, one condition set holds whichever of user_id and _unsync are non-null, so
      // user_id "u1" with _unsync true matches rows having both.
      iDb().setConditions();
      if ( args().user_id != null ) {
        iDb().getConditions().put(BookmarkTable.user_id, args().user_id);
      }
      if ( args()._unsync != null ) {
        iDb().getConditions().put(BookmarkTable._unsync, args()._unsync);
      }
    }
  }

  @Override
  protected final Integer onDb() throws Exception {
    return( execDelete() );
  }
  
  //************************************************************
  // class 
  //************************************************************
  public static class Arg {
    public List<String> list_id = null;
    public String _id = null;            // list_id で代替可能
    public String user_id = null;
    public Boolean _unsync = null;
  }
}
