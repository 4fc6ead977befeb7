package com.welterel.icata.android.def;

/**
 * File path templates. toString returns the raw template, which AppUtil.getEnumPath fills with
 * String.format: {cache} becomes SysApp.DIR_MAIN_CACHE and {files} SysApp.DIR_MAIN_FILES. A
 * {local} template is formatted, hashed into hidden folders and placed under the save location
 * (main or SD) and the app uuid, so LocalTop ("/", which is not hashed) is the root of every
 * {local} file. AppUtil.getEmbeddedEnumPath drops the first 7 characters ({local}) and puts the
 * rest, unhashed, right after the save location.
 */
public enum EnumPath {
	// キャッシュ (オンライン閲覧)
	/** (serviceid) */
	ServiceListImage(			"{cache}/service/%s/icon"),
	/** (serviceid, volumeid) */
	VolumeTitleImage(			"{cache}/service/%s/%s/title"),
	/** (serviceid, volumeid, catalogid) */
	CatalogListImage(			"{cache}/catalog/%s/%s/%s/list"),
	/** (serviceid, volumeid, catalogid, gid, pos, pid) */
	CatalogBrowseIcon(			"{cache}/catalog/%s/%s/%s/icon_%s_%s_%s"),
	CatalogBrowsePrev(			"{cache}/catalog/%s/%s/%s/prev_%s_%s_%s"),
	CatalogBrowseTablet(		"{cache}/catalog/%s/%s/%s/tablet_%s_%s_%s"),
	/** (serviceid, volumeid, catalogid, pid, idx) */
	PageLinkIcon(				"{cache}/catalog/%s/%s/%s/link_%s_%s"),
	/** (serviceid, volumeid, catalogid, pid) */
	PagePrintPid(				"{cache}/print/%s/%s/%s/page_%s.pdf"),
	/** (serviceid, volumeid, catalogid, gid) */
	PagePrintGid(				"{cache}/print/%s/%s/%s/group_%s.pdf"),
	/** (hashCode) */
	TmpDownload1(				"{cache}/tmp/%s.tmp"),
	/** (currentTimeMillis, random long) */
	TmpDownload2(				"{cache}/tmp/%s_%s.tmp"),

	// アプリ内ファイル
	/** Every cabinet file; removed at logout. */
	FilesCabinet(				"{files}/cabinet"),
	/** (cabinetid) : the PDF being prepared for upload */
	FilesDocumentUp(			"{files}/cabinet/%s/upload.pdf"),
	/** (cabinetid, documentid) */
	FilesDocumentPdf(			"{files}/cabinet/%s/%s.pdf"),
	/** (documentid) */
	CabinetDocumentImage(		"{files}/cabinet/image/%s"),
	/** (begin, end) as yyyyMMddHHmmss */
	FilesAgreeHtml(				"{files}/agree/%s_%s.html"),

	// ローカル保存 (ダウンロード)
	LocalTop(					"{local}/"),
	/** (serviceid, volumeid, catalogid) */
	LocalListImage(				"{local}/%s/%s/%s/list"),
	LocalListMovie(				"{local}/%s/%s/%s/movie.mp4"),
	/** (serviceid, volumeid, catalogid, gid, pos, pid) */
	LocalBrowseIcon(			"{local}/%s/%s/%s/icon_%s_%s_%s"),
	LocalBrowsePrev(			"{local}/%s/%s/%s/prev_%s_%s_%s"),
	LocalBrowseTablet(			"{local}/%s/%s/%s/tablet_%s_%s_%s"),
	LocalCatalogLinkArea(		"{local}/%s/%s/%s/linkarea_%s_%s_%s.xml"),

	// ローカル保存 (埋め込みコンテンツ : ハッシュなし)
	/** (serviceid, volumeid, catalogid) */
	LocalEmbeddedRoot(			"{local}/embedded/%s/%s/%s"),
	/** (serviceid, volumeid, catalogid, pageid, idx, file name) */
	LocalEmbeddedPosterImage(	"{local}/embedded/%s/%s/%s/%s/%s/poster/%s"),
	LocalEmbeddedLinkImage(		"{local}/embedded/%s/%s/%s/%s/%s/link/%s"),
	LocalEmbeddedMediaImage(	"{local}/embedded/%s/%s/%s/%s/%s/image/%s"),
	LocalEmbeddedMediaAudio(	"{local}/embedded/%s/%s/%s/%s/%s/audio/%s"),
	LocalEmbeddedMediaMovie(	"{local}/embedded/%s/%s/%s/%s/%s/movie/%s"),
	;


	private final String path;


	private EnumPath( String path ) {
		this.path = path;
	}


	/**
	 * The template, before formatting.
	 */
	@Override
	public String toString() {
		return this.path;
	}
}
