/*
 * An ArrayList that is also marked JSONAware, with no members of its own.
 */
package shadow.com.nds.threeds.org.json.simple;

import java.util.ArrayList;
import java.util.List;

public final class JSONArray extends ArrayList implements List, JSONAware
{
}
