/*
 * Turns a Map into JSON-style object text by walking its entries and writing each as a quoted key,
 * a colon and the value's text. CursorUtil helpers format the key and the value. Apart from this
 * static method, the class is a plain HashMap marked JSONAware.
 */
package shadow.com.nds.threeds.org.json.simple;

import androidx.room.util.CursorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JSONObject extends HashMap implements Map, JSONAware
{
  public static String toJSONString(Map map)
  {
    // A null map gives the text null instead of throwing.
    if (map == null)
    {
      return "null";
    }
    else
    {
      StringBuffer sb = new StringBuffer();
      Iterator i = map.entrySet().iterator();
      // The flag drops the comma before the first entry, so an empty map gives {} and a one-entry
      // map has no stray separator.
      boolean first = true;
      sb.append('{');
      while (i.hasNext())
      {
        if (first)
          first = false;
        else
          sb.append(',');
        Map.Entry entry = (Map.Entry)i.next();
        // String.valueOf turns any key, even a null one, into text, so every key is written inside
        // quotes.
        String key = String.valueOf(entry.getKey());
        Object value = entry.getValue();
        sb.append('"');
        CursorUtil.escape(key, sb);
        sb.append('"');
        sb.append(':');
        sb.append(CursorUtil.toJSONString(value));
      }
      return sb.append('}').toString();
    }
  }
}
