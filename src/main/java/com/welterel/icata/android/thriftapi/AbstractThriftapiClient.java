/*
 * Runs Thrift binary-protocol calls as one HTTP POST operation. TTransportIn collects the
 * serialized request in the enclosing HTTP object's output buffer on write, sends it on flush
 * through httpExec, and then serves read from that object's response stream. A write after a flush
 * reopens the transport, which closes the previous HTTP connection and clears the buffer. Before
 * each run, beginExecute fills in the token, timeouts and headers, and preExecute rejects the run
 * when offline. errRetry turns Thrift and transport errors into app exceptions, or refreshes the
 * token and asks for a resend.
 */
package com.welterel.icata.android.thriftapi;

import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;
import com.welterel.icata.android.operation.http.AbstractPostHttp;
import com.welterel.icata.android.util.app.OpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataSystemException;

import org.apache.thrift.TConfiguration;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/** iCataAPI(Thrift)をHTTP経由で呼び出すクライアントの基底クラス */
public abstract class AbstractThriftapiClient<A extends AbstractThriftapiClient.Arg, R, C extends TServiceClient> extends AbstractPostHttp<A, R> {
	
	
    // HTTPヘッダ定数
    private static final String HTTP_REQ_VAL_APP = "application/x-thrift";
    /**
     * "no-transform" tells proxies not to alter the body, so the binary Thrift payload passes
     * through unchanged.
     */
    private static final String HTTP_REQ_VAL_CACHE = "no-transform";
    static final String HTTP_REQ_VAL_USER = "Java/THttpClient";
    
    // HTTPヘッダ定数
    private static final Map<String, String> DEF_REQ_HEADER = new LinkedHashMap<>();
    
    static {
        // A LinkedHashMap keeps these defaults in insertion order for anything that iterates them.
        DEF_REQ_HEADER.put("Accept", HTTP_REQ_VAL_APP);
        DEF_REQ_HEADER.put("Content-Type", HTTP_REQ_VAL_APP);
        DEF_REQ_HEADER.put("Cache-Control", HTTP_REQ_VAL_CACHE);
        DEF_REQ_HEADER.put("User-Agent", HTTP_REQ_VAL_USER);
    }
    
    
    /* ■ 初期化
    ---------------------------------------------- */
    
    class TTransportIn extends TTransport {
        /**
         * Stays null until a flush succeeds, so read fails with "no request" instead of reading a
         * stale or missing response.
         */
        private InputStream _in = null;
        private boolean isFlush = false; // ★送信済フラグ（次回書込時に開き直す）
        private boolean isOpen = false;
        /**
         * Holds the enclosing client, so every transport created by getTBinaryProtocol writes into
         * and reads from that client's HTTP buffers.
         */
        private final AbstractPostHttp<A, R> _http;

        /**
         * This override, getConfiguration returning null and updateKnownMessageSize all do
         * nothing, so this transport enforces no message-size limits of its own.
         */
        @Override
		public void checkReadBytesAvailable(long numBytes) { 
			// 何もしない
		}

		@Override
		public TConfiguration getConfiguration() {
			return null;
		}

		@Override
		public void updateKnownMessageSize(long size) {
			// 何もしない
		}
        
        TTransportIn() {
            super();
            this._http = AbstractThriftapiClient.this;
            this.isOpen = false; 
        }

        /** 開く処理 */
        @Override
        public void open() { 
            LogD(" ((TTransportIn)) open() : ");
            // The old connection is released and both flags are cleared first; resetDataOut then
            // starts an empty body, so bytes from the previous request are not sent again.
            close();    // ★接続済なら閉じる
            resetDataOut();
            this.isOpen = true; 
        }

        /** 開いているかチェック処理 */
        @Override
        public boolean isOpen() { 
            LogD(" ((TTransportIn)) isOpen() : " + this.isOpen + "<<");
            return this.isOpen; 
        }

