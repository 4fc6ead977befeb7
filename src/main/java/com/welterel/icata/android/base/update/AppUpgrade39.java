/*
 * Moves the user's services from the old service-edit table into the my-service table, or builds a
 * new my-service list when there is nothing to move. update() stores the user id and my-project id
 * in fields, then calls upgradeMyService(), which reads those fields. That method resolves each
 * old row to a current service id through the service APIs and inserts the rows. It then writes
 * the new ids in order to the project row and empties the old table. When the old table has no
 * rows, update() fetches the web service list instead, upserts it, inserts one my-service per
 * service into the user's MYMENU project, sorts them and reloads BeanMy's service list.
 */
package com.welterel.icata.android.base.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.db.table.old.ServiceEditTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.thriftapi.service.GetPrivateServiceThriftapi;
import com.welterel.icata.android.transaction.service.MyServiceInsert;
import com.welterel.icata.android.transaction.service.MyServiceSort;
import com.welterel.icata.android.transaction.service.ServiceUpsert;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.VersionupUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.ProjectType;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;

// 旧service_editからマイサービスへの移行処理
public class AppUpgrade39 extends AbstractUpdate {
	/**
	 * Set at the start of update() and copied into every migrated my-service row, so
	 * upgradeMyService() must run after it is set.
	 */
	private String user_id = null;
	/**
	 * The project whose order_myservice column receives the migrated ids; it is also written into
	 * each migrated row.
	 */
	private String project_id = null;

	@Override
	public boolean update(int oldVersion, int newVersion) throws Exception {
		this.LogD("  AppUpgrade39()  [START]");

		// ①editTBLからtokenを取得するためのproject_idを取得

		final SQLiteDatabase db = MngDb.getWritableDatabase();
		// Must be assigned before upgradeMyService(), which reads this field rather than taking a
		// parameter.
		this.user_id = MngConfig.getUuid();
		this.project_id = VersionupUtil.getMyProject(db, this.user_id);

		// The result is the number of old rows read, not the number inserted. If rows existed but
		// none resolved to a service, the count is still at least 1 and no fresh list is built.
		if(upgradeMyService(db) < 1){
			// ①editTBL未登録時にDB作成
			final String now = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
			this.LogD("  now :" + now);
			// 作成処理
			final Structs.Project project = this.getDbMyMenu(this.user_id);
			// サービスをDBにINSERT
			this.createMyService(project, now);
			// ②create後の最新MyService一覧取得処理を行う
			this.srhSV().clean();
			// The search is cleaned and re-run only after createMyService() has inserted and
			// sorted. This way the result set into BeanMy includes the new rows.
			this.srhSV().selectDb(false);
			this.srhSV().execute();
			// 取得した結果でサービス一覧
			BeanMy.setSvList((List) this.srhSV().getResult());
		}
		this.LogD("  AppUpgrade39()  [END]<<");
		return true;
	}

