/*
 * Downloads the movie file of one catalog entry into local storage as a background command, and
 * records progress and status in the download database as it goes. inRun first sets this entry's
 * RUN rows back to WAIT, then downloadMovie checks storage, calls insWGCID when the total size is
 * still 0, takes the movie URI from srhDM and streams it with httpGS. Three listeners handle the
 * response: one checks the size, one writes the bytes, and one moves the finished file into place.
 * Each status change passes through updateCatalogStatus and updateCatalog, which write the row and
 * send _data onward. temp_movie, _data.Lsize and _data.Llocalsize are shared by the main path and
 * those listeners.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.base.InterfaceAfter;
import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.base.InterfaceResponse;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadMovieTask extends CommandBase {
    /**
     * Size of the single read buffer in onRead, 16 * 1024 = 16384 bytes, so one progress update is
     * written for each chunk of at most that many bytes.
     */
    private static final int DEF_BUFF_SIZE = 16 * 1024; // 16K

    private String project_id = null;
    private String user_id = null;
    /**
     * Working record for this entry. Lsize is the total byte count, which is 0 before it is known
     * and -1 when the response has no length. Llocalsize is the number of bytes on disk so far.
     * Both change while the download runs.
     */
    private final DownloadListBean.Data _data;
    /**
     * Partial-download path taken from a hash of the movie URI. It stays null until
     * downloadMovie(movie) takes the temp-file branch, so the earlier log lines print null.
     */
    private String temp_movie = null;
    /**
     * Built from the same input as _data and handed to insWGCID in getWebapi2Db so the catalog
     * detail can be filled in.
     */
    private final CatalogDetailBean.Detail _detail;

    /**
     * Copies the queued entry and derives the catalog detail from it. No I/O happens until the
     * command runs.
     */
    public DownloadMovieTask(DownloadListBean.Data data) {
        super();
        this._data = BeanUtil.clone(data);
        this._detail = BeanUtil.create(data, CatalogDetailBean.Detail.class);
        LogD(" [DownloadMovieTask] _data.id     : "+_data.id+")-----");
        BeanUtil.print(_data);
    }

    /**
     * When project or user id is missing, or there is no connection, the run returns without
     * touching any status.
     */
    @Override
    protected void inRun() throws Exception {

        project_id = BeanPL.getId();
        user_id = BeanUser.getId();
        LogD("-------[inRun]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        LogD(" project_id / user_id : ("+project_id+"/"+user_id+")-----");
        if (project_id!=null && user_id!=null && _data!=null && MngApp.isConnected()) {
            //----------------------------------------
            // 実行中のステータスを待機に変更して
            // 一覧を再読込
            //----------------------------------------
            setRun2Wait();
            BeanRack.isReload = true;
            LogD("  temp_movie  : " + temp_movie + "<<");
            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");

            //--------------------------------
            // ダウンロード処理
            //--------------------------------
            downloadMovie();

            LogD("  temp_movie  : " + temp_movie + "<<");
            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
            LogD("-------[inRun]--(END)-----");
        }
    }

    /**
     * Maps the failure to a final status, then reports it. NotEnoughFreeSpace keeps STOP but also
     * stops every waiting entry. BadParameters becomes ERROR. Unconnected or Network becomes WAIT,
     * which leaves the entry queued. Any other exception ends as STOP.
     */
    @Override
    protected void inException(Exception e) {
        LogD("-------[inException]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        e.printStackTrace();
        LogD("  temp_movie  : " + temp_movie + "<<");
        LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");

        DefDownload.Status st = DefDownload.Status.STOP;
        try {
            if (e instanceof AppException) {
                AppException ae = (AppException) e;
                if (ae.isEnum(EnumError.NotEnoughFreeSpace)) {
                    stopWaitingQueues();
                }
                else if (ae.isEnum(EnumError.BadParameters)) {
                    st = DefDownload.Status.ERROR;
                } else if (ae.isEnum(EnumError.Unconnected, EnumError.Network)) {
                    st = DefDownload.Status.WAIT;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                updateCatalogStatus(st);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        // An interrupt is not reported as an error, and other errors are sent only when
        // MngAct.isNextEnum reports DownloadList.
        if (!(e instanceof InterruptedException)) {
            if (MngAct.isNextEnum(EnumActivity.DownloadList)) {
                MngMsg.sendException(e);
            }
        }
        LogD("-------[inException]--(END)-----");
    }

    /**
     * Marks the entry STOP on cancel unless isError() is true, in which case the status is left as
     * it is.
     */
    @Override
    protected void inCancel() throws Exception {
        LogD("-------[inCancel]--(START)-----");
        LogD("  temp_movie  : " + temp_movie + "<<");
        LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
        if (!isError()) {
            updateCatalogStatus(DefDownload.Status.STOP);
        }
        LogD("-------[inCancel]--(END)-----");
    }

    // ##################################################

    private void setRun2Wait() throws Exception {
        // Rows of this service/volume/catalog whose st is RUN get status WAIT, so an entry left
        // running by an earlier run is not shown as active.
        LogD("-------[setRun2Wait]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        updD().clean();
        updD().selectDb(true);
        updD().args().serviceid = _data.serviceid;
        updD().args().volumeid = _data.volumeid;
        updD().args().catalogid = _data.catalogid;
        updD().args().st = DefDownload.Status.RUN;
        updD().args().status = DefDownload.Status.WAIT;
        updD().execute();
        LogD("-------[setRun2Wait]--(END)-----");
    }

//////////////////////////////////////////////////

    private void downloadMovie() throws Exception {
        // Runs the steps in order: space check, size lookup, URI lookup, transfer, and then END.
        // When no movie row exists the entry goes to STOP instead.
        LogD("-------[downloadMovie]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        // confirm() is called at each stage and after every read, so whatever it checks can end
        // the download between steps.
        confirm();
        checkAvailableSpace(); // 空き容量チェック
        // A total of 0 means the size has never been learned, so the catalog detail is fetched
        // first.
        if (_data.Lsize==0) {
            getWebapi2Db(); // カタログ情報の取得
        }

        Beans.Movie movie = getMovieData();
        if (movie!=null) {
            LogD("  size :" + downloadMovie(movie) + "<<");

            LogD("  temp_movie  : " + temp_movie + "<<");
            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");

            // END is requested only once some bytes exist. updateCatalogStatus also requires
            // Llocalsize to equal Lsize; otherwise the status it passes on is null.
            if (_data.Llocalsize>0) updateCatalogStatus(DefDownload.Status.END);
        } else {
            updateCatalogStatus(DefDownload.Status.STOP);
            LogD(" 該当データなし！");
        }
        LogD("-------[downloadMovie]--(END)-----");
    }

    /**
     * Returns the size of the file at the final path. When the file there already matches Lsize,
     * no HTTP request is made.
     */
    private long downloadMovie(Beans.Movie movie) throws Exception {
        LogD("-------<downloadMovie>--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        confirm();
        boolean isAppend;
        // localSumByte, the first value from srhDSS, is the byte count compared against the limit.
        // A localMaxByte of 0 or less skips the limit checks below.
        long localSumByte = checkAvailableSpace(); // 空き容量チェック
        long localMaxByte = MngConfig.localMaxByte();
        String path_movie = AppUtil.getEnumPath(EnumPath.LocalListMovie, _data.serviceid, _data.volumeid, _data.catalogid);
        LogD("  path_movie  : " + path_movie + "<<");
        LogD("    ...       : " + FileUtil.isExistFile(path_movie) + "/" + FileUtil.getSize(path_movie) + "<<");

        LogD("  movie.uri   : " + movie.uri + "<<");
        LogD("  localSumByte  : "+localSumByte+"(byte) / "+(localSumByte*1.0/1024/1024/1024)+"(Gbyte)<<");
        LogD("  localMaxByte  : "+localMaxByte+"(byte) / "+(localMaxByte*1.0/1024/1024/1024)+"(Gbyte)<<");
        LogD("  temp_movie  : " + temp_movie + "<<");
        LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
        LogD("  _data.Lsize       : "+_data.Lsize+"<<");
        LogD("  _data.Llocalsize  : "+_data.Llocalsize+"<<");

        // For example, with Lsize 1000 and a 1000-byte file already at path_movie, the entry just
        // records 1000 of 1000 as RUN.
        if (FileUtil.isExistFile(path_movie) && _data.Lsize > 0 && FileUtil.getSize(path_movie)==_data.Lsize) {
            _data.Llocalsize = _data.Lsize;
            updateCatalogStatus(DefDownload.Status.RUN);
        } else {
            updateCatalogStatus(DefDownload.Status.RUN);
            // Hashing the URI gives the same temp path on every run, so a later run finds and
            // extends the earlier partial file.
            temp_movie = AppUtil.getTmpDownloadHash(movie.uri);
            // Resumes only when a temp file exists and the total is known. Otherwise the stream
            // opens without append, which truncates the file, and counting restarts at 0.
            isAppend = FileUtil.isExistFile(temp_movie) && _data.Lsize>0;
            _data.Llocalsize = isAppend ? FileUtil.getSize(temp_movie) : 0;
            LogD("  temp_movie  : " + temp_movie + "<<");
            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
            LogD("  _data.Lsize       : "+_data.Lsize+"<<");
            LogD("  _data.Llocalsize  : "+_data.Llocalsize+"<<");
            LogD("  isExistFile(...)  : "+isAppend+"<<");
            final OutputStream out = new BufferedOutputStream(new FileOutputStream(temp_movie, isAppend));
            final byte[] buff = new byte[DEF_BUFF_SIZE];
            final String _path_movie = path_movie;

            httpGS().clean();
            httpGS().args().oauthid = _data.serviceid;
            httpGS().args().url = movie.uri;
            // Connect timeout 5000 ms, socket read timeout 60000 ms, and up to 3 retries.
            httpGS().args().coTimeout = 5 * 1000;
            httpGS().args().soTimeout = 60 * 1000;
            httpGS().args().retryTimeout = 3;

            if (!isAppend) {
                // 全取得
                httpGS().args().listenerResponse = new InterfaceResponse() {
                    public boolean onResponse(HttpURLConnection conn, boolean isSuccess) throws Exception {
                        if (conn!= null && isSuccess) {
                            LogD(" getContentLength() : "+conn.getContentLength()+"<<");
                            LogD(" isSuccess : "+ isSuccess +"<<");
                            String len = conn.getHeaderField("Content-Length");
                            _data.Lsize = len != null ? Long.parseLong(len.trim()) : conn.getContentLength(); // 取得バイト数
                            // Limit check using the whole size. For example, a 10 GB limit, 9.5 GB
                            // already used and a 1 GB movie gives 10.5 GB, which is over the
                            // limit, so the entry goes to STOP and the error is thrown.
                            if (0 < localMaxByte && localMaxByte < localSumByte + _data.Lsize) {
                                updateCatalogStatus(DefDownload.Status.STOP);
                                throw ExceptionUtil.makeApp(EnumError.NotEnoughFreeSpace); // エラー
                            } else {
                                updateCatalogStatus(DefDownload.Status.RUN);
                            }
                            return true;
                        }
                        // A null connection or an unsuccessful response is returned as false
                        // without setting Lsize.
                        return false;
                    }
                };
            } else {
                // 途中(部分)から取得
                if (0 < localMaxByte && localMaxByte < localSumByte + _data.Lsize - _data.Llocalsize) {
                    out.close();
                    updateCatalogStatus(DefDownload.Status.STOP);
                    throw ExceptionUtil.makeApp(EnumError.NotEnoughFreeSpace); // エラー
                }
                httpGS().args().exHeader = new HashMap<String ,String>() ;
                // Asks the server for the bytes from the local size onward. For example,
                // Llocalsize 400 and Lsize 1000 give "bytes=400-1000", and the response body is
                // appended to the temp file.
                httpGS().args().exHeader.put("Range", FormatUtil.safeUs("bytes=%d-%d", _data.Llocalsize, _data.Lsize));
                LogD("  拡張 リクエストヘッダー: "+httpGS().args().exHeader+"<<");
            }

            httpGS().args().listenerInput = new InterfaceInput() {
                public long onRead(InputStream stream, String encoding, boolean isSuccess) throws Exception {
                    int read;
                    LogD(" onRead() : "+ stream +", "+ encoding +", "+isSuccess+"<<");
                    // read returns -1 at end of stream, which ends the loop. A read of 0 writes
                    // nothing but still reaches confirm(). Each positive read is written out and
                    // added to Llocalsize.
                    do {
                        read = stream.read(buff, 0, buff.length); // 最大 16K
                        if (0 < read) {
                            out.write(buff, 0, read); // [!] 要 flush, close
                            _data.Llocalsize += read;
                            LogD(" onRead() total : "+_data.Llocalsize+"<<");
                            LogD("  temp_movie  : " + temp_movie + "<<");
                            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");

                            // The database row is updated once per chunk, so the recorded
                            // localsize follows the temp file while the download runs.
                            updateCatalogStatus(DefDownload.Status.RUN);
                        }
                        confirm();
                    } while (0 <= read);
                    LogD("  temp_movie  : " + temp_movie + "<<");
                    LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
                    return _data.Llocalsize;
                }
            };

            // Flushes and closes the temp stream. The file is renamed only when its size equals
            // Lsize, so a short or interrupted transfer stays as a temp file that the next run can
            // resume.
            httpGS().args().listenerAfter = new InterfaceAfter() {
                public void onAfter(boolean isSuccess) throws IOException, AppException {
                    LogD("  onAfter()   : " + isSuccess + "<<");
                    LogD("  temp_movie(1)  : " + temp_movie + "<<");
                    LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
                    LogD("  path_movie(1)  : " + _path_movie + "<<");
                    LogD("    ...       : " + FileUtil.isExistFile(_path_movie) + "/" + FileUtil.getSize(_path_movie) + "<<");
                    // 出力ストリームを閉じる
                    if (out!=null) {
                        out.flush();
                        out.close();
                        LogD("    →→ : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
                    }
                    // ダウンロードが正常に終わったら rename 実行
                    if (FileUtil.getSize(temp_movie)==_data.Lsize) {
                        FileUtil.rename(temp_movie, _path_movie);
                    }
                    LogD("  temp_movie(2)  : " + temp_movie + "<<");
                    LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
                    LogD("  path_movie(2)  : " + _path_movie + "<<");
                    LogD("    ...       : " + FileUtil.isExistFile(_path_movie) + "/" + FileUtil.getSize(_path_movie) + "<<");
                }
            };
            httpGS().execute();
            // Content-Length の無い応答は読み終えたサイズで確定する
            if (_data.Lsize < 0 && httpGS().isSuccess()) {
                // Once Lsize holds the bytes actually read, a later END request passes the
                // size-equality check in updateCatalogStatus.
                _data.Lsize = _data.Llocalsize;
                FileUtil.rename(temp_movie, path_movie);
            }
            LogD("  temp_movie  : " + temp_movie + "<<");
            LogD("    ...       : " + FileUtil.isExistFile(temp_movie) + "/" + FileUtil.getSize(temp_movie) + "<<");
        }
        return FileUtil.getSize(path_movie);
    }


    //--------------------------------
    // ダウンロード取得前の準備
    //--------------------------------

    private long checkAvailableSpace() throws Exception {
        // Runs srhDSS with ratio and preference-size checks and returns its first value.
        // downloadMovie(movie) uses that value as localSumByte.
        LogD("-------[checkAvailableSpace]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        srhDSS().clean();
        srhDSS().selectDb(false);
        srhDSS().args().checkRatio = true;
        srhDSS().args().checkPrefSize = true;
        srhDSS().execute();
        LogD("-------[checkAvailableSpace]--(END)-----");
        return srhDSS().iConv().getFirst();
    }

    /**
     * Walks the movie list of the last search result and keeps its final element, so only the last
     * movie is downloaded and the others are only logged. Returns null when there is no row or the
     * list is empty.
     */
    private Beans.Movie getMovieData() throws Exception {
        LogD("-------[getMovieData]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        Beans.Movie movie = null;
        srhDM().clean();
        srhDM().selectDb(false);
        srhDM().args().serviceid = _data.serviceid;
        srhDM().args().volumeid = _data.volumeid;
        srhDM().args().catalogid = _data.catalogid;
        srhDM().execute();
        LogD(" srhDM().iConv1().getSize() :"+ srhDM().iConv1().getSize()+"<<");
        if(0 < srhDM().iConv1().getSize()) {
            LogD(" srhDM().iConv1().getSize() :"+ srhDM().iConv1().getLast().movie_list+"<<");
            if (ListUtil.hasSize(srhDM().iConv1().getLast().movie_list)) {
                LogD(" srhDM().iConv1().getSize() :"+ srhDM().iConv1().getLast().movie_list.size()+"<<");
                Iterator<Beans.Movie> ite1 = srhDM().iConv1().getLast().movie_list.iterator();
                while (ite1.hasNext()) {
                    movie = ite1.next();
                    LogD(" movie._id :"+ movie._id+"<<");
                    LogD(" movie.uri :"+ movie.uri+"<<");
                    LogD(" movie.protocol :"+movie.protocol+"<<");
                    LogD(" movie.quality  :"+movie.quality+"<<");
                }
            }
        }
        LogD("-------[getMovieData]--(END)-----");
        return movie;
    }

//////////////////////////////////////////////////

    //--------------------------------
    // ダウンロードモデルの更新
    //--------------------------------

    private void updateCatalogStatus(DefDownload.Status status) throws Exception {
        // Decides the status and dates to store. While Llocalsize is 0, the given status is stored
        // with the current time as start date. END is kept only when Lsize is positive and equal
        // to Llocalsize, and then an end date is added. For example, END at 1000 of 1000 stores
        // END with an end date, while END at 600 of 1000 passes null. Any other status at a
        // nonzero size is passed on with no dates.
        LogD("-------[updateCatalogStatus]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")["+status+"]-----");
        DefDownload.Status st = null;
        String startdate = null;
        String enddate = null;

        if (_data.Llocalsize==0) {

            st = status;

            // ダウンロード開始日
            startdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");

        } else if (status == DefDownload.Status.END) {

            if (_data.Lsize > 0 && _data.Lsize == _data.Llocalsize) {

                st = status;

                // ダウンロード終了日
                enddate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
            }

        } else {

            st = status;
        }

        updateCatalog(st, startdate, enddate, _data.Llocalsize, _data.Lsize);
        LogD("-------[updateCatalogStatus]--(END)-----");
    }

//////////////////////////////////////////////////

    private void updateCatalog(DefDownload.Status st, String startdate, String enddate, Long localsize, Long size) throws Exception {

        // Writes the row keyed by _data.Lid with both flags false, reads it back by id and
        // project, joins it with _data through BeanUtil.chain, and sends _data to whatever listens
        // for progress.
        LogD("-------[updateCatalog]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")["+st+"]-----");
        LogD("  サイズ： "+localsize+"/"+size+" (byte)");

        updD().clean();
        updD().selectDb(true);
        updD().args()._id = _data.Lid;
        updD().args().status = st;
        updD().args().startdate = startdate;
        updD().args().enddate= enddate;
        updD().args().localsize = localsize;
        updD().args().size = size;
        updD().args().isupdated = false;
        updD().args().isdeleted = false;
        updD().execute();

        // 取得
        srhDC().clean();
        srhDC().selectDb(false);
        srhDC().args()._id = _data.Lid; // key
        srhDC().args().project_id = project_id;
        srhDC().args().isdeleted = false;
        srhDC().execute();
        DownloadListBean.Data data = srhDC().iConv1().getFirst();
        BeanUtil.chain(data, _data);
        BeanUtil.print(data);
        sendObject(_data);

        LogD("-------[updateCatalog]--(END)-----");
    }


    /**
     * With no id filter, every WAIT row becomes STOP, and queued commands of this command's enum
     * are removed from MngExec, so no further download starts after storage has run out.
     */
    private void stopWaitingQueues() throws Exception {
        LogD("-------[stopWaitingQueues]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        updD().clean();
        updD().selectDb(true);
        updD().args().st = DefDownload.Status.WAIT;
        updD().args().status = DefDownload.Status.STOP;
        updD().execute();
        MngExec.delEnum(getEnum());
        LogD("-------[stopWaitingQueues]--(END)-----");
    }


    /**
     * Runs insWGCID with this entry's API url, key, ids and web API version, with up to 3 retries.
     * _detail is passed in and printed afterwards.
     */
    private void getWebapi2Db() throws Exception {
        LogD("-------[getWebapi2Db]--("+_data.serviceid+"/"+_data.volumeid+"/"+_data.catalogid+")-----");
        insWGCID().clean();
        insWGCID().selectDb(true);
        insWGCID().args().apiurl = _data.apiurl;
        insWGCID().args().appkey = _data.appkey;
        insWGCID().args().serviceid = _data.serviceid;
        insWGCID().args().volumeid = _data.volumeid;
        insWGCID().args().catalogid = _data.catalogid;
        insWGCID().args().webapi_version = _data.webapi_version;
        insWGCID().args().retryTimeout = 3;

        insWGCID().args().detail =_detail;
        insWGCID().execute();
        BeanUtil.print(_detail);
        LogD("-------[getWebapi2Db]--(END)-----");
    }


}
