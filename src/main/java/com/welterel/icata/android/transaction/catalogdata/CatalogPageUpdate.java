/*
 * Updates the link column of catalog page rows identified by their _id. For each non-null page,
 * setBeansPage adds a condition set holding page._id and then a value set holding page.link, so
 * conditions and values are added in matching order. onDb returns the Integer from execUpdate().
 * listP takes priority over arrP, and an empty listP adds nothing.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

/** カタログ利用データ(リンク更新)トランザクションクラス(ページ一覧テーブル) */
public class CatalogPageUpdate extends AbstractTransactionDb1<CatalogPageUpdate.Arg, CatalogPageTable> {

	/** 引数 */
	public static class Arg {
		public List<Beans.Page> listP = null;
		public Beans.Page[] arrP = null;
	};

	/** コンストラクタ */
	protected CatalogPageUpdate() {
		super(Arg.class, CatalogPageTable.class);
	}

	/** DBアクセス */
	@Override
	protected final Integer onDb() throws Exception {
		return execUpdate();
	}

	/** パラメータチェック */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("data list is null", args().listP, args().arrP);
	}

	/** 前処理 */
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		if (args().listP != null) {
			for (Beans.Page beansPage : args().listP) {
				setBeansPage(beansPage);
			}
		}
		else if (args().arrP != null) {
			for (Beans.Page beansPage : args().arrP) {
				setBeansPage(beansPage);
			}
		}
	}

	/** Beansセット */
	private void setBeansPage(Beans.Page page) throws AppException {
		// A null page adds neither a condition nor a value, which keeps the two sequences the same
		// length.
		if (page == null) {
			return;
		}
		// 条件
		iDb().addConditions();
		iDb().getConditions().put(CatalogPageTable._id, page._id);
		
		// データ
		iDb().addValues();
		// Only link is written, so a page's other fields have no effect on the update.
		iDb().getValues().put(CatalogPageTable.link, page.link);

	}

}
