package shadow.com.nds.threeds.org.json.simple;

/**
 * Marks the collections that are written as JSON. The text comes from JSONObject.toJSONString
 * and CursorUtil.toJSONString rather than from a method of the value.
 */
public interface JSONAware
{
}
