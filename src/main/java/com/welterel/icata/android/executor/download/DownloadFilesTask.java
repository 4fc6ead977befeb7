/*
 * Downloads a set of URLs to local file paths for one service id, skipping files that already
 * exist on disk. The constructor reads the service id and the URL/path pairs from its varargs into
 * an insertion-ordered map. inRun walks that map and fills the shared httpGF() request object
 * afresh for each pair before executing it. When the service id is a UUID, each URL is first
 * rewritten with FormatUtil.url2dels.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadFilesTask extends CommandBase {

    private final String                serviceid;          ///< コンテンツ(oauth)

    /**
     * Maps each URL to its destination path in insertion order; a repeated URL keeps its first
     * position but takes the later path.
     */
    private final Map<String, String>   mapPath     = new LinkedHashMap<String, String>();

    private final boolean isIgnoreError = true;

    boolean isOAuthDialog = true;

    public DownloadFilesTask(Object... objs) {
        // Fewer than three arguments cannot hold a full pair, so serviceid stays null, the map
        // stays empty and inRun downloads nothing.
        if ((objs == null) || (objs.length < 3)) {
            serviceid = null;
            return;
        }

        serviceid = (objs[0] != null) ? objs[0].toString() : null;

        // URLとファイルパスの組を順に登録
        for (int i = 2; i < objs.length; i += 2) {
            // Pairs are (objs[i-1], objs[i]) for even i, so with {sid, u1, f1, u2} only u1→f1 is
            // kept and the trailing u2 is ignored; a pair with a null on either side is skipped.
            if ((objs[i - 1] != null) && (objs[i] != null)) {
                mapPath.put(objs[i - 1].toString(), objs[i].toString());
            }
        }

        LogD("  serviceid :" + serviceid + "<<");
        LogD("  objs      :" + objs + "<<");
        LogD("  mapPath   :" + mapPath + "<<");
    }

    @Override
    protected void inRun() throws Exception {
        LogD(" [DownloadFilesTask] ----------(開始)---------<<<");

        for (Map.Entry<String, String> v : mapPath.entrySet()) {
            String url = v.getKey();
            String file = v.getValue();

            // 既に存在する場合はダウンロードしない
            if (FileUtil.isExistFile(file)) {
                continue;
            }

            // 無効な場合はダウンロードしない
            if (!StringUtil.hasLength(url, file)) {
                continue;
            }

            // OAuthの場合
            if (AppUtil.isUUID(serviceid)) {
                url = FormatUtil.url2dels(url, "r");
            }

            // The same request object is reused for every pair, so it is cleaned before the new
            // arguments are set.
            httpGF().clean();
            httpGF().args().oauthid = serviceid;
            httpGF().args().url = url;
            httpGF().args().file = file;
            // The timeouts are 1000 * 5 = 5000 and 1000 * 30 = 30000.
            httpGF().args().coTimeout = 1000 * 5;
            httpGF().args().soTimeout = 1000 * 30;
            httpGF().args().retryTimeout = 3;

            httpGF().execute();
        }
        LogD(" [DownloadFilesTask] ----------(終了)---------<<<");
    }


    @Override
    protected void inException(Exception e) {
        // Only the whole map is logged, not the URL that was being fetched when the exception
        // occurred.
        LogD(" [DownloadFilesTask] (Error) :" + mapPath + "<<<");
    }


}
