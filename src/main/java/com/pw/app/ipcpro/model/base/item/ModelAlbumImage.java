/*
 * Image form of an album file. It reports item type 2 and adds no fields, so it parcels exactly as
 * its parent does.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ModelAlbumImage extends ModelAlbumFile implements Parcelable {

	public ModelAlbumImage() {
	}

	public ModelAlbumImage(String name, long time) {
		super(name, time);
	}

	/**
	 * Sets only the Uri. The name, time, id and MIME type keep their defaults, so isImage is false
	 * until a MIME type is set.
	 */
	public ModelAlbumImage(Uri imgUri) {
		setImgUri(imgUri);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getItemType() {
		return 2;
	}


	/* ---------- Parcelable --------*/

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Delegates fully to the parent. The Parcel constructor likewise reads only the parent's
		// fields, so the two sides stay in step.
		super.writeToParcel(dest, flags);
	}

	protected ModelAlbumImage(Parcel in) {
		super(in);
	}

	/**
	 * Rebuilds an image through the Parcel constructor, so an unparcelled item is again a
	 * ModelAlbumImage.
	 */
	public static final Parcelable.Creator<ModelAlbumImage> CREATOR = new Parcelable.Creator<ModelAlbumImage>() {
		@Override
		public ModelAlbumImage createFromParcel(Parcel source) {
			return new ModelAlbumImage(source);
		}

		@Override
		public ModelAlbumImage[] newArray(int size) {
			return new ModelAlbumImage[size];
		}
	};
}
