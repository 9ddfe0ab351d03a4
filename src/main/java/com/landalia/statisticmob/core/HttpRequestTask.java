/*
 * Executes one prepared HTTP request on the current thread, building a fresh Apache HttpClient for
 * each run with HTTP/1.1, timeouts and the proxy from HttpSender.getProxyHost. A 2xx response with
 * a body is read fully as UTF-8 and handed to the listener's validator. onSuccess is called only
 * when a validator exists and accepts the text, onFailure otherwise, including on exceptions.
 */
package com.landalia.statisticmob.core;

import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 *  request tasks
 */
final class HttpRequestTask implements Runnable {
	
	private final HttpUriRequest request;
	
	private final ResponseListener listener;
	
	final HttpSender owner;
    
	HttpRequestTask(HttpSender owner, HttpUriRequest request, ResponseListener listener) {
		this.owner = owner;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpParams params = new BasicHttpParams();		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, true);
		
		// timeout
		ConnManagerParams.setTimeout(params, 10000);
		// A connection must open within 15 s, socket reads block at most 10 s, and getting a
		// pooled connection waits at most 10 s.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, params);
		// A proxy is set only when getProxyHost returns one, that is when Wi-Fi is not connected
		// and the system reports a default proxy host.
		HttpHost proxy = HttpSender.getProxyHost(owner.context);
		if(proxy != null) {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		
		try {		
			
			// get response
			HttpResponse response = httpClient.execute(request);
			if (response != null) {
				response.getAllHeaders();
				
				StatusLine statusLine = response.getStatusLine();
				if (statusLine != null) {
					
                    int statusCode = statusLine.getStatusCode();
                    
					// main content
					HttpEntity entity = response.getEntity();
					// Accepts 200 through 299: 204 passes, while 304 or a response with no entity
					// goes to onFailure.
					boolean succeeded = (statusCode >= 200 && statusCode < 300) && entity != null && listener != null;
					if (succeeded && listener != null) {
						Logger.info("parseSuccess");
						
						String content = "";
						Logger.info("Entity2String");
						if (entity != null) {
							InputStream is = entity.getContent();
							byte[] raw = new byte[1024];
							int len;
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							// Copies in 1 KB chunks until read returns -1, then decodes once, so
							// multi-byte UTF-8 characters split across chunks stay intact.
							while ((len = is.read(raw)) != -1) {
								bytes.write(raw, 0, len);
							}
							content = bytes.toString("utf-8");
							is.close(); 
						}
						
						Logger.info(content);							
					
						// A listener with no validator counts as a failure even for a 2xx
						// response.
						if (listener.getValidator() != null && listener.getValidator().validate(content)) {

							listener.onSuccess();
						} else {
							listener.onFailure();
						}
						
					} else {
						Logger.info("parseFailed");
						
						listener.onFailure();
					}
				} else {
					Logger.info("parseFailed");
					listener.onFailure();
				}
			} else {
				listener.onFailure();
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
			StatMob.getTrace(e);
			// Errors from execute or from reading the body reach the caller through the same
			// onFailure callback.
			listener.onFailure();				
		}
		finally {

			// Runs on every path, because each run owns its own client and connection manager.
			httpClient.getConnectionManager().shutdown();			
		}  
	}

}
