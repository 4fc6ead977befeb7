/*
 * Extends a catalog detail with playback data for a movie (path, URI, quality, protocol, start and
 * duration) and a background flag exposed through setBackground and isBackground. isInRack is true
 * only when the item has an id and is not flagged _delete; makeCatalog copies matching fields into
 * a new Structs.Catalog through BeanUtil.createAll.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceBean;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.util.BeanUtil;

public class MovieBean extends CatalogDetailBean.Detail implements InterfaceBean, InterfaceApp {

	// Parameters
	public String path = null;
	public String uri = null;

	public DefMovie.Quality quality = DefMovie.Quality.NOTHING;
	public DefMovie.Protocol protocol = DefMovie.Protocol.NOTHING;

	public int movie_start = 0;
	public int movie_duration = 0;

	private boolean isInBackground = false;

	public MovieBean() {
		super();
	}

	public boolean isInRack() {
		if (this.id == null) {
			return false;
		}
		if (this._delete) {
			return false;
		}
		return true;
	}

	public Structs.Catalog makeCatalog() {
		return BeanUtil.createAll(this, Structs.Catalog.class);
	}

	public void addServiceVolume() {
		CatalogDetailBean.addServiceVolume(this);
	}

	@Override
	public int uniqCode() {
		// The object's own hashCode serves as its unique code.
		return hashCode();
	}

	@Override
	public void setBackground(final boolean isInBackground) {
		this.isInBackground = isInBackground;
	}

	@Override
	public boolean isBackground() {
		return this.isInBackground;
	}
}
