/*
 * Moves data from three older tables into newer tables tied to the current user and that user's
 * own project, as one step of a database version upgrade. update stores the user id and project id
 * in fields, then runs the bookmark, catalog and content migrations in that order, and each of
 * them stamps those ids onto every row it creates. Each migration reads all old rows through a
 * cursor into ContentValues, inserts them with fresh UUID keys, writes comma-joined ordering
 * strings back onto parent rows, and then deletes every row of the old table. A migration whose
 * old table returns no rows closes its cursor and returns without writing or deleting anything.
 */
package com.welterel.icata.android.base.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.db.table.old.CatalogBookmarkTable;
import com.welterel.icata.android.db.table.old.PageDrawTable;
import com.welterel.icata.android.db.table.old.RackListTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.VersionupUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.ContentType;
import jp.co.welterel.icata.commons.api.types.enums.PageType;

public class AppUpgrade38 extends AbstractUpdate{
	// 指定ユーザ/プロジェクト
	private String user_id = null;
	/**
	 * Both fields stay null until update sets them, so the private migration methods rely on
	 * update having run first.
	 */
	private String project_id = null;

	@Override
	public boolean update(int oldVersion, int newVersion) {
		// result is never reassigned, so update returns true; a failed insertOrThrow surfaces as a
		// SQLException instead of a false result.
		boolean result = true;
		LogD("  AppUpgrade38()  [START]");
		SQLiteDatabase wdb = MngDb.getWritableDatabase();
		// 自プロジェクトを取得
		this.user_id = MngConfig.getUuid();
		// This lookup must come before the migrations below, because every bookmark, catalog,
		// pagegroup and content row they insert copies these two fields.
		this.project_id = VersionupUtil.getMyProject(wdb, this.user_id);
		this.upgradeBookmark(wdb);
		this.upgradeCatalog(wdb);
		this.upgradeContent(wdb);
		LogD("  AppUpgrade38()  [END]<<");
		return result;
	}

