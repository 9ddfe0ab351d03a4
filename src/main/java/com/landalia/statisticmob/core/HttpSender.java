/*
 * Builds HTTP requests and sends them off the calling thread. createRequest turns a non-empty body
 * into a POST whose entity is the gzip-compressed bytes, and otherwise returns a GET. send checks
 * connectivity, then starts a new thread running HttpRequestTask with an UploadExceptionHandler;
 * both report to the same listener. HttpRequestTask reads this instance's context to choose a
 * proxy through getProxyHost.
 */
package com.landalia.statisticmob.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;

import com.landalia.statisticmob.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public final class HttpSender {

	Context context = null;
	
	/**
	 * Holds only the most recent thread; each call to send replaces it.
	 */
	private Thread workerThread = null;
	
	public HttpSender(Context context) {
		this.context = context;
	}
	
	public static HttpUriRequest createRequest(String url, String postData) {

		Logger.info("createRequest");
		HttpUriRequest request = null;
		// A null or empty postData gives a plain GET to the same URL.
		if (postData != null && postData.length() > 0) {
			HttpPost httpPost = new HttpPost(url);
			request = httpPost;
			try {
				
				ByteArrayInputStream bais = new ByteArrayInputStream(postData.getBytes());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				ByteArrayEntity bae = null;
				
				try {
					gzipCopy(bais, baos);
					
					Logger.warn("orignalSize=" + postData.length() + " compressSize=" + baos.size());
					
					byte[] bs = baos.toByteArray();
					
					bae = new ByteArrayEntity(bs);
				} catch (Exception e) {
					Logger.debug(e.toString());
					// A compression failure makes createRequest return null; the finally block
					// still closes both streams first.
					return null;
				} finally {
					
					try {
						bais.close();
						baos.close();
					} catch (IOException e) {
						Logger.debug(e.toString());
					}
					
				}
				
				httpPost.setEntity(bae);
			} catch (Exception e) {
				Logger.debug(e.toString());
				request = null;
			}
			
		} else {
			HttpGet httpGet = new HttpGet(url);
			request = httpGet;
			
		}
		
		return request;
	}
	
	private static void gzipCopy(InputStream inGzip, OutputStream outGzip) throws IOException {
		GZIPOutputStream gs = new GZIPOutputStream(outGzip);
		byte[] bs = new byte[512];
		int len;
			
		// Copies in 512-byte chunks; close then writes the gzip trailer and also closes outGzip.
		while((len = inGzip.read(bs, 0, bs.length)) != -1) {
			gs.write(bs, 0, len);
		}
		
		gs.flush();
		gs.close();	
	}
	
	/**
	 *  check network
	 */
	public static final boolean isNetworkAvailable(Context context) {
		boolean available = false;
		
		if (context != null) {
			try {
				ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();	
				
				if (ni != null) {
					// Returns false for a null context, when there is no active network, or when
					// the query throws.
					available =  ni.isAvailable();
				}
			} catch (Exception e) {
				Logger.debug(e.toString());
			}
			
		}		

		return available;
	}
	
	public static final HttpHost getProxyHost(Context context) {
		HttpHost proxy = null;
		String hostName = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		boolean isWifi = false;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(null != wifiManager) {
				isWifi = wifiManager.isWifiEnabled();
				if(isWifi) {
					// Wi-Fi that is enabled but has IP address 0 counts as not connected, so the
					// system proxy can still apply.
					if(0 == wifiManager.getConnectionInfo().getIpAddress()){
						isWifi = false;
					}
				}
			}
		} catch (Exception e) {
			// ignored
		}
		// Example: with Wi-Fi off and a default host set, a proxy on the default port is returned;
		// on connected Wi-Fi the result is null.
		if(!isWifi && hostName != null) {
			proxy = new HttpHost(hostName, port);
		}
		return proxy;
	}
	
	/**
	 *  post asynchronous requests
	 * @param task - target request to be executed
	 */
	public final void send(HttpUriRequest task, ResponseListener listener) {
		Logger.info("request");
		// Without a network, onFailure is called right away on the caller's thread and no thread
		// is started.
		if (isNetworkAvailable(context)) {			
			// run the request on a worker thread
			workerThread = new Thread(new HttpRequestTask(this, task, listener));
			// Catches any throwable that escapes run and reports it through the same listener.
			workerThread.setUncaughtExceptionHandler(new UploadExceptionHandler(this, listener));
			
			workerThread.start();
		} else {
			// network is not available
			listener.onFailure();
			
		}
		
	}


}