        /** 書き込み処理（リクエストボディを構築） */
        @Override
        public void write(final byte[] buf, final int off, final int len) throws TTransportException { 
            // For example, the first write opens because isOpen is false; after a flush isFlush is
            // true, so the first write of the next call reopens and starts a fresh body.
            if(!this.isOpen || this.isFlush){
                open();     // ★未接続または前回書込済（リクエスト完了後）なら開く
            }
            LogD(" ((TTransportIn)) write() : "); 
            try { 
                // Bytes only pile up in the request buffer here; nothing goes over the network
                // until flush.
                _http.getDataOut().write(buf, off, len); 
            } catch (IOException e) { 
                e.printStackTrace(); 
                throw new TTransportException(e); 
            }
        }

        /** コミット処理（http送受信実行・エラー検出） */
        @Override
        public void flush() throws TTransportException { 
            LogD(" ((TTransportIn)) flush() : START");
            try { 
                // This is set before the exchange, so even if httpExec fails, the next write
                // reopens instead of appending to the failed body.
                this.isFlush = true;
                LogD(" ((TTransportIn)) flush() → httpExec : START");
                _in = null; 
                _http.httpExec();
                // The response body stream is taken only after httpExec returns without throwing.
                _in = _http.getResInput();
                LogD(" ((TTransportIn)) flush() → httpExec : END");
            } catch (Exception e) { 
                e.printStackTrace(); 
                throw new TTransportException(e); 
            }
            LogD(" ((TTransportIn)) flush() : END");
        }

        @Override
        public int read(final byte[] buf, final int off, final int len) throws TTransportException { 
            if (_in == null) { 
                throw new TTransportException("Response buffer is empty, no request."); 
            } 
            try { 
                //● レスポンスボディを読み込む
                final int ret = _in.read(buf, off, len); 
                // End of stream is turned into an exception rather than returned, so a truncated
                // response fails the call.
                if (ret == -1) { 
                    LogD(" ((TTransportIn)) read() ret: " + ret + "<<");
                    throw new TTransportException("No more data available."); 
                }
                return ret; 
            } catch (IOException e) { 
                LogD(" ((TTransportIn)) read() IOException: " + e + "<<");
                throw new TTransportException(e); 
            } 
        }

        @Override
        public void close() { 
            LogD(" ((TTransportIn)) close() : ");
            _http.httpClose();  // ★次回のリクエストの前に呼ばれることで、前回のhttp接続をクリーンできる。

            this.isOpen = false; 
            this.isFlush = false;
        }
        
    }
    
    /** 引数 */
    public static class Arg extends AbstractOAuthHttp.Arg {
        /**
         * When null, beginExecute fills it in from the authenticated session. When noError is
         * true, errRetry returns false instead of throwing a Thrift exception.
         */
        public String accessToken = null;           // OAuthアクセストークン
        public boolean noError = false;
    }

    /** コンストラクタ */
    @SuppressWarnings("unchecked")
    AbstractThriftapiClient(Class<A> clazz) {
        // The constructor is package-private, so only classes in this package can extend this
        // client.
        super(clazz);
    }
    
    
    
    /* ■ 共通処理
    ------------------------ */
    
    /** receive前処理 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        // The base setup runs first, so the values set below override whatever it assigned.
        super.beginExecute();
        
        // アクセストークン未指定なら認証済のものを設定
        if(args().accessToken == null && MngConfig.isAuthenticated()) {
            args().accessToken = MngApp.getAccessToken();
        }
        
        // ミリ秒単位で指定
        args().coTimeout = 10000;
        // The timeouts are 10 s to connect and 60 s for socket reads, the same values
        // ThriftFactory gives stores.
        args().soTimeout = 60000;
        
        // 共通ヘッダをリセット
        args().exHeader = DefHttp.addAuth(DEF_REQ_HEADER, args().accessToken);
        // Each time beginExecute runs, the headers are rebuilt from the fixed defaults plus the
        // current token.
        args().closeInput = false;
        
        // Only whether a token is present is logged; its value is masked.
        LogE(" beginExecute()  accessToken:" + (args().accessToken != null ? "***" : "null") + "<<");
    }
    
    /** Execute前処理 */
    @Override
    protected void preExecute() throws AppException {
        if(!MngApp.isConnected()){
            throw ExceptionUtil.makeApp(EnumError.Unconnected);
        }
    }
    
