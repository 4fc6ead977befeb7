/*
 * Collects app errors as Data entries built from an EnumError kind or an exception, kept in
 * insertion order, with the most recently added or popped entry held in last. set replaces the
 * list with one entry and add appends one; both go through makeData, which resolves the kind,
 * fills title, message, cause and time, or returns null for kinds to skip, and then nothing is
 * stored. compress drops later entries of a kind already seen, popData consumes from the front,
 * and getLastTrace formats the stack trace held by last.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorBean extends AbstractBeanBase {
	public static class Data {
		public EnumError elem = EnumError.Unknown;
		public Exception e = null;
		public String title = null;
		public String message = null;
		public String cause = null;
		public Object[] args = null;
		public long time = 0;
	}

	private final List<Data> listAll = new ArrayList<Data>();
	/**
	 * Set by add and by popData; clear does not reset it, so it can outlive the list.
	 */
	private Data last = null;

	public ErrorBean() {
		super();
	}

	public boolean set(final EnumError elem, final Object... args) {
		// The list is cleared even when makeData returns null, leaving it empty and last
		// unchanged.
		listAll.clear();
		return add(makeData(elem, null, args));
	}

	public boolean set(final Exception e, final Object... args) {
		listAll.clear();
		return add(makeData(null, e, args));
	}

	public boolean add(final EnumError elem, final Object... args) {
		return add(makeData(elem, null, args));
	}

	public boolean add(final Exception e, final Object... args) {
		return add(makeData(null, e, args));
	}

	private boolean add(final Data data) {

		if (data == null) {
			return false;
		}

		last = data;
		listAll.add(data);
		return true;
	}

	public void clear() {
		listAll.clear();
	}

	public int size() {
		return listAll.size();
	}

	public boolean isEmpty() {
		return listAll.isEmpty();
	}

	public void compress() {

		LogD("  compress(01) : " + listAll + "<<");

		final List<Data> tempList = new ArrayList<Data>(listAll);

		listAll.clear();

		// keep only the first entry of each error kind
		for (final Data a : tempList) {

			// Scans the entries kept so far; e.g. kinds [A, B, A, C, B] become [A, B, C].
			boolean isSet = true;
			for (final Data n : listAll) {
				if (a.elem == n.elem) {
					isSet = false;
					break;
				}
			}
			if (isSet) {
				listAll.add(a);
			}
		}

		LogD("  compress(02) : " + listAll + "<<");
	}

	public Data popData() {

		if (listAll.isEmpty()) {
			return null;
		}

		// The head, the oldest remaining entry, becomes last, so getLastTrace then describes the
		// entry just popped.
		last = listAll.get(0);

		listAll.remove(last);

		return last;
	}

	public Data peekData() {

		if (listAll.isEmpty()) {
			return null;
		}

		return listAll.get(0);
	}

	public boolean hasLast() {
		return last != null;
	}

	public Data getLast() {
		return last;
	}

	public String getLastTrace() {

		final StringBuilder builder = new StringBuilder();

		if (last == null) {
			return builder.toString();
		}

		if (last.e == null) {
			return builder.toString();
		}

		builder.append(last.e.getClass());
		builder.append("\n");
		builder.append(last.e.getLocalizedMessage());
		builder.append("\n");

		for (final StackTraceElement item : last.e.getStackTrace()) {
			builder.append("  ");
			builder.append(item.toString());
			builder.append("\n");
		}

		return builder.toString();
	}

	/**
	 * elem defaults to Unknown, so a plain exception with no enum becomes an Unknown entry, while
	 * an AppException or AppSystemException overrides any elem passed in.
	 */
	private static Data makeData(final EnumError elem, final Exception e, final Object... args) {

		final Data data = new Data();

		if (elem != null) {
			data.elem = elem;
		}

		if (e != null) {
			data.e = e;
		}

		if (args != null && args.length > 0) {
			data.args = args;
		}

		if (e instanceof AppException) {
			final AppException ex = (AppException) e;
			data.elem = ex.getEnum();
		} else if (e instanceof AppSystemException) {
			final AppSystemException ex = (AppSystemException) e;
			data.elem = ex.getEnum();
		}

		// Only reachable when an app exception's getEnum gives null.
		if (data.elem == null) {
			return null;
		}

		// Debug kinds are dropped, so add returns false for them.
		if (data.elem.isDebug()) {
			return null;
		}

		data.title = data.elem.getTitle();
		data.message = data.elem.getMsg();

		// use the message of the innermost cause
		for (Throwable ref = data.e; ref != null; ref = ref.getCause()) {
			// Each level overwrites cause, so a null innermost message yields null even when an
			// outer exception had a message.
			data.cause = ref.getMessage();
		}

		data.time = System.currentTimeMillis();

		EnvUtil.stdout("  makeData() : " + data.elem + ":" + data.title + ":" + data.message + ":" + data.cause + ":(" + data.e + ")<<");

		// For ServerMaintenance a non-empty cause replaces the enum's message, so the exception's
		// own text is used instead.
		if (data.elem == EnumError.ServerMaintenance) {
			if (StringUtil.hasLength(data.cause)) {
				data.message = data.cause;
			}
		}
		return data;
	}
}
