/*
 * Deletes upload list rows selected by one row id, by a list of row ids, or by a cabinet id
 * optionally narrowed by a document id. checkParameters wants some selector, and it also wants
 * cabinetid whenever documentid is given. onBefore uses the first selector present in that order,
 * and execDelete runs the delete.
 */
package com.welterel.icata.android.transaction.cabinet;

import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CabinetUploadDelete extends AbstractTransactionDb1<CabinetUploadDelete.Arg,UploadListTable> {
  
  protected CabinetUploadDelete() {
    super(Arg.class, UploadListTable.class);
  }

  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    assertNullAll("condition is null", args().id, args().listId, args().cabinetid, args().documentid);
    // documentid alone is not enough, because rows are matched by documentid only together with
    // cabinetid.
    if ( args().documentid != null ) {
      assertNullOne("cabinetid is null", args().cabinetid);
    }
  }

  @Override
  protected void onBefore() throws AppException, AppSystemException {
    super.onBefore();
    
    if ( args().id != null ) {
      iDb().setConditions();
      iDb().getConditions().put(UploadListTable._id, args().id);
      
    } else if ( args().listId != null ) {
      // Null entries are skipped and each remaining id gets its own condition set, so [1, null, 3]
      // gives two sets.
      for(Long val : args().listId) {
        if ( val == null ) { continue; }
        iDb().addConditions();
        iDb().getConditions().put(UploadListTable._id, val);
      }
    } else {
      // In this fallback cabinetid always joins the conditions, and documentid joins only when it
      // is given.
      iDb().setConditions();
      iDb().getConditions().put(UploadListTable.cabinetid, args().cabinetid);
      if ( args().documentid != null ) {
        iDb().getConditions().put(UploadListTable.documentid, args().documentid);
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
    // UploadListTable の _id(主キー)
    public Long id = null; 
    public List<Long> listId = null;

    public String cabinetid = null;
    public String documentid = null;
  }
}
