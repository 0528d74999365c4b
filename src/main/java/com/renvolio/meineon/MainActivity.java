/*
 * Starts the Capacitor bridge with two extra plugins and runs a local file server over the app's
 * files directory. The server starts in onCreate and stops in onDestroy.
 */
package com.renvolio.meineon;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.Logger;
import com.renvolio.capacitorpluginpincheck.PinCheckPlugin;
import com.renvolio.capacitorpluginqualtrics.QualtricsPlugin;
import com.renvolio.nativewebview.LocalFileServer;

import java.io.IOException;

public class MainActivity extends BridgeActivity {
    LocalFileServer fileServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plugins are registered before super.onCreate, where BridgeActivity builds the bridge.
        registerPlugin(PinCheckPlugin.class);
        registerPlugin(QualtricsPlugin.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fileServer = new LocalFileServer(getFilesDir());
        try {
            fileServer.start();
        } catch (IOException e) {
            // A failed start is only logged, so onDestroy still calls stop on the same server.
            Logger.error(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        fileServer.stop();
        super.onDestroy();
    }
}
