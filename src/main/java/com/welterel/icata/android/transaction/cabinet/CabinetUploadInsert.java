/*
 * Adds one upload list row for a document being uploaded to a cabinet. checkParameters requires
 * cabinetid, status and upload, and onBefore copies the upload bean's fields into a single value
 * set. onDb then inserts that value set through execInsert.
 */
package com.welterel.icata.android.transaction.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;

public class CabinetUploadInsert extends AbstractTransactionDb1<CabinetUploadInsert.Arg,UploadListTable> {
  
  protected CabinetUploadInsert() {
    super(Arg.class, UploadListTable.class);
  }

  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    assertNullOne("cabinetid is null.", args().cabinetid);
    assertNullOne("status is null.", args().status);
    assertNullOne("upload is null.", args().upload);
  }

  @Override
  protected void onBefore() throws AppException, AppSystemException {
    super.onBefore();

    iDb().setValues();
    iDb().getValues().put(UploadListTable.cabinetid             , args().cabinetid             );
    // documentid is taken from upload.id; Arg has no separate document id field.
    iDb().getValues().put(UploadListTable.documentid            , args().upload.id             );
    
    iDb().getValues().put(UploadListTable.url                   , args().upload.url            );
    iDb().getValues().put(UploadListTable.name                  , args().upload.name           );
    iDb().getValues().put(UploadListTable.comment               , args().upload.comment        );
    iDb().getValues().put(UploadListTable.origname              , args().upload.origname       );
    iDb().getValues().put(UploadListTable.type                  , args().upload.type           );
    iDb().getValues().put(UploadListTable.filesize              , args().upload.filesize       );
    // filepath and pdf_version come from the bean's _path and _version fields, not from fields of
    // the same name.
    iDb().getValues().put(UploadListTable.filepath              , args().upload._path          );
    
    iDb().getValues().put(UploadListTable.pdf_version           , args().upload._version       );
    
    // status is stored as its ordinal, so the order of the DefCabinet.Status entries fixes the
    // stored numbers.
    iDb().getValues().put(UploadListTable.status                , args().status.ordinal()      );
    // startdate is the text that getFormDate returns when given only the pattern yyyy/MM/dd
    // HH:mm:ss.
    iDb().getValues().put(UploadListTable.startdate             , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss")   );
    
  }


  @Override
  protected final Integer onDb() throws Exception {
    return( execInsert() );
  }
  
  //************************************************************
  // class 
  //************************************************************
  public static class Arg {
    
    public String cabinetid = null;
    public DefCabinet.Status status = null;
    public CabinetBean.Upload upload = null;
    
  }
}
