/*
 * Checks the default method bodies of the video SDK's SourceSetter interfaces: type() gives -1 for
 * a plain SourceSetter and 1 for PreloadSourceSetter, and setVideoID logs the vid with the token
 * masked.
 */
package app.player.defaults;

import static org.junit.Assert.*;

import android.util.Log;

import com.ss.ttvideoengine.source.strategy.CodecStrategyAdapter;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SourceSetterDefaultsTest {

    /** The SDK interfaces' default bodies; the preload log names the vid but hides the token. */
    @Test
    public void defaultBodies() {
        assertEquals(-1, new CodecStrategyAdapter.SourceSetter() { }.type());
        CodecStrategyAdapter.PreloadSourceSetter preload = new CodecStrategyAdapter.PreloadSourceSetter() { };
        assertEquals(1, preload.type());
        // Enabling debug logging for the engine tag lets the default setVideoID write its message
        // where ShadowLog captures it.
        ShadowLog.setLoggable(TTVideoEngineLog.TAG, Log.DEBUG);
        preload.setVideoID("v1", "secret", null, "h264", null);
        String msg = ShadowLog.getLogsForTag(CodecStrategyAdapter.PreloadSourceSetter.TAG).get(0).msg;
        assertTrue(msg, msg.contains("vid = v1") && msg.contains("playAuthToken = ***") && !msg.contains("secret"));
    }
}
