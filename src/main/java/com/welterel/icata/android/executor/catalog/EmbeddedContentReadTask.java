/*
 * Loads embedded contents for a catalog group in the background and adds them to BeanData's shared
 * list. The fetch happens only while that list is empty, and the merge only when the bean names
 * the same service, volume and catalog as BeanData.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

/**
 * 埋め込みコンテンツ取得
 */
public class EmbeddedContentReadTask extends TaskBase<Beans.EmbeddedContent> {
    private final CatalogDataBean bean;

    /**
     * コンストラクタ
     *
     * @param bean bean
     */
    public EmbeddedContentReadTask(final CatalogDataBean bean) {
        this.bean = bean;
        BeanUtil.print(bean);
        // The group's gid becomes the task's default argument.
        setDefArg(bean.getGroup().gid);
    }

    private List<Beans.EmbeddedContent> list = null;

    /**
     * 事後処理
     *
     * @throws Exception 何か問題があった場合
     */
    @Override
    protected void inAfter() throws Exception {
        // A result for a catalog other than the one in BeanData is dropped, as is a null or empty
        // list.
        if (bean.serviceid.equals(BeanData.serviceid)
                && bean.volumeid.equals(BeanData.volumeid)
                && bean.catalogid.equals(BeanData.catalogid)) {
            if (ListUtil.hasSize(list)) {
                BeanData.addListEm(list);
            }
        }
    }

    /**
     * 主処理
     *
     */
    @Override
    protected void inBackground() throws Exception {
        if (BeanData.listEm.isEmpty()) {
            list = OpUtil.getEmbeddedContent(this, bean);
        }
    }

    @Override
    protected void inException(Exception e) {
        // Failures are only logged here.
        LogD("-------[inException]--(" + e + ")-----");
    }
}
