/*
 * Ties the shared Thrift client base to the data store service. beginExecute runs the parent setup
 * first and then points the request at the data store endpoint, and getClient wraps the binary
 * protocol in a new ICataTDataStore client.
 */
package com.welterel.icata.android.thriftapi;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import jp.co.welterel.icata.rpc.commons.api.ICataTDataStore;

/**
 * Thrift形式の配信サービスRPC(XML対応)基底クラス
 *
 * @param <A>
 *            引数型
 * @param <R>
 *            戻り値型
 */
public abstract class AbstractTDataStoreClient<A extends AbstractThriftapiClient.Arg, R>
		extends AbstractThriftapiClient<A, R, ICataTDataStore.Client> {

	/**
	 * コンストラクタ
	 *
	 */
	protected AbstractTDataStoreClient(Class<A> c) {
		super(c);
	}

	@Override
	protected void beginExecute() throws AppException,
			AppSystemException {
		super.beginExecute();
		// Set after super.beginExecute, so this endpoint replaces any URL the parent assigned.
		args().url = EnumURL.DataStoreThriftAPI.args();
		LogE(" beginExecute()  url  :" + args().url + "<<");
	}

	/**
	 * プロトコル層のクライアントを取得する
	 *
	 * @return クライアント
	 */
	@Override
	protected final ICataTDataStore.Client getClient() {
		return new ICataTDataStore.Client(getTBinaryProtocol());
	}
}
