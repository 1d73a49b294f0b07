/*
 * Represents a date header in the album list. It holds the date text, the files under that date,
 * the header's position and a count of selected files.
 */
package com.pw.app.ipcpro.model.base.item;

import java.util.List;

public class ModelAlbumDate extends ModelAlbumItem {

	private String date;
	private List<ModelAlbumFile> files;
	private int position;
	/**
	 * Stored as set. Nothing here derives it from files, so callers must keep it in step with the
	 * selection.
	 */
	private int selectedCount;

	public ModelAlbumDate() {
	}

	/**
	 * The files list is kept by reference, so later changes to the caller's list show through
	 * getFiles.
	 */
	public ModelAlbumDate(int position, String date, List<ModelAlbumFile> files) {
		this.position = position;
		this.date = date;
		this.files = files;
	}

	public ModelAlbumDate(String date) {
		this.date = date;
	}

	@Override
	public int getItemType() {
		// Type 1 marks a date header. Images report 2 and videos report 3, which lets one list
		// tell its three kinds of rows apart.
		return 1;
	}

	public String getDate() {
		return date;
	}

	public List<ModelAlbumFile> getFiles() {
		return files;
	}

	public int getPosition() {
		return position;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFiles(List<ModelAlbumFile> files) {
		this.files = files;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}
}
