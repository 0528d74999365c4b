/*
 * An IllegalArgumentException that requires a non-null message and keeps its message and cause in
 * its own fields, which the overridden getters return.
 */
package app.error;

import java.util.Objects;

public final class ChainedException extends IllegalArgumentException {
	private final Throwable cause;
	private final String message;

	// Without a cause, the cause is null.
	public ChainedException(String message) {
		this(message, null);
	}

	public ChainedException(String message, Throwable cause) {
		super(message, cause);
		// A null message throws NullPointerException naming "message", after the superclass
		// constructor has already run.
		Objects.requireNonNull(message, "message");
		this.message = message;
		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
