/*
 * Fetches a catalog's details through two remote calls and stores them as one catalog detail row.
 * onApi fills a single CatalogDetailBean.Detail, first from the xmlGCI call and then, only if no
 * page icon came back, from the jsonGDI call. It records AppException failures in _status instead
 * of throwing them, and finally stages the row's values. onDb then deletes rows with the same
 * service, volume and catalog ids and inserts the staged values, so the write replaces the whole
 * row. onDb depends on those staged values, so onApi has to run first.
 */
package com.welterel.icata.android.transaction.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.json.cabinet.GetDocumentInfoGson;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml;

public class CabinetGetCatalogInfoUpsert extends AbstractTransactionDb1Data1<CabinetGetCatalogInfoUpsert.Arg,CatalogDetailTable,CatalogDetailBean.Detail> {
  
  protected CabinetGetCatalogInfoUpsert() {
    super(Arg.class,CatalogDetailTable.class,CatalogDetailBean.Detail.class);
  }

  @Override
  protected void checkParameters() throws AppException, AppSystemException {
    super.checkParameters();
    
    assertNoLength( "accessToken is null", args().accessToken );
    assertNoLength( "volumeid is null", args().volumeid );
    assertNoLength( "catalogid is null", args().catalogid );
  }

  @Override
  protected void onApi() throws Exception {
    // args().response が未指定なら args() から作る
    if ( args().response == null ) {
      // Without a caller-supplied bean, one is created from args() via BeanUtil.create. Either way
      // it is added to iData(), and each later getLast() reads and writes it.
      args().response = BeanUtil.create( args(), CatalogDetailBean.Detail.class );
    }
    // serviceid is filled from volumeid here, in both requests, in the conditions and in the
    // stored row, so the two always carry the same value.
    args().response.serviceid = args().volumeid;
    args().response.volumeid  = args().volumeid;
    args().response.catalogid = args().catalogid;
    iData().addData( args().response );
    
    // ----------------------------
    // xml 
    // ----------------------------
    try {
      
      xmlGCI().clean();
      xmlGCI().args().accessToken = MngApp.getAccessToken();
      xmlGCI().args().serviceid = args().volumeid;
      xmlGCI().args().volumeid  = args().volumeid;
      xmlGCI().args().id        = args().catalogid;
      xmlGCI().execute();

      LogD( "  xmlGCI() ... " + xmlGCI().isExist() + "<<" );
      BeanUtil.print(xmlGCI().iData().getLast());

      // On a hit, spec, icon, display, date and movie fields are copied onto the bean; its other
      // fields keep what they already had.
      if ( xmlGCI().isExist() ) {
        
        iData().getLast().specs           = xmlGCI().iData().getLast().specs;
        iData().getLast().pageiconuri     = xmlGCI().iData().getLast().pageiconuri;
        iData().getLast().pagedisplay     = xmlGCI().iData().getLast().pagedisplay;
        iData().getLast().adddate         = xmlGCI().iData().getLast().adddate;
        iData().getLast().updatedate      = xmlGCI().iData().getLast().updatedate;

        iData().getLast().movie_id        = xmlGCI().iData().getLast().movie_id;
        iData().getLast().movie_provider  = xmlGCI().iData().getLast().movie_provider;
        iData().getLast()._duration       = xmlGCI().iData().getLast()._duration;
        iData().getLast().movie_pageiconuri = xmlGCI().iData().getLast().movie_pageiconuri;
        iData().getLast().movie_list      = xmlGCI().iData().getLast().movie_list;
        iData().getLast().movie_download  = xmlGCI().iData().getLast().movie_download;
      }
      else {
        // An empty result is not an error: the bean is kept, marked NotConnect, and the method
        // goes on to the JSON step.
        iData().getLast()._status       = DefCatalog.Status.NotConnect;  
      }
    }
    catch(AppException ex) {
      LogD( "  args().response ... " + args().response + "<<" );
      LogD( "  getLast()   ... " + iData().getLast() + "<<" );
      // An AppException from the call becomes a status through ExceptionUtil.getStatus and is kept
      // on the bean, so onApi continues and the row is still written; other exception types are
      // not caught here.
      iData().getLast()._status = ExceptionUtil.getStatus(ex);
    }

    // ----------------------------
    // json
    // ----------------------------
    if ( ! StringUtil.hasLength( iData().getLast().pageiconuri ) ) {
      // This runs only when pageiconuri is still null or empty after the XML step, for example
      // after that step failed. It supplies name, the comment as _listdisplay, and icon_uri as
      // pageiconuri, and its failures overwrite _status the same way.
      try {
        jsonGDI().clean();
        jsonGDI().args().accessToken = MngApp.getAccessToken();
        jsonGDI().args().cabinetid    = args().volumeid;
        jsonGDI().args().id           = args().catalogid;
        jsonGDI().execute();

        LogD( "  jsonGDI() ... " + jsonGDI().isExist() + "<<" );
        BeanUtil.print(jsonGDI().iData().getLast());
        if ( jsonGDI().isExist() ) {

          iData().getLast().name          = jsonGDI().iData().getLast().name;
          iData().getLast()._listdisplay  = jsonGDI().iData().getLast().comment;
          iData().getLast().pageiconuri   = jsonGDI().iData().getLast().icon_uri;
        }
        else {
          iData().getLast()._status       = DefCatalog.Status.NotConnect;  
        }
      }
      catch(AppException ex) {
        iData().getLast()._status = ExceptionUtil.getStatus(ex);
      }
    }
    LogD( "  upsCGCI() <<" );
    BeanUtil.print(iData().getLast());

    // Index 0 of the result is stored as specnames and index 1 as specvalues.
    String[] values = AppUtil.specs2strings(iData().getLast().specs);
    // ----------------------------
    // Insert or Update
    // ----------------------------
    iDb().setValues();
    iDb().getValues().put(CatalogDetailTable.serviceid                 , args().volumeid );
    iDb().getValues().put(CatalogDetailTable.volumeid                 , args().volumeid );
    iDb().getValues().put(CatalogDetailTable.catalogid                 , args().catalogid );
    iDb().getValues().put(CatalogDetailTable.specnames                , values[ 0 ]     );
    iDb().getValues().put(CatalogDetailTable.specvalues               , values[ 1 ]     );
    iDb().getValues().put(CatalogDetailTable.pagedisplay                 , iData().getLast().pagedisplay   );
    // Both dates are stored as text in the pattern yyyy/MM/dd HH:mm:ss; _lastdate comes from
    // getFormDate given only that pattern.
    iDb().getValues().put(CatalogDetailTable.adddate                  , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",iData().getLast().adddate)   );
    iDb().getValues().put(CatalogDetailTable.updatedate               , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",iData().getLast().updatedate)   );
    // _status is stored as its ordinal, so reordering DefCatalog.Status changes what existing rows
    // mean.
    iDb().getValues().put(CatalogDetailTable._status               , iData().getLast()._status.ordinal()   );
    iDb().getValues().put(CatalogDetailTable._lastdate               , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss")   );
    iDb().getValues().put(CatalogDetailTable.movieid               , iData().getLast().movie_id   );
    iDb().getValues().put(CatalogDetailTable.provider               , iData().getLast().movie_provider   );
    iDb().getValues().put(CatalogDetailTable.duration               , iData().getLast()._duration   );
    // The movie icon wins when present: with movie_pageiconuri empty and pageiconuri "p.png", the
    // row stores "p.png".
    iDb().getValues().put(CatalogDetailTable.pageiconuri
        , StringUtil.hasLength(iData().getLast().movie_pageiconuri) ? iData().getLast().movie_pageiconuri : iData().getLast().pageiconuri   );
      
  }
  
  @Override
  protected Integer onDb() throws AppException {
    // ----------------------------
    // del connect DB
    // ----------------------------
    iDb().setConditions();
    // These conditions use the same three ids as the staged values, so any earlier row for this
    // catalog is removed before the insert.
    iDb().getConditions().put(CatalogDetailTable.serviceid , args().volumeid );
    iDb().getConditions().put(CatalogDetailTable.volumeid , args().volumeid );
    iDb().getConditions().put(CatalogDetailTable.catalogid , args().catalogid );
    
    // delete() runs as the argument of LogD, so Java evaluates it every time, whether or not
    // anything is printed; its count is only logged.
    LogD( "  iDb().delete() :" + iDb().delete() + "<<" );
    
    // The insert result is kept through setCount, while the method returns the bean count instead.
    setCount(iDb().insert());
    
    // The row is recreated, so _id receives the id of the freshly inserted row from getId().
    iData().getLast()._id  = iDb().getId();
    LogD( "  iDb().insert() rowid :" + iData().getLast()._id + "<<" );
    LogD( "   args().response._id    :" + args().response._id + "<<" );
   
    // Returns the number of beans in iData(), which onApi grew by one.
    return(iData().getSize());
  }
  
  //************************************************************
  // class 
  //************************************************************
  public static class Arg {
    public String accessToken  = null;
    public String volumeid    = null;
    public String catalogid   = null;
    public CatalogDetailBean.Detail response = null;
  }
}
