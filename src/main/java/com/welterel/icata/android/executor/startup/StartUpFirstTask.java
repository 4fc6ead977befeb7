/*
 * Startup command that fills the shared user and project beans and queues follow-up work. The
 * Intent constructor sets isFirst, which first updates the database and creates the guest user and
 * guest project if they are missing. Each run then updates the version, restores the user and
 * reads the incoming intent. It also loads my-services into BeanMy and the last MYMENU project
 * into BeanPL. If MngVer.update returned true, it stops there. Otherwise it queues terms, cabinet,
 * download, sync or my-service and notification work, and sets the cabinet display and sort from
 * config.
 */
package com.welterel.icata.android.executor.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.welterel.icata.android.bean.ProjectListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.search.service.MyServiceSearch;
import com.welterel.icata.android.search.user.UserSearch;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;
import com.welterel.icata.android.transaction.project.ProjectInsert;
import com.welterel.icata.android.transaction.user.UserUpsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

/**
 * 起動時初期処理（Bean共有）。
 */
public class StartUpFirstTask extends CommandBase {
	/**
	 * Null for the no-argument constructor; analyzeIntent then only resets BeanUri.
	 */
	private final Intent intent;
    /**
     * Set from MngVer.update; when true, inRun returns after the beans are loaded and queues no
     * tasks.
     */
    private boolean isNext = false;
    /**
     * True when the database holds my-services for the current user. It decides both whether
     * BeanMy.listEdit is rebuilt and which my-service task is queued.
     */
    private boolean isMyList = false;
    private final boolean isFirst;

    /**
     * Skips the database update and guest creation that the Intent constructor enables.
     */
    public StartUpFirstTask() {
        this.intent = null;
        this.isFirst = false;
        setBean(BeanUser, BeanPL);
    }

	public StartUpFirstTask(Intent intent) {
    	this.intent = intent;
    	this.isFirst = true;
    	setBean(BeanUser, BeanPL);
	}

	@Override
	protected void inRun() throws Exception {
    	LogD("-----------((inBackground))-----------------");
    	// The guest user is created before restoreUser, so its fallback lookup by UUID can find a
    	// user.
    	if (isFirst) {
			MngDb.update();
			createGuestUser();
			createGuestProject();
    	}
		isNext = MngVer.update(this);
        // Loaded before the searches below, because they filter by BeanUser.getId().
        BeanUser.setUser(restoreUser());
		BeanUtil.print(BeanUser.getUser());

		analyzeIntent(intent);
		
		srhMS().clean();
		srhMS().selectDb(false);
		srhMS().args().user_id = BeanUser.getId();
		srhMS().execute();
		isMyList = srhMS().isExist();
		final List<Structs.MyService> my_list = (List) srhMS().getResult();
		// listEdit is cleared and rebuilt only when my-services exist, and rows marked _delete are
		// skipped. With no rows, listEdit keeps whatever it already held.
		if (isMyList) {
			BeanMy.listEdit.clear();
			for (Structs.MyService my : my_list) {
				if (!my._delete)
					BeanMy.addMyService(my);
			}
		}
		
		srhP().clean();
		srhP().selectDb(false);
		srhP().args().user_id = BeanUser.getId();
		srhP().args().type = ProjectType.MYMENU;
		srhP().args()._delete = false;
		srhP().args().create_date = false;
		srhP().execute();
		// When several MYMENU projects match, the last result becomes the current project.
		Structs.Project project = srhP().iConv().getLast();
		BeanPL.setProject(project);

		BeanMy.project_id = BeanPL.getId();
		LogD("user.id             :"+BeanUser.getUser().id);
		LogD("user.private_id     :"+BeanUser.getUser().private_id);
		LogD("user.name           :"+BeanUser.getUser().name);
		LogD("user.max_usn        :"+BeanUser.getUser().max_usn);
		LogD("user._last_max_usn  :"+BeanUser.getUser()._last_max_usn);
		LogD("user._last_max_hpsn :"+BeanUser.getUser()._last_max_hpsn);
		LogD("user._last_sync_time:"+BeanUser.getUser()._last_sync_time);
		LogD("  isMyList          :"+isMyList);
		LogD("  BeanPL.getProject() :"+BeanPL.getProject());
		LogD("  BeanUser.getLevel() :"+BeanUser.getLevel());
		// The version-update path ends the run here, so none of the tasks below are queued.
		if (isNext) return;

		if (!BeanInit.hasTermsUse()) {
			MngExec.addTask(EnumExecutor.TermsUseCheck);
		}
		// The cabinet is fetched from the server only for user levels above 1.
		if (BeanUser.getLevel() > 1) {
			OpUtil.getCabinet2SV(this);
		}
		if (AppUtil.canLocalSave()) {
			MngExec.addTask(EnumExecutor.DownloadQueueMonitor);
		}
		MngExec.addTask(EnumExecutor.DownloadCheckUpdate); 

		if (MngConfig.isAuthenticated()) {
			MngMsg.addMonitor(EnumMonitor.SyncActivity);
		} else {
			MngMsg.delMonitor(EnumMonitor.SyncActivity);
		}

		// When sync applies, the Sync task replaces both the my-service task and the notification
		// task.
		if (AppUtil.isSync()) {
			MngExec.addTask(EnumExecutor.Sync, false);
		} else {
			// MyServiceList is queued when my-services already exist or MyServiceReset is marked
			// unused. Otherwise MyServiceReset is queued to rebuild the list.
			if (isMyList || DefApp.unused(EnumExecutor.MyServiceReset)) {
				MngExec.addTask(EnumExecutor.MyServiceList, false);
			} else {
				MngExec.addTask(EnumExecutor.MyServiceReset);
			}
			// The current connectivity is passed along with the notification task.
			MngExec.addTask(EnumExecutor.NotificationList, MngApp.isConnected());
		}

		BeanCabinet.setDisplay(EnumUtil.getValueOf(DefCatalog.Display.GRID, MngConfig.getString(EnumConfig.cabinet_list_display)));
		BeanCabinet.setSort(EnumUtil.getValueOf(DefCabinet.Sort.EntryDateAsc, MngConfig.getString(EnumConfig.cabinet_list_sort)));		
	}

