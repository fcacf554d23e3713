package de.lorvevo.media.ad;

import android.graphics.Bitmap;

/**
 * An ad for another app: its icon and the uri of its store page
 */
public class AppAd {
	/**
	 * Both fields are set once by the constructor and are only read after that.
	 */
	private Bitmap icon;
	private String uri;

	public AppAd(Bitmap icon, String uri) {
		this.icon = icon;
		this.uri = uri;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getUri() {
		return uri;
	}
}
