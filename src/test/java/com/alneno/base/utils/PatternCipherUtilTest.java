package com.alneno.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

import java.util.Arrays;

/** Pattern lock data kept per user. */
@RunWith(RobolectricTestRunner.class)
public class PatternCipherUtilTest {

    @Test
    public void patternIsKeptPerUserAndCleared() {
        Utils.init(RuntimeEnvironment.getApplication());
        assertFalse(PatternCipherUtil.hasPattern("u1"));
        PatternCipherUtil.savePatternList("u1", Arrays.asList(0, 4, 8, 5));
        assertTrue(PatternCipherUtil.hasPattern("u1"));
        assertEquals(Arrays.asList(0, 4, 8, 5), PatternCipherUtil.getPatternList("u1"));
        assertFalse(PatternCipherUtil.hasPattern("u2"));
        PatternCipherUtil.clearPatterns("u1");
        assertFalse(PatternCipherUtil.hasPattern("u1"));
    }
}
