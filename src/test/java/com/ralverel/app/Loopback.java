/*
 * Gives tests three helpers: a local HTTP server on a background thread, a loop that advances the
 * main looper while waiting for background work, and a click on a toolbar's navigation button.
 * serve and address are used together, and idleUntil is what lets HttpRequest callbacks, which are
 * posted to the main thread, actually run under Robolectric.
 */
package com.ralverel.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: a server on loopback, the main looper run while requests answer, the up arrow. */
public final class Loopback {

	/** A server on loopback: answers every request with the body and keeps each request's head in seen. */
	public static ServerSocket serve(String body, List<String> seen) throws IOException {
		// Port 0 lets the system pick a free port, a backlog of 50 queues waiting connections, and
		// binding to loopback keeps the server local.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Serves one connection at a time until any IOException ends the loop, including the one
		// accept throws after close.
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					StringBuilder head = new StringBuilder();
					// The head ends at the first empty line or at end of stream; any request body
					// is not read.
					for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
						head.append(line).append('\n');
					}
					seen.add(head.toString());
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					OutputStream out = socket.getOutputStream();
					// Always status 200 with the body's byte length; Connection: close tells the
					// client not to reuse the socket, which the try block closes after writing.
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					out.write(bytes);
				} catch (IOException closed) {
					return;
				}
			}
		});
		// A daemon thread does not keep the JVM alive when the tests finish.
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	public static String address(ServerSocket server) {
		// Ends with a slash, so callers can append a path directly.
		return "http://127.0.0.1:" + server.getLocalPort() + "/";
	}

	/** Runs the main looper until done holds, for five seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; the real sleep lets worker threads
		// progress, and idle() runs what they posted. It returns silently on timeout, so the
		// caller's asserts report the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	public static void clickUp(Toolbar toolbar) {
		// The navigation (up) button is an ImageButton child of the toolbar; every such child is
		// clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}
}
