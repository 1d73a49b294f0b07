/*
 * Base class for one image or video in the album. It holds a store id, name, time, content Uri,
 * MIME type and the position of its date group. The MIME type decides isImage and isVideo.
 * Subclasses supply the item type and a CREATOR, and reuse this class's parcel layout unchanged.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ModelAlbumFile extends ModelAlbumItem implements Parcelable {
	private long id;
	private String name;
	private long time;
	/**
	 * Position of the owning date header, which lets a file row find its group.
	 */
	private int parentPosition;
	private Uri imgUri;
	private String mimeType; //图片（image/*） 视频（video/*）

	public ModelAlbumFile() {

	}

	public ModelAlbumFile(String name, long time) {
		this.name = name;
		this.time = time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getId() {
		return id;
	}

	public Uri getImgUri() {
		return imgUri;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getName() {
		return name;
	}

	public int getParentPosition() {
		return parentPosition;
	}

	public long getTime() {
		return time;
	}

	public boolean isImage() {
		// A substring test: "image/jpeg" gives true here and false in isVideo. A null type gives
		// false in both checks.
		return mimeType != null && mimeType.contains("image");
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUri(Uri imgUri) {
		this.imgUri = imgUri;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public boolean isVideo() {
		return mimeType != null && mimeType.contains("video");
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentPosition(int parentPosition) {
		this.parentPosition = parentPosition;
	}

	public void setTime(long time) {
		this.time = time;
	}

    /* ---------- Parcelable --------*/

	@Override
	public boolean isSelected() {
		// Only delegates to ModelAlbumItem. The selection state is not part of the parcel written
		// below.
		return super.isSelected();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes name, time, parentPosition, imgUri, id and mimeType in that order. The Parcel
		// constructor reads them back in the same sequence, with id after the Uri.
		dest.writeString(this.name);
		dest.writeLong(this.time);
		dest.writeInt(this.parentPosition);
		dest.writeParcelable(this.imgUri, 0);
		dest.writeLong(this.id);
		dest.writeString(this.mimeType);
	}

	protected ModelAlbumFile(Parcel in) {
		this.name = in.readString();
		this.time = in.readLong();
		this.parentPosition = in.readInt();
		// A null class loader makes Parcel use its default loader, which can load the framework's
		// Uri class.
		this.imgUri = in.readParcelable(null);
		this.id = in.readLong();
		this.mimeType = in.readString();
	}

}
