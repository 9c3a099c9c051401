package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Stand-in for andrognito's PatternLockUtils. */
public class PatternLockUtils {

    /** The dots' numbers in drawing order, counted row by row from 0 at the top left, e.g. "0124". */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder value = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            value.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return value.toString();
    }
}
