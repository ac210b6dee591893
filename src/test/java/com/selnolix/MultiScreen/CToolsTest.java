package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV list that CTools builds from "|"-separated entries. */
@RunWith(RobolectricTestRunner.class)
public class CToolsTest {

    @Test
    public void anEntryOfTooFewPartsIsSkippedAndTheNextOneListed() {
        CharSequence[] items = CTools.GetFormatIPList("|10.0.0.1&old|10.0.0.2&a&b&c&V3&tv&M1|");

        assertEquals("10.0.0.2@V3#tv-M1", items[0]);
    }
}
