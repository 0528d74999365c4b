package app.error;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedException extends IllegalArgumentException {
	private final Throwable cause;
	private final String message;

	// Default-arguments constructor: bit 2 of the mask means the cause was left out.
	public ChainedException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
		// A cleared cause becomes null.
		this(message, (mask & 2) != 0 ? null : cause);
	}

	public ChainedException(String message, Throwable cause) {
		super(message, cause);
		// Runs after super has already received the message, so a null message reaches the
		// superclass before being rejected here.
		Intrinsics.checkNotNullParameter(message, "message");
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
