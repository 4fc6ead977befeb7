/*
 * Static helpers that work on path strings: they reshape separators and names, check and list
 * files and directories, create, delete, copy, rename and write files, and compare file contents.
 * A recursive pre-order walk (subDir) fills a directory list and a file list, and getSize, delDir,
 * copyDir and the getSub* methods read those lists. File copies go through file2File, which
 * prepares the destination and hands both streams to a channel transfer, while copies from a
 * stream go through a buffered loop. Bad parameters and failed file operations are mostly raised
 * as AppException built by ExceptionUtil; query methods answer null, -1 or false instead.
 */
package com.welterel.icata.android.util;

import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * ファイルおよびディレクトリ関係の処理をまとめた機能。
 * 正規表現によるファイルの検索・削除も含む。
 */
public class FileUtil {

	// ==============================================
	// Class
	// ==============================================
	/** ファイル対象の正規表現フィルター */
	private static class InFilterFileRegex implements FileFilter {
		/**
		 * Compiled once in the constructor and reused for every accept call during a single
		 * listFiles pass.
		 */
		private Pattern m_regex = null;
		/**
		 * コンストラクタ
		 * @param regex 正規表現
		 */
		public InFilterFileRegex(String regex) {
			this.m_regex = Pattern.compile(regex);
		}
		/** {@inheritDoc} */
		@Override
		public boolean accept(File in) {
			if(in == null)
				return false;
			// Only regular files pass, and the pattern must match the whole name (matches, not
			// find): with "a.*\\.log", "a1.log" is accepted but "ba.log" is not.
			return (in.isFile() && this.m_regex.matcher(in.getName()).matches()) ? true : false;
		}
	}

	// ==============================================
	// Constants
	// ==============================================
	/** 環境依存のセパレター */
	private static final String SEPARATOR_OS = File.separator;
	/** Linuxのセパレター */
	private static final String SEPARATOR_LINUX = "/";
	/** Windowsのセパレター */
	private static final String SEPARATOR_WINDOWS = "\\";

