/*
 * Builds thumbnail URLs by inserting a size prefix before the last path segment of an image URL.
 * The picture and head-image helpers both use the "elarge_" prefix.
 */
package com.talriro.video.scc.tool;

public class WYSccThumbnailUtils {

	public final static String PREFIX_BIG = "big_";
	public final static String PREFIX_LARGE = "large_";
	public final static String PREFIX_HLARGE = "hlarge_";
	public final static String PREFIX_SMALL = "small_";
	public final static String PREFIX_HSMALL = "hsmall_";
	public final static String PREFIX_ELARGE = "elarge_";
	public final static String PREFIX_ADS = "ads_";
	public final static String PREFIX_ALBUM = "album_";

	public static String getThumbnailUrlForPicture(String originalUrl) {
		String result = getThumbnailUrl(originalUrl, PREFIX_ELARGE);
		return result;
	}

	public static String getThumbnailUrlForHeadImage(String originalUrl) {
		String result = getThumbnailUrl(originalUrl, PREFIX_ELARGE);
		return result;
	}

	/**
	 * Example: "img/a/b.jpg" with "small_" becomes "img/a/small_b.jpg". Text without a slash comes
	 * back unchanged with no prefix, and input that StringUtils.isNull accepts gives "".
	 */
	public static String getThumbnailUrl(String originalUrl, String prefix) {

		if (StringUtils.isNull(originalUrl)) {
			return "";
		}

		int liteIndex = originalUrl.lastIndexOf("/");
		if (liteIndex >= 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(originalUrl.substring(0, liteIndex + 1));
			sb.append(prefix);
			sb.append(originalUrl.substring(liteIndex + 1));

			return sb.toString();
		}

		return originalUrl;

	}
}
