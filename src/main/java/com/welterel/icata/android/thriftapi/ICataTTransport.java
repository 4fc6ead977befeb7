/*
 * Sets up an HTTP transport for the API library by storing connection settings in its Arg.
 * setProxy fills the proxy fields, and addReqHeader collects extra request headers in
 * args().exHeader.
 */
package com.welterel.icata.android.thriftapi;

import java.util.LinkedHashMap;

import org.apache.thrift.TConfiguration;
import org.apache.thrift.transport.TTransportException;

/** iCataAPIライブラリ通信処理用トランスポート */
public class ICataTTransport extends AbstractTTransport<ICataTTransport.Arg> {
    
    
    /***
     * 引数
     */
    public static class Arg extends AbstractTTransport.Arg {
        public String file = null;
    }

    /** コンストラクタ */
    public ICataTTransport() {
        super(Arg.class);
    }



    /* ■ 初期化
    ---------------------------------------------- */

    public void setProxy(String ip, int port, String user, String pass) {
        args().proxy_ip = ip;
        args().proxy_port = port;
        args().proxy_user = user;
        args().proxy_pass = pass;
        // Only a non-null IP turns the proxy on; a port or credentials without an IP leave
        // proxy_use false.
        args().proxy_use = (ip != null);
    }

    /**
     * ヘッダ-追加
     * @param key
     * @param val
     */
    public void addReqHeader(String key, String val) {
        // A null key or value is skipped silently.
        if(key==null||val==null){
            return;
        }
        // The map is created on the first header and keeps insertion order. CR and LF become
        // spaces, so a value cannot split into a second header line.
        if(args().exHeader == null){
            args().exHeader = new LinkedHashMap<>();
        }
        // 改行を空白に置換
        args().exHeader.put(key, val.replaceAll("[\\r\\n]", " "));
    }

    @Override
    protected void checkParameters() throws TTransportException {
        super.checkParameters();
    }

    @Override
    public void checkReadBytesAvailable(long numBytes) {

    }

    @Override
    public TConfiguration getConfiguration() {
        return null;
    }

    @Override
    public void updateKnownMessageSize(long size) {

    }
}
