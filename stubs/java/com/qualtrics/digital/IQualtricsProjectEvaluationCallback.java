// Stand-in for the survey service's evaluation callback: targeting results keyed by intercept id.
package com.qualtrics.digital;

import java.util.Map;

public interface IQualtricsProjectEvaluationCallback {
    void run(Map<String, TargetingResult> targetingResults);
}
