/*
 * Checks that parseIatResult walks the "ws" array and concatenates only the first "w" of each
 * word's "cw" candidate list.
 */
package com.zendavel.agency.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonParserTest {

    @Test
    public void joinsTheFirstCandidateOfEachWord() {
        String result = "{\"sn\":1,\"ls\":true,\"ws\":["
                + "{\"bg\":0,\"cw\":[{\"w\":\"车况\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\"良好\",\"sc\":0},{\"w\":\"两号\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\"。\",\"sc\":0}]}]}";

        // The second word's alternative 两号 is dropped, so the result joins 车况, 良好 and 。.
        assertEquals("车况良好。", JsonParser.parseIatResult(result));
    }
}