	// ==============================================
	// public Util Method
	// ==============================================
	/**
	 * リネーム
	 * @param from ファイル(from)
	 * @param to ファイル(to)
	 * @return リネーム先 
	 * @throws IOException 存在しないディレクトリとか
	 */
    public static String rename(String from, String to)throws IOException , AppException
	{
    	EnvUtil.stdout("  (UtilFile.rename): from ->" + from + "<<");
    	EnvUtil.stdout("  (UtilFile.rename): to   ->" + to   + "<<");
    	// Both paths are logged before this check, so a null shows up in the log as "null".
    	if ((from == null) || (to == null))
    		throw ExceptionUtil.makeApp(EnumError.IO, "check parameter");

	    File _from = new File(from);
	    if (_from.isFile() == false) {
	    	throw ExceptionUtil.makeApp(EnumError.IO, "not exist from file");
	    }
	    File _to   = new File(to);
	    // An existing destination file is deleted first, so both renameTo and the copy fallback
	    // start with no file at the destination.
	    if (_to.isFile() == true) {
	    	if (_to.delete() == false)
	    		throw ExceptionUtil.makeApp(EnumError.IO, "can't delete exist file");
	    }
	    else {
	    	// The destination is not a file here, so this only creates its missing parent
	    	// directories and deletes nothing.
	    	makeFileDirs(_to.getAbsolutePath());
	    }
	    if (_from.renameTo(_to) == true)
	    	return _to.getAbsolutePath();
	    else {
	    	// リネームできない場合はコピーしてから元を削除する
            EnvUtil.stdout("  (UtilFile.rename): Copy → Delete<<");
            // Fallback when renameTo fails: copy, then delete the source, then confirm that the
            // destination exists before returning its absolute path.
            copyFile(from, to);
    		if (_from.delete() == false)
    		    throw ExceptionUtil.makeApp(EnumError.IO, "can't delete from file");
    	    if (_to.isFile() == false) {
    	        EnvUtil.stdout("  (UtilFile.rename): 失敗！！<<");
    	    	throw ExceptionUtil.makeApp(EnumError.IO, "not exist to file");
    	    }
    	    else
    	    	return _to.getAbsolutePath();
	    }
	}
	public static String getBaseFile(String file) {
	    if ((file == null) || (file.length() < 1))
	    	return file;
	    String _file = file;
	    // Runs of either separator count as one break, so "c:\\a//b.txt" yields "b.txt"; an input
	    // with no separator, or one ending in a separator such as "dir/", splits into at most one
	    // part and is returned unchanged.
	    String[] _value = _file.split("[\\\\/]+");
	    if ((_value != null) && (_value.length > 1))
	    	_file = _value[_value.length - 1];
	    return _file;
	}
	private static String getParentPath(String file) {
	    if ((file == null) || (file.length() < 1))
	    	return null;
	    // A backslash is searched first, and a slash is searched only if there is no backslash, so
	    // "a\\b/c.txt" returns "a", not "a\\b"; a name with no separator yields null.
	    int _i = file.lastIndexOf(SEPARATOR_WINDOWS);
	    if (_i < 0)
	    	_i = file.lastIndexOf(SEPARATOR_LINUX);
	    if (_i > -1)
	    	return file.substring(0, _i);
	    else
	    	return null;
	}
	/**
	 * Builds the path that the base name of file would have inside dir: "x/y.txt" with dir "out"
	 * gives "out" + OS separator + "y.txt".
	 */
	private static String getPath2Dir(String file, String dir) {
	    if ((file == null) || (dir == null))
	    	return null;
	    String _file = file;
	    String[] _value = _file.split("[\\\\/]+");
	    String _dir = SEPARATOR_OS;
	    if ((_value != null) && (_value.length > 1))
	    	_file = _value[_value.length - 1];
	    // The separator to append follows the style dir already uses: a backslash if it contains
	    // one, else a slash if it contains one, else the OS separator.
	    int _i = dir.lastIndexOf(SEPARATOR_WINDOWS);
	    if (_i >= 0)
	    	_dir = SEPARATOR_WINDOWS;
	    else {
		     _i = dir.lastIndexOf(SEPARATOR_LINUX);
		     if (_i >= 0)
		    	_dir = SEPARATOR_LINUX;
	    }
	    // No separator is doubled when dir already ends with the chosen one: dir "out/" gives
	    // "out/y.txt".
	    if (dir.endsWith(_dir) == false)
	    	return dir + _dir + _file;
	    else
	    	return    dir + _file;
	}
    /**
     * Joins the parts with "/", removes a leading drive letter and turns backslashes into slashes:
     * ("C:\\a", "b") becomes "C:\\a/b", then "\\a/b", then "/a/b".
     */
    public static String getLinuxPath(String... path) {
    	if ((path == null) || (path.length < 1))
    		return null;
        String _path  = path[0];
        for (int _i = 1; _i < path.length; _i ++)
        	_path  = _path  + SEPARATOR_LINUX  + path[_i];
        return _path.replaceFirst("^[a-zA-Z]:", "").replace(SEPARATOR_WINDOWS, SEPARATOR_LINUX);
    }
    public static String getWindowsPath(String... path) {
    	if ((path == null) || (path.length < 1))
    		return null;
        String _path = path[0];
        for (int _i = 1; _i < path.length; _i ++)
            _path = _path + SEPARATOR_WINDOWS  + path[_i];
        // A leading "/" becomes the drive prefix c:\ (the replacement string escapes the
        // backslash), then the remaining slashes become backslashes: ("/a", "b") gives c:\a\b.
        return _path.replaceFirst("^/", "c:\\\\").replace(SEPARATOR_LINUX, SEPARATOR_WINDOWS);
    }
    /**
     * Joins the parts with the OS separator and resolves a relative result against the working
     * directory through File.getAbsolutePath.
     */
    public static String getAbsolutePath(String... path) {
    	if ((path == null) || (path.length < 1))
    		return null;
        String _path = path[0];
        for (int _i = 1; _i < path.length; _i ++)
        	_path = _path  + SEPARATOR_OS  + path[_i];
        File _ret = new File(_path);
        return _ret.getAbsolutePath();
    }
    /**
     * 絶対パスから相対的なパスを作る
     * @param root 基準のパス
     * @param absolute 対象のパス
     * @return 相対パス
     */
    public static String getRelativePath(String root, String absolute) {
    	if ((root == null) || (absolute == null))
    		return null;
        File _root     = new File(root);
        root     = _root.getAbsolutePath();
        File _relative = new File(absolute);
        // The prefix is removed by the length of root's absolute path alone, without comparing
        // text, so absolute is expected to lie under root: root "/data" and absolute "/data/x/y"
        // leave "/x/y".
        String relative = _relative.getAbsolutePath().substring(root.length());
        // Strips every leading separator, so "/x/y" becomes "x/y".
        while (relative.startsWith(SEPARATOR_OS) == true) {
        	relative = relative.substring(1);
        }
        return relative;
    }
    /**
     * 親ディレクトリの集合
     * @param files ファイルのリスト
     * @return 親ディレクトリの集合
     */
    public static Set<String> getParentSet(List<String> files) {
    	if (files == null)
    		return null;
    	// Equal parents collapse into one entry, and each name without a separator adds a null
    	// entry, since getParentPath returns null for it.
    	Set<String> _set = new HashSet<String>();
        for (String _file : files)
        	_set.add(getParentPath(_file));
        return _set;
    }
	// ==============================================
	// public IO Method
	// ==============================================
	/**
	 * 新規ファイルの作成（既存ファイルは削除してから作成）
	 * @param file ファイル
	 * @throws IOException 存在しないディレクトリとか
	 */
	public static String makeNewFile(String file)throws IOException , AppException {
		if (file == null)
			return null;
        File _file = new File(file);
        // Only a regular file is deleted; if the path is a directory, createNewFile returns false
        // and the AppException below is thrown.
        if (_file.isFile()) {
        	if (_file.delete() == false) {
                    throw ExceptionUtil.makeApp(EnumError.IO, "can't delete file");
        	}
        }
        // createNewFile needs the parent directory to exist; this method does not create it.
        if (_file.createNewFile() == false) {
            throw ExceptionUtil.makeApp(EnumError.IO, "can't make new file");
        }
        return _file.getAbsolutePath();
	}
	/**
	 * Uses isDelete = true, so a regular file already at this path is deleted; rename, writeFile,
	 * stream2File and file2File call it only when the path is not a file.
	 */
	public static void makeFileDirs(String file)throws AppException {
		makeFileDirs(file, true);
	}
	/**
	 * ファイルの親ディレクトリを作成する
	 * @param file ファイル
	 * @param isDelete 既存ファイルを削除するか
	 * @throws AppException 既存ファイルを削除できない場合
	 */
	public static void makeFileDirs(String file, boolean isDelete)throws AppException {
		if (file == null)
			return;
        File _file = new File(file);
        File _path = null;
        // An existing file is deleted only when isDelete is true, and no directories are created
        // because its parent already exists. An existing directory is left as is. The result of
        // mkdirs is not checked.
        if (_file.isFile()) {
        	if (isDelete == true) {
        	    if (_file.delete() == false) {
                    throw ExceptionUtil.makeApp(EnumError.IO, "can't delete file");
        	    }
        	}
        }
        else if (_file.isDirectory() == false)
        	_path = _file.getParentFile();
        if (_path != null){
        	if (_path.isDirectory() == false)
        		_path.mkdirs();
        }
	}
	/**
	 * The absolute path is returned whether or not mkdirs succeeded; callers such as copyDir count
	 * any non-null result as a created directory.
	 */
	public static String makeDirs(String dir) {
		if (dir == null)
			return null;
        File _dir = new File(dir);
        if (_dir.isDirectory() == false)
        	_dir.mkdirs();
        return _dir.getAbsolutePath();
	}
	/**
	 * Both permissions must hold; a missing path fails both checks and gives false.
	 */
	public static boolean isReadWrite(String file) {
		if (file == null)
			return false;
		File _file = new File(file);
		if (_file.canRead() && _file.canWrite())
			return true;
		return false;
	}
	public static boolean isExistDir(String dir) {
		if (dir == null)
			return false;
		File _dir = new File(dir);
		return _dir.isDirectory();
	}
	/**
	 * Null entries are skipped rather than failing; an empty argument list gives true.
	 */
	public static boolean isExistFilesNullSafe(String... files) {
		if (files == null)
			return false;
		for (String _file : files)
			if ((_file != null) && (FileUtil.isExistFile(_file) == false))
				return false;
		return true;
	}
	/**
	 * Unlike isExistFilesNullSafe, a null entry fails through isExistFile; an empty argument list
	 * still gives true.
	 */
	public static boolean isExistFiles(String... files) {
		if (files == null)
			return false;
		for (String _file : files)
			if (FileUtil.isExistFile(_file) == false)
				return false;
		return true;
	}
	public static boolean isExistFile(String file) {
		if (file == null)
			return false;
		File _file = new File(file);
		return _file.isFile();
	}
	public static boolean isExistPath(String path) {
		if (path == null)
			return false;
		File _file = new File(path);
		return _file.exists();
	}
	/**
	 * Direct children only, no recursion, and null (not an empty list) when dir is not a
	 * directory.
	 */
	public static List<String> getFiles(String dir) {
		if (dir == null)
			return null;
		List<String> _list = new ArrayList<String>();
		File _dir = new File(dir);
		// The list is created above this check, but a non-directory returns null, not that empty
		// list.
		if (_dir.isDirectory() == false)
			return null;
		File[] _files = _dir.listFiles();
		for (int _i = 0; (_files != null) && (_i < _files.length); _i ++) {
			if (_files[_i].isFile())
				_list.add(_files[_i].getAbsolutePath());
		}
		return _list;
	}
	/**
	 * Same shape as getFiles, keeping direct child directories instead of files.
	 */
	public static List<String> getDirs(String dir) {
		if (dir == null)
			return null;
		List<String> _list = new ArrayList<String>();
		File _dir = new File(dir);
		if (_dir.isDirectory() == false)
			return null;
		File[] _files = _dir.listFiles();
		for (int _i = 0; (_files != null) && (_i < _files.length); _i ++) {
			if (_files[_i].isDirectory())
				_list.add(_files[_i].getAbsolutePath());
		}
		return _list;
	}
	/**
	 * ディレクトリの直下にあるフルパスのリストを返す
	 * @param dir ディレクトリ
	 * @return リスト
	 */
	public static List<String> getPaths(String dir) {
		if (dir == null)
			return null;
		List<String> _list = new ArrayList<String>();
		File _dir = new File(dir);
		if (_dir.isDirectory() == false)
			return null;
		File[] _files = _dir.listFiles();
		for (int _i = 0; (_files != null) && (_i < _files.length); _i ++) {
			// Keeps every direct child that still exists when checked, files and directories
			// alike.
			if (_files[_i].exists() == true)
				_list.add(_files[_i].getAbsolutePath());
		}
		return _list;
	}
	/**
	 * Returns two lists, directories at index 0 and files at index 1; the directory list begins
	 * with dir itself because subDir adds each directory before its contents.
	 */
	public static List<List<String>> getSubPaths(String dir) {
		if (dir == null)
			return null;
		List<String> _dirs  = new ArrayList<String>();
		List<String> _files = new ArrayList<String>();
		File _f = new File(dir);
		if (_f.isDirectory() == false)
			return null;
		subDir(_f, _files, _dirs);
		List<List<String>> _fs = new ArrayList<List<String>>();
		_fs.add(_dirs);
		_fs.add(_files);
		return _fs;
	}
	/**
	 * Every file at any depth below dir, as absolute paths; the directory list gathered alongside
	 * is discarded.
	 */
	public static List<String> getSubFiles(String dir) {
		if (dir == null)
			return null;
		List<String> _dirs  = new ArrayList<String>();
		List<String> _files = new ArrayList<String>();
		File _f = new File(dir);
		if (_f.isDirectory() == false)
			return null;
		subDir(_f, _files, _dirs);
		return _files;
	}
	/**
	 * Every directory at any depth, with dir itself first.
	 */
	public static List<String> getSubDirs(String dir) {
		if (dir == null)
			return null;
		List<String> _dirs  = new ArrayList<String>();
		List<String> _files = new ArrayList<String>();
		File _f = new File(dir);
		if (_f.isDirectory() == false)
			return null;
		subDir(_f, _files, _dirs);
		return _dirs;
	}
	/**
	 * ファイルのサイズ、またはディレクトリ配下の全ファイルの合計サイズ
	 * @param dir ファイルまたはディレクトリ
	 * @return サイズ（存在しない場合は-1）
	 */
	public static long getSize(String dir) {
		if (dir == null)
			return -1;
		List<String> _dirs  = new ArrayList<String>();
		List<String> _files = new ArrayList<String>();
		File _f = new File(dir);
		// A plain file answers with its own length before any walk; a missing path gives -1.
		if (_f.isFile())
			return _f.length();
		if (_f.isDirectory() == false)
			return -1;
		subDir(_f, _files, _dirs);
		long _size = 0;
		for (String _file : _files) {
			File _input = new File(_file);
			// Each file is checked again so that one removed since the walk adds nothing to the
			// total.
			if (_input.isFile() == true)
				_size = _size + _input.length();
		}
		return _size;
	}
	/**
	 * 親ディレクトリ内で、ファイル名部分を正規表現として一致するファイルを返す
	 * @param path ディレクトリ＋正規表現
	 * @return 一致したファイルのリスト
	 * @throws Exception 
	 */
	public static List<String> regexFiles(String path) throws Exception {
		// The last segment is taken as the pattern and the part before the last separator as the
		// directory: "/tmp/log.*\\.txt" is split by getParentPath at the backslash it finds first,
		// so the pattern itself may hold neither separator. A path with no separator gives a null
		// directory and a null result.
		return regexFiles(getParentPath(path), getBaseFile(path));
	}
	private static List<String> regexFiles(String dir, String regex) {
		if ((dir == null) || (regex == null))
			return null;
		List<String> _files = new ArrayList<String>();
		InFilterFileRegex _infilter= new InFilterFileRegex(regex);
		File _path  = new File(dir);
		// listFiles returns null when dir is not a readable directory; that case falls through to
		// an empty list.
		File[] _fs  = _path.listFiles(_infilter);
		if (_fs != null) {
			for (File _f : _fs) {
				_files.add(_f.getAbsolutePath());
			}
		}
		return _files;
	}

