package com.welterel.icata.android.util.android;

import android.content.Context;
import android.content.res.AssetManager;

import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android에서 파일 접근을  위한 분부 사용자 Method을 담고 있는 Utility Class입니다.<p>
 *
 */
public class FileUtilEx extends FileUtil
{
    /**
     * Stays null when the reflective lookup below fails. setPermissions then goes straight to the
     * chmod process.
     */
    private static       Method methodPermissions;

    static {
        try {
            // Looked up by name once, at class load. Any failure is only printed and does not stop
            // the class from loading.
            Class<?>   clsCommand  = Class.forName("android.os.FileUtils");
            methodPermissions = clsCommand.getMethod("setPermissions",String.class,int.class, int.class, int.class);
        }
        catch ( SecurityException | NoSuchMethodException | ClassNotFoundException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * public Directory인지 여부를 Check합니다.<p>
     * public Directory이면 다른 앱에서 접근 가능하도록 접근권한을 초기화합니다.<br>
     * 일반적으로는 private Directory를 생성하므로, 다른 APP에서 접근하려면 이 Method로 권한을 변경해야 함.<p>
     * (내부적으로 Super User를 실행하지는 않으므로, 접근권한을 Setting하지 않는 경우도 있음)<br>
     * @param filePath   : 확인하고자 하는 file or directory
     * @return boolean   : true … public Dir. false … private Dir<p>
     */
    public static boolean publicPath(String filePath)
    {
        // A null path counts as private, and no permissions are touched.
        if ( filePath == null ) return false;

        // App 内部の情報管理のためのDirectoryであるので他のAPPは接近できない
        if ( ! filePath.startsWith(SysApp.DIR_APP_ROOT) ) return true; // App Root以下でなければ public

        // Holds the target and its ancestors, outermost first, because each entry is inserted at
        // index 0.
        List<File>  listFiles = new ArrayList<>();

        File path = new File(filePath);
        // Walks upward and stops after adding the first entry whose parent path is shorter than
        // DIR_MAIN_FILES. With DIR_MAIN_FILES "/d/files" and target "/d/files/a/b", the list ends
        // as [/d/files, /d/files/a, /d/files/a/b]. Only lengths are compared, not prefixes.
        for ( int cntPathSize; true; path = path.getParentFile()) {
            EnvUtil.stdout("  <<publicPath>> dir("+listFiles.size()+"):→"+path+"<<");
            listFiles.add(0,path);
            cntPathSize = path.getParentFile().getAbsolutePath().length();
            if ( cntPathSize < SysApp.DIR_MAIN_FILES.length() ) break;
        }

        String absPath;
        // DIR_MAIN_FILES以下の各階層の権限を設定
        for ( File file : listFiles )
        {
            absPath = file.getAbsolutePath();
            EnvUtil.stdout("  <<publicPath>> getAbsolutePath : "+absPath+"<<");
            // Files get 0644 (others may read) and directories 0755 (others may enter). Entries
            // that do not exist are skipped.
            if ( file.isFile() ) { setPermissions(absPath, 0644);      }
            else if ( file.isDirectory() ) setPermissions(absPath, 0755);
        }
        // Returns false even after permissions were widened, because the path is still under the
        // app root.
        return false;
    }

    /**
     * Method実行の可否を兼ねてsetPermissionsを行う<p>
     * Methodが使えない場合はchmodを実行する<p>
     * @param path : target
     * @param mode : permission(8進数)
     * @return int : 実行結果
     */
    private static int setPermissions(String path, int mode)
    {
        // Tries the reflected method first. Any reflection failure is logged and falls through to
        // chmod.
        if ( methodPermissions != null)
        {
            try {
                return (Integer)methodPermissions.invoke(null, path, mode, -1, -1);
            }
            catch (IllegalArgumentException e) {
                EnvUtil.stdout("  <<setPermissions>> IllegalArgumentException("+e+")<<");
            }
            catch (IllegalAccessException e) {
                EnvUtil.stdout("  <<setPermissions>> IllegalAccessException("+e+")<<");
            }
            catch (InvocationTargetException e) {
                EnvUtil.stdout("  <<setPermissions>> InvocationTargetException("+e+")<<");
            }
        }

        String[] command = { "chmod", Integer.toOctalString(mode), path };
        // Blocks until chmod exits and returns its exit code. Returns -1 only when the process
        // can't start or the wait is interrupted.
        try { return Runtime.getRuntime().exec(command).waitFor(); }
        catch (InterruptedException e) { EnvUtil.stdout("  <<setPermissions>> InterruptedException("+e+")<<");
        }
        catch (IOException          e) { EnvUtil.stdout("  <<setPermissions>> IOException("+e+")<<");
        }
        return -1;
    }

    /**
     * Android Assetに格納されたfileをListに読み込む<br>
     * @param context : sampleContext
     * @param filePath: 対象file
     * return List<String> fileの内容
     */
    private static List<String> getAssets2List(Context context, String filePath)
    {
        // A null argument gives null, the same result as a missing or unreadable asset.
        if ( context == null || filePath == null ) return null;

        try {
            AssetManager    mngAsset = context.getResources().getAssets();
            return FileUtil.file2List(mngAsset.open(filePath));
        } catch (IOException e) {
            EnvUtil.stdout("  <<setPermissions>> IOException("+e+")<<");
        }
        return null;
    }

    /**
     * Android Assetに格納されたfileをMapに読み込む<br>
     * @param context   : sampleContext
     * @param filePath  : 対象file
     * return Map<String,String> ファイル内容
     */
    public static Map<String, String> getAssets2Map(Context context, String filePath)
    {
        List<String> listData = getAssets2List(context, filePath);

        Map<String, String> mapData = new HashMap<>();
        // Null means the asset could not be read. An empty map means it was read but had no usable
        // "key value" lines.
        if ( listData == null ) return null;

        for ( String strData : listData )
        {
            // The '#' check runs before trim, so only lines whose first character is '#' are
            // skipped. An indented '#' line is parsed as data.
            if ( strData.startsWith("#") ) continue;
            strData = strData.trim();
            // Splits at the first run of whitespace only. "key  a b" gives key "key" and value "a
            // b". A line with no value gives one part and is skipped. A repeated key keeps its
            // last value.
            String [] fips = strData.split("[\\t\\s]+",2);
            if ( fips == null || fips.length != 2 ) continue;
            mapData.put(fips[0], fips[1]);
        }
        return mapData;
    }
}
