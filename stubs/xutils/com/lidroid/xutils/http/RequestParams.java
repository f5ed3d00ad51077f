// Stand-in for xUtils 2's RequestParams (not served by any registry here): query-string, body
// (String or File) and header parameters, kept in the order added. HttpUtils puts the query
// parameters into the URL and lets writeTo set the headers and write the body: a UTF-8
// urlencoded form, or multipart/form-data when a File is among the body parameters.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private final List<String[]> headers = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	/** The URL with the query parameters appended, UTF-8 urlencoded (null values as ""). */
	public String buildUrl(String url) {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		for (String[] p : queryParams) {
			sb.append(sep).append(encode(p[0])).append('=').append(encode(p[1]));
			sep = '&';
		}
		return sb.toString();
	}

	/** Sets the headers and, if withBody and there are body parameters, writes the body. */
	public void writeTo(HttpURLConnection conn, boolean withBody) throws IOException {
		for (String[] h : headers) {
			conn.addRequestProperty(h[0], h[1]);
		}
		if (!withBody || bodyParams.isEmpty()) {
			return;
		}
		boolean multipart = false;
		for (Object[] p : bodyParams) {
			multipart |= p[1] instanceof File;
		}
		conn.setDoOutput(true);
		if (!multipart) {
			StringBuilder sb = new StringBuilder();
			for (Object[] p : bodyParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(encode((String) p[0])).append('=').append(encode((String) p[1]));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		String boundary = "----xutils" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Object[] p : bodyParams) {
				StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
				if (p[1] instanceof File) {
					File file = (File) p[1];
					String type = file.getName().toLowerCase().endsWith(".png") ? "image/png"
							: "application/octet-stream";
					head.append("; filename=\"").append(file.getName()).append("\"\r\n")
							.append("Content-Type: ").append(type).append("\r\n\r\n");
					out.write(head.toString().getBytes(StandardCharsets.UTF_8));
					out.write(Files.readAllBytes(file.toPath()));
				} else {
					head.append("\r\n\r\n").append(p[1] == null ? "" : (String) p[1]);
					out.write(head.toString().getBytes(StandardCharsets.UTF_8));
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String encode(String s) {
		return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
