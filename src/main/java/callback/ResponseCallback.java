/*
 * Declares the single callback through which HttpRequest hands its outcome back to the caller.
 */
package callback;

/** Gets an HttpRequest's answer on the main thread: the body, or the error that stopped it. */
public interface ResponseCallback {

	/**
	 * HttpRequest always passes exactly one non-null argument: the body on success, the exception
	 * otherwise.
	 */
	void onResponse(String body, Exception error);
}
