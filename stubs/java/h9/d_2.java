/* Stand-in for the Paytm payment SDK's PaytmOrder (obfuscated as h9.d_2): the order's request parameters. */
package h9;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    private final Map<String, String> requestParamMap;

    public d_2(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