    /** 例外リカバリ */
    @Override
    protected boolean errRetry(Exception th, int cnt) throws Exception {
        // Returns true only after a token refresh attempt, and returns false after queuing a
        // logout or when noError suppresses the error.
        ICataApiException aEx = null;
        ICataSystemException sEx = null;
        ErrorCode eCode = null;         // ThriftApi以外の例外ではnull

        // Both API exception types carry an ErrorCode. For any other exception eCode stays null,
        // so none of the token branches below can match.
        if (th instanceof ICataApiException) { 
            aEx = (ICataApiException) th; 
            eCode = aEx.getErrorcode(); 
        } else if (th instanceof ICataSystemException) { 
            sEx = (ICataSystemException) th; 
            eCode = sEx.getErrorcode(); 
        } else if (th instanceof TTransportException){
            // HTTP通信系のエラーが原因なら、HTTPエラー例外に差替える
            final Throwable preEx = th.getCause();
            // For example, an Unauthorized AppException wrapped by TTransportIn.flush is rethrown
            // as an HTTP exception. Any other enum value falls through with eCode still null.
            if(preEx != null && preEx instanceof AppException){
                switch( ((AppException)preEx).getEnum() ){
                case BadRequest:
                case Unauthorized:
                case Forbidden:
                case NotFound:
                case ProxyAuth:
                case Server:
                case ServerMaintenance:
                    throw ExceptionUtil.makeHttp(th);
                default:
                    break;
                }
            }
        }

        // This branch has no retry limit, and it returns true even when the refresh fails, in
        // which case the old token is kept.
        if (eCode == ErrorCode.AUTHTOKEN_EXPIRED ) { 
            // アクセストークン期限切れ：再取得して再送する
            LogI("アクセストークン期限切れ");
            try {
                args().accessToken = OpUtil.refreshToken(this);
            } catch (AppException e) {
                LogI("アクセストークン再取得失敗");
            }
            LogI("アクセストークン再発行");
            return true;
        }
        else if (eCode == ErrorCode.INVALID_AUTHTOKEN && cnt < 3){
            // INVALID_AUTHTOKEN：再取得できた場合のみ再送する
            LogI("アクセストークン不正");
            // With cnt at 0, 1 or 2 a refresh is tried; at cnt 3 the next branch forces a logout.
            try {
                // アクセストークン再取得試行
                args().accessToken = OpUtil.refreshToken(this);
            } catch (AppException e) {
                // アクセストークン再取得失敗ならログアウト
                LogI("アクセストークン再取得失敗");
                MngExec.addTask(EnumExecutor.Logout, true);
                return false;
            }

            LogI("アクセストークン再発行");
            return true;
        }
        else if (eCode == ErrorCode.INVALID_AUTHTOKEN || eCode == ErrorCode.ACCOUNT_DELETED){
            // トークン不正（再試行超過）または解約 → 強制ログアウト
            LogI("アクセストークン不正("+eCode+")");
            MngExec.addTask(EnumExecutor.Logout, true);
            return false;
        }

        // Appエラーが設定済ならそちらを送出
        if (isThrift && enumError != null){
            isThrift = false;
            throw ExceptionUtil.makeApp(enumError);
        }

        // noError指定がなければThrift例外として送出
        if (!isThrift && !args().noError){
            // System errors go to makeThriftSys. Everything else goes to makeThrift, including
            // non-Thrift exceptions, whose eCode is null.
            if (sEx != null) {
                throw ExceptionUtil.makeThriftSys(eCode, th);
            }
            throw ExceptionUtil.makeThrift(eCode, th);
        }
        return false;
    }
    
    /** プロトコル取得 */
    final TBinaryProtocol getTBinaryProtocol() { 
    	// Each call builds a new transport with its own open and flush flags, but all of them
    	// share this client's HTTP buffers.
    	return new TBinaryProtocol(new TTransportIn());
    }
        
    /** クライアント取得 */
    protected abstract C getClient();
    
    
    /**
     * The input is ignored and 0 returned; the response is consumed through TTransportIn.read
     * instead.
     */
    @Override
    public long onRead(InputStream input, String path, boolean isLast) { return 0; }
    
    
}