	//代替対象にあわせてのサービス一覧のDB登録
	private int upgradeMyService(SQLiteDatabase db) throws Exception{
		Cursor cur = null;
		int dataCnt = 0;
		try {
			final TableElement serviceEdit = EnumDbTable.ServiceEdit.makeTable();
			final TableElement myService = EnumDbTable.MyService.makeTable();
			final TableElement project = EnumDbTable.Project.makeTable();

			// レコード数を取得
			cur = db.rawQuery(SqlUtil.sql(
					"SELECT",	// SELECT
					serviceEdit.column(ServiceEditTable.serviceid),
					serviceEdit.column(ServiceEditTable.code),
					serviceEdit.column(ServiceEditTable.token),	//<_token>
					serviceEdit.column(ServiceEditTable.secret),	//<_secret>
					"FROM",				// FROM
					serviceEdit.table(),
					"ORDER BY",				// ORDER BY
					serviceEdit.column(ServiceEditTable.sortid)
					), null);
			// 取得結果が得られたか

			if(null==cur)
				dataCnt = 0;
			else
				dataCnt = cur.getCount();

			LogD(" >>MyServiceUpgrade:20: " + dataCnt + " service_edits exist<<");

			// Returns before the network check and API calls, so an empty old table needs no
			// connection. The finally block still closes the cursor.
			if(dataCnt<1) return dataCnt;
			// DB値をWSデータへ代入
			List<ContentValues> myServiceList = new ArrayList<ContentValues>();
			int ordernum = 0;
			int ix = 0;

			// 戻り項目のproject_myservice項目に設定しているコードを保持する用
			StringBuilder sbuff = new StringBuilder();
			// myServiceIdに対するサービスID取得のためにサービス最新一覧取得API実行
			if (!MngApp.isConnected())	throw ExceptionUtil.makeApp(EnumError.Network);	//ネットワーク切断

			// 代替対象のserviceid,codeからmyServiceIdに対する正しいserviceIdを取得するための使用
			List<ICataService> iCataServiceList = this.getWebServiceList();
			// moveToPosition() returns false once ix passes the last row, which ends the loop.
			// Rows are visited in sortid order from the query.
			while(cur.moveToPosition(ix)){
				final String srvIdTmp = cur.getString(0);
				final String srvCodeTmp = cur.getString(1);
				final String token = cur.getString(2);
				final String secret = cur.getString(3);

				// Token and secret are kept in this pair so that the with_account flag and the
				// stored values come from the same two strings.
				final String[] accounts = new String[2];
				accounts[0] = token;
				accounts[1] = secret;

				// アカウント有無による権利処理<with_account>
				final boolean usingAccount = StringUtil.hasLength(accounts);
				// codeからサービスを取得
				final String serviceId = getServiceId(iCataServiceList, srvIdTmp, srvCodeTmp);
				this.LogD(" >>MyServiceUpgrade:20: " + srvIdTmp
						+ "/" + srvCodeTmp
						+ " => " + serviceId + "<<");
				// An unresolved row is only logged. It gets no my-service row and does not advance
				// ordernum, so order numbers stay contiguous. For example, with rows A, B and C
				// where B is not found, A gets 0 and C gets 1.
				if (serviceId == null) {
					this.LogD(" >>MyServiceUpgrade:20: " + srvIdTmp
							+ "/" + srvCodeTmp
							+ " => NOT FOUND<<");

				}else{
					// myServiceのID
					final String myServiceId = UUID.randomUUID().toString();
	
					// マイサービスの作成
					final ContentValues values = new ContentValues();
					values.put(myService.column_(MyServiceTable._id), myServiceId);
					values.put(myService.column_(MyServiceTable.user_id), this.user_id);
					values.put(myService.column_(MyServiceTable.service_id), serviceId);
					values.put(myService.column_(MyServiceTable.project_id), this.project_id);
					// Post-increment means the first kept row gets 0, and each later kept row gets
					// one more.
					values.put(myService.column_(MyServiceTable.ordernum), ordernum++);
					values.put(myService.column_(MyServiceTable.code), srvCodeTmp);
					values.put(myService.column_(MyServiceTable.with_account), SqlUtil.boolean2Int(usingAccount));
					values.put(myService.column_(MyServiceTable._token), accounts[0]);
					values.put(myService.column_(MyServiceTable._secret), accounts[1]);
					// 移行対象
					myServiceList.add(values);
					// myServiceIdのカンマ区切りリスト作成
					if(0 < sbuff.length()) sbuff.append(",");
					// Ids are appended in the same order as ordernum and separated by commas, with
					// no comma before the first. For example, two kept rows give "id1,id2".
					sbuff.append(myServiceId);
				}
				ix++;
			}
			
			//　全て取得取得後にレコード作成
			Iterator<ContentValues> it = myServiceList.iterator();
			// データ追加後に一括作成
			while (it.hasNext()) {
				ContentValues vals = it.next();
				// Inserts start only after every row has been looked up. A failing API call in the
				// loop therefore leaves the table unchanged. insertOrThrow throws on the first
				// failed insert.
				db.insertOrThrow(myService.name(), "-1", vals);
			}

			LogD(" >>MyServiceUpgrade:20: " + myServiceList.size() + " myservices inserted<<");

			// Projectテーブルのproject_myservice項目に対応するサービスのIDを更新
			// (WHERE:id=project)
			final ContentValues cv = new ContentValues();
			// The project row is selected by _id = project_id. If no row was kept, an empty string
			// is written.
			cv.put(project.column_(ProjectTable.order_myservice), sbuff.toString());
			db.update(project.name(),
					cv,
					project.column_(ProjectTable._id, "=?"), 
					new String[]{ this.project_id });
			// Deletes every old row, including ones that could not be resolved, and logs the count
			// that delete() returns.
			LogD(" >>MyServiceUpgrade:20: " + db.delete(serviceEdit.name(), null, null) + " service_edits deleted<<");
		} finally{
			// Runs on early return and on exceptions alike, so the cursor is closed on every path.
			if(null!=cur) cur.close();
		}
		return dataCnt;
	}

		
	// 最新サービス一覧取得して新規myservice一覧へ設定するためのサービスIDの取得
	// ファイルからとった値のサービスIDがWS上にあるかの確認
	private List<ICataService> getWebServiceList() throws Exception{
		this.LogD("-----------((getWebServiceList START))-----------------");
		// 一旦クリーニング
		this.apiGSL().clean();
		ICataServiceList iCataServiceList = this.apiGSL().execute();
		// Returns null when the API gives no list. getServiceId() then skips its fallback scan.
		return (iCataServiceList != null) ? iCataServiceList.getServices() : null;
	}

