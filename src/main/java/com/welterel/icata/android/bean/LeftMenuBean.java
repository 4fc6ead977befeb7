/*
 * Builds the side-menu entries for the current user and tracks which one is selected. init filters
 * the Def list from DefApp.LEFT_MENUS by user level into listLM, giving each Data its list index;
 * setActivity finds the first entry whose Def covers an activity and selects it through setId, and
 * isTop checks whether that activity leads the entry. Def wraps an EnumLeftMenu and reads its
 * status bits, activities and texts. setCount keeps per-entry badge numbers and their total,
 * returned as text capped at "99+".
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceLeftMenu;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuBean extends AbstractBeanBase {

	public static class Data {
		public Def def = null;
		public int index = -1;
		public int count = 0;
		public String str = null;
	}

	public static class Def implements InterfaceLeftMenu {
		private final EnumLeftMenu menu;
		private final int text;
		private final String uniq;

		public Def(final EnumLeftMenu menu) {
			this(menu, 0, null);
		}

		public Def(final EnumLeftMenu menu, final int text) {
			this(menu, text, null);
		}

		public Def(final EnumLeftMenu menu, final String uniq) {
			this(menu, 0, uniq);
		}

		public Def(final EnumLeftMenu menu, final int text, final String uniq) {
			this.menu = menu;
			this.text = text;
			this.uniq = uniq;
		}

		public boolean isCallback() {
			// True only when every bit of the mask is set in the status, not just any of them.
			return (this.menu.getStatus() & 0x200000ff) == 0x200000ff;
		}

		public boolean isLogout() {
			return (this.menu.getStatus() & 1) == 1;
		}

		public boolean isNormal() {
			return (this.menu.getStatus() & 2) == 2;
		}

		public boolean isPremium() {
			return (this.menu.getStatus() & 4) == 4;
		}

		/**
		 * Needs both the 2 and 4 bits; isCommon needs 1, 2 and 4 together.
		 */
		public boolean isLogin() {
			return (this.menu.getStatus() & 6) == 6;
		}

		public boolean isCommon() {
			return (this.menu.getStatus() & 7) == 7;
		}

		public boolean isAccount() {
			return this.menu == EnumLeftMenu.UserAccount;
		}

		public boolean hasActivity() {
			return this.menu.getActs() != null && this.menu.getActs().length > 0;
		}

		public int getStatus() {
			return this.menu.getStatus();
		}

		public int getLayout() {
			return this.menu.getLayout();
		}

		public int getIcon() {
			return this.menu.getIcon();
		}

		public int getText() {
			// A text of 0 means none was given, so the menu's own text is used.
			return (this.text == 0) ? this.menu.getText() : this.text;
		}

		public String getUniq() {
			return this.uniq;
		}

		public EnumLeftMenu getMenu() {
			return this.menu;
		}

		public EnumActivity topActivity() {
			return hasActivity() ? this.menu.getActs()[0] : null;
		}

		public boolean isActivity(final EnumActivity enum1, final String... ids) {
			return isHierarchy(enum1, false, ids);
		}

		public boolean isTop(final EnumActivity enum1, final String... ids) {
			return isHierarchy(enum1, true, ids);
		}

		/**
		 * Walks the menu's activities in order, skipping those SysApp.isUse rejects. On a match
		 * with a uniq and at least one id, ids[0] must equal uniq. With isTop, the first usable
		 * activity that does not match ends the search with false, so only the leading usable
		 * activity counts: for acts [A, B], both usable, isTop(B) is false while isActivity(B) is
		 * true.
		 */
		boolean isHierarchy(final EnumActivity enum1, final boolean isTop, final String... ids) {

			if (this.menu.getActs() == null) {
				return false;
			}

			if (enum1 == null) {
				return false;
			}

			for (final EnumActivity enumTemp : this.menu.getActs()) {

				if (!SysApp.isUse(enumTemp)) {
					continue;
				}

				if (enumTemp == enum1) {

					if (this.uniq != null && ids != null && ids.length >= 1) {
						return this.uniq.equals(ids[0]);
					}

					return true;

				} else if (isTop) {
					return false;
				}
			}

			return false;
		}
	}

	private static final int DEF_OVER = 100;
	private static final String STR_OVER = "99+";
	private static final String FORM_USER_ID = "ID: %s";

	public final List<Data> listLM = new ArrayList<Data>();

	/**
	 * id is the last entry passed to setId; position is the last such entry that also has an
	 * activity, -1 for none.
	 */
	public int id = -1;
	public int position = -1;
	private int sum = 0;
	private EnumActivity current = null;
	private String uniq = null;

	public LeftMenuBean() {
		super();
	}

	public void init(final String userId, final String underId, final int userFlag) {

		listLM.clear();

		this.id = -1;
		this.position = -1;
		this.sum = 0;
		this.current = null;
		this.uniq = null;

		for (final Def def : DefApp.LEFT_MENUS) {

			// Callback entries ignore userFlag and are listed only for a non-empty userId,
			// carrying underId as their text.
			if (def.isCallback()) {
				if (StringUtil.hasLength(userId)) {
					addData(def, underId);
				}
				continue;
			}

			// userFlag 1 takes entries with the 2 bit, above 1 the 4 bit, and 0 or below the 1
			// bit.
			if (userFlag == 1) {
				if (!def.isNormal()) {
					continue;
				}
			} else if (userFlag > 1) {
				if (!def.isPremium()) {
					continue;
				}
			} else {
				if (!def.isLogout()) {
					continue;
				}
			}

			addData(def);
		}
	}

	public Data setId(final int _id) {

		if (_id < 0 || _id >= listLM.size()) {
			return null;
		}

		this.id = _id;

		final Data data = listLM.get(_id);

		// Entries without an activity update id only, so position keeps pointing to the last entry
		// that opens an activity.
		if (data.def.hasActivity()) {
			this.position = _id;
		}

		return data;
	}

	public Data setActivity(final EnumActivity enum1, final String... ids) {

		for (final Data data : listLM) {
			if (data.def.isActivity(enum1, ids)) {
				this.current = enum1;
				this.uniq = data.def.getUniq();
				return setId(data.index);
			}
		}

		// No match clears the whole selection.
		this.id = -1;
		this.position = -1;
		this.current = null;
		this.uniq = null;

		return null;
	}

	public boolean isTop() {

		final Data data = getLastItem();

		if (data == null) {
			return false;
		}

		return data.def.isTop(this.current, this.uniq);
	}

	private Data getLastItem() {
		if (this.id < 0 || this.id >= listLM.size()) {
			return null;
		}
		return listLM.get(this.id);
	}

	Data getEndItem() {
		if (this.listLM.size() < 1) {
			return null;
		}
		return this.listLM.get(this.listLM.size() - 1);
	}

	public void setUser(final String userId) {

		for (final Data data : listLM) {
			if (data.def.isAccount()) {
				data.str = String.format(FORM_USER_ID, userId);
				break;
			}
		}
	}

	public void setCount(final EnumLeftMenu enum1, final int count) {

		// The total is rebuilt from all entries on each call, so it stays in step after any count
		// changes.
		this.sum = 0;

		for (final Data data : listLM) {

			if (data.def.getMenu() == enum1) {
				data.count = count;
			}

			this.sum += data.count;
		}
	}

	public String getCount(final Data data) {

		if (data == null) {
			return null;
		}

		if (data.count < 1) {
			return null;
		}

		// E.g. 99 gives "99", 100 or more gives "99+", and 0 or a negative count gives null.
		if (data.count < DEF_OVER) {
			return Integer.toString(data.count);
		}

		return STR_OVER;
	}

	public String getSum() {

		if (this.sum < 1) {
			return null;
		}

		if (this.sum < DEF_OVER) {
			return Integer.toString(this.sum);
		}

		return STR_OVER;
	}

	private void addData(final Def def, final String... args) {

		if (def == null) {
			return;
		}

		final Data data = new Data();

		// The index equals the entry's position in listLM, which setActivity relies on when it
		// hands it to setId.
		data.index = listLM.size();
		data.def = def;

		if (args != null && args.length > 0) {
			if (StringUtil.hasLength(args[0])) {
				data.str = args[0];
			}
		}

		listLM.add(data);
	}
}
