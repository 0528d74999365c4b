/*
 * Checks that ChainedException keeps its message and cause, has no cause when built from a message
 * alone, and rejects a null message.
 */
package app.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainedExceptionTest {
    @Test
    public void keepsMessageAndCauseAndTheDefaultedCauseIsDropped() {
        Throwable cause = new IllegalStateException("root");
        ChainedException chained = new ChainedException("bad config", cause);
        assertEquals("bad config", chained.getMessage());
        assertSame(cause, chained.getCause());

        // The one-argument constructor leaves getCause null rather than supplying a default cause.
        ChainedException defaulted = new ChainedException("bad config");
        assertEquals("bad config", defaulted.getMessage());
        assertNull(defaulted.getCause());
    }

    @Test
    public void aNullMessageIsRefused() {
        assertThrows(NullPointerException.class, () -> new ChainedException(null, null));
    }
}
