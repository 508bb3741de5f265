/*
 * Reads one value from the /assets/conf.properties resource, opening and parsing the file again on
 * each call. An IOException is printed and the empty string is returned instead.
 */
package com.obnevel.app.a29e52c4f73f249099289faecb01289a1.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {
	
	public static String getPropertiesValue(String key) {
		String resultValue = "";
		try (InputStream in = Util.class.getResourceAsStream("/assets/conf.properties")) {
			Properties pro = new Properties();
			pro.load(in);
			Log.i("Key_Name", pro.getProperty(key));
			resultValue = pro.getProperty(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultValue;
	}
}