	/**
	 * bookmarks更新処理
	 * @param wdb
	 */
	private void upgradeBookmark(SQLiteDatabase wdb) {
		TableElement tb_old = EnumDbTable.CatalogBookmark.makeTable();
		TableElement tb = EnumDbTable.Bookmark.makeTable();
		Cursor cursor = null;
		{
			// The read loop takes columns by position 0 to 3, so the order of this select list and
			// the order of the getString calls must stay in step; ordering by _id keeps new
			// bookmarks in the order the old ones were created.
			String sql = SqlUtil.sql(
					"SELECT", tb_old.column(CatalogBookmarkTable.serviceid),
									tb_old.column(CatalogBookmarkTable.volumeid),
									tb_old.column(CatalogBookmarkTable.catalogid),
									tb_old.column(CatalogBookmarkTable.gid),
					"FROM", tb_old.table_(),
					"ORDER BY", tb_old.column(CatalogBookmarkTable._id)
					);
			cursor = wdb.rawQuery(sql, null);
		}
		// A null cursor counts as zero rows, and with zero rows the old table is left in place.
		int count = (cursor == null) ? 0 : cursor.getCount();
		LogD(" >>BookmarkUpgrade:20: "+count+" catalog_bookmarks exist<<");
		if (count < 1) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		try {
			List<ContentValues> rows = new ArrayList<ContentValues>();
			{
				int pos = 0;
				// moveToPosition returns false once pos reaches the row count, so pos walks 0 to
				// count-1 and then the loop ends.
				while (cursor.moveToPosition(pos)) {
					int idx = 0;
					String serviceid = cursor.getString(idx++);
					String volumeid = cursor.getString(idx++);
					String catalogid = cursor.getString(idx++);
					// The old gid value is stored as the new bookmark's pagegroupid.
					String ordernum = cursor.getString(idx++);
					LogD(" >>BookmarkUpgrade:20: "+serviceid+"/"+volumeid+"/"+catalogid+"/"+ordernum+"<<");
					// The new key is a random UUID, so nothing of the old _id carries over.
					String bookmarkid = UUID.randomUUID().toString();
					ContentValues cv = new ContentValues();
					cv.put(tb.column_(BookmarkTable._id), bookmarkid);
					cv.put(tb.column_(BookmarkTable.user_id), this.user_id);
					cv.put(tb.column_(BookmarkTable.project_id), this.project_id);
					cv.put(tb.column_(BookmarkTable.serviceid), serviceid);
					cv.put(tb.column_(BookmarkTable.volumeid), volumeid);
					cv.put(tb.column_(BookmarkTable.catalogid), catalogid);
					cv.put(tb.column_(BookmarkTable.pagegroupid), ordernum);
					rows.add(cv);
					pos++;
				}
			}
			// Writing only starts after every row has been read. If an insert throws, the
			// exception skips the delete below, so the old rows remain and the finally block only
			// closes the cursor.
			for(ContentValues cv : rows) {
				wdb.insertOrThrow(tb.name(), "-1", cv);
			}
			LogD(" >>BookmarkUpgrade:20: "+rows.size()+" bookmarks inserted<<");
			// A null where clause removes every row, and delete returns how many went.
			count = wdb.delete(tb_old.name(), null, null);
			LogD(" >>BookmarkUpgrade:20: "+count+" catalog_bookmarks deleted<<");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * catalogs更新処理
	 * @param wdb
	 */
	private void upgradeCatalog(SQLiteDatabase wdb) {
		TableElement tb_old = EnumDbTable.RackList.makeTable();
		TableElement tb = EnumDbTable.Catalog.makeTable();
		TableElement tb_project = EnumDbTable.Project.makeTable();
		Cursor cursor = null;
		{
			// The last three columns are combined by AppUtil.specKeyValue into the new catalog
			// name.
			String sql = SqlUtil.sql(
					"SELECT", tb_old.column(RackListTable.serviceid),
									tb_old.column(RackListTable.volumeid),
									tb_old.column(RackListTable.catalogid),
									tb_old.column(RackListTable.catalogname),
									tb_old.column(RackListTable.specnames),
									tb_old.column(RackListTable.specvalues),
					"FROM", tb_old.table(),
					"ORDER BY", tb_old.column(RackListTable.rackid)
					);
			cursor = wdb.rawQuery(sql, null);
		}
		int count = (cursor == null) ? 0 : cursor.getCount();
		LogD(" >>CatalogUpgrade:20: "+count+" rack_lists exist<<");
		if (count < 1) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		try {
			List<ContentValues> rows = new ArrayList<ContentValues>();
			// Gives each new catalog its position in rackid order: the first rack row gets 0, the
			// next gets 1, and so on.
			int ordernum = 0;
			{
				StringBuilder catalogs = new StringBuilder();
				int pos = 0;
				while (cursor.moveToPosition(pos)) {
					int idx = 0;
					String serviceid = cursor.getString(idx++);
					String volumeid = cursor.getString(idx++);
					String catalogid = cursor.getString(idx++);
					// Java evaluates the arguments left to right, so the three idx++ reads pass
					// catalogname, specnames and specvalues, in that order.
					String title = AppUtil.specKeyValue(
									cursor.getString(idx++),
									cursor.getString(idx++),
									cursor.getString(idx++)
										);
					LogD(" >>CatalogUpgrade:20: "+serviceid+"/"+volumeid+"/"+catalogid+"<<");
					String uuid = UUID.randomUUID().toString();
					ContentValues cv = new ContentValues();
					cv.put(tb.column_(CatalogTable._id), uuid);
					cv.put(tb.column_(CatalogTable.user_id), this.user_id);
					cv.put(tb.column_(CatalogTable.project_id), this.project_id);
					cv.put(tb.column_(CatalogTable.ordernum), Integer.valueOf(ordernum++));
					cv.put(tb.column_(CatalogTable.serviceid), serviceid);
					cv.put(tb.column_(CatalogTable.volumeid), volumeid);
					cv.put(tb.column_(CatalogTable.catalogid), catalogid);
					cv.put(tb.column_(CatalogTable.name), title);
					rows.add(cv);
					// Builds a comma-joined list of the new catalog UUIDs in rackid order; for
					// three racks it ends up as "a,b,c" with no trailing comma.
					if (catalogs.length() > 0) {
						catalogs.append(",");
					}
					catalogs.append(uuid);
					pos++;
				}
				for(ContentValues cv : rows) {
					wdb.insertOrThrow(tb.name(), "-1", cv);
				}
				ContentValues cv = new ContentValues();
				cv.put(tb_project.column_(ProjectTable.order_catalog), catalogs.toString());
				// The joined list replaces order_catalog on the project row whose _id matches
				// project_id, and this happens before the old rack rows are deleted.
				wdb.update(tb_project.name(), cv, tb_project.column_(ProjectTable._id, "=?"), new String[]{this.project_id});
				LogD(" >>CatalogUpgrade:20: "+rows.size()+" catalogs inserted<<");
				count = wdb.delete(tb_old.name(), null, null);
				LogD(" >>CatalogUpgrade:20: "+count+" rack_lists deleted<<");
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * pagegroups & contents更新処理
	 * @param wdb
	 */
	private void upgradeContent(SQLiteDatabase wdb) {
		TableElement tb_old = EnumDbTable.PageDraw.makeTable("");
		TableElement tb_catalog = EnumDbTable.CatalogList.makeTable("");
		TableElement tb_group = EnumDbTable.Pagegroup.makeTable();
		TableElement tb = EnumDbTable.Content.makeTable();
		Cursor cursor = null;
		{
			// The LEFT OUTER JOIN keeps draws that have no matching catalog-list row, whose
			// pagedisplay then reads as null. Sorting by service, volume, catalog, gid and drawid
			// puts all draws of one page group next to each other, which the reset of contentids
			// below depends on.
			String sql = SqlUtil.sql(
					"SELECT", tb_old.column(PageDrawTable.serviceid),
									tb_old.column(PageDrawTable.volumeid),
									tb_old.column(PageDrawTable.catalogid),
									tb_old.column(PageDrawTable.gid),
									tb_old.column(PageDrawTable.drawid),
									tb_old.column(PageDrawTable.across),
									tb_old.column(PageDrawTable.mode),
									tb_old.column(PageDrawTable.status),
									tb_old.column(PageDrawTable.points),
									tb_old.column(PageDrawTable.times),
									tb_old.column(PageDrawTable.width),
									tb_old.column(PageDrawTable.color),
									tb_old.column(PageDrawTable.str),
									tb_catalog.column(CatalogListTable.pagedisplay),
					"FROM", tb_old.table(),
					"LEFT OUTER JOIN", tb_catalog.table(),
					"ON", tb_old.column(PageDrawTable.serviceid), "=", tb_catalog.column(CatalogListTable.serviceid),
					"AND", tb_old.column(PageDrawTable.volumeid), "=", tb_catalog.column(CatalogListTable.volumeid),
					"AND", tb_old.column(PageDrawTable.catalogid), "=", tb_catalog.column(CatalogListTable.catalogid),
					"ORDER BY", tb_old.column(PageDrawTable.serviceid),
									tb_old.column(PageDrawTable.volumeid),
									tb_old.column(PageDrawTable.catalogid),
									tb_old.column(PageDrawTable.gid),
									tb_old.column(PageDrawTable.drawid)
					);
			cursor = wdb.rawQuery(sql, null);
		}
		int page_draws = (cursor == null) ? 0 : cursor.getCount();
		LogD(" >>ContentUpgrade:20: "+page_draws+" page_draws exist<<");
		if (page_draws < 1) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		try {
			List<ContentValues> pagegroups = new ArrayList<ContentValues>();
			List<ContentValues> contents = new ArrayList<ContentValues>();
			// Maps each new pagegroup id to the comma-joined ids of its contents; it is rewritten
			// on every row, so after the loop it holds each group's full list.
			Map<String, String> cataonts = new HashMap<String, String>();	// pagegroup_id => content_ids
			StringBuilder contentids = new StringBuilder();
			{
				int count = 0;
				// Keyed by service/volume/catalog/gid, so only the first draw of a group creates
				// the pagegroup row and its id.
				final Map<String,String> maps = new HashMap<String,String>();	// pagegroups: s/v/c/group => pagegroup_id
				int pos = 0;
				while (cursor.moveToPosition(pos)) {
					int idx = 0;
					String serviceid = cursor.getString(idx++);
					String volumeid = cursor.getString(idx++);
					String catalogid = cursor.getString(idx++);
					// The old gid becomes the group number, and drawid becomes the content's
					// ordernum.
					int pagegroup = cursor.getInt(idx++);
					int ordernum = cursor.getInt(idx++);
					int across = cursor.getInt(idx++);
					EnumDraw mode = EnumUtil.getEnum(EnumDraw.class, cursor.getInt(idx++));
					int status = cursor.getInt(idx++);
					String coordinates = cursor.getString(idx++);
					String times = cursor.getString(idx++);
					int width = cursor.getInt(idx++);
					int color = cursor.getInt(idx++);
					String text = cursor.getString(idx++);
					String pagemode = cursor.getString(idx++);
					// For example, service "s1", volume "v2", catalog "c3" and gid 4 give the key
					// "s1/v2/c3/4".
					String key = serviceid+"/"+volumeid+"/"+catalogid+"/"+pagegroup;
					String pagegroupid = maps.get(key);
					if (pagegroupid == null) {
						pagegroupid = UUID.randomUUID().toString();
						maps.put(key, pagegroupid);
						LogD(" >>ContentUpgrade:20: "+key+" => "+pagegroupid+"<<");
						LogV("   >>serviceid  : "+serviceid+"<<");
						LogV("   >>volumeid   : "+volumeid+"<<");
						LogV("   >>catalogid  : "+catalogid+"<<");
						LogV("   >>gid        : "+pagegroup+"<<");
						LogV("   >>drawid     : "+ordernum+"<<");
						LogV("   >>across     : "+across+"<<");
						LogV("   >>mode       : "+mode+"<<");
						LogV("   >>status     : "+status+"<<");
						LogV("   >>points     : "+coordinates+"<<");
						LogV("   >>times      : "+times+"<<");
						LogV("   >>width      : "+width+"<<");
						LogV("   >>color      : "+color+"<<");
						LogV("   >>str        : "+text+"<<");
						LogV("   >>pagedisplay: "+pagemode+"<<");
						ContentValues cv = new ContentValues();
						cv.put(tb_group.column_(PagegroupTable._id), pagegroupid);
						cv.put(tb_group.column_(PagegroupTable.user_id), this.user_id);
						cv.put(tb_group.column_(PagegroupTable.project_id), this.project_id);
						cv.put(tb_group.column_(PagegroupTable.serviceid), serviceid);
						cv.put(tb_group.column_(PagegroupTable.volumeid), volumeid);
						cv.put(tb_group.column_(PagegroupTable.catalogid), catalogid);
						cv.put(tb_group.column_(PagegroupTable.pagegroupid), Integer.valueOf(pagegroup));
						cv.put(tb_group.column_(PagegroupTable.pagedisplay), pagemode);
						pagegroups.add(cv);
						// Starting a fresh builder per new group is correct only because the sort
						// makes rows of one group adjacent; if the order mixed groups, one group's
						// list would restart and lose its earlier ids.
						contentids = new StringBuilder();
					}
					String uuid = UUID.randomUUID().toString();
					ContentValues cv = new ContentValues();
					cv.put(tb.column_(ContentTable._id), uuid);
					cv.put(tb.column_(ContentTable.user_id), this.user_id);
					// p_type and p_id together link each content row to the pagegroup it was drawn
					// on.
					cv.put(tb.column_(ContentTable.p_type), Integer.valueOf(PageType.PAGEGROUP.getValue()));
					cv.put(tb.column_(ContentTable.p_id), pagegroupid);
					cv.put(tb.column_(ContentTable.ordernum), Integer.valueOf(ordernum));
					// When the draw mode maps to no ContentType, the type column is left out of
					// the insert.
					ContentType type = Structs.Content.modeToContentType(mode);
					if (type != null) {
						cv.put(tb.column_(ContentTable.type), Integer.valueOf(type.getValue()));
					}
					// The flags are inverted or narrowed: status 1 gives is_open 0 and any other
					// status gives 1, while across 2 gives is_across 1 and any other value gives
					// 0.
					cv.put(tb.column_(ContentTable.is_open), Integer.valueOf(status == 1 ? 0 : 1));
					// Stored as lowercase hex with no prefix or padding: 255 becomes "ff", and
					// -16777216 becomes "ff000000".
					cv.put(tb.column_(ContentTable.color), Integer.toHexString(color));
					cv.put(tb.column_(ContentTable.is_across), Integer.valueOf(across == 2 ? 1 : 0));
					cv.put(tb.column_(ContentTable.line_w), Integer.valueOf(width));
					cv.put(tb.column_(ContentTable.text), text);
					cv.put(tb.column_(ContentTable.coordinates), coordinates);
					cv.put(tb.column_(ContentTable.times), times);
					contents.add(cv);
					if (contentids.length() > 0) {
						contentids.append(",");
					}
					contentids.append(uuid);
					// For a group whose draws produce contents A and then B, the entry is "A"
					// after the first row and "A,B" after the second.
					cataonts.put(pagegroupid, contentids.toString());
					pos++;
				}
				count = 0;
				// Page groups are inserted before contents, and order_contents is filled in only
				// after both inserts, so each update below finds its group row.
				for(ContentValues cv : pagegroups) {
					wdb.insertOrThrow(tb_group.name(), "-1", cv);
					++count;
				}
				LogD(" >>ContentUpgrade:20: "+count+" pagegroups inserted<<");
				count = 0;
				for(ContentValues cv : contents) {
					wdb.insertOrThrow(tb.name(), "-1", cv);
					++count;
				}
				// Writes each group's ordered content id list onto that group's row, matched by
				// _id.
				for(Map.Entry<String, String> en : cataonts.entrySet()) {
					ContentValues cv = new ContentValues();
					cv.put(tb_group.column_(PagegroupTable.order_contents), en.getValue());
					wdb.update(tb_group.name(), cv, tb_group.column_(PagegroupTable._id, "=?"), new String[]{en.getKey()});
				}
				LogD(" >>ContentUpgrade:20: "+count+" contents inserted<<");
				// page_draws 削除
				tb_old.setAlias(null);
				// Only page_draws is emptied here; the joined catalog-list table is read but never
				// changed.
				count = wdb.delete(tb_old.name(), null, null);
				LogD(" >>ContentUpgrade:20: "+count+" page_draws deleted<<");
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