	/** Authentication確認後に、ユーザ復元。*/
	private Structs.User restoreUser() throws Exception {
		// Starts as null, so either branch below can fill it.
		Structs.User user = null;
		LogD(" MngConfig.isAuthenticated() :"+MngConfig.isAuthenticated()+"<<");
		if (MngConfig.isAuthenticated()) {
			LogD(" MngApp.getTokenUserId() :"+MngApp.getTokenUserId()+"<<");

			user = getDbUser(MngApp.getTokenUserId());
			LogD(" user :"+user+"<<");
			LogD(" MngApp.isConnected() :"+MngApp.isConnected()+"<<");

			// The database user is merged with server data only when it exists and the device is
			// online; otherwise the stored row is used as it is.
			if (!(user==null) && MngApp.isConnected()) {
				ICataUser iCataUser = getApiUser();
				LogD(" iCataUser :"+iCataUser+"<<");
				BeanUtil.chain(iCataUser, user);
				LogD(" user :"+user+"<<");
			}
		}
		// For example, an unauthenticated app, or a token user missing from the database, falls
		// back to the user stored under the device UUID.
		if (user==null) {
			user = getDbUser(MngConfig.getUuid());
			LogD(" user02 :"+user+"<<");
		}
		return user;
	}
	
	/**
	 * Requests the current user from the API using the stored access token.
	 */
	private ICataUser getApiUser()
			throws Exception {
		apiGU().clean();
		apiGU().args().accessToken = MngApp.getAccessToken();
		apiGU().execute();
		return apiGU().getResult();
	}

	/**
	 * Returns the first user row whose id matches.
	 */
	private Structs.User getDbUser(final String id)
			throws Exception {
		srhU().clean();
		srhU().selectDb(false);
		srhU().args().id = id;
		srhU().execute();
		return srhU().iConv().getFirst();
	}

	private void createGuestUser() throws Exception {
		Structs.User user = getDbUser(MngConfig.getUuid());
		// Exits when a user already exists under the device UUID, so repeated first runs do not
		// insert a second guest.
		if (!(user == null)) return;

		upsU().clean();
		upsU().selectDb(true);
		upsU().args().user = UserDataBean.makeGuest();
		upsU().execute();
	}

	private void createGuestProject() throws Exception {
		LogD(" >> createGuestProject <<");
		srhP().clean();
		srhP().selectDb(false);
		srhP().args().user_id = MngConfig.getUuid();
		// Only counts rows. Any project at all for the UUID user means no guest project is
		// inserted.
		srhP().setCountMode(true);
		srhP().execute();
		if (srhP().isExist()) return;

		insP().clean();
		insP().selectDb(true);
		insP().args().data = ProjectListBean.makeGuest();
		insP().execute();
	}
	
