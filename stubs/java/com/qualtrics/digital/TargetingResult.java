// Stand-in for the survey service's per-intercept targeting outcome.
package com.qualtrics.digital;

public class TargetingResult {
    private final boolean passed;

    public TargetingResult(boolean passed) {
        this.passed = passed;
    }

    public boolean passed() {
        return passed;
    }
}
