/*
 * Loads the link areas of one page in the background through OpUtil.getLinkarea. Afterwards it
 * stores them in BeanData under the page id, but only if the page still belongs to the service,
 * volume and catalog that BeanData currently holds.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

public class PagelinkReadTask extends TaskBase<Beans.Link> {
	private final Beans.Single bean;
	private List<Beans.Link> list = null ;
	
	public PagelinkReadTask(Beans.Single bean) {
		this.bean = bean ;
		BeanUtil.print(this.bean);
		this.setDefArg(bean.gid);
	}
	
	@Override
	protected void inBackground() throws Exception {
		this.LogD(" [PagelinkReadTask] ----------(開始:" + this.bean.pid + ")---------<<<");
        
		list = OpUtil.getLinkarea(this, this.bean);

		this.LogD(" [PagelinkReadTask] ----------(終了)---------<<<");
	}

	@Override
	protected void inAfter() throws Exception {
		// Results for a catalog that is no longer open are dropped; the bean's serviceid, volumeid
		// and catalogid must be non-null for these equals calls.
		if(this.bean.serviceid.equals(BeanData.serviceid)
			&& this.bean.volumeid.equals(BeanData.volumeid)
			&& this.bean.catalogid.equals(BeanData.catalogid)){
			
			// A null or empty result is stored as null, so the page is still recorded, with no
			// links.
			if(ListUtil.hasSize(list)) {
				BeanData.addListA(this.bean.pid, list) ;
			} else {
				BeanData.addListA(this.bean.pid, null) ;
			}
		}
	}

	@Override
	protected void inException(Exception e) {
		// A failure is only logged.
		this.LogD("-------[inException]--(" + e + ")-----");
	}
}
