// Stand-in for the analytics SDK's custom event (not served here): the attributes it is given, in
// order.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {
    final Map<String, String> attributes = new LinkedHashMap<>();

    public AnalyticsEvent putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
