/*
 * Bridges four Capacitor calls from the web layer to a single QualtricsImpl owned by this plugin,
 * reading string options from each call and forwarding them unchanged. Every method resolves with
 * success true; only initializeProject reports the real outcome, in value.
 */
package com.renvolio.capacitorpluginqualtrics;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Qualtrics")
public class QualtricsPlugin extends Plugin {

    private QualtricsImpl implementation = new QualtricsImpl();

    @PluginMethod
    public void evaluateProject(PluginCall call) {
        JSObject ret = new JSObject();
        // The call resolves right after evaluation is handed off, so success does not mean an
        // intercept was shown.
        AppCompatActivity activity = this.getActivity();
        this.implementation.evaluateProject(activity);
        ret.put("success", true);
        call.resolve(ret);
    }

    @PluginMethod
    public void initializeProject(PluginCall call) {
        JSObject ret = new JSObject();
        AppCompatActivity activity = this.getActivity();

        // Missing options come through as null and are passed on as is.
        String brandId = call.getString("brandId");
        String projectId = call.getString("projectId");
        String interceptId = call.getString("interceptId");

        boolean result = implementation.initialize(activity, brandId, projectId, interceptId);
        // value is initialize's result, false when the SDK threw, while success stays true either
        // way.
        ret.put("value", result);
        ret.put("success", true);
        call.resolve(ret);
    }

    @PluginMethod
    public void resetProperties(PluginCall call) {
        JSObject ret = new JSObject();
        this.implementation.resetProperties();
        ret.put("success", true);
        call.resolve(ret);
    }

    @PluginMethod
    public void setProperties(PluginCall call) {
        JSObject ret = new JSObject();

        // An absent key gives null, which setProperties skips, leaving that SDK property
        // unchanged.
        String customerType = call.getString("customerType");
        String segment = call.getString("segment");
        String migrationWave = call.getString("migrationWave");
        String currentView = call.getString("currentView");
        String appVersion = call.getString("appVersion");
        String serviceLevel = call.getString("serviceLevel");

        this.implementation.setProperties(customerType, segment, migrationWave, currentView, appVersion, serviceLevel);
        ret.put("success", true);
        call.resolve(ret);
    }

}
