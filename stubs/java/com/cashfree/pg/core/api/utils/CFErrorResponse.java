/* Stand-in for the Cashfree payment SDK's CFErrorResponse (why a payment failed). */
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
