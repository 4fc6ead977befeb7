/*
 * Names markup attributes. Most constants use their own name as text, and a few give text that
 * differs. Examples are "media-type" and "yt:name". toString returns that text, and In tests it
 * against a list of strings.
 */
package com.welterel.icata.android.def;

public enum EnumAttrKey {
	page,id,idx,type,
	mediatype("media-type"),controls,controlslist,disablepictureinpicture,autoplay,loop,muted,playonclick,poster,preload,src,
	linkto("link-to"),linktype("link-type"),icon,backgroundcolor("background-color"),
	viewtype("view-type"),x,y,w,h,width,height,filesize,count,total,rs,ofs,
	rank,yt_name("yt:name"),
	url,address,href,youtube,mp4,brightcove,movie,extrapage,vis,protocol,quality,
	groupid;
	private String str = null;
	/**
	 * Without an argument the text is the constant's own name.
	 */
	private EnumAttrKey(){str = name();}
	private EnumAttrKey(String s) {
		str=s;
	}
	@Override
	public final String toString() {
		return str;
	}
    /**
     * Compares against toString(), not name(). So mediatype matches "media-type" but not
     * "mediatype". A null array, or null elements, never match.
     */
    public final boolean In(String...srcStrets) {
    	if (srcStrets == null) return false;
    	for (String s : srcStrets) {
    		if (toString().equals(s)) return true;
    	}
    	return false;
    }
}