	/**
	 * First asks the single-service API by code. Only if that yields nothing does it scan the full
	 * list. Each element is checked by code and then by serviceid, and the first element matching
	 * either wins. The returned value is that service's id field, not its serviceid. The result is
	 * null when neither step matches or the list is null.
	 */
	private String getServiceId(List<ICataService> iCataServiceList, final String idTmp, final String codeTmp) throws Exception{
		String id = null;
		ICataService iCataService = null;
		// codeからサービスを取得して、サービスIDを取得
		if(null != codeTmp)	{
			this.apiGPS().clean();
			this.apiGPS().args().code = codeTmp;
			iCataService = this.apiGPS().execute();
		}

		if(null == iCataService && null != iCataServiceList){
			Iterator<ICataService> it = iCataServiceList.iterator();
			while(it.hasNext()){
				ICataService iCataServiceWork = it.next();
				// 1つでもサービスが存在すればＯＫ
				// コード指定で一致
				if(null != codeTmp){
					if(codeTmp.equals(iCataServiceWork.code)){
						iCataService = iCataServiceWork;
						break;
					}
				}

				if(null != idTmp){
					if(idTmp.equals(iCataServiceWork.serviceid)){
						iCataService = iCataServiceWork;
						break;
					}
				}
			}
		}
		if (null != iCataService)	id = iCataService.id;
		return id;
	}	

	//////////////////////////////////////////////////////////////////////////////////////////////
	// myService一覧新規追加
	// myMenuの取得
	private Structs.Project getDbMyMenu(String user_id) throws Exception {
		this.LogD("-----------((getDbMyMenu START))-----------------");
		this.srhP().clean();
		this.srhP().selectDb(false);
		this.srhP().args().user_id = user_id;
		this.srhP().args().type = ProjectType.MYMENU;
		this.srhP().args()._delete=false;
		this.srhP().execute();
		this.LogD("-----------((getDbMyMenu END))-----------------");
		// The search is limited to the user's non-deleted MYMENU projects, and the first match is
		// returned.
		return this.srhP().iConv().getFirst();
	}

