// Stand-in for Capacitor's Bridge. The real one joins a WebView's JavaScript to the plugins; this one
// creates the registered plugins, hands them the activity, and calls a @PluginMethod by plugin name
// and method name with a PluginCall holding the JSON input, as the web page would.
package com.getcapacitor;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bridge {
    private final AppCompatActivity activity;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Bridge(AppCompatActivity activity, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            CapacitorPlugin annotation = pluginClass.getAnnotation(CapacitorPlugin.class);
            String name = annotation != null && !annotation.name().isEmpty()
                    ? annotation.name() : pluginClass.getSimpleName();
            try {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.setBridge(this);
                plugins.put(name, plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create plugin " + name, e);
            }
        }
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCall call(String pluginName, String methodName, JSObject data) {
        PluginCall call = new PluginCall(data);
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            call.reject("Plugin " + pluginName + " is not registered");
            return call;
        }
        try {
            Method method = plugin.getClass().getMethod(methodName, PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException(methodName);
            }
            // The plugin method runs at once on the caller's thread and the outcome is read from
            // the returned call, whereas Capacitor's Bridge posts plugin calls to its own plugin
            // thread.
            method.invoke(plugin, call);
        } catch (NoSuchMethodException e) {
            call.reject("Plugin " + pluginName + " has no method " + methodName);
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause().getMessage()));
        } catch (IllegalAccessException e) {
            call.reject(e.getMessage());
        }
        return call;
    }
}
