package io.anyline2.viewplugin;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.recordingListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.anyline2.PipelineTestSupport.Frames;
import io.anyline2.ScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPluginCompositeTest {

    private final List<List<String>> resultLists = new ArrayList<>();
    private final List<String> childResults = new ArrayList<>();
    private final Frames frames = new Frames();

    @Before
    public void setUp() {
        behindLicenceCheck();
    }

    private ViewPluginComposite composite(String processingMode) throws Exception {
        String child = "{\"viewPluginConfig\":{\"pluginConfig\":{\"id\":\"%s\",\"barcodeConfig\":{}}}}";
        ViewPluginComposite composite = new ViewPluginComposite(new JSONObject("{\"viewPluginCompositeConfig\":{\"id\":\"both\","
                + "\"processingMode\":\"" + processingMode + "\",\"viewPlugins\":["
                + String.format(child, "first") + "," + String.format(child, "second") + "]}}"));
        composite.setUIChangeListener(recordingListener(new ArrayList<>()));
        composite.resultsReceived = results -> {
            List<String> ids = new ArrayList<>();
            for (ScanResult result : results) {
                ids.add(result.getPluginId());
            }
            resultLists.add(ids);
        };
        composite.subscribeToImageProvider(frames);
        return composite;
    }

    private List<Boolean> started(ViewPluginComposite composite) {
        List<Boolean> started = new ArrayList<>();
        for (ScanViewPlugin child : composite.getChildren()) {
            started.add(child.isStarted());
        }
        return started;
    }

    private void scan() throws Exception {
        frames.push(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sequentialModeRunsOneChildAtATimeAndMovesOnWithEachResult() throws Exception {
        ViewPluginComposite composite = composite("sequential");
        assertEquals(2, frames.listeners.size());
        composite.start();
        assertEquals(Arrays.asList(true, false), started(composite));

        scan();
        assertEquals(Arrays.asList(false, true), started(composite));
        assertTrue(resultLists.isEmpty());

        scan();
        assertEquals(Arrays.asList(false, false), started(composite));
        assertEquals(Arrays.asList(Arrays.asList("first", "second")), resultLists);
    }

    @Test
    public void parallelModeRunsAllChildrenAndHandsOnTheirResults() throws Exception {
        ViewPluginComposite composite = composite("parallel");
        composite.start();
        assertEquals(Arrays.asList(true, true), started(composite));
        composite.stop();
        assertEquals(Arrays.asList(false, false), started(composite));
        assertFalse(composite.isStarted());

        composite.start();
        scan();
        assertEquals(1, resultLists.size());
        assertEquals(2, resultLists.get(0).size());
        assertTrue(resultLists.get(0).containsAll(Arrays.asList("first", "second")));
    }
}
