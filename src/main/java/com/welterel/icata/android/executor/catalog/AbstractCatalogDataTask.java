/*
 * Loads all data for one catalog into a shared CatalogDataBean, using the local database first and
 * web API calls as fallback. inBefore resets the bean's per-view state, records whether a network
 * connection exists and may stop the task through checkContentBrc. inBackground reads every table
 * inside one transaction. It then fetches from the web only the parts the database returned empty,
 * and only while connected, except for pages, which are fetched either way. It finally hands
 * saving to the subclass. inAfter copies the collected results onto the bean, converts them and
 * queues the next tasks. Subclasses decide the local or remote mode and supply the page and index
 * queries and the save step.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.TransactionCollection;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

public abstract class AbstractCatalogDataTask extends TaskBase<Object>{
	/**
	 * Result holders filled in inBackground and transferred to the bean in inAfter; each stays
	 * null when its query is skipped.
	 */
	private List<Beans.Page>                    listP=null;
	private List<Beans.Index>                   listI=null;
	private List<Beans.Extra>                   listE=null;
	private List<Beans.EmbeddedContent>         listEm=null;
	private List<Beans.Link>                    listA=null;
	private List<Structs.Content>		        listD=null;
	private List<Structs.Bookmark>		        listB=null;
	private Beans.Content                       dataC=null;
	private Structs.Catalog                     rack=null;
	
	private final EnumActivity actFrom = MngAct.getNextEnum();

	protected final CatalogDataBean getOrg(){
		// Casts whatever the constructor registered, so the bean set there must be a
		// CatalogDataBean or every accessor fails with a ClassCastException.
		return (CatalogDataBean)super.getBean();
	}
	protected AbstractCatalogDataTask(){
		// Binds the shared BeanData instance, so the fields this task writes are visible to every
		// other holder of that bean.
		this.setBean(BeanData);
	}
	
	protected abstract boolean isLocal();

	@Override
	protected void inBackground() throws Exception {
		LogD("-----------((inBackground↓))---------");
		//web
		if(false==isLocal()&& ("".equals(getOrg().categoryid)||null==getOrg().categoryid) ){
			if( getWebInfo( getOrg() ) ){
				// The bean itself is passed to the info request, so the content check is repeated
				// on the values it now holds and can stop the task.
				checkContentBrc();
			}
		}
		colT().clean();
		colT().setTransaction( false );
		colT().selectDb( false );
		// The transaction is marked successful only if every read returns without throwing;
		// endTransaction in finally closes it on both paths.
		try{
			colT().beginTransaction();
			rack          =this.getDbRack(colT());
			listP		  =this.getDbPage(colT());
			listI		  =this.getDbIndex(colT());
			// isconnected was captured in inBefore. Offline, content and extra are never read and
			// stay null.
			if(getOrg().isconnected){
				dataC		  =this.getDbContent(colT());
				listE		  =this.getDbExtra(colT());
			}
			listEm		  =this.getDbEmbedded(colT());
			listB		  =this.getDbBookmark(colT());
			listA		  =this.getDbLink(colT());
			listD		  =this.getDbPageDraw(colT());
			colT().setTransactionSuccessful();
		}finally{
			colT().endTransaction();
		}
		//page
		if(false==ListUtil.hasSize(listP)){
			final List<?>[] data=getWebPageIndex();
			
			listP=(List<Beans.Page>) data[0];
			listI=(List<Beans.Index>) data[1];
		}
		if(getOrg().isconnected){
			//content
			if(null==dataC||dataC._id==0){
				dataC = getWebContent();
			}
			//extra
			if(false==ListUtil.hasSize(listE)){
				listE = getWebExtra();
			}
			
			
			//埋め込み
			if(false==ListUtil.hasSize(listEm)){
				listEm = getWebEmbedded();
			}
		}
		// Persistence happens only after all database and web fetches, so the subclass sees the
		// bean as it stood before inAfter copies the results in.
		this.saveDbData(getOrg());
		LogD("-----------((inBackground↑))---------");
	}

	@Override
	protected final void inAfter() {
		LogD("-----------((inAfter↓))---------");
		// With no catalog row the bean gets a null id and _delete false, rather than keeping
		// values from a previous catalog.
		if(null!=rack){
			getOrg().id      = rack.id;
			getOrg()._delete = rack._delete;
		}else{
			getOrg().id      = null;
			getOrg()._delete = false;
		}
		getOrg().setListP(listP);
		getOrg().setListI(listI);
		getOrg().setDataC(dataC);
		// setListE reports whether the extras need parsing; if so, MovieRead is queued with the
		// same bean.
		final boolean isNeedXmlParse=getOrg().setListE(listE);
		if(isNeedXmlParse){
			MngExec.addTask(EnumExecutor.MovieRead,getOrg());
		}
		getOrg().setListEm(listEm);
		getOrg().setListA(listA);
		getOrg().setListD(listD);
		getOrg().setListB(listB);
		// Conversion runs only after every list has been set, and the arrays and sizes logged
		// below are read after it.
		getOrg().convertAll();
		// PageTurning is queued last, after the bean is fully populated.
		MngExec.addTask(EnumExecutor.PageTurning);
		LogD("  getOrg().isLocalBoot   : "+getOrg().isLocalBoot+"<<<");
		LogD("  getOrg().isSaveDataP   : "+getOrg().isSaveDataP+"<<<");
		LogD("  getOrg().isUpdateDataP : "+getOrg().isUpdateDataP+"<<<");
		LogD("  getOrg().isSaveDataI   : "+getOrg().isSaveDataI+"<<<");
		LogD("  getOrg().isSaveDataE   : "+getOrg().isSaveDataE+"<<<");
		LogD("  getOrg().isSaveDataC   : "+getOrg().isSaveDataC+"<<<");
		LogD("  getOrg().isSaveDataA   : "+getOrg().isSaveDataA+"<<<");
		LogD("  getOrg().arrP.length   :"+getOrg().arrP.length+"<<");
		LogD("  getOrg().arrI.length   :"+getOrg().arrI.length+"<<");
		LogD("  getOrg().arrT.length   :"+getOrg().arrT.length+"<<");
		LogD("  getOrg().content        :"+getOrg().content+"<<");
		LogD("  getOrg().arrE.length    :"+getOrg().arrE.length+"<<");
		LogD("  getOrg().listA.size()   :"+getOrg().listA.size()+"<<");
		LogD("  getOrg().sparseD.size() :"+getOrg().sparseD.size()+"<<");
		LogD("-----------((inAfter↑))---------");
	}

	// db -----------
	private Structs.Catalog getDbRack(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbRack START))-----------------");
		this.srhR().clean();
		this.srhR().args().serviceid  =getOrg().serviceid;
		this.srhR().args().volumeid   =getOrg().volumeid;
		this.srhR().args().catalogid  =getOrg().catalogid;
		this.srhR().args().project_id =getOrg().project_id;
		collection.exec( srhR() );
		LogD("-----------((getDbRack END))["+srhR().iConv().getSize()+"]-----------------");
		return this.srhR().iConv().getLast();
	}
	
	protected abstract List<Beans.Page> getDbPage(TransactionCollection collection) throws Exception;
	
	protected abstract List<Beans.Index> getDbIndex(TransactionCollection collection) throws Exception;
	
	/**
	 * Unlike the catalog lookup, this query has no project_id filter.
	 */
	private Beans.Content getDbContent(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbContent START))-----------------");
		this.srhCC().clean();
		this.srhCC().args().serviceid  =getOrg().serviceid;
		this.srhCC().args().volumeid   =getOrg().volumeid;
		this.srhCC().args().catalogid  =getOrg().catalogid;
		collection.exec(
			this.srhCC()
		);
		LogD("-----------((getDbContent END))["+srhCC().iConv().getLast()+"]-----------------");
		return this.srhCC().iConv().getLast();
	}
	
	private List<Beans.Extra> getDbExtra(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbExtra START))-----------------");
		this.srhCE().clean();
		this.srhCE().args().serviceid  =getOrg().serviceid;
		this.srhCE().args().volumeid   =getOrg().volumeid;
		this.srhCE().args().catalogid  =getOrg().catalogid;
		return collection.exec(
			this.srhCE()
		);
	}
	
	private List<Beans.EmbeddedContent> getDbEmbedded(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbExtra START))-----------------");
		
		// Local and remote modes read embedded content through different search objects with
		// identical filters.
		if(isLocal()){
			this.srhDEMC().clean();
			this.srhDEMC().args().serviceid  =getOrg().serviceid;
			this.srhDEMC().args().volumeid   =getOrg().volumeid;
			this.srhDEMC().args().catalogid  =getOrg().catalogid;
			return collection.exec(
				this.srhDEMC()
			);
		}else{
			this.srhCEMC().clean();
			this.srhCEMC().args().serviceid  =getOrg().serviceid;
			this.srhCEMC().args().volumeid   =getOrg().volumeid;
			this.srhCEMC().args().catalogid  =getOrg().catalogid;
			return collection.exec(
				this.srhCEMC()
			);
		}
	}
	
	/**
	 * Bookmarks are limited to the current user and to rows whose _delete is false.
	 */
	private List<Structs.Bookmark> getDbBookmark(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbBookmark START))-----------------");
		this.srhB().clean();
		this.srhB().args().project_id =getOrg().project_id;
		this.srhB().args().user_id    =BeanUser.getId();
		this.srhB().args().serviceid  =getOrg().serviceid;
		this.srhB().args().volumeid   =getOrg().volumeid;
		this.srhB().args().catalogid  =getOrg().catalogid;
		this.srhB().args()._delete    =false;
		return collection.exec(
			this.srhB()
		);
	}
	
	private List<Beans.Link> getDbLink(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbLink START))-----------------");
		this.srhPL().clean();
		this.srhPL().args().serviceid  =getOrg().serviceid;
		this.srhPL().args().volumeid   =getOrg().volumeid;
		this.srhPL().args().catalogid  =getOrg().catalogid;
		return collection.exec(
			this.srhPL()
		);
	}
	
	private List<Structs.Content> getDbPageDraw(TransactionCollection collection) throws Exception{
		LogD("-----------((getDbPageDraw START))-----------------");
		this.srhPgCo().clean();
		this.srhPgCo().args().project_id =getOrg().project_id;
		this.srhPgCo().args().serviceid  =getOrg().serviceid;
		this.srhPgCo().args().volumeid   =getOrg().volumeid;
		this.srhPgCo().args().catalogid  =getOrg().catalogid;
		return collection.exec(
			this.srhPgCo()
		);
	}
	
	protected abstract boolean saveDbData(final CatalogDataBean beanCurr) throws Exception;
	// webapi -----------
	private boolean getWebInfo(CatalogDataBean bean) throws Exception{
		LogD("-----------((getWebInfo START))-----------------");
		this.webGCI().clean();
		this.webGCI().args().serviceid  =bean.serviceid;
		this.webGCI().args().volumeid   =bean.volumeid;
		this.webGCI().args().catalogid  =bean.catalogid;
		this.webGCI().args().appkey      =bean.appkey;
		this.webGCI().args().apiurl      =bean.apiurl;
		this.webGCI().args().webapi_version  =bean.webapi_version;
		this.webGCI().args().bean  =bean;
		
		this.webGCI().execute();
		
		BeanUtil.print(this.webGCI().args().bean);
		LogD("  webGCI().getCount() : "+webGCI().getCount()+"<<");
		LogD("  webGCI().isExist()  : "+webGCI().isExist()+"<<");
		LogD("-----------((getWebInfo END))["+webGCI().iData().getSize()+"]-----------------");
		return webGCI().isExist();
	}
	
	/**
	 * Returns a two-element array, with pages at index 0 and index entries at index 1. Either
	 * entry is null when the request yields no list, which is why the size logs are guarded.
	 */
	private List<?>[] getWebPageIndex() throws Exception{
		LogD("-----------((getWebPageIndex START))-----------------");
		final List<?>[] arr={null,null};
		
		this.webGCpI().clean();
		this.webGCpI().args().serviceid  =getOrg().serviceid;
		this.webGCpI().args().volumeid   =getOrg().volumeid;
		this.webGCpI().args().catalogid  =getOrg().catalogid;
		this.webGCpI().args().appkey       =getOrg().appkey;
		this.webGCpI().args().apiurl       =getOrg().apiurl;
		this.webGCpI().args().webapi_version      =getOrg().webapi_version;
		
		this.webGCpI().execute();
		arr[0]=this.webGCpI().iData1().getList();
		arr[1]=this.webGCpI().iData2().getList();
		if(arr[0]!=null)
		LogD("  listP  :"+arr[0].size()+"<<");
		if(arr[1]!=null)
		LogD("  listI  :"+arr[1].size()+"<<");
		LogD("  webGCpI().getCount1() : "+webGCpI().iData1().getSize()+"<<");
		LogD("  webGCpI().getCount2() : "+webGCpI().iData2().getSize()+"<<");
		LogD("  webGCpI().getCount()  : "+webGCpI().getCount()+"<<");
		LogD("  webGCpI().isExist()   : "+webGCpI().isExist()+"<<");
		LogD("-----------((getWebPageIndex END))-----------------");
		
		return arr;
	}
	
	/**
	 * Adds designid to the usual service, volume and catalog arguments and returns the last data
	 * entry.
	 */
	private Beans.Content getWebContent() throws Exception{
		LogD("-----------((getWebContent START))-----------------");
		this.webGCC().clean();
		this.webGCC().args().apiurl    =getOrg().apiurl;
		this.webGCC().args().appkey    =getOrg().appkey;
		this.webGCC().args().serviceid =getOrg().serviceid;
		this.webGCC().args().volumeid  =getOrg().volumeid;
		this.webGCC().args().catalogid =getOrg().catalogid;
		this.webGCC().args().designid  =getOrg().designid;
		this.webGCC().args().webapi_version    =getOrg().webapi_version;
		this.webGCC().execute();
		LogD("  webGCC().getCount() : "+webGCC().getCount()+"<<");
		LogD("  webGCC().isExist()  : "+webGCC().isExist()+"<<");
		LogD("-----------((getWebContent END))-----------------");
		return webGCC().iData().getLast();
	}

	private List<Beans.Extra> getWebExtra () throws Exception{
		LogD("-----------((getWebExtra START))-----------------");
		this.webGCE().clean();
		this.webGCE().args().apiurl    =getOrg().apiurl;
		this.webGCE().args().appkey    =getOrg().appkey;
		this.webGCE().args().serviceid =getOrg().serviceid;
		this.webGCE().args().volumeid  =getOrg().volumeid;
		this.webGCE().args().catalogid =getOrg().catalogid;
		this.webGCE().args().webapi_version=getOrg().webapi_version;

		// The web result is returned as is and replaces the empty or null database list.
		return this.webGCE().execute();
	}
	
	private List<Beans.EmbeddedContent> getWebEmbedded() throws Exception{
		LogD("-----------((getWebExtra START))-----------------");
		this.webGEC().clean();
		this.webGEC().args().apiurl    		=getOrg().apiurl;
		this.webGEC().args().appkey    		=getOrg().appkey;
		this.webGEC().args().serviceid 		=getOrg().serviceid;
		this.webGEC().args().volumeid  		=getOrg().volumeid;
		this.webGEC().args().catalogid 		=getOrg().catalogid;
		this.webGEC().args().webapi_version = getOrg().webapi_version;

		// As with extras, this result replaces the database list only when the database returned
		// none.
		return this.webGEC().execute();
	}
	
	@Override
	protected final void inBefore()throws Exception{
		LogD("-----------((inBefore↓))---------");
		// Runs before the bean is reset, so a catalog that triggers the check stops the task
		// before any state is cleared.
		checkContentBrc();
		getOrg().listA.clear();
		getOrg().stackPid.clear();
		getOrg().sparseD.clear();
		getOrg().isLinkAreaFinished = true;
		getOrg().isPrint = false;
		getOrg().isLocalBoot = isLocal();
		getOrg().isCabinet = false;
		// Connectivity is sampled once here, and inBackground uses this value throughout even if
		// the connection changes mid-run.
		getOrg().isconnected = MngApp.isConnected();
		LogD("-----------((inBefore↑))---------");
	}
	
	private void checkContentBrc() throws InterruptedException{
		// When the check matches, the URI state is reset, a message dialog is shown and the task
		// is stopped; otherwise nothing happens.
		if(BeanContent.isBrc(getOrg())){
			BeanUri.initBrcUri();
			MngMsg.sendDlgStr(EnumDialog.Message, BeanContent.getBrcMsg(getOrg()) );
			stop();
		}
	}
}
