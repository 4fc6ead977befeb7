/*
 * Binds the shared Thrift client base to the user store service: before each call it points the
 * transport at the user store URL, and it builds the generated user store client on the base's
 * binary protocol.
 */
package com.welterel.icata.android.thriftapi;

import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import jp.co.welterel.icata.rpc.commons.api.ICataTUserStore;

/**
 * API通信Client 抽象クラス<BR>
 * 
 * @param <A>
 *            引数
 * @param <R>
 *            返却値
 */
public abstract class AbstractTUserStoreClient<A extends AbstractThriftapiClient.Arg, R> extends AbstractThriftapiClient<A, R, ICataTUserStore.Client> {
	/*
	 * コンストラクタ
	 */
	protected AbstractTUserStoreClient(Class<A> cls) {
		super(cls);
	}

	/*
	 * [処理開始前]
	 */
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		// パラメータをセット
		args().url = EnumURL.UserStoreThriftAPI.args();
		LogE(" beginExecute()  url  :" + args().url + "<<");
	}

	@Override
	protected final ICataTUserStore.Client getClient() {
		return new ICataTUserStore.Client(this.getTBinaryProtocol());
	}

}
