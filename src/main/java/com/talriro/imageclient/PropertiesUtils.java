/*
 * Loads the file afresh on every call. setProperty loads the file, changes one key and rewrites
 * the whole file, so the original comments, key order and formatting are not kept.
 */
package com.talriro.imageclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads and writes single keys of a java.util.Properties file (url.properties).
 */
public class PropertiesUtils {

	/** The value of key, or null when the file or the key is absent. */
	public static String getProperty(String key, String filePath) {
		return load(filePath).getProperty(key);
	}

	/** Sets key to value, keeping the file's other keys. */
	public static void setProperty(String key, String value, String filePath) {
		Properties properties = load(filePath);
		properties.setProperty(key, value);
		// Overwrites the file; on an IOException the stack trace is printed and the change may be
		// lost.
		try (OutputStream out = new FileOutputStream(filePath)) {
			properties.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Properties load(String filePath) {
		Properties properties = new Properties();
		// A missing file gives empty properties, so getProperty returns null and setProperty
		// creates the file.
		if (new File(filePath).exists()) {
			try (InputStream in = new FileInputStream(filePath)) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
