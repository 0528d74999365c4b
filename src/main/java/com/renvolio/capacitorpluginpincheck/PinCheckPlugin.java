/*
 * Exposes one Capacitor method to the web layer: it resolves with no data when PinCheck reports a
 * PIN is set up for the app context, and rejects otherwise.
 */
package com.renvolio.capacitorpluginpincheck;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import pincheck.PinCheck;

@CapacitorPlugin(name = "PinCheck")
public class PinCheckPlugin extends Plugin {

    private PinCheck implementation = new PinCheck();

    @PluginMethod
    public void isPinSetup(PluginCall call) {
        if (implementation.isPinSetup(getContext())) {
            call.resolve();
        } else {
            // The rejection message is the only detail the caller gets.
            call.reject("No Pin is setup");
        }
    }
}
