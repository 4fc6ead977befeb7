/*
 * Downloads the image files for a group's one or two pages in the size chosen by bean.kind, then
 * reports each page. inRun walks both page slots starting at bean.now and skips a slot whose page
 * is null. For any other slot it downloads the image into paths[kind] through the request helper
 * from httpGF(), unless that file already exists. For every non-null page it then sends a message
 * built from msgs[bean.kind], the group id and the slot index.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * ページ情報ダウンロード処理
 */

public class DownloadPageTask extends CommandBase {

	/**
	 * Message type per kind, indexed by bean.kind: kind 0 gives icon, 1 gives preview and 2 gives
	 * tablet.
	 */
	private static final EnumMsg[] msgs = {
		EnumMsg.DownloadIcon,
		EnumMsg.DownloadPrev,
		EnumMsg.DownloadTablet,
		EnumMsg.DownloadIcon,
	};

	private final Beans.Group bean;
	private final String[] urls = new String[3];

	public DownloadPageTask(Beans.Group bean) {
		this.bean = bean;
	}

	@Override
	protected void inRun() throws Exception {
		LogD(" [DownloadPageTask] ----------(開始)---------<<<");
		LogD(" getEnum()  :" + getEnum() + "<<");
		LogD(" bean       :" + bean + "<<");
		LogD(" bean.gid   :" + bean.gid + "<<");
		LogD(" bean.now   :" + bean.now + "<<");
		LogD(" bean.kind  :" + bean.kind + "<<");
		LogD(" bean.serviceid  :" + bean.serviceid + "<<");
		LogD(" bean.volumeid  :" + bean.volumeid + "<<");
		LogD(" bean.catalogid  :" + bean.catalogid + "<<");
		// 現在ページを中心とした順番にダウンロード処理を行う
		for(int i=0; i<2; i+=1) {
			// Visits the current slot first, then the other one: with now = 1 the order is slot 1
			// then slot 0, and with now = 0 it is slot 0 then slot 1.
			int num = (bean.now + i) % 2;
			LogD("  <<j / bean.pages[num] : " + i + "/" + bean.pages[num] + "<<<");
			if(bean.pages[num] != null) {
				final String  file = bean.pages[num].paths[bean.kind];
				// Kind 0 takes the icon URL, kind 1 the preview URL and any other kind the tablet
				// URL, which matches the paths[kind] file chosen above.
				final String  url = (
					bean.kind == 0 ?  bean.pages[num].icon.url :
					bean.kind == 1 ?  bean.pages[num].prev.url :  bean.pages[num].tablet.url
				);
				//---------- オンライン用URL 
				final String url2 = (
					(AppUtil.isUUID(bean.serviceid)) ?  url :  AppUtil.url2online(url)
				);
				LogD("  <<" + num + "/" + bean.kind + ">> file:  " + file + "<<<");
				LogD("  <<" + num + "/" + bean.kind + ">> url:   " + url2 + "<<<");
				if(FileUtil.isExistFile(file)) {
					//----------(完了)
				}
				else {
					// Tablet images get longer connect and socket timeouts (6000 and 60000) than
					// icons and previews (5000 and 30000), and both use retryTimeout 3.
					if(bean.kind == 2) {
						httpGF().clean();
						httpGF().args().oauthid = bean.serviceid;
						httpGF().args().url = url2;
						httpGF().args().file = file;
						httpGF().args().coTimeout = 6000;
						httpGF().args().soTimeout = 60000;
						httpGF().args().retryTimeout = 3;
						httpGF().execute();
					}
					else {
						httpGF().clean();
						httpGF().args().oauthid = bean.serviceid;
						httpGF().args().url = url2;
						httpGF().args().file = file;
						httpGF().args().coTimeout = 5000;
						httpGF().args().soTimeout = 30000;
						httpGF().args().retryTimeout = 3;
						httpGF().execute();
					}
				}
				// Sent whether the file was just downloaded or already existed, so every non-null
				// slot is reported once per run.
				MngMsg.sendArgs(msgs[bean.kind], bean.gid, num);
			}
		}
		LogD(" [DownloadPageTask] ----------(終了)---------<<<");
	}
}
