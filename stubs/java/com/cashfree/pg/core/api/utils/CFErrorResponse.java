// Stand-in for com.cashfree.pg.core.api.utils.CFErrorResponse (Cashfree payment SDK): an error
// Cashfree answered with.
package com.cashfree.pg.core.api.utils;

public class CFErrorResponse {
    private final String message;

    public CFErrorResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
