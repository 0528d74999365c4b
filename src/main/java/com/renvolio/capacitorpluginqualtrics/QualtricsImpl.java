/*
 * Wraps the global Qualtrics SDK instance for a Capacitor plugin. initialize registers the project
 * with the SDK. setProperties and resetProperties write targeting properties into the SDK property
 * store, and the fields mirror the last values passed in. evaluateProject asks the SDK to evaluate
 * targeting, then InterceptCallback displays each intercept that passed, using the activity
 * captured when evaluation started.
 */
package com.renvolio.capacitorpluginqualtrics;

import android.app.Activity;

import com.getcapacitor.Logger;
import com.qualtrics.digital.IQualtricsProjectEvaluationCallback;
import com.qualtrics.digital.Qualtrics;
import com.qualtrics.digital.TargetingResult;

import java.util.Iterator;
import java.util.Map;

public class QualtricsImpl {
    private String brandId;
    private String projectId;
    private String interceptId;
    private String customerType;
    private String segment;
    private String migrationWave;
    private String currentView;
    private String appVersion;
    private String serviceLevel;

    /**
     * Returns false instead of throwing when SDK setup fails, and logs the exception message. The
     * ids are stored before the SDK call, so they stay set even when it fails.
     */
    protected boolean initialize(Activity activity, String brandId, String projectId, String interceptId) {
        try {
            this.brandId = brandId;
            this.projectId = projectId;
            this.interceptId = interceptId;

            Qualtrics.instance().initializeProject(brandId, projectId, activity);
            // Turns off the SDK's native app-review display for this project.
            Qualtrics.instance().properties.setDisplayNativeAppReviews(false);

            return true;
        } catch (Exception error) {
            Logger.error(error.getMessage());
            return false;
        }
    }

    /**
     * Clears all six properties to empty strings, both locally and in the SDK. Unlike
     * setProperties, it writes empty values through, so of these methods it is the only one that
     * can blank a key.
     */
    protected void resetProperties() {
        this.customerType = "";
        this.segment = "";
        this.migrationWave = "";
        this.currentView = "";
        this.appVersion = "";
        this.serviceLevel = "";

        Qualtrics.instance().properties.setString("CUSTOMER_TYPE", this.customerType);
        Qualtrics.instance().properties.setString("SEGMENT", this.segment);
        Qualtrics.instance().properties.setString("MIRATION_WAVE", this.migrationWave);
        Qualtrics.instance().properties.setString("CURRENT_VIEW", this.currentView);
        Qualtrics.instance().properties.setString("APP_VERSION", this.appVersion);
        Qualtrics.instance().properties.setString("SERVICE_LEVEL", this.serviceLevel);
    }

    /**
     * The fields always take the new values, null included, but a key is written to the SDK only
     * when its value is non-null and non-empty. Passing null or "" therefore keeps the last SDK
     * value; for example, setProperties("A", null, ...) updates CUSTOMER_TYPE and leaves SEGMENT
     * as it was.
     */
    protected void setProperties(String customerType, String segment, String migrationWave, String currentView, String appVersion, String serviceLevel) {
        this.customerType = customerType;
        this.segment = segment;
        this.migrationWave = migrationWave;
        this.currentView = currentView;
        this.appVersion = appVersion;
        this.serviceLevel = serviceLevel;

        if (customerType != null && !customerType.isEmpty()) {
            Qualtrics.instance().properties.setString("CUSTOMER_TYPE", this.customerType);
        }
        if (this.segment != null && !this.segment.isEmpty()) {
            Qualtrics.instance().properties.setString("SEGMENT", this.segment);
        }
        if (this.migrationWave != null && !this.migrationWave.isEmpty()) {
            Qualtrics.instance().properties.setString("MIRATION_WAVE", this.migrationWave);
        }
        if (this.currentView != null && !this.currentView.isEmpty()) {
            Qualtrics.instance().properties.setString("CURRENT_VIEW", this.currentView);
        }
        if (this.appVersion != null && !this.appVersion.isEmpty()) {
            Qualtrics.instance().properties.setString("APP_VERSION", this.appVersion);
        }
        if (this.serviceLevel != null && !this.serviceLevel.isEmpty()) {
            Qualtrics.instance().properties.setString("SERVICE_LEVEL", this.serviceLevel);
        }
    }


    /**
     * Evaluation results come back through InterceptCallback, which holds the given activity for
     * displaying intercepts.
     */
    protected void evaluateProject(Activity activity) {
        Qualtrics.instance().evaluateProject(new InterceptCallback(activity));
    }

    /**
     * Receives the targeting results of a project evaluation and displays
     * every intercept whose targeting passed.
     */
    private class InterceptCallback implements IQualtricsProjectEvaluationCallback {

        private Activity activity;

        InterceptCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run(Map results) {
            // The SDK hands over a raw Map, so keys are cast to intercept id strings and values to
            // TargetingResult. An entry of another type would throw ClassCastException.
            Iterator it = results.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                // Each passing intercept is displayed, so one evaluation can show several.
                if (((TargetingResult) pair.getValue()).passed()) {
                    Qualtrics.instance().displayIntercept(activity, (String) pair.getKey());
                }
            }
        }

    }

}
