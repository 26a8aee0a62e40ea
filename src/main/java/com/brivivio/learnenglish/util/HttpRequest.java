/*
 * Holds a URL, a parameter map and a method name, and execute performs the request on the calling
 * thread with HttpURLConnection. The parameters are URL-encoded into one query string, which is
 * appended to the URL for GET and written as the body for any other method. Every failure,
 * including a non-200 status, ends as null.
 */
package com.brivivio.learnenglish.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request to the backend. The parameters go in the query string for GET and in the body
 * otherwise.
 */
public class HttpRequest {
	private String url;
	private Map params;
	private String method;

	public HttpRequest(String url, String method) {
		// An empty map means no query string and, for non-GET, an empty body.
		this(url, new HashMap(), method);
	}

	public HttpRequest(String url, Map params, String method) {
		this.url = url;
		this.params = params;
		this.method = method;
	}

	/**
	 * 发送请求，返回响应内容；出错或状态码不是200时返回null
	 */
	public String execute() {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			// The parameter order follows the map's iteration order, which a HashMap does not fix.
			for (Object key : params.keySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Keys and values go through String.valueOf first, so a null value is sent as the
				// text null.
				query.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			boolean get = "GET".equalsIgnoreCase(method);
			// With no parameters no "?" is added, so the URL is used unchanged.
			String address = get && query.length() > 0 ? url + "?" + query : url;
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Setting doOutput and writing the encoded pairs sends a form-style body for POST and
			// any other non-GET method.
			if (!get) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("HttpRequest", url + " " + e);
			return null;
		} finally {
			// Runs on every path, including the early null return and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
