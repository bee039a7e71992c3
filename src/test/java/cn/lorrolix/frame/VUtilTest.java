/*
 * Checks that VUtil's typed getters parse string values from a map and use the given default only
 * when the key is absent. A value that is present but cannot be parsed does not fall back to the
 * default.
 */
package cn.lorrolix.frame;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VUtilTest {

    @Test
    public void valuesAreParsedAndDefaultsCoverOnlyMissingKeys() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "TRUE");
        map.put("other", "yes");
        map.put("level", "12");
        map.put("bad", "x");
        map.put("scale", "1.5");
        assertTrue(VUtil.getBooleanValue(map, "flag", false));
        // Only "true", in any case, parses as true; "yes" gives false even though the default is
        // true.
        assertFalse(VUtil.getBooleanValue(map, "other", true));
        assertTrue(VUtil.getBooleanValue(map, "missing", true));
        assertEquals(12, VUtil.getIntValue(map, "level", 3));
        // A present but unparsable value gives 0, not the default 3.
        assertEquals(0, VUtil.getIntValue(map, "bad", 3));
        assertEquals(3, VUtil.getIntValue(map, "missing", 3));
        assertEquals(1.5f, VUtil.getFloatValue(map, "scale", 0f), 0f);
        assertEquals("d", VUtil.getStringValue(map, "missing", "d"));
    }
}
