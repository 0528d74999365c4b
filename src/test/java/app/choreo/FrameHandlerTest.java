/*
 * Checks that FrameHandler.createHandler marks sent messages as asynchronous only when asked to,
 * and that its dispatcher field is set.
 */
package app.choreo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameHandlerTest {
    @Test
    public void createHandlerGivesAnAsyncHandlerOnlyWhenAsked() {
        Message async = Message.obtain();
        // Sending through the handler is what applies its async flag to the message, so the check
        // must follow sendMessage.
        FrameHandler.createHandler(Looper.getMainLooper(), true).sendMessage(async);
        assertTrue(async.isAsynchronous());

        Message plain = Message.obtain();
        FrameHandler.createHandler(Looper.getMainLooper(), false).sendMessage(plain);
        assertFalse(plain.isAsynchronous());

        assertNotNull(FrameHandler.dispatcher);
    }
}
