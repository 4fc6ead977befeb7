/*
 * Copies every file listed under a source directory to the same relative path under a target
 * directory, reporting progress through MngMsg. Both paths are made absolute at run time. An IO
 * application error is thrown if the file list is null or if a copy's size differs from its
 * source.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.FileUtil;

import java.util.List;

public class CopyDirTask extends CommandBase {
	private String _from;
	private String _to;
	
	public CopyDirTask(String from, String to) {
		_from = from;
		_to   = to;
		LogD("  from  : " + _from  + "<<<");
		LogD("  to    : " + _to    + "<<<");
	}

	@Override
	protected void inRun() throws Exception {
		LogD(" [CopyDirTask] ----------(開始)---------<<<");
		
		// The target path is built by cutting the resolved _from prefix off each listed path; for
		// example, _from "/a/src", file "/a/src/x/y.txt" and _to "/b" give "/b/x/y.txt".
		_from = FileUtil.getAbsolutePath(_from);
		_to   = FileUtil.getAbsolutePath(_to);
		
		LogD("  from  : " + _from  + "<<<");
		LogD("  to    : " + _to    + "<<<");
		
		List<String> list  = FileUtil.getSubFiles(_from);
		if (list == null) {
			throw ExceptionUtil.makeApp(EnumError.IO);
		}
		
		// Sum of copied bytes; used only in the final log.
		long max = 0;
		int size = list.size();
		if (size > 0) {
			// Progress starts at 0 of size and then reports each finished file, ending at size of
			// size; an empty directory sends no progress.
			MngMsg.sendArgs(getEnum().getMsg(), 0, list.size());
			int cnt = 0;
			
			for (String from : list) {
				String to = _to + from.substring(_from.length());
				LogD("  ファイルコピー  : (" + from + " → " + to + ")<<<");
				FileUtil.copyFile(from, to);
				
				long copy_size   = FileUtil.getSize(from);
				long dopy_size = FileUtil.getSize(to);
				// A size mismatch stops the copy partway, leaving the files already copied in
				// place.
				if (copy_size != dopy_size) {
					throw ExceptionUtil.makeApp(EnumError.IO);
				}
				max += copy_size;
				MngMsg.sendArgs(getEnum().getMsg(), ++cnt, list.size());
			}
		}
		LogD(" [CopyDirTask] ----------(終了)-[" + max + "(byte)]--------<<<");
	}
}
