/*
 * Fetches the user for an access token from the user-store Thrift service. Each getUser call
 * builds a fresh client over a binary protocol on the transport that getTTransport returns for
 * that token, then makes one RPC. Callers only ever see ICataApiException or ICataSystemException:
 * other Thrift errors become SYSTEM_ERROR, anything else becomes UNKNOWN_ERROR, and only the
 * message is kept.
 */
package com.welterel.icata.android.thriftapi;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataSystemException;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;
import jp.co.welterel.icata.rpc.commons.api.ICataTUserStore;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

/** iCataAPIユーザー管理用クライアント */
public class ICataUserStore extends AbstractStore {

    /***
     * コンストラクタ
     * @param url エンドポイントアドレス
     */
    public ICataUserStore(String url) {
        super(url);
    }

    /***
     * コンストラクタ（プロキシ指定時用）
     * @param url エンドポイントアドレス
     * @param proxyIp プロキシサーバーアドレス
     * @param proxyPort プロキシサーバーポート
     * @param proxyUser プロキシサーバー認証用ユーザー
     * @param proxyPass プロキシサーバー認証用パスワード
     */
    public ICataUserStore(String url, String proxyIp, int proxyPort, String proxyUser, String proxyPass) {
        super(url, proxyIp, proxyPort, proxyUser, proxyPass);
    }

    /**
     * クライアント生成
     * @param authToken アクセストークン
     * @return 生成したクライアント
     */
    @SuppressWarnings("resource")
	private ICataTUserStore.Client getClient(final String authToken) throws ICataSystemException {
        try {
            // A new client and transport are built on every call and not closed here, which is why
            // the resource warning is suppressed.
            return new ICataTUserStore.Client(new TBinaryProtocol((getTTransport(authToken))));
        } catch (TException ex){
            throw new ICataSystemException(ErrorCode.SYSTEM_ERROR, ex.getMessage());
        } catch (Exception ex){
            throw new ICataSystemException(ErrorCode.UNKNOWN_ERROR, ex.getMessage());
        }
    }

    /** Apiユーザー情報取得を行う。
     * ユーザー情報を取得
     *
     * @param   authToken アクセストークン
     * @return  Apiユーザー情報
     * @throws  ICataApiException API例外
     * @throws  ICataSystemException システム例外
     */
    public ICataUser getUser(final String authToken)
            throws ICataApiException, ICataSystemException {
        try {
            final ICataTUserStore.Client client = getClient(authToken);
            // The token is used twice, to set up the transport and as the RPC argument.
            final ICataUser iCataUser = client.getUser(authToken);
            return iCataUser;
        } catch (ICataApiException ae){
            throw ae;
        } catch (ICataSystemException se) {
            throw se;
        } catch (TException ex){
            throw new ICataSystemException(ErrorCode.SYSTEM_ERROR, ex.getMessage());
        } catch (Exception ex){
            throw new ICataSystemException(ErrorCode.UNKNOWN_ERROR, ex.getMessage());
        }
    }

}
