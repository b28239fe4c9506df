/*
 * Immutable pair of a file path and a view. getUrl and getImageView are aliases of getPath and
 * getView. The voice threads send it with what 256 or 257.
 */
package com.valratec.define;

import android.widget.ImageView;

/**
 * A downloaded file and the view it is for, sent to a handler as Message.obj.
 */
public class ImageTask {
	private final String path;
	private final ImageView view;

	public ImageTask(String path, ImageView view) {
		this.path = path;
		this.view = view;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return path;
	}

	public ImageView getView() {
		return view;
	}

	public ImageView getImageView() {
		return view;
	}
}
