/*
 * Queues usage-log entries for sending and remembers, per pid, which embedded link, display and
 * media-play logs have been recorded. add builds a Data through makeData, which stamps the time
 * and turns arguments into strings, then drops a once-a-day kind already logged that day, caps the
 * queue at the newest 1000 entries and schedules the SendLog executor task. Entries are read back
 * in order with peekData and popData, and makeUrl derives the request URL for one. Each embedded
 * map keeps logs only for the pid last added, or for the active pids of a wide group.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogBean extends AbstractBeanBase implements InterfaceLog {

	public static class Data {
		public EnumLog elem = null;
		public String[] args = null;
		public long time = 0;
	}

	private static final int MAX_SAVE_COUNT = 1000;
	private static final String DEF_STR_NULL = "";
	private final AbstractQueue<Data> queueAll = new ConcurrentLinkedQueue<Data>();
	/**
	 * Time of the last accepted entry for each once-a-day kind.
	 */
	private final EnumMap<EnumLog, Long> mapLast = new EnumMap<EnumLog, Long>(EnumLog.class);
	private final HashMap<Integer, List<String>> mapEmbeddedOpenLinkLog = new HashMap<Integer, List<String>>();
	private final HashMap<Integer, List<String>> mapEmbeddedDisplayLog = new HashMap<Integer, List<String>>();
	private final HashMap<Integer, List<String>> mapEmbeddedMediaPlayLog = new HashMap<Integer, List<String>>();

	public LogBean() {
		super();
	}

	public boolean add(final EnumLog enum1, final Object... args) {
		return add(makeData(enum1, args));
	}

	public void clear() {
		queueAll.clear();
	}

	public int size() {
		return queueAll.size();
	}

	public boolean isEmpty() {
		return queueAll.isEmpty();
	}

	public Data popData() {

		if (queueAll.isEmpty()) {
			return null;
		}

		// FIFO: the oldest queued entry is removed and returned.
		return queueAll.poll();
	}

	public Data peekData() {

		if (queueAll.isEmpty()) {
			return null;
		}

		return queueAll.peek();
	}

	public boolean isSendEmbeddedLinkLog(Integer pid, String log) {
		boolean ret = false;
		if (this.mapEmbeddedOpenLinkLog.isEmpty()) {
			return ret;
		}

		final List<String> list = mapEmbeddedOpenLinkLog.get(pid);
		if ((list == null) || list.isEmpty()) {
			return ret;
		}

		ret = list.contains(log);
		return ret;
	}

	public boolean isSendEmbeddedDisplayLog(Integer pid, String log) {
		boolean ret = false;
		if (this.mapEmbeddedDisplayLog.isEmpty()) {
			return ret;
		}

		final List<String> list = mapEmbeddedDisplayLog.get(pid);
		if ((list == null) || list.isEmpty()) {
			return ret;
		}

		ret = list.contains(log);
		return ret;
	}

	public boolean isSendEmbeddedMediaPlayLog(Integer pid, String log) {
		boolean ret = false;
		if (this.mapEmbeddedMediaPlayLog.isEmpty()) {
			return ret;
		}

		final List<String> list = mapEmbeddedMediaPlayLog.get(pid);
		if ((list == null) || list.isEmpty()) {
			return ret;
		}

		ret = list.contains(log);
		return ret;
	}

	public void addEmbeddedLinkLog(Integer pid, String log) {
		// Clearing first discards every other pid's logs unless pid is already a key or, in a wide
		// group, one of the group's active pids is; the log is then appended, duplicates included.
		clearEmbeddedLinkLog(pid);
		List<String> list = mapEmbeddedOpenLinkLog.get(pid);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add(log);
		mapEmbeddedOpenLinkLog.put(pid, list);
	}

	public void addEmbeddedDisplayLog(Integer pid, String log) {
		clearEmbeddedDisplayLog(pid);
		List<String> list = mapEmbeddedDisplayLog.get(pid);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add(log);
		mapEmbeddedDisplayLog.put(pid, list);
	}

	public void addEmbeddedMediaPlayLog(Integer pid, String log) {
		clearEmbeddedMediaPlayLog(pid);
		List<String> list = mapEmbeddedMediaPlayLog.get(pid);
		if (list == null) {
			list = new ArrayList<String>();
		}
		list.add(log);
		mapEmbeddedMediaPlayLog.put(pid, list);
	}

	/**
	 * A null pid empties all three maps.
	 */
	public void clearEmbeddedLog(Integer pid) {
		LogD("[ログ送信先]>>clear:" + pid + "<<");
		clearEmbeddedLinkLog(pid);
		clearEmbeddedDisplayLog(pid);
		clearEmbeddedMediaPlayLog(pid);
	}

	private void clearEmbeddedLinkLog(Integer pid) {
		if (pid == null) {
			this.mapEmbeddedOpenLinkLog.clear();
		} else {
			// In a wide group the map is kept whole while any of the group's active pids has logs,
			// so switching between those pids keeps them.
			if (BeanData.getGroup().isWide) {
				for (int actPid : BeanData.getGroup().getActPids()) {
					if (this.mapEmbeddedOpenLinkLog.containsKey(actPid)) {
						return;
					}
				}
			}
			// E.g. a map holding pid 5 is emptied by a call for pid 7 but left alone for pid 5.
			if (!this.mapEmbeddedOpenLinkLog.containsKey(pid)) {
				this.mapEmbeddedOpenLinkLog.clear();
			}
		}
	}

	private void clearEmbeddedDisplayLog(Integer pid) {
		if (pid == null) {
			this.mapEmbeddedDisplayLog.clear();
		} else {
			if (BeanData.getGroup().isWide) {
				for (int actPid : BeanData.getGroup().getActPids()) {
					if (this.mapEmbeddedDisplayLog.containsKey(actPid)) {
						return;
					}
				}
			}
			if (!this.mapEmbeddedDisplayLog.containsKey(pid)) {
				this.mapEmbeddedDisplayLog.clear();
			}
		}
	}

	private void clearEmbeddedMediaPlayLog(Integer pid) {
		if (pid == null) {
			this.mapEmbeddedMediaPlayLog.clear();
		} else {
			if (BeanData.getGroup().isWide) {
				for (int actPid : BeanData.getGroup().getActPids()) {
					if (this.mapEmbeddedMediaPlayLog.containsKey(actPid)) {
						return;
					}
				}
			}
			if (!this.mapEmbeddedMediaPlayLog.containsKey(pid)) {
				this.mapEmbeddedMediaPlayLog.clear();
			}
		}
	}

	private static Data makeData(final EnumLog elem, final Object... args) {

		if (elem == null) {
			return null;
		}

		final Data data = new Data();

		data.elem = elem;
		data.time = System.currentTimeMillis();

		if (args != null && args.length > 0) {

			final List<String> listArg = new ArrayList<String>();

			for (final Object arg : args) {

				// A null argument becomes an empty string so the remaining arguments keep their
				// positions.
				if (arg == null) {
					listArg.add(DEF_STR_NULL);
					continue;
				}

				// An int[] is joined into one comma-separated argument, skipping values below 1;
				// e.g. {3, 0, 5} becomes "3,5".
				if (arg instanceof int[]) {
					final int[] temp = (int[]) arg;
					final String pid = makePid2Str(temp);
					listArg.add(pid);
					continue;
				}

				listArg.add(arg.toString());
			}

			data.args = listArg.toArray(new String[] {});
		}

		EnvUtil.stdout("  makeData() data.args : " + ((data.args == null) ? 0 : data.args.length) + "<<");
		EnvUtil.stdout("  makeData() data.elem : " + data.elem + "(" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", data.time) + ")<<");

		return data;
	}

	public static String makeUrl(final Data data) {

		if (data == null) {
			return null;
		}

		if (data.elem == null) {
			return null;
		}

		// GET kinds carry their arguments in the SendLog URL; POST kinds get the bare PostLog URL.
		// GET is checked first, and a kind that is neither yields null.
		if (data.elem.isGet()) {
			return EnumURL.SendLog.args(data.elem.makeArgs(data.args));
		}

		if (data.elem.isPost()) {
			return EnumURL.PostLog.args();
		}

		return null;
	}

	private static String makePid2Str(final int... pids) {

		if (pids == null || pids.length <= 0) {
			return DEF_STR_NULL;
		}

		final StringBuilder builder = new StringBuilder();

		for (final int pid : pids) {

			if (pid < 1) {
				continue;
			}

			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(Integer.toString(pid));
		}

		return builder.toString();
	}

	private boolean add(final Data data) {

		if (data == null) {
			return false;
		}

		// logs of this kind are sent at most once a day
		if (data.elem.isDayOne()) {

			// The last time is updated only when an entry is accepted, so a second entry of the
			// kind on the same day is rejected and add returns false.
			final Long last = mapLast.get(data.elem);

			if (last != null) {
				if (DateUtil.isSameDay(last, data.time)) {
					return false;
				}
			}

			mapLast.put(data.elem, data.time);
		}

		queueAll.add(data);

		// Drops the oldest entries until at most MAX_SAVE_COUNT remain; e.g. the 1001st add
		// discards the first.
		while (queueAll.size() > MAX_SAVE_COUNT) {
			queueAll.poll();
		}

		// ログ送信を開始する
		if (!MngExec.isEnum(EnumExecutor.SendLog)) {
			MngExec.addTask(EnumExecutor.SendLog);
		}

		return true;
	}
}
