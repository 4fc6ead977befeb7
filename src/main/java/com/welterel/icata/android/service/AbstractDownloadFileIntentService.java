/*
 * Downloads a single URL into a temp file in the app cache directory, sending a conditional header
 * from the values held in a Seed. onHandleIntent resets the redirect counter and calls the static
 * download method. download validates the seed with check() and connects only when the network is
 * reported as connected. It follows up to three 301 redirects by rewriting seed.url and recursing.
 * On 200 or 304 it creates a temp file, lets the subclass store the response headers through
 * saveResponseInfo, copies the body, and passes the code and file to the complete hook.
 */
package com.welterel.icata.android.service;

import android.content.Intent;
import android.util.Log;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Date;

public abstract class AbstractDownloadFileIntentService extends
    AbstractIntentService implements InterfaceApp {
    /** ダウンロードファイルの接頭辞 */
    protected static String prefix = "download";

    /** ダウンロードファイルの接尾辞 */
    protected static String suffix = "";

    /** コネクションのリクエストメソッド */
    protected static String requestMethod = "GET";

    /** 以下、コネクション時の設定 */
    protected static final String HTTP_HEADER_LAST_MODIFIED = "Last-Modified";

    protected static final String HTTP_HEADER_ETAG = "ETag";

    /**
     * Only one conditional header is sent per request, and If-Modified-Since takes precedence
     * whenever a lastModified value exists.
     */
    protected static final String HTTP_HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";

    protected static final String HTTP_HEADER_IF_NONE_MATCH = "If-None-Match";

    /**
     * Read only on a 301 response, to get the next URL to try.
     */
    private static final String HTTP_RES_KEY_LOCATION = "Location";

    /**
     * Counts 301 redirects followed in the current run of this service instance; onHandleIntent
     * resets it.
     */
    private int mRetryCount;

    /**
     * Holds the file written by the last successful body copy on this instance. download compares
     * the new file reference against it to decide whether to read the body again.
     */
    private File file = null;

    /** ダウンロード先URLと前回取得時のレスポンス情報 */
    private Seed seed = null;

    /**
     * Leaves seed null. check() then returns false, so download throws InvalidParameterException
     * before connecting.
     */
    public AbstractDownloadFileIntentService(String name) {
        super(name);
    }

    /**
     * コンストラクタ.
     *
     * @param name
     *            名称
     */
    public AbstractDownloadFileIntentService(final String name, final Seed seed) {
        super(name);
        this.seed = seed;
    }

    /**
     * 使用前チェック.
     *
     * @return true：使用可、false：使用不可
     */
    protected boolean check() {
        // Runs as a single pass. A null seed yields false, a blank url throws, and anything else
        // yields true.
        boolean result = false;
        if (this.seed == null) {
            return result;
        }
        do {
            if (StringUtil.isBlank(this.seed.url)) {
                throw new InvalidParameterException("url is null");
            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * これを呼ぶと、サービスで設定したURLからファイルを取得します.
     *
     * @param service ダウンロードを行うサービス
     * @return レスポンスコード（失敗時は-1）
     */
    protected static int download(
        final AbstractDownloadFileIntentService service) {
        // Stays -1 if the URL is malformed or no connection is made.
        int responseCode = -1;

        Seed seed = service.seed;

        // パラメータチェック
        if (!service.check()) {
            throw new InvalidParameterException("parameters are invalid.");
        }
        File file = service.file;
        URL url = null;
        try {
            url = new URL(seed.url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return responseCode;
        }
        // Captured once, before connecting, and passed to saveResponseInfo as the request time.
        Date now = new Date();

        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buffer = null;

        do {

            // ネットワーク接続
            try {
                // When the network is not connected, the break in the else branch leaves the outer
                // loop, so no body is read. complete then receives -1 and the previously held
                // file.
                if (EnvUtil.isConnected(MngApp.getApplicationContext())) {
                    conn = (HttpURLConnection) url.openConnection();

                    if (!StringUtil.isBlank(seed.lastModified)) {
                        conn.setRequestProperty(HTTP_HEADER_IF_MODIFIED_SINCE,
                            seed.lastModified);
                    } else if (!StringUtil.isBlank(seed.eTag)) {
                        conn.setRequestProperty(HTTP_HEADER_IF_NONE_MATCH,
                            seed.eTag);
                    }

                    conn.setRequestMethod(requestMethod);
                    conn.connect();
                    responseCode = conn.getResponseCode();

                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            // ステータスコードが200(成功）の場合
                            file = File.createTempFile(prefix, suffix,
                                service.getCacheDir());
                            service.saveResponseInfo(conn, now);
                            break;

                        case HttpURLConnection.HTTP_MOVED_PERM:
                            // 永続的リダイレクトの場合
                            if (service.mRetryCount >= 3) {
                                conn.disconnect();
                                return -1;
                            }
                            String loc = conn.getHeaderField(HTTP_RES_KEY_LOCATION);
                            conn.disconnect();
                            // The seed keeps the redirected URL. The recursive call makes its own
                            // complete call and supplies the return value.
                            service.seed.url = loc;
                            service.mRetryCount++;
                            return download(service);
                        // A 304 also gets a fresh temp file, so the download step below reads
                        // whatever body the response stream has into it.
                        case HttpURLConnection.HTTP_NOT_MODIFIED:
                            // ステータスコードが304の場合
                            file = File.createTempFile(prefix, suffix,
                                service.getCacheDir());
                            service.saveResponseInfo(conn, now);
                            break;
                        // For any other code, file remains service.file, which decides whether the
                        // copy step runs.
                        default:
                            break;
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (conn != null) {
                    conn.disconnect();
                }
                service.complete(-1, null);
                return -1;
            }
            // ファイルダウンロード
            try {
                do {
                    // The body is not read when no new temp file was created and this instance
                    // already holds an existing file.
                    if (file == service.file && service.file != null && service.file.exists()) {
                        // ファイルが既に存在する場合
                        break;
                    }
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1; each write uses the count
                    // actually read.
                    buffer = new byte[1024];
                    int index = 0;
                    do {
                        index = is.read(buffer);
                        if (index > -1) {
                            fos.write(buffer, 0, index);
                        }
                    } while (index > -1);
                    // Remembered only after a full copy, so a failed copy leaves the earlier file
                    // in place.
                    service.file = file;
                } while (false);

            } catch (IOException e) {
                e.printStackTrace();
                service.complete(-1, null);
                return -1;
            } finally {

                // Each stream is closed in its own try block, so a failure closing one still lets
                // the other close and the connection disconnect.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // コネクション切断
                conn.disconnect();
            }

        } while (false);

        // On the path that skips the copy, file is still the previously downloaded one.
        service.complete(responseCode, file);

        return responseCode;
    }

    /**
     * サービス起動時に呼ばれる
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        Log.d("onHandleIntent", "start");
        Log.d("onHandleIntent", "download:" + this.seed.url + "]");
        // Reset before every intent, so redirects followed for earlier intents do not count
        // against this one.
        this.mRetryCount = 0;
        AbstractDownloadFileIntentService.download(this);
    }

    /**
     * 指定したURLやファイルからレスポンスヘッダの情報を保存する.
     *
     * @param conn
     * @param date
     */
    protected abstract void saveResponseInfo(final HttpURLConnection conn,
        Date date);

    /**
     * ダウンロード完了時に呼ばれる.
     */
    protected void complete(int resultCode, File file) {

    }

    /**
     * Fields are package-private. download overwrites url when it follows a redirect.
     */
    protected static class Seed {
        String url = null;

        String lastModified = null;

        String eTag = null;

    }
}
