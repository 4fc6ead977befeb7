/*
 * Reads the link areas of one page in the background through OpUtil.getLinkarea and afterwards
 * stores them in BeanData under the page id. The result is stored only while the bean's service,
 * volume and catalog ids still equal those in BeanData, so a result for another catalog is
 * dropped.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

public class DownloadPagelinkReadTask extends TaskBase<Beans.Link> {

	private List<Beans.Link> list = null;
	private final Beans.Single bean;

	public DownloadPagelinkReadTask(Beans.Single bean) { 
		this.bean = bean;
		BeanUtil.print(this.bean);
		setDefArg(bean.gid);
	}

	@Override
	protected void inBackground() throws Exception {
		LogD(" [DownloadPagelinkReadTask] ----------(開始:" + bean.pid + ")---------<<<");
		list = OpUtil.getLinkarea(this, bean);
		LogD(" [DownloadPagelinkReadTask] ----------(終了)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		if(bean.serviceid.equals(BeanData.serviceid) &&
			bean.volumeid.equals(BeanData.volumeid) &&
			bean.catalogid.equals(BeanData.catalogid)) {
			// A null or empty result is recorded as null for this page id, not skipped.
			if(ListUtil.hasSize(list)) {
				BeanData.addListA(bean.pid, list);
			}
			else {
				BeanData.addListA(bean.pid, null);
			}
		}
	}

	@Override
	protected void inException(Exception e) {
		LogD("-------[inException]--(" +e +")-----");
	}
}
