/*
 * Groups file paths into Series by exact name match, creating a series the first time a name
 * appears. It can also find a file by the end of its path.
 */
package com.talriro.imageclient;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of an exam in the order the server first names them; files are grouped by series.
 */
public class SeriesList {
	private final List<Series> series = new ArrayList<Series>();

	public Series getSeries(int index) {
		return series.get(index);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public void addImage(String seriesName, String filePath) {
		// Linear search over the series, so each added file costs up to one name comparison per
		// existing series.
		for (Series s : series) {
			if (s.getName().equals(seriesName)) {
				s.addFilePath(filePath);
				return;
			}
		}
		// Reached only for a name not seen before, which gives series their order of first
		// appearance.
		Series s = new Series(seriesName);
		s.addFilePath(filePath);
		series.add(s);
	}

	/**
	 * Finds the file whose path ends with fileName and fills out with {series index, file index}.
	 * Returns false when fileName is empty or no file matches.
	 */
	public boolean findImage(String fileName, int[] out) {
		// out must have at least two elements; it is left unchanged whenever false is returned.
		if (fileName == null || fileName.length() == 0) {
			return false;
		}
		for (int i = 0; i < series.size(); i++) {
			Series s = series.get(i);
			for (int j = 0; j < s.getFilePathCount(); j++) {
				// Suffix match: "b.dcm" also matches "/x/ab.dcm", and the first hit in series
				// order, then file order, wins.
				if (s.getFilePath(j).endsWith(fileName)) {
					out[0] = i;
					out[1] = j;
					return true;
				}
			}
		}
		return false;
	}
}
