/*
 * Tests HttpRequest against Loopback's local server and against failing addresses. send sets a
 * callback that records the body, the error and the calling thread, executes the request, and
 * idles the main looper until that record appears, so each test reads a finished result.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.belteto.tools_app.MainActivity;
import com.ralverel.app.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own activity and answer
	 * slots.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * Slots hold the body, the error, and the thread that ran the callback; slot 2 also serves as
	 * the done flag.
	 */
	private final Object[] answer = new Object[3];

	private void send(HttpRequest request) throws InterruptedException {
		// Reset so that a previous answer cannot end the wait early.
		answer[2] = null;
		request.callback = (body, error) -> {
			answer[0] = body;
			answer[1] = error;
			answer[2] = Thread.currentThread();
		};
		request.execute();
		Loopback.idleUntil(() -> answer[2] != null);
	}

	@Test
	public void getCarriesHeadersAndParamsAndAnswersOnTheMainThread() throws Exception {
		List<String> seen = new CopyOnWriteArrayList<>();
		ServerSocket server = Loopback.serve("头像 list", seen);
		try {
			// The address already contains ?page=1, so the added parameter must be joined with &.
			HttpRequest request = HttpRequest.create(activity, Loopback.address(server) + "list?page=1");
			request.addHeader("Referer", "http://example.test/");
			request.addParam("q", "a b&c");
			send(request);
		} finally {
			server.close();
		}
		assertEquals("头像 list", answer[0]);
		assertNull(answer[1]);
		// The callback must run on the main looper's thread.
		assertSame(Looper.getMainLooper().getThread(), answer[2]);
		// Example of the encoding: "a b&c" arrives as a+b%26c, after the existing page=1.
		assertTrue(seen.get(0).startsWith("GET /list?page=1&q=a+b%26c HTTP/1.1\n"));
		assertTrue(seen.get(0).contains("\nReferer: http://example.test/\n"));
	}

	@Test
	public void refusedConnectionAndBadAddressReachTheCallbackAsErrors() throws Exception {
		int port;
		// Binding and then closing a socket yields a port with nothing listening, so the
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		send(HttpRequest.create(activity, "http://127.0.0.1:" + port + "/"));
		assertNull(answer[0]);
		assertTrue(answer[1] instanceof ConnectException);

		// An address without a protocol already fails in new URL.
		send(HttpRequest.create(activity, "no address"));
		assertNull(answer[0]);
		assertTrue(answer[1] instanceof MalformedURLException);
	}
}
