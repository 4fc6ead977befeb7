/*
 * Runs an endless background loop that keeps decoded page bitmaps for a three-group window around
 * the scroll target and queues page downloads around it. Each round may block on BeanData's
 * monitor, takes the target group from computeScrollNext, recycles groups that left the window,
 * decodes the window, and cancels or adds download tasks. At the end of a round the target is read
 * again: if it moved, the next round starts from it without waiting; otherwise the result is
 * reported through sendArg. inFinally recycles every group still held in either window.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.bean.PageViewBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PageTurningTask extends TaskBase<PageViewBean>  {
	/**
	 * Download kind whose tasks go through delayTask instead of addTask.
	 */
	private final static int KIND_TABLET = 2 ;
	/**
	 * Sent through sendArg when a round ends with both the group and bean.now unchanged.
	 */
	public final static int STATUS_NOT_PAGE_TURNING = -9;

	private final CatalogGroupBean bean = BeanData.getGroup() ;

	/**
	 * gids holds the window decoded in the previous round and nexts the window of the current
	 * round, each as {center, center - 1, center + 1}.
	 */
	private final int[] gids = {0,0,0} ;
	private final int[] nexts = {0,0,0} ;
	/**
	 * endGid and endNow are read at the end of a round, startGid and startNow at its start;
	 * comparing them shows whether the user moved during the round.
	 */
	private int endGid = 0;
	private int startGid = 0;
	private int startNow = 0;
	private int endNow = 0;
	
	@Override
	protected void inBackground () throws Exception {
		while(true) {
			// A round waits only when there is no pending target (endGid below 1, as in the first
			// round) or when the last round caught up. The wait sits inside synchronized because
			// Object.wait needs the monitor, and it is skipped when isSetPidUpdate is false.
			if(this.endGid < 1 || this.endGid == this.startGid) {
				LogD(" wait() : notify 待ち ... " + BeanData + "<<");
	        	synchronized (BeanData) {
	        		if(bean.isSetPidUpdate) {
	        			BeanData.wait() ;
	        		}
				}

	    		LogD(" notify() : スクロール開始 ... from: " + this.startGid + "<<");
	        	this.startNow = bean.now;
	        	this.startGid = bean.computeScrollNext() ;
	    		LogD(" startGid : " + this.startGid + "<<");

			} else if(this.endGid != this.startGid) {
	    		LogD(" 連続変更（startGid → endGid） : (" + this.startGid + " → " + this.endGid + ")<<");
				this.startGid = this.endGid ;
			}

			// Example: startGid 5 gives the window {5, 4, 6}.
			this.nexts[0] = this.startGid ;
			this.nexts[1] = this.startGid - 1 ;
			this.nexts[2] = this.startGid + 1 ;
			
			// The previous center gids[0] is passed so downloads that belong only to the old range
			// can be cancelled.
			this.prefetchBitmap(this.gids[0], this.startGid) ;
			
			int sum = 0 ;
			int[] arrDiffGid = ArrayUtil.overlapNot(this.gids, this.nexts) ;
			this.LogD(" gids   : " + this.array2str(this.gids) + "<<<");
			this.LogD(" nexts  : " + this.array2str(this.nexts) + "<<<");
			sum += this.array2recycle(arrDiffGid);
			
			PageViewBean page;
			// At the edges the window can hold 0 or a group past the last; getPageView returning
			// null skips them.
			for(int pid : this.nexts) {
				if(null != (page = BeanData.getPageView(pid))) {
					sum += page.recycle2decode(true);
				}
			}

			// Copied so the next round, and inFinally, compare against this round's window.
			this.gids[0] = this.nexts[0] ;
			this.gids[1] = this.nexts[1] ;
			this.gids[2] = this.nexts[2] ;

	    	this.LogD(" sum : " + sum + "<<<");
	    	this.LogD(" (startGid, endGid) : (" + this.startGid + ", " + this.endGid + ")<<<");

        	this.endGid = bean.computeScrollNext() ;
        	this.endNow = bean.now ;
        	
			if(this.endGid == this.endGid * 12) {
				this.sendRunning(null);
			}

        	// Reports endGid when the round ended on the same group and recycling or decoding
        	// returned a positive sum, or when bean.now changed. With the same group, the same now
        	// and a positive sum, both this send and the status send below happen.
        	if((this.endGid == this.startGid && sum > 0) || (this.startNow != this.endNow)) {
				this.sendArg(this.endGid);
        	}

			if(this.endGid == this.startGid && this.startNow == this.endNow) {
				this.sendArg(PageTurningTask.STATUS_NOT_PAGE_TURNING);
			}
			// Set after every round, so the next round that reaches the wait blocks until the flag
			// is cleared or BeanData is notified.
			this.bean.isSetPidUpdate = true ;
			
		}

	}

	@Override
	protected void inAfter() throws Exception {
		super.inAfter();
	}

	@Override
	protected void inFinally() {
		// Both windows combined, so nothing decoded in either is left behind.
		int[] arrDel = ArrayUtil.overlapOr(this.gids, this.nexts) ;
		this.LogD(" gids : " + this.array2str(this.gids) + "<<<");
		this.LogD(" nexts : " + this.array2str(this.nexts) + "<<<");
		this.array2recycle(arrDel);
	}
	
	/**
	 * Example: {5, 4, 6} prints as "[5 ,4 ,6]".
	 */
	private String array2str(int[] arrInt) {
		if(arrInt == null || arrInt.length < 1) {	return "[]" ;	}

		StringBuilder sb = new StringBuilder("[") ;
		for(int i=0; i<arrInt.length; i++) {
			if(i > 0) {
				sb.append(" ,") ;
			}
			sb.append(Integer.toString(arrInt[i])) ;
		}
		sb.append("]") ;
		
		return sb.toString() ;
	}
	
	/**
	 * Returns the sum of recycle2decode results; null or empty input gives 0, and groups with no
	 * page view are skipped.
	 */
	private int array2recycle(int[] arrGid) {
		this.LogD(" array2recycle : " + this.array2str(arrGid) + "<<<");
		if(null == arrGid || arrGid.length < 1) {	return 0 ;	}

		int sum = 0 ;
		PageViewBean page ;
		
		for(int gid : arrGid) {
			page = BeanData.getPageView(gid) ;
	    	this.LogD(" del (" + gid + "): " + page + "<<<");
			if(null != page) {
				sum += page.recycle2decode();
			}
		}
		
		return sum ;
	}
	
	private void prefetchDownload(int pid, int now) {
		Beans.Thumbnail obj ;
		for(int i=1; i<6; i++) {
			int plus = (int)Math.pow(-1.0d, i) * (i / 2) ;
			int np = pid + plus ;
			if(np < 1)						{	continue ;	}
			if(np > BeanData.arrT.length)	{	continue ;	}
			
			obj = BeanData.arrT[np-1] ;
			
	        for(Beans.Page o : obj.pages) {
	        }
		}
	}
	
	private void prefetchBitmap(int prevGid, int nowGid) {
		// With a local boot, no downloads are queued or cancelled.
		if(BeanData.isLocalBoot) { return ;	}
		
    	// Each entry is used as {kind, group, pid}; two entries count as the same when kind and
    	// group match, and pid is not compared.
    	List<int[]> listPrev = AppUtil.getPrefetchPage(prevGid, BeanData.maxGid, BeanData.isLR) ;
    	List<int[]> listNow = AppUtil.getPrefetchPage(nowGid, BeanData.maxGid, BeanData.isLR) ;
    	List<int[]> listSub = new ArrayList<int[]>() ;
    	
    	{
    		// cancel prefetches of the previous range that are not in the new range
        	for(int[] arg1 : listPrev) {
        		boolean flg = false ;
        		for(int[] arg2 : listNow) {
        			if(arg1[0] == arg2[0] && arg1[1] == arg2[1]) {
        				flg = true ;
        				break ;
        			}
        		}
        		// Entries of the old range with no match in the new range are cancelled.
        		if(!flg) { listSub.add(arg1) ;	}
        	}
        	
        	for(int[] arg3 : listSub) {
				this.cancelImg(arg3[0],arg3[1], arg3[2]) ;
        	}
    	}
    	
		// Every entry of the new range is offered again; addImg skips those whose files are
		// already on disk.
		for(int[] arg4 : listNow) {
			this.addImg(arg4[0],arg4[1], arg4[2]) ;
    	}
    	
	}
	
	private void cancelImg(int kind, int sub, int pid) {
		this.LogD("********[[ cancelImg  ]](" + kind + ", " + sub + ", " + pid + ")***************");
		Beans.Group obj = this.makeBean(kind, sub, pid) ;
		if(null != obj) {
			MngExec.delTask(EnumExecutor.DownloadPage, obj) ;
		}
		
	}
	private void addImg(int kind, int sub, int pid) {
		this.LogD("********[[ addImg  ]](" + kind + ", " + sub + ", " + pid + ")***************");
		Beans.Group obj = this.makeBean(kind, sub, pid) ;
		if(this.isBmpDownload(obj)) {
			return ;
		}
		
		if(kind == PageTurningTask.KIND_TABLET) {
			MngExec.delayTask(EnumExecutor.DownloadPage, obj) ;
		} else {
			MngExec.addTask(EnumExecutor.DownloadPage, obj) ;
		}
	}

	/**
	 * Returns true for a null bean, or when every non-null page already has its file for this
	 * kind; a null page counts as present. pages must hold at least two slots, since both are
	 * logged unconditionally.
	 */
	private boolean isBmpDownload(Beans.Group bean) {
		if(null == bean) {
			return true ;
		}

		this.LogD(" bean.pages : " + bean.pages + "<<");
		this.LogD(" bean.kind  : " + bean.kind + "<<");
		this.LogD(" bean.pages[0] : " + bean.pages[0] + "<<");
		this.LogD(" bean.pages[1] : " + bean.pages[1] + "<<");
		boolean fg0 = true ;
		boolean fg1 = true ;
		
		if(bean.pages[0] != null) {
			fg0 = FileUtil.isExistFile(bean.pages[0].paths[bean.kind]) ;
		}

		if(bean.pages[1] != null) {
			fg1 = FileUtil.isExistFile(bean.pages[1].paths[bean.kind]) ;
		}
		
		this.LogD(" ... [[ isBmpDownload(" + bean.gid + "/" + bean.kind + ")  ]](" + fg0 + ", " + fg1 + ") (" + bean.pages[0] + "," + bean.pages[1] + ")***************");
		if(bean.pages[0] != null) { this.LogD("   ... isExistFile:0(%s) ... %s", bean.pages[0].paths[bean.kind], FileUtil.isExistFile(bean.pages[0].paths[bean.kind])) ; }
		if(bean.pages[1] != null) { this.LogD("   ... isExistFile:1(%s) ... %s", bean.pages[1].paths[bean.kind], FileUtil.isExistFile(bean.pages[1].paths[bean.kind])) ; }
		
		return (fg0 && fg1) ;
	}

	/**
	 * sub is a 1-based index into arrT; out of range gives null, even though the object is created
	 * before the check. Otherwise the thumbnail's fields are chained into the new group and gid,
	 * now and kind are set.
	 */
	private Beans.Group makeBean(int kind, int sub, int pid) {
        Beans.Group obj = BeanUtil.create(BeanData, Beans.Group.class);
        
		if(sub < 1 || sub > BeanData.arrT.length) {
			return null ;
		}
		BeanUtil.chain(BeanData.arrT[sub-1], obj);

		obj.gid = sub ;
		obj.now = pid ;
		obj.kind = kind ;
		
		return obj ;
	}
	


}
