/*
 * Saves the display order of the current project's my-services. It starts from the edited list in
 * BeanMy and appends, as id-only entries, any ids from the project's stored order that are neither
 * in that list nor found as my-services in the database. It then runs the sort transaction at once
 * when the list is not empty.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.search.service.MyServiceSearch;
import com.welterel.icata.android.transaction.service.MyServiceSort;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

//マイサービスの表示順番を更新するタスク
public class MyServiceSortTask extends CommandBase{
	/**
	 * Reused across runs and cleared at the start of each one, so entries from an earlier run
	 * never carry over.
	 */
	private final List<Structs.MyService> listMy = new ArrayList<Structs.MyService>();

	@Override
	protected void inRun() throws Exception{
		LogD("-------[MyServiceSortTask::inRun]--(START)-----");

		LogD("  BeanMy.listEdit.size() :" +BeanMy.listEdit.size() + "<<");
		LogD("  BeanPL.getId()  :" +BeanPL.getId() + "<<");

		// Without a project id there is no stored order to merge and nothing to save.
		if (BeanPL.getId() == null){stop(); return;}



		//編集中のマイサービスリストを元にする
		//　：DBの並び順にあるIDのうち、リストにもDBのマイサービスにもないものは、IDのみのマイサービスとしてリストに加える
		listMy.clear();
		listMy.addAll(BeanMy.listEdit);

		//DBに保存された並び順（ID一覧）
		List<String> listDbOld = getDbOldOrder();
		if (ListUtil.hasSize(listDbOld)){

			Structs.MyService u;
			for(String id : listDbOld){
				if (id == null) continue;
				boolean add = false;

				for (Structs.MyService temp : listMy){
					if (temp == null) continue;
					if (temp.id.equals(id)){
						add = true;
						break;
					}
				}
				// For example, with a stored order of [a,b,c], an edit list holding a, and b found
				// in the database, only c is appended as an id-only entry.
				if (add == false && existsDbMyService(id) == false){
					u = new Structs.MyService();
					u.id = id;
					listMy.add(u);
				}
			}
		}

		//----データ保存処理（0件は保存処理を行わない）
		if (listMy.size() > 0){
			sortDbMyService();
		}

		LogD("-------[MyServiceSortTask::inRun]--(END)-----");
	}

/////////////////////////
	private void sortDbMyService() throws Exception{
		LogD("-----------((sortDbMyService START))-----------------");

		//マイサービスの並び順を保存
		sorMS().clean();
		sorMS().selectDb(true);
		sorMS().args().project_id = BeanPL.getId();
		sorMS().args().list = listMy;
		// Runs directly rather than through a batch, with selectDb(true).
		sorMS().execute();

		LogD("-----------((sortDbMyService END))-----------------");
	}
	private List<String> getDbOldOrder() throws Exception{
		//DB側(元)のプロジェクト情報を取得
		srhP().clean();
		srhP().selectDb(false);
		srhP().args().id = BeanPL.getId();
		srhP().execute();
		Structs.Project project = srhP().iConv().getFirst();

		//オーダーを返す（オーダーがnullでもリターンはそのまま返す）
		return (project != null)?project.order_myservice:null;
	}
	private boolean existsDbMyService(String id) throws Exception{
		//マイサービスの存在確認

		srhMS().clean();
		srhMS().selectDb(false);
		// Count mode is enough here, because only whether a matching id exists is read, through
		// isExist().
		srhMS().setCountMode(true);
		srhMS().args().id = id;
		srhMS().execute();

		return srhMS().isExist();
	}
}
