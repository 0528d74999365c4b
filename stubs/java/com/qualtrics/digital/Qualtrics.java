// Stand-in for the survey service's client (not served by any registry here). Nothing is sent
// anywhere: the intercepts and their targeting come from a small JSON settings file named by the
// system property "qualtrics.intercepts", e.g. {"SI_a": {"SEGMENT": "gold"}, "SI_b": {}}: each
// intercept id with the property values it requires. An intercept passes when the stored properties
// hold every value it requires; displayIntercept shows it on the activity in a plain dialog.
package com.qualtrics.digital;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();

    public final Properties properties = new Properties();

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initializeProject(String brandId, String projectId, Context context) {
        if (brandId == null || brandId.isEmpty() || projectId == null || projectId.isEmpty()) {
            throw new IllegalArgumentException("brandId and projectId are required");
        }
    }

    public void evaluateProject(IQualtricsProjectEvaluationCallback callback) {
        Map<String, TargetingResult> results = new LinkedHashMap<>();
        String file = System.getProperty("qualtrics.intercepts");
        try {
            JSONObject intercepts = file == null ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> ids = intercepts.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject required = intercepts.getJSONObject(id);
                boolean passed = true;
                for (Iterator<String> keys = required.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    passed &= required.getString(key).equals(properties.getString(key));
                }
                results.put(id, new TargetingResult(passed));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read intercepts from " + file, e);
        }
        callback.run(results);
    }

    public boolean displayIntercept(Context context, String interceptId) {
        new AlertDialog.Builder(context)
                .setTitle(interceptId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
