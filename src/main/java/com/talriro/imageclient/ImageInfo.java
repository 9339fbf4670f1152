/*
 * Copies a fixed set of keys from a JSON object into public fields, with no check or conversion
 * beyond what optInt and optString do.
 */
package com.talriro.imageclient;

import org.json.JSONObject;

/**
 * The DICOM attributes the image server sends with a frame. Absent values read as "null", the
 * form the overlays skip.
 */
public class ImageInfo {
	public int frameCount;
	public String name;
	public String studyId;
	public String birthday;
	public String sex;
	public String seriesDesc;
	public String windowCenter;
	public String windowWidth;
	public String serialNo;
	public String imageNo;
	public String exposure;
	public String thickness;
	public String location;
	public String studyDate;
	public String hospitalName;

	public static ImageInfo fromJson(JSONObject object) {
		ImageInfo info = new ImageInfo();
		// Defaults to 1 when the key is missing or cannot be read as a number, so a single-frame
		// image needs no frameCount key.
		info.frameCount = object.optInt("frameCount", 1);
		// The default is the four-letter text "null", not a null reference, so every string field
		// can always be used without a null check.
		info.name = object.optString("name", "null");
		info.studyId = object.optString("studyId", "null");
		info.birthday = object.optString("birthday", "null");
		info.sex = object.optString("sex", "null");
		info.seriesDesc = object.optString("seriesDesc", "null");
		// Window center and width stay as text; any arithmetic on them needs a parse first.
		info.windowCenter = object.optString("windowCenter", "null");
		info.windowWidth = object.optString("windowWidth", "null");
		info.serialNo = object.optString("serialNo", "null");
		info.imageNo = object.optString("imageNo", "null");
		info.exposure = object.optString("exposure", "null");
		info.thickness = object.optString("thickness", "null");
		info.location = object.optString("location", "null");
		info.studyDate = object.optString("studyDate", "null");
		info.hospitalName = object.optString("hospitalName", "null");
		return info;
	}
}
