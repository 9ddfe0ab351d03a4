/*
 * Reads single text values from XML resources on the class path, loaded through StatMob's class
 * loader and parsed with a pull parser. readXmlValue returns the text of the last matching tag, or
 * the empty string when nothing is found.
 */
package com.landalia.statisticmob.util;

import android.content.Context;
import android.util.Xml;

import com.landalia.statisticmob.StatMob;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class XmlConfigReader {


	public static String getAppId(Context context) {
		return readXmlValue(context, "CopyrightDeclaration.xml", "APPID");
		
	}
	
	/**
	 * 读取信息
	 */
	private static String readXmlValue(Context context, String xml, String key) {
		String value = null;
		
		if (context != null && xml != null && key != null) {
			InputStream inputStream= null;

			try {
				
				inputStream = StatMob.class.getClassLoader().getResourceAsStream(xml);				

				// 创建pull解析器实例
				XmlPullParser xmlPullParser = Xml.newPullParser();
				// 设置输入源
				xmlPullParser.setInput(inputStream, "UTF-8");
				// 获得事件类型
				int eventType;
				// 解析xml
				boolean done = false;

				do {
					eventType = xmlPullParser.getEventType();
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;

						case XmlPullParser.START_TAG:
							String name = xmlPullParser.getName();
							// Tag names match case-insensitively, so APPID also matches appid; a
							// later match overwrites an earlier one.
							if (name.equalsIgnoreCase(key)) {
								
								// nextText leaves the parser on the END_TAG, and the following
								// next() moves past it.
								value = xmlPullParser.nextText();
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						case XmlPullParser.END_DOCUMENT:
							done = true;
							break;
					}

					// Stops advancing at END_DOCUMENT; a parse error lands in the empty catch and
					// keeps whatever value was read so far.
					if (!done) {
						xmlPullParser.next();
					}

				} while (!done);
			}
			catch (Exception e) {
				
			}
			finally {
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		
		Logger.debug("cmm " + key + "=" + value);
		
		
		return (value == null) ? "" : value;
	}
	
	/**
	 * 获取渠道号
	 */
	public static String getMiapChannel(Context context) {
		return readXmlValue(context, "mmiap.xml", "channel");
		
	}
	
}
