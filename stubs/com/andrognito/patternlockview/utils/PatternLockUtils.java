// Stand-in for PatternLockView's PatternLockUtils: a pattern as its dot ids in drawing order.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    private PatternLockUtils() {
    }

    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder result = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                result.append(dot.getId());
            }
        }
        return result.toString();
    }
}
