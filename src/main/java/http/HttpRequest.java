/*
 * Builds a GET request from an address, optional headers and query parameters, runs it on a new
 * thread, and delivers the result to callback on the given activity's main thread. Callers create
 * the request, add headers and parameters, set callback, then call execute; fetch assembles the
 * final URL and reads the whole body as UTF-8. Every outcome, success or exception, reaches the
 * callback, so callers handle their errors there.
 */
package http;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import callback.ResponseCallback;

/**
 * A GET request: it runs off the main thread and hands its callback, on the main thread, the body
 * or the error that stopped it.
 */
public class HttpRequest {

	/**
	 * Must be set before the response arrives; it is read on the main thread at delivery time, not
	 * when execute is called.
	 */
	public ResponseCallback callback;

	/**
	 * Supplies runOnUiThread for delivering the result.
	 */
	private final Activity activity;
	private final String url;
	/**
	 * LinkedHashMap keeps insertion order, so headers are set and parameters appended in the order
	 * they were added; adding the same name twice keeps only the last value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<>();
	private final Map<String, String> params = new LinkedHashMap<>();

	private HttpRequest(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public static HttpRequest create(Activity activity, String url) {
		return new HttpRequest(activity, url);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void execute() {
		// Each call starts its own thread, so calling execute twice sends two requests.
		new Thread(() -> {
			String body = null;
			Exception error = null;
			try {
				// Exactly one of body and error ends up non-null.
				body = fetch();
			} catch (Exception e) {
				error = e;
			}
			// Copied into final locals because the lambda below may capture only effectively final
			// variables.
			final String result = body;
			final Exception failure = error;
			// The switch to the main thread lets callbacks touch views directly.
			activity.runOnUiThread(() -> callback.onResponse(result, failure));
		}).start();
	}

	private String fetch() throws Exception {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// The first parameter opens the query with '?' unless the address already holds one;
			// later ones use '&'. Example: .../list?page=1 with q = "a b&c" becomes
			// .../list?page=1&q=a+b%26c, because URLEncoder turns a space into '+' and '&' into
			// %26.
			query.append(query.length() == 0 ? (url.contains("?") ? "&" : "?") : "&")
					.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		// new URL throws MalformedURLException for an address without a protocol, and that
		// exception reaches the callback as the error.
		HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
		try {
			// Headers must be set before getInputStream opens the connection.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// getInputStream throws for response codes of 400 and above, so such answers reach the
			// callback as errors rather than as bodies.
			try (InputStream in = connection.getInputStream()) {
				// Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
				// across two 8 KB reads still decodes correctly.
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return out.toString("UTF-8");
		} finally {
			// Runs whether reading succeeded or failed, and releases the connection.
			connection.disconnect();
		}
	}
}
