/*
 * Reads the asset UnicomConsume/UnicomConsume.uwc and passes its bytes through the doDecryptByte
 * method of a class loaded by name at runtime. The output is parsed as JSON and its channel_code
 * value is returned. Any failure, including the class being absent, is logged as a warning and
 * gives the empty string.
 */
package com.landalia.statisticmob.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class UnicomChannel {
	
	/**
	 * 获取联通渠道号
	 */
	public static String getUnicomChannel(Context context) {
		String unicomChannel = null;
		
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		
		try {
			// 解密用
			Class<?> c = Class.forName("com.wow.shell.Decrypt");
			Object decryptInstance = c.newInstance();
			
			// Looked up by its four parameter types; it is called with the context, the input
			// bytes, their length and an output buffer it fills.
			Method m = c.getMethod("doDecryptByte", new Class[] {Context.class, byte[].class, int.class, byte[].class});
			m.setAccessible(true);
			
			
			// 渠道文件
			inputStream = context.getAssets().open("UnicomConsume/UnicomConsume.uwc");

			if (inputStream != null) {
				// 读取渠道文件内容
				baos = new ByteArrayOutputStream();
				
				byte[] buffer = new byte[1024];
				int len;
				
				while((len = inputStream.read(buffer)) >= 0) {
					baos.write(buffer, 0, len);	
					baos.flush();
				}
				
				// 解密数据
				byte[] da = baos.toByteArray();
				
				byte[] result = new byte[da.length];
				
				// 调用解密逻辑
				m.invoke(decryptInstance, context, da, da.length, result);
				
				String decryptContent = new String(result);
					
				// 结果转化为json
				JSONObject json = new JSONObject(decryptContent);
				// A channel_code that is not a string makes the cast throw, which also ends in the
				// empty string.
				unicomChannel = (String)json.get("channel_code");
				
			}
		} catch (Exception e) {
		
			Logger.warn("getUnicomChannel err=" + e.toString());
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e1) {
					
				}
			}
			
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					
				}
			}
		}
	
		return (unicomChannel == null) ? "" : unicomChannel;
	}
}
