/*
 * Loads the signed-in user's MYMENU project from the local database, or builds and inserts one
 * when none is found, and hands it to BeanPL. The base class calls the hooks in this order:
 * inBefore clears BeanPL's project, inBackground runs the search or insert into the project field,
 * and inAfter publishes that field. The search builder srhP() is shared state, so each query
 * starts with clean() before its filters are set. The private helpers run variants of the same
 * search: a count check, a full list, an unfiltered list, and a guest-project insert keyed by
 * MngConfig.getUuid().
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.ProjectListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;

/**
 * <pre>
 * 
 *  ﾌﾟﾛｼﾞｪｸﾄ一覧設定＆取得
 *  
 * 		 &lt;<b>設定するもの</b>&gt;
 * 			・なし
 * 			
 * 		 &lt;<b>設定されるもの</b>&gt;
 * 			・プロジェクト(含むＤＢ登録)
 * 			
 **/
public class ProjectListTask extends TaskBase<Structs.Project> {

	private Structs.Project project = null;
	
	public ProjectListTask (){
		setBean(BeanPL, BeanUser);
	}
	
	@Override
	protected void inBefore() throws Exception {
		LogD("-------[ProjectListTask::inBefore]-------");
		LogD("  → BeanUser.getUser() :" + BeanUser.getUser());
		LogD("  → BeanUser.getId()   :" + BeanUser.getId());
		// BeanPL holds null from here until inAfter runs, so it never shows a project left over
		// from an earlier user.
		BeanPL.setProject(null);
	}

	@Override
	protected void inAfter() throws Exception {
		LogD("-------[ProjectListTask::inAfter]-------");
		LogD("  → project    :" + project);
		BeanUtil.print(project);
		BeanPL.setProject(project);
	}
	
	@Override
	protected void inBackground() throws Exception {
		LogD("-------[ProjectListTask::inBackground]--(START)-----");
		
		//-- サーチ発行
		srhP().clean();
		srhP().selectDb(false);
		srhP().args().user_id = BeanUser.getId();
		srhP().args().type    = ProjectType.MYMENU;
		srhP().args()._delete = false;
		srhP().args().create_date = false;
		// getLast() returns the last matching row; when it is null, no live MYMENU project exists
		// for this user and one is built and inserted below.
		srhP().execute();
		//-- プロジェクトがまだない？
		if((project = srhP().iConv().getLast()) == null){
			//-- 自動生成（in bean)
			project = ProjectListBean.makeUser(BeanUser.getId());
			//-- DB登録
			insP().clean();
			// The inserted object is the one kept in project, so inAfter publishes it without a
			// second search.
			insP().selectDb(true);
			insP().args().data  = project;
			insP().execute();
		}
		
		LogD("-------[ProjectListTask::inBackground]--(END)-----");
	}
	
	/**
	 * DBにmyメニューのプロジェクト取得有無チェック
	 */
	private boolean existsDbProject(String user_id) throws Exception {
		srhP().clean();
		srhP().selectDb(false);
		// In count mode only existence is checked: isExist() reports whether at least one row
		// matched.
		srhP().setCountMode(true);
		srhP().args().user_id  = user_id;
		srhP().args().type     = ProjectType.MYMENU;
		srhP().args()._delete  = false;
		srhP().execute();
		return srhP().isExist();
	}
	
	/**
	 * DBにmyメニューのプロジェクト取得
	 */
	private Structs.Project getDbProjectList(String user_id) throws Exception {
		srhP().clean();
		srhP().selectDb(false);
		srhP().args().user_id  = user_id;
		srhP().args().type     = ProjectType.MYMENU;
		srhP().args()._delete  = false;
		srhP().args().create_date = false;
		srhP().execute();
		
		LogD("-------[ProjectListTask::getDbProjectList]-()------");
		List<Structs.Project> projectList = srhP().iConv().getList();
		for (Structs.Project project : projectList) {
			BeanUtil.print(project);
		}
		LogD("-------[ProjectListTask::getDbProjectList]-(END)------");
		// Each matching row is printed for debugging, and then only the last row is returned, the
		// same row inBackground would pick.
		return srhP().iConv().getLast();
	}
	
	/**
	 * No filters are set after clean(), so this returns every project row, including deleted ones
	 * and other users' projects.
	 */
	private List<Structs.Project> getDbAll() throws Exception {
		srhP().clean();
		srhP().selectDb(false);
		srhP().execute();
		
		LogD("-------[ProjectListTask::getDbAll]-(START)------");
		List<Structs.Project> projectList = srhP().iConv().getList();
		for (Structs.Project project : projectList) {
			BeanUtil.print(project);
		}
		LogD("-------[ProjectListTask::getDbAll]-(END)------");
		return srhP().iConv().getList();
	}
	
	/**
	 * ゲスト用プロジェクトの作成
	 * @throws Exception
	 */
	private void createGuestProject() throws Exception {
		
		LogD(" [[ createGuestProject ]]");

		srhP().clean();
		srhP().selectDb(false);
		// The guest check filters on the device UUID alone, not on type or deletion, so any
		// existing row for that UUID skips the insert.
		srhP().args().user_id = MngConfig.getUuid();
		srhP().setCountMode(true);
		srhP().execute();
		
		if(!srhP().isExist()) {
			Structs.Project project = ProjectListBean.makeGuest();
			
			//-- DB登録
			insP().clean();
			insP().selectDb(true);
			insP().args().data  = project;
			insP().execute();
		}
	}
}
