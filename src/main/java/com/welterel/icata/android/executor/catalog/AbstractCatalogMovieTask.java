/*
 * Resolves which movie stream to play for the catalog entry held in BeanMovie, reading either the
 * local download tables or the remote catalog detail, depending on isLocal(). inBefore checks
 * connectivity for remote use and clears the movie fields. inBackground fills beanLocal or
 * beanDetail from the database, creating and upserting a detail when the remote one has no movies.
 * inAfter copies whichever of the two was loaded into the movie bean. It then applies the content
 * check, picks a stream uri by quality and protocol, and stops with NotFound when no movie id or
 * provider came through.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.MovieBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

public abstract class AbstractCatalogMovieTask extends TaskBase<Object>  {

  //----------------------------------------------------------------------------

  

  //----------------------------------------------------------------------------

  private CatalogDetailBean.Detail  beanDetail  = null;
  /**
   * Set only by inBackground when isLocal() is true; inAfter gives it priority, so beanDetail is
   * ignored whenever this is non-null.
   */
  private DownloadListBean.Data     beanLocal   = null;
  private List<Beans.Movie>         listLocal   = null;

  //----------------------------------------------------------------------------

  protected AbstractCatalogMovieTask() {
    // Clears any uri left from an earlier run, so inAfter's quality loop starts from nothing; if
    // no entry qualifies there, uri stays null.
    BeanMovie.uri = null;
    this.setBean(BeanMovie);
  }

  /**
   * Chooses the data source in inBackground and also decides whether inBefore requires a network
   * connection.
   */
  protected abstract boolean isLocal();

  /**
   * getOrg casts whatever setBean stored, which the constructor sets to BeanMovie, so every
   * getOrg() write also lands in the object inAfter reads through BeanMovie.
   */
  private MovieBean getOrg() {
    return (MovieBean) this.getBean();
  }

  //----------------------------------------------------------------------------

  private Structs.Catalog getDbRack() throws Exception {
    // Rack lookup keyed by the target's service, volume, catalog and project ids; only the last
    // converted row is returned, and inBackground uses it just to copy id and _delete onto a newly
    // built detail.
    LogD("-----------((getDbRack START))-----------------");
    {
      this.srhR().clean();
      this.srhR().selectDb(false);
      this.srhR().args().serviceid = this.getOrg().serviceid;
      this.srhR().args().volumeid = this.getOrg().volumeid;
      this.srhR().args().catalogid = this.getOrg().catalogid;
      this.srhR().args().project_id = this.getOrg().project_id;
      this.srhR().execute();
    }
    LogD("-----------((getDbRack END))[" + this.srhR().iConv().getSize() + "]-----------------");
    return this.srhR().iConv().getLast();
  }

  /**
   * Same keys as getDbRack minus project_id; the last row's movie_list decides in inBackground
   * whether the stored detail is usable.
   */
  private CatalogDetailBean.Detail getDbMovie() throws Exception {
    LogD("-----------((getDbMovie START))-----------------");
    {
      this.srhCM().clean();
      this.srhCM().selectDb(false);
      this.srhCM().args().serviceid = this.getOrg().serviceid;
      this.srhCM().args().volumeid = this.getOrg().volumeid;
      this.srhCM().args().catalogid = this.getOrg().catalogid;
      this.srhCM().execute();
    }
    LogD("-----------((getDbMovie END))[" + this.srhCM().iConv1().getSize() + "]-----------------");
    return this.srhCM().iConv1().getLast();
  }

  /**
   * Unlike the other lookups it also filters to the current project from BeanPL and to rows whose
   * _delete is false, then returns the _download part of the last row.
   */
  protected final DownloadListBean.Data getDbLocalRack() throws Exception {
    LogD("-----------((getDbLocalRack START))-----------------");
    {
      this.srhRDDM().clean();
      this.srhRDDM().selectDb(false);
      {
        this.srhRDDM().args().project_id = BeanPL.getId();
        this.srhRDDM().args()._delete = false;
        //--
        this.srhRDDM().args().serviceid = this.getOrg().serviceid;
        this.srhRDDM().args().volumeid = this.getOrg().volumeid;
        this.srhRDDM().args().catalogid = this.getOrg().catalogid;
      }
      this.srhRDDM().execute();
    }
    LogD("-----------((getDbLocalRack END))[" + this.srhRDDM().iConv1().getSize() + "]-----------------");
    return this.srhRDDM().iConv1().getLast()._download;
  }

  protected final List<Beans.Movie> getDbLocalMovie() throws Exception {
    LogD("-----------((getDbLocalMovie START))-----------------");
    {
      this.srhDM().clean();
      this.srhDM().selectDb(false);
      this.srhDM().args().serviceid = this.getOrg().serviceid;
      this.srhDM().args().volumeid = this.getOrg().volumeid;
      this.srhDM().args().catalogid = this.getOrg().catalogid;
      this.srhDM().execute();
    }
    LogD("-----------((getDbLocalMovie END))[" + this.srhDM().iConv1().getSize() + "]-----------------");
    // Returns only the movie list of the last matched row, not the row itself.
    return this.srhDM().iConv1().getLast().movie_list;
  }

  private DownloadListBean.Data getDbLocal() throws Exception {
    LogD("-----------((getDbLocal START))-----------------");
    {
      this.srhDMD().clean();
      this.srhDMD().selectDb(false);
      this.srhDMD().args().serviceid = this.getOrg().serviceid;
      this.srhDMD().args().volumeid = this.getOrg().volumeid;
      this.srhDMD().args().catalogid = this.getOrg().catalogid;
      this.srhDMD().execute();
    }
    LogD("-----------((getDbLocal END))[" + this.srhDMD().iConv1().getSize() + "]-----------------");
    // This is the row inAfter copies into the movie bean when isLocal() is true.
    return this.srhDMD().iConv1().getLast();
  }

  //----------------------------------------------------------------------------

  @Override
  protected final void inBefore() throws Exception {
    LogD("-----------((inBefore↓))---------");
    // Local playback reads only the database, so the connection check applies to remote mode
    // alone.
    if (!this.isLocal() && !MngApp.isConnected()) {
      MngMsg.sendError(EnumError.Network);
      this.stop();
    }

    // These fields are cleared before loading so the movie_id/provider check at the end of inAfter
    // only passes on values copied in this run.
    this.getOrg().id = null;
    this.getOrg().movie_id = null;
    this.getOrg().movie_pageiconuri = null;
    this.getOrg().movie_provider = null;
    this.getOrg()._duration = 0;
    this.getOrg().movie_list = null;
    BeanUtil.print(BeanMovie);
    LogD("-----------((inBefore↑))---------");
  }

  @Override
  protected final void inAfter() throws Exception {
    LogD("-----------((inAfter↓))---------");
    //-----------------------------------------------------------------
    // LOAD
    if (this.beanLocal != null) {
      {
        // Local branch: besides chaining all fields, it maps the L-prefixed columns onto the bean
        // and sets path to the downloaded movie, so playback can use the local file.
        CatalogDetailBean.addServiceVolume(this.beanLocal);
        BeanUtil.chainAll(this.beanLocal, this.getOrg());
        // MAIN
        BeanMovie._id = this.beanLocal.Lid;
        BeanMovie._extra = this.beanLocal.Lextra;
        BeanMovie._information = this.beanLocal.Linformation;
        BeanMovie.path = this.beanLocal.L_movie;
      }
    } else if (this.beanDetail != null) {
      {
        CatalogDetailBean.addServiceVolume(this.beanDetail);
        BeanUtil.chainAll(this.beanDetail, this.getOrg());
        // Remote branch clears path so no local file from a previous run is used for a streamed
        // movie.
        BeanMovie.path = null;
      }
    }
    //-----------------------------------------------------------------
    this.checkContentBrc();
    //-----------------------------------------------------------------
    // Pick the highest supported quality
    if (ListUtil.hasSize(this.getOrg().movie_list)) {
      // Example: entries A(quality Q1, supported) then B(higher quality Q2, unsupported protocol)
      // leave A's uri, because B fails protocolNow.isSupport(); a later supported entry only wins
      // if its quality isHi against the best kept so far.
      DefMovie.Quality qualityPre = DefMovie.Quality.NOTHING;
      for (Beans.Movie data : this.getOrg().movie_list) {
        DefMovie.Protocol protocolNow = data.protocol;
        DefMovie.Quality qualityNow = data.quality;
        this.LogD("  BeanMovie.uri   :" + BeanMovie.uri + "<<");
        this.LogD("  protocolNow     :" + protocolNow + "<<");
        this.LogD("  protocolNow.isSupport() :" + protocolNow.isSupport() + "<<");
        this.LogD("  qualityPre      :" + qualityPre + "<<");
        this.LogD("  qualityNow      :" + qualityNow + "<<");
        if (qualityNow.isHi(qualityPre) && protocolNow.isSupport()) {
          BeanMovie.uri = data.uri;
          BeanMovie.quality = qualityPre = qualityNow;
          BeanMovie.protocol = protocolNow;
        }
      }
    }
    //-----------------------------------------------------------------
    BeanMovie.movie_start = 0;
    // Start and duration are reset each time, so playback begins from zero regardless of earlier
    // values.
    BeanMovie.movie_duration = 0;
    //----------------
    if (!StringUtil.hasLength(BeanMovie.movie_id, BeanMovie.movie_provider)) {
      // The uri is reset before reporting NotFound, so a stream picked by the loop above is not
      // kept when the movie has no id or provider.
      BeanUri.initUri();
      MngMsg.sendError(EnumError.NotFound);
      this.stop();
    }
    //----------------
    BeanUtil.print(BeanMovie);
    LogD("-----------((inAfter↑))---------");
    //----------------
  };

  //----------------------------------------------------------------------------

  @Override
  protected void inBackground() throws Exception {
    LogD("-----------((inBackground↓))---------");
    // Exactly one of beanLocal or beanDetail is assigned per run, which is what inAfter branches
    // on.
    if (this.isLocal()) {
      this.beanLocal = this.getDbLocal();
      BeanUtil.print(this.beanLocal);
    } else {
      this.beanDetail = this.getDbMovie();
      //--
      if (this.beanDetail == null || this.beanDetail.movie_list == null || this.beanDetail.movie_list.size() < 1) {
        {
          // A fresh detail is built from BeanMovie and passed to OpUtil.upsertDetail when the
          // stored detail is missing or has an empty movie list (size below 1).
          this.beanDetail = new CatalogDetailBean.Detail();
          BeanUtil.chain(BeanMovie, this.beanDetail);
          //--
          OpUtil.upsertDetail(this, this.beanDetail);
          //--
          Structs.Catalog dataR = this.getDbRack();
          // With no rack row the new detail keeps the id and _delete it got from chaining
          // BeanMovie.
          if (dataR != null) {
            this.beanDetail.id = dataR.id;
            this.beanDetail._delete = dataR._delete;
          }
        }
      }
      BeanUtil.print(this.beanDetail);
    }
    LogD("-----------((inBackground↑))---------");
  }
  //----------------------------------------------------------------------------

  private void checkContentBrc() throws InterruptedException {
    // When the content check matches, the user gets a dialog message instead of playback, and the
    // task stops before any stream is chosen.
    if (BeanContent.isBrc(this.getOrg())) {
      BeanUri.initBrcUri();
      MngMsg.sendDlgStr(EnumDialog.Message, BeanContent.getBrcMsg(this.getOrg()));
      this.stop();
    }
  }

  //----------------------------------------------------------------------------

}
