/*
 * Builds the JSON body of a user log post. onJson converts each list in Arg to strings and writes
 * them after the id. Most entries are ids joined by slashes through toSlash. Services are matched
 * across two lists, and tags are grouped by name into a map. Every converter returns an empty
 * collection for null or empty input instead of null.
 */
package com.welterel.icata.android.json.log;

import com.google.gson.stream.JsonWriter;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.json.AbstractPostJson;
import com.welterel.icata.android.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostLogUserGson extends AbstractPostJson<PostLogUserGson.Arg> {
	/**
	 * Appended in place of a null value by toSlash, and returned by it for no arguments.
	 */
	private static final String SP		= "";

	private static final String SLASH	= "/";

	public PostLogUserGson() {
		super( Arg.class );
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		//必須チェック
		super.assertNullAll( "id is null.", args().id );
	}

	@Override
	protected void onJson(JsonWriter jw) throws IOException {

		// All collections are built before any JSON is written, and LogD records them first.
		List<String>			services	= toServices( args().listMy, args().listSv );

		List<String>			catalogs		= toCatalogs( args().listRack );
		List<String>			downloads		= toDownloads( args().listD );
		List<String>			paints			= toPaints( args().listPg );
		List<String>			bookmarks		= toBookmarks( args().listB );
		Map<String,List<String>>tagslist		= toTags( args().listT );

		LogD( " jw   : " + jw + "<<" );
		LogD( " services   : " + services + "<<" );
		LogD( " catalogs   : " + catalogs + "<<" );
		LogD( " downloads  : " + downloads + "<<" );
		LogD( " paints     : " + paints + "<<" );
		LogD( " bookmarks  : " + bookmarks + "<<" );
		LogD( " tags       : " + tagslist + "<<" );

		// Keys are written in this call order, with id first and the tags map last.
		toValue( jw, "id", args().id );
		toArray( jw, "services", services );
		toArray( jw, "catalogs", catalogs );
		toArray( jw, "download_catalogs", downloads );
		toArray( jw, "paint_pages", paints );
		toArray( jw, "bookmark_pages", bookmarks );
		toMap( jw, "tags", tagslist );
	}

	/**
	 * Joins the values' toString results with "/", so ("s1", "v2", "c3") gives "s1/v2/c3". A
	 * separator is added only once the builder already holds text, not by position.
	 */
	private String toSlash( Object... value ) {
		if( value == null || value.length < 1 ) {
			return SP;
		}

		StringBuilder sb	= new StringBuilder();

		for( Object v : value ) {
			if( sb.length() > 0 ) {
				sb.append( SLASH );
			}

			if( v == null ) {
				sb.append( SP );
			} else {
				sb.append( v.toString() );
			}
		}

		return sb.toString();
	}



	/**
	 * service情報を取得します。<br>
	 */
	private List<String> toServices( List<Structs.MyService> foldersrackadd, List<Beans.ServiceVolume> listSv ) {
		// Pairs each MyService with the first ServiceVolume whose service_id equals its own, and
		// emits that volume's serviceid.
		List<String> rt = new ArrayList<String>();

		// A null listSv returns an empty list, as an empty listSv would after the loop.
		if( foldersrackadd == null || foldersrackadd.size() < 1 || listSv == null ) {
			return rt;
		}

		for( Structs.MyService ff : foldersrackadd ) {
			for (Beans.ServiceVolume sv : listSv) {
				// service_id of each MyService must be non-null, since equals is called on it. A
				// MyService with no match adds nothing.
				if( ff.service_id.equals(sv.service_id ) ) {
					rt.add( sv.serviceid );
					break;
				}
			}
		}

		return rt;
	}

	/**
	 * 書籍シリーズ情報を取得します。<br>
	 */
	private List<String> toCatalogs( List<Structs.Catalog> foldersrack ) {
		List<String> rt	= new ArrayList<String>();

		if( foldersrack == null || foldersrack.size() < 1 ) {
			return rt;
		}

		for( Structs.Catalog ff : foldersrack ) {
			// Each rack entry becomes serviceid/volumeid/catalogid, one string per entry in list
			// order.
			rt.add( toSlash( ff.serviceid, ff.volumeid, ff.catalogid ) );
		}

		return rt;
	}

	private List<String> toDownloads( List<DownloadListBean.Data> downloads ) {
		List<String> rt	= new ArrayList<String>();

		if( downloads == null || downloads.size() < 1 ) {
			return rt;
		}

		for( DownloadListBean.Data ff : downloads ) {
			rt.add( toSlash( ff.serviceid, ff.volumeid, ff.catalogid ) );
		}

		return rt;
	}

	private List<String> toPaints( List<Structs.Pagegroup> paints ) {
		List<String> rt	= new ArrayList<String>();

		if( paints == null || paints.size() < 1 ) {
			return rt;
		}

		for( Structs.Pagegroup ff : paints ) {
			// Page groups and bookmarks also carry pagegroupid, so they give four slash-separated
			// parts.
			rt.add( toSlash(ff.serviceid, ff.volumeid, ff.catalogid, ff.pagegroupid  ) );
		}

		return rt;
	}

	private List<String> toBookmarks( List<Structs.Bookmark> paints ) {
		List<String> rt	= new ArrayList<String>();

		if( paints == null || paints.size() < 1 ) {
			return rt;
		}

		for( Structs.Bookmark ff : paints ) {
			rt.add( toSlash(ff.serviceid, ff.volumeid, ff.catalogid, ff.pagegroupid  ) );
		}

		return rt;
	}

	/**
	 * タグ情報を取得します。<br>
	 */
	private Map<String,List<String>> toTags( List<CatalogRackBean.DataT> tag ) {
		// HashMap keeps no key order, and a null name is kept as its own key.
		Map<String,List<String>> rt = new HashMap<String,List<String>>();

		if( tag == null || tag.size() < 1 ) {
			return rt;
		}

		for( CatalogRackBean.DataT tt : tag ) {
			// The list is created before the id check, so a name whose entries are all skipped
			// still appears with an empty list.
			List<String> list = rt.get( tt.name );
			if( list == null ) {
				list = new ArrayList<String>();
				rt.put( tt.name, list );
			}

			// An entry is added only when StringUtil.hasLength accepts all three ids. Duplicates
			// are kept.
			if( StringUtil.hasLength(tt.serviceid, tt.volumeid, tt.catalogid) ) {
				list.add( toSlash( tt.serviceid, tt.volumeid, tt.catalogid ) );
			}
		}

		return rt;
	}


	public static class Arg extends AbstractPostJson.Arg {
		public String				id			= null;

		/**
		 * listMy and listSv are used only together, to resolve the service strings.
		 */
		public List<Structs.MyService>		listMy		= null;
		public List<Beans.ServiceVolume>	listSv		= null;

		public List<Structs.Catalog>		listRack 	= null;
		public List<DownloadListBean.Data>	listD		= null;
		public List<Structs.Pagegroup>		listPg		= null;
		public List<Structs.Bookmark>		listB		= null;
		public List<com.welterel.icata.android.bean.CatalogRackBean.DataT>	listT		= null;
	}
}