	// 初期myServiceの登録
	private void createMyService(Structs.Project project, String now) throws Exception {
		// WSの取得
		List<ICataService> iCataServiceList = this.getWebServiceListToDb(DateUtil.getFormDate("yyyy/MM/dd"));
		List<Structs.MyService> myServiceList = this.storeDbMyServiceFromServiceList(iCataServiceList, project, now);
		// project must be non-null here, since its id is read for the sort.
		this.sortDbMyService(project.id, myServiceList);
	}

	//　サービス一覧をWSから取得
	private List<ICataService> getWebServiceListToDb(String now) throws Exception{
		this.LogD("-----------((getWebServiceListToDb START))-----------------");
		// 一旦クリーニング
		int count = 0;
		this.apiGSL().clean();
		ICataServiceList iCataServiceList = this.apiGSL().execute();
		// The upsert runs only for a non-null, non-empty list. Otherwise count stays 0, and the
		// list (or null) is still returned.
		if((iCataServiceList != null)&&(ListUtil.hasSize(iCataServiceList.services))){
			this.LogD("Count(API):" + iCataServiceList.count);
			// UpSert
			this.upsS().clean();
			this.upsS().selectDb(true);
			this.upsS().args().list = iCataServiceList.services;
			// regist_date takes the date-only string that createMyService() passes, not the full
			// timestamp.
			this.upsS().args().regist_date = now;
			count = this.upsS().execute();
		}
		this.LogD("-----------((getWebServiceListToDb END :" + count +"))-----------------");
		return (iCataServiceList != null) ? iCataServiceList.getServices() : null;

	}

	//////
	// WSから取得したICataServiceListをマイサービス一覧へ代入してInsert後
	//　sortをかける必要あり(次の処理)
	private List<Structs.MyService> storeDbMyServiceFromServiceList( 
			List<ICataService> iCataServiceList, Structs.Project project, String now
			)  throws Exception{
		this.LogD("-----------((storeDbMyServiceFromServiceList START))-----------------");
		// Returns null for a null or empty list, before any insert.
		if((iCataServiceList == null)||(iCataServiceList.size()==0)) return null;
		// myServiceTableへWS一覧データを代入
		List<Structs.MyService> myServiceList = new ArrayList<Structs.MyService>();
		Iterator<ICataService> it = iCataServiceList.iterator();
		
		// 各サービスの基本項目
		while(it.hasNext()){
			ICataService iCataService = it.next();
			// 作成
			Structs.MyService myService = new Structs.MyService();
			myService.id = UUID.randomUUID().toString();
			myService.project_id = project.id;
			myService.user_id = project.user_id;
			myService.service_id = iCataService.id;
			// The order comes from the web service entry itself, not from the position in the
			// list.
			myService.ordernum = iCataService.ordernum;
			myService.usn = 0;
			// 新規登録はcreateとupdateは一致させる
			myService.create_date = now;
			myService.update_date =  now;
			// New rows start at usn 0 and are marked unsynced, with create and update dates equal.
			myService._unsync = true;
			myServiceList.add(myService);
		}

		this.insMS().clean();
		this.insMS().selectDb(true);
		this.insMS().args().list = myServiceList;
		this.insMS().execute();
		// The count from the insert is only logged. The method returns the built list whether or
		// not every insert took effect.
		int count = this.insMS().getCount();

		this.LogD("  >> getCount() :" + count + "<<");

		this.LogD("-----------((storeDbMyServiceFromServiceList END))-----------------");
		return myServiceList;
	}

	// sort化(project_myserviceにセットが必要)
	private void sortDbMyService(
			String project_id,
			List<Structs.MyService> listTmp) throws Exception{
		// Receives the list just inserted, possibly null, together with the project id. Ordering
		// the project's my-services is left to the sort transaction.
		this.sorMS().clean();
		this.sorMS().selectDb(true);
		this.sorMS().args().project_id = project_id;
		this.sorMS().args().list = listTmp;
		this.sorMS().execute();
	}
}