	/**
	 * ディレクトリ内で正規表現に一致するファイルを削除する
	 * @param dir ディレクトリ
	 * @param regex 正規表現
	 * @return 対象ファイルのリスト
	 * @throws IOException 
	 */
	public static List<String> regexDels(String dir, String regex) throws IOException {
		if ((dir == null) || (regex == null))
			return null;
		// Matches are collected first, then deleted; a failed delete is ignored, and the full
		// match list is returned either way.
		List<String> list = regexFiles(dir, regex);
		for (String file : list)
			new File(file).delete();
		return list;
	}
	/**
	 * ディレクトリ内で正規表現に一致するファイルを終了時に削除する
	 * @param dir ディレクトリ
	 * @param regex 正規表現
	 * @return 対象ファイルのリスト
	 * @throws IOException 
	 */
	public static List<String> regexDelsFinally(String dir, String regex) throws IOException {
		if ((dir == null) || (regex == null))
			return null;
		List<String> list = regexFiles(dir, regex);
		// deleteOnExit only registers the files for deletion when the virtual machine ends
		// normally; nothing is removed now.
		for (String file : list)
			new File(file).deleteOnExit();
		return list;
	}
	/**
	 * 1個
	 * @param path ファイル
	 * @return 削除できたか
	 */
	public static boolean delFile(String path) {
		// True only when a non-empty path names a regular file and delete succeeds; directories
		// and missing paths give false.
		boolean _ret = false;
	       if ((path != null) && (path.length() >= 1)) {
				           File _f = new File(path);
				           if (_f.isFile()) {
				               if (_f.delete())
				               	   _ret = true;
				           }
	       }
		return _ret;
	}
	/**
	 * 複数
	 * @param paths ファイル
	 * @return 削除できた数
	 */
	public static int delFiles(String... paths) {
		// Counts only successful deletions of regular files; null, empty and directory entries are
		// skipped without error.
		int _ret = 0;
	       if ((paths == null) || (paths.length < 1))
	    	   return _ret;
	       for (String path : paths) {
			       if ((path != null) && (path.length() >= 1)) {
						File _f = new File(path);
						if (_f.isFile()) {
						    if (_f.delete())
						    	_ret = _ret + 1;
						}
			       }
	       }
		return _ret;
	}
	/**
	 * ディレクトリごと削除
	 * @param path ディレクトリ
	 * @param is ディレクトリ自体も削除するか
	 * @return 削除できた数
	 */
	public static int delDir(String path, boolean is) {
		// Negative results are error codes: -1 for a null path, -2 when the path is not a
		// directory.
		if (path == null)
			return -1;
		List<String> _dirs  = new ArrayList<String>();
		List<String> _files = new ArrayList<String>();
		File _f = new File(path);
		if (_f.isDirectory() == false)
			return -2;
		// subDir lists the root first and each directory before its contents, so index 0 below is
		// always path itself.
		subDir(_f, _files, _dirs);
		int _i = 0;
		int _j = 0;
		// Files are deleted first so that the directories below can be empty when their turn
		// comes.
		for (String _file : _files) {
			File _input = new File(_file);
			if (_input.delete())
				_i = _i + 1;
		}
		// Dropping index 0 keeps the root directory when is is false.
		if (is == false)
			_dirs.remove(0);
		// Reversing the pre-order list puts deeper directories before their parents: [/r, /r/a,
		// /r/a/b] becomes [/r/a/b, /r/a, /r], and each can be empty when deleted.
		Collections.reverse(_dirs);
		for (String _dir : _dirs) {
			File _input = new File(_dir);
			if (_input.delete())
				_j = _j + 1;
		}
		// The total of files and directories actually deleted.
		return _i + _j;
	}
    /**
     * is selects append (true) or overwrite (false), and code is a charset name handed to
     * OutputStreamWriter.
     */
    public static String writeFile(String value, String file, String code, boolean is) throws IOException , AppException {
    	if ((value == null) || (file == null))
    		throw ExceptionUtil.makeApp(EnumError.IO, "check parameter");
        File _file = new File(file);
        if (_file.isFile() == false) {
       		// Missing parent directories are created only when the target is not already a file.
       		FileUtil.makeFileDirs(_file.getAbsolutePath());
        }
        // The stream is opened outside the try, so when this line fails there is nothing to close.
        FileOutputStream _stream = new FileOutputStream(_file, is);
        BufferedWriter _buffer = null;
        try {
            _buffer = new BufferedWriter(new OutputStreamWriter(_stream, code));
            _buffer.write(value);
            _buffer.flush();
        }
        finally {
            if (_buffer != null)
                _buffer.close();
            // Runs even when the writer could not be created, for example with an unknown charset
            // name, so the file stream is closed in every case.
            _stream.close();
        }
        return _file.getAbsolutePath();
    }
    public static List<String> copyFiles(List<String> values, String dir) throws IOException, AppException {
    	List<String> _list = new ArrayList<String>();
    	for (String _value : values) {
    		// Each source keeps its base name inside dir, with dir's separator style, through
    		// getPath2Dir.
    		String _ret = file2File(_value, getPath2Dir(_value, dir), false);
    		if (_ret != null)
    			_list.add(_ret);
    	}
        return _list;
	}
	/**
	 * Overwrites the destination; appendFile is the appending counterpart.
	 */
	public static String copyFile(String value, String file) throws IOException, AppException {
		return file2File(value, file, false);
	}
	/**
	 * stream2File closes value when it is done, so the caller must not reuse it.
	 */
	public static String copyFile(InputStream value, String file) throws IOException, AppException {
        return stream2File(value, file, false);
    }
	/**
	 * ディレクトリごとコピー
	 * @param from 元
	 * @param to 先
	 * @return 作成したディレクトリとファイルの数
	 * @throws IOException 存在しないディレクトリとか
	 */
	public static int copyDir(String from, String to) throws IOException, AppException {
	    if ((from == null) || (to == null))
	    	throw ExceptionUtil.makeApp(EnumError.IO, "check parameter(01)");
	    if ((from.length() == 0) || (to.length() == 0))
	    	throw ExceptionUtil.makeApp(EnumError.IO, "check parameter(02)");
	    // A trailing separator is added so that substring(from.length()) below leaves a relative
	    // part with no leading separator.
	    String _slash = SEPARATOR_OS;
	    if (from.endsWith(_slash) == false)
	    	from = from + _slash;
	    if (to.endsWith(_slash) == false)
	    	to   = to   + _slash;

	    File _from = new File(from);
	    if (_from.isDirectory() == false)
	    	throw ExceptionUtil.makeApp(EnumError.IO, "not exist from dir");
	    // from is rebuilt from its absolute path with a trailing separator again, because subDir
	    // reports absolute paths and the prefix lengths must agree: from "src" under /home becomes
	    // "/home/src/".
	    from = _from.getAbsolutePath();
	    if (from.endsWith(_slash) == false)
	    	from = from + _slash;
    	EnvUtil.stdout("  <<copyDir>> 転送元ディレクトリ:" + from + ", " + _from.getAbsolutePath() + "<<");
	    List<String> _dirs  = new ArrayList<String>();
	    List<String> _files = new ArrayList<String>();
	    subDir(_from, _files, _dirs);
	    int _dir  = 0;
	    int _file = 0;
	    String _ret  = null;
	    for (String _value : _dirs) {
	    	EnvUtil.stdout("  <<copyDir>> 転送元ディレクトリ:" + _value + "<<");
	    	// The source root itself is one character shorter than from and is skipped;
	    	// "/home/src/a" maps to to + "a".
	    	if ((_value != null) && (_value.length() > from.length())) {
		        _ret = makeDirs(to + _value.substring(from.length()));
	    	    EnvUtil.stdout("  <<copyDir>> 転送先ディレクトリの作成:" + _value + "→" + _ret + "<<");
			    if (_ret != null)
			    	_dir = _dir + 1; 
	    	}
	    }
	    for (String _value : _files) {
	    	EnvUtil.stdout("  <<copyDir>> 転送先ファイル:" + _value + "<<");
	    	if ((_value != null) && (_value.length() > from.length())) {
			    // Copies overwrite existing files; any failure in file2File stops the whole copy
			    // with an exception.
			    _ret = file2File(_value, to + _value.substring(from.length()), false);
	    	    EnvUtil.stdout("  <<copyDir>> 転送先ファイルの作成:" + _value + "→" + _ret + "<<");
			    if (_ret != null)
			    	_file = _file + 1; 
	    	}
	    }
	    // Directories counted from makeDirs plus files copied, the root excluded.
	    return _dir + _file;
	}
    /**
     * Appends the contents of file value to file.
     */
    public static String appendFile(String value, String file) throws IOException, AppException {
        return file2File(value, file, true);
    }
	public static List<String> file2List(String value) {
	    if (value == null)
	    	return null;
    	try {
			// A missing file prints its stack trace and gives null, not an empty list.
			return file2List(new FileInputStream(value));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	return null;
    }
    protected static List<String> file2List(InputStream value) {
        BufferedReader _buffer = null;
        if (value == null)
        	return null;
        List<String> _lines = new ArrayList<String>();
        try {
       		// InputStreamReader without a charset decodes with the platform default charset.
       		_buffer = new BufferedReader(new InputStreamReader(value));
       		String _line = null;
       		while (true) {
      			_line = _buffer.readLine();
      			if (_line == null)
      				break;
       			_lines.add(_line);
    		    if (_line == null)
    		    	break;
       		}
        }
        catch (IOException e) {
            // 読み込めた行までを返す
        }
        finally {
        	try {
                if (_buffer  != null) _buffer.close();
        	}
        	catch (IOException e) {
        	}
        }
        // If reading fails midway, the lines read so far are returned, not null.
        return _lines;
    }
	public static boolean isSameFile(String a, String b) {
        if ((a == null) || (b == null))
        	return false;

        File _a = new File(a);
        File _b = new File(b);
        // Equal absolute paths give true before any existence check, even for paths that do not
        // exist.
        if (_a.getAbsolutePath().equals(_b.getAbsolutePath()) == true)
        	return true;

        if (    (_a.isFile() == true)
        	 && (_b.isFile() == true)) {
        	// Different lengths settle the answer without reading any bytes.
        	if (_a.length() != _b.length())
        		return false;
        }
        else
        	return false;

        int _ai = 0;
        int _bi = 0;
	    FileInputStream _ain = null;
	    FileInputStream _bin = null;

	    try {
	    	_ain = new FileInputStream(_a);
	    	_bin = new FileInputStream(_b);
	    	while (true) {
	    		_ai = _ain.read();
	    		_bi = _bin.read();
	    		// Both streams advance one byte per step; equal -1 values mean both ended
	    		// together, which breaks the loop with true.
	    		if (_ai != _bi)
	    			return false;
	    		else if ((_ai > -1) && (_bi > -1))
	    			continue;
	    		break;
	    	}
	    	return true;
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }
	    finally {
	        if (_ain != null) try {_ain.close();}catch (IOException e) {}
	        if (_bin != null) try {_bin.close();}catch (IOException e) {}
	    }
	    // Reached only after an IOException, which counts as not the same.
	    return false;
	}
	public static boolean isSameData(String inFile, byte[] outBin) {
        if ((inFile == null) || (outBin == null))
        	return false;

        File _a = new File(inFile);
        if (_a.isFile() == false)
        	return false;
        // A file longer than the array fails at once; a shorter one fails in the loop, since
        // read's -1 never equals a byte in 0..255.
        if (_a.length() > outBin.length)
        	return false;

        int _ai = 0;
        int _bi = 0;
	    FileInputStream _ain = null;

	    try {
	    	_ain = new FileInputStream(_a);
	    	while (true) {
	    		// The loop runs once per array element, so with the length check above the result
	    		// is true only for equal lengths and equal bytes; an empty array matches only an
	    		// empty file.
	    		if (_bi >= outBin.length)
	    			break;
	    		if (_ai <= -1)
	    			break;
	    		_ai = _ain.read();
	    		// read()は0～255を返すため、符号なしで比較する
                if (_ai != (outBin[_bi] & 0xFF))
                	return false;
	    		_bi ++;
	    	}
	    	return true;
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }
	    finally {
	        if (_ain != null) try {_ain.close();}catch (IOException e) {}
	    }
	    return false;
	}

	// ==============================================
	// Internal Util Method
	// ==============================================
	private static void subDir(File dir, List<String> files, List<String> dirs) {
		// Pre-order: a directory is added before anything inside it, and the first call adds the
		// starting path, which delDir and getSubPaths depend on.
		if (dir.isFile() == true) {
			files.add(dir.getAbsolutePath());
			return;
		}
		else if (dir.isDirectory() == false)
			return;
		dirs.add(dir.getAbsolutePath());
		// listFiles gives null for an unreadable directory; its contents are then skipped.
		File[] _dirs = dir.listFiles();
		for (int _i = 0; (_dirs != null) && (_i < _dirs.length); _i ++)
			subDir(_dirs[_i], files, dirs);
		return;
	}

	private static String file2File(String from, String to, boolean is) throws IOException, AppException {
		if ((from == null) || (to == null))
			throw ExceptionUtil.makeApp(EnumError.IO, "check parameter");

		File _from = new File(from);
		File _to   = new File(to);
		// Copying a file onto itself is rejected before the output stream could truncate the
		// source.
		if (_from.getAbsolutePath().equals(_to.getAbsolutePath()) == true)
			throw ExceptionUtil.makeApp(EnumError.IO, "it's same file");

		if (_from.isFile() == false) {
			throw ExceptionUtil.makeApp(EnumError.IO, "not exist from file");
		}

		// When the destination is not yet a file, its parent directories are created; an existing
		// file is left for the output stream to truncate or append to.
		if (_to.isFile() == false)
			makeFileDirs(_to.getAbsolutePath());

		FileInputStream _in = new FileInputStream(_from);
		FileOutputStream _out = null;
		try {
			_out = new FileOutputStream(_to, is);
		} catch (IOException e) {
			// The input is already open, so it is closed here before the exception is passed on.
			_in.close();
			throw e;
		}
		// Closing is left to stream2Stream, which closes both channels in its finally block.
		stream2Stream(_in, _out);
		return _to.getAbsolutePath();
	}
    private static String stream2File(InputStream inFile, String to, boolean is)  throws IOException , AppException {
    	if ((inFile == null) || (to == null))
    		throw ExceptionUtil.makeApp(EnumError.IO, "check parameter");
        File _file = new File(to);
        // 16 KiB read buffer reused for every chunk.
        byte[] _bin        = new byte[1024 *   16];
        if (_file.isFile() == false) {
       		FileUtil.makeFileDirs(_file.getAbsolutePath());
        }
        FileOutputStream _outFile = null;
        try {
            _outFile = new FileOutputStream(_file, is);
            int _size = 0;
            while (true) {
            	_size = inFile.read(_bin);
            	// A read of 0 bytes writes nothing and loops again; only -1 ends the copy.
            	if (_size > 0) {
         		   _outFile.write(_bin, 0, _size);
            	}
            	if (_size < 0)
            		break;
            	continue;
           }
        }
        catch(IOException e) {
            throw e;
        }
        finally {
            // The input stream belongs to this method from the call onward and is closed even on
            // failure.
            inFile.close();
            if (_outFile != null)
            	_outFile.close();
        }
        return _file.getAbsolutePath();
    }
    private static long stream2Stream(FileInputStream inStream, FileOutputStream outStream) throws IOException, AppException {
    	if ((inStream == null) || (outStream == null))
    		throw ExceptionUtil.makeApp(EnumError.IO, "check parameter");

		FileChannel _inChannel  = inStream.getChannel();
		FileChannel _outChannel = outStream.getChannel();
		// The size is read once before copying, so bytes added to the source later are not copied.
		long _size = _inChannel.size();
		try {
		    // transferTo is repeated until the size read beforehand has been moved. The returned
		    // value is that size.
		    long _pos = 0;
		    while (_pos < _size) {
		        long _n = _inChannel.transferTo(_pos, _size - _pos, _outChannel);
		        // A step that moves nothing raises an IOException instead of looping forever.
		        if (_n <= 0)
		            throw new IOException("transfer incomplete");
		        _pos = _pos + _n;
		    }
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				_inChannel.close();
				_outChannel.close();
			} catch (IOException e) {
				throw e;
			}
		}
        return _size;
    }
}
