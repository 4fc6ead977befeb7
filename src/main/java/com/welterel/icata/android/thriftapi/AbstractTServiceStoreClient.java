/*
 * Ties the shared Thrift client base to the service store service, with getClient wrapping the
 * binary protocol in a new ICataTServiceStore client on each call.
 */
package com.welterel.icata.android.thriftapi;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import jp.co.welterel.icata.rpc.commons.api.ICataTServiceStore;

/**
 * TServiceStore系のRPCリクエスト実装用上位クラス
 *
 * @param <A> リクエスト用引数型
 * @param <R> レスポンス用戻り値型
 */
public abstract class AbstractTServiceStoreClient<A extends AbstractThriftapiClient.Arg, R>
										extends AbstractThriftapiClient<A, R, ICataTServiceStore.Client> {
	/**
	 * コンストラクタ
	 *
	 */
	protected AbstractTServiceStoreClient(Class<A> c) {
		super(c);
	}

	@Override
	protected void beginExecute()
			throws AppException, AppSystemException {
		super.beginExecute();
		// Runs after the parent setup, so the Thrift flag, the cleared error and the service store
		// URL replace whatever super.beginExecute left in them.
		isThrift = true;
		enumError= null;
		args().url = EnumURL.ServiceStoreThriftAPI.args();
		LogE(" beginExecute()  url  :"+args().url +"<<" );
	}


	/**
	 * プロトコル層のクライアントを取得する
	 *
	 * @return クライアント
	 */
	@Override
	protected final ICataTServiceStore.Client getClient() {
		return new ICataTServiceStore.Client(getTBinaryProtocol());
	}


}
