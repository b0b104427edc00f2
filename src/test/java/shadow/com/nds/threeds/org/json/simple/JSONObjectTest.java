package shadow.com.nds.threeds.org.json.simple;

import static org.junit.Assert.assertEquals;

import androidx.room.util.CursorUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONObjectTest {
    @Test
    public void writesNestedMapsAndListsWithEscapedText() {
        JSONArray list = new JSONArray();
        list.add(1);
        list.add(null);
        list.add(new String[] {"x"});
        Map<Object, Object> inner = new LinkedHashMap<>();
        inner.put("ok", true);
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("say \"hi\"\n", "tab\tand\u0001back\\slash");
        map.put("list", list);
        map.put(null, inner);
        map.put("n", 2.5);
        map.put("uuid", UUID.fromString("00000000-0000-0000-0000-00000000000a"));

        assertEquals("{\"say \\\"hi\\\"\\n\":\"tab\\tand\\u0001back\\\\slash\",\"list\":[1,null,[\"x\"]],"
                + "\"null\":{\"ok\":true},\"n\":2.5,\"uuid\":\"00000000-0000-0000-0000-00000000000a\"}",
                JSONObject.toJSONString(map));
        assertEquals("null", JSONObject.toJSONString(null));
        assertEquals("[]", CursorUtil.toJSONString(Arrays.asList()));
    }
}
