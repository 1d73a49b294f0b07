/*
 * Video form of an album file. It reports item type 3 and adds no fields, so it parcels exactly as
 * its parent does.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ModelAlbumVideo extends ModelAlbumFile {

	public ModelAlbumVideo() {
	}

	public ModelAlbumVideo(String name, long time) {
		super(name, time);
	}

	/**
	 * Sets only the Uri. Until setMimeType is called, isVideo returns false for this object.
	 */
	public ModelAlbumVideo(Uri imgUri) {
		setImgUri(imgUri);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getItemType() {
		return 3;
	}

    /* ---------- Parcelable --------*/

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Delegates fully to the parent, matching the Parcel constructor, which reads only the
		// parent's fields.
		super.writeToParcel(dest, flags);
	}

	protected ModelAlbumVideo(Parcel in) {
		super(in);
	}

	/**
	 * The framework needs this so an unparcelled video comes back as a ModelAlbumVideo, not as the
	 * abstract parent.
	 */
	public static final Parcelable.Creator<ModelAlbumVideo> CREATOR = new Parcelable.Creator<ModelAlbumVideo>() {
		@Override
		public ModelAlbumVideo createFromParcel(Parcel source) {
			return new ModelAlbumVideo(source);
		}

		@Override
		public ModelAlbumVideo[] newArray(int size) {
			return new ModelAlbumVideo[size];
		}
	};
}
