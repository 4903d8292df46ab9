// Stand-in for com.cashfree.pg.core.api.utils.CFUtil (Cashfree payment SDK): error helpers.
package com.cashfree.pg.core.api.utils;

import org.json.JSONObject;

import java.util.Collections;

public final class CFUtil {
    private CFUtil() {
    }

    public static CFErrorResponse getResponseFromError(JSONObject error) {
        return new CFErrorResponse(error.optString("message"));
    }

    public static JSONObject getNoInternetJSON() {
        return new JSONObject(Collections.singletonMap("message", "No internet connection"));
    }
}
