// Stand-in for Capacitor's PluginCall: one call from the web page, with its JSON input, recording
// whether the plugin resolved it (and with what) or rejected it (and why).
package com.getcapacitor;

public class PluginCall {
    private final JSObject data;
    private boolean resolved;
    private JSObject result;
    private String rejectMessage;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        this.resolved = true;
        this.result = result;
    }

    public void reject(String message) {
        this.rejectMessage = message;
    }

    public boolean isResolved() {
        return resolved;
    }

    public JSObject getResult() {
        return result;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }

    @Override
    public String toString() {
        return resolved ? "resolve " + result : "reject " + rejectMessage;
    }
}