	/** Uriの有無、タイプ判定。*/
	private void analyzeIntent(final Intent intent) {
		printIntent(intent); // ...  Debug Log.
		// BeanUri is reset before the null check, so a run without an intent still drops any
		// earlier URI.
		BeanUri.initUri();
		if (intent==null) return;
		
		// While the tutorial is pending, it takes precedence and any URI in the intent is ignored.
		if (MngConfig.isTutorial()) {
			LogD("  analyzeIntent(): 初回チュートリアル表示<<<");
			BeanUri.isDlgTutorialInstall = MngConfig.isTutorialInstall();
			BeanUri.isDlgTutorialPremium = MngConfig.isTutorialPremium();
			BeanUri.startMonitor();
			return;
		}
		// VIEW intents carry the URI as data, while SEND intents carry it in the stream extra.
		if ("android.intent.action.VIEW".equals(intent.getAction())) {
			Uri uri = intent.getData();
			printUri(uri); // ...   Debug Log.
			// The URI monitor starts only when setUri accepts the URI.
			if (BeanUri.setUri(uri)) {
				BeanUri.startMonitor();
			}
		} else if ("android.intent.action.SEND".equals(intent.getAction())) {
			Uri uri;
			// From API 33 the typed getParcelableExtra overload is used; earlier versions use the
			// untyped one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				uri = intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
			} else {
				uri = intent.getParcelableExtra("android.intent.extra.STREAM");
			}
			printUri(uri); // ...   Debug Log.
			if (BeanUri.setUri(uri)) {
				BeanUri.startMonitor();
			}
		}
	}

	/**
	 * Debug output only; it writes the intent's fields and every extra to the log.
	 */
	private void printIntent(final Intent intent) {
		if (intent==null) {
				LogD(" intent : "+intent+"<<");
			return;
		}
		LogD(" intent.describeContents()    :"+intent.describeContents()+"<<");
		LogD(" intent.filterHashCode()      :"+intent.filterHashCode()+"<<");
		LogD(" intent.getAction()           :"+intent.getAction()+"<<");
		LogD(" intent.getCategories()       :"+intent.getCategories()+"<<");
		LogD(" intent.getComponent()        :"+intent.getComponent()+"<<");
		LogD(" intent.getData()             :"+intent.getData()+"<<");
		LogD(" intent.getDataString()       :"+intent.getDataString()+"<<");
		LogD(" intent.getExtras()           :"+intent.getExtras()+"<<");
		LogD(" intent.getFlags()            :"+intent.getFlags()+"<<");
		LogD(" intent.getPackage()          :"+intent.getPackage()+"<<");
		LogD(" intent.getScheme()           :"+intent.getScheme()+"<<");
		LogD(" intent.getSourceBounds()     :"+intent.getSourceBounds()+"<<");
		LogD(" intent.getType()             :"+intent.getType()+"<<");
		LogD(" intent.hasFileDescriptors()  :"+intent.hasFileDescriptors()+"<<");
		LogD(" intent.toString()            :"+intent.toString()+"<<");

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Set<String> set = bundle.keySet();
			for (String s: set) {
				LogD(" getExtras() >>> "+s+" : "+bundle.get(s)+"<<<");
			}
		}
		LogD(" Intent.EXTRA_STREAM          :"+Intent.EXTRA_STREAM+"<<");
	}

	/**
	 * Debug output only; it logs each part of the URI, including the "code" query parameter.
	 */
	private void printUri(final Uri uri) {
		if (uri==null) {
				LogD(" uri : "+uri+"<<");
			return;
		}
		LogD(" uri.toString()                     :"+uri.toString()+"<<");
		LogD(" uri.getAuthority()                 :"+uri.getAuthority()+"<<");
		LogD(" uri.getEncodedAuthority()          :"+uri.getEncodedAuthority()+"<<");
		LogD(" uri.getEncodedFragment()           :"+uri.getEncodedFragment()+"<<");
		LogD(" uri.getEncodedPath()               :"+uri.getEncodedPath()+"<<");
		LogD(" uri.getEncodedQuery()              :"+uri.getEncodedQuery()+"<<");
		LogD(" uri.getEncodedSchemeSpecificPart() :"+uri.getEncodedSchemeSpecificPart()+"<<");
		LogD(" uri.getEncodedUserInfo()           :"+uri.getEncodedUserInfo()+"<<");
		LogD(" uri.getFragment()                  :"+uri.getFragment()+"<<");
		LogD(" uri.getHost()                      :"+uri.getHost()+"<<");
		LogD(" uri.getLastPathSegment()           :"+uri.getLastPathSegment()+"<<");
		LogD(" uri.getPath()                      :"+uri.getPath()+"<<");
		LogD(" uri.getPathSegments()              :"+uri.getPathSegments()+"<<");
		LogD(" uri.getPort()                      :"+uri.getPort()+"<<");
		LogD(" uri.getQuery()                     :"+uri.getQuery()+"<<");
		LogD(" uri.getQueryParameter(code)        :"+uri.getQueryParameter("code")+"<<");
		LogD(" uri.getQueryParameters(code)       :"+uri.getQueryParameters("code")+"<<");
		LogD(" uri.getScheme()                    :"+uri.getScheme()+"<<");
		LogD(" uri.getSchemeSpecificPart()        :"+uri.getSchemeSpecificPart()+"<<");
		LogD(" uri.getUserInfo()                  :"+uri.getUserInfo()+"<<");
	}	
}
