/*
 * Holds a series name, its file paths in the order they were added, and a thumbnail. Only code in
 * this package can add paths, which SeriesList does as files arrive.
 */
package com.talriro.imageclient;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of an exam: its name, its files' paths in list order and its thumbnail.
 */
public class Series {
	private final String name;
	private final List<String> filePaths = new ArrayList<String>();
	private Bitmap bitmap;

	public Series(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getFilePath(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to getFilePathCount() - 1.
		return filePaths.get(index);
	}

	public int getFilePathCount() {
		return filePaths.size();
	}

	void addFilePath(String filePath) {
		filePaths.add(filePath);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
