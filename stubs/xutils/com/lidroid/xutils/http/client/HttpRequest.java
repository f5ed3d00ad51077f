// Stand-in for xUtils 2's HttpRequest (not served by any registry here): only its nested
// HttpMethod enum is used, as the first argument of HttpUtils.send.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
