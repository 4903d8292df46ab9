/* Stand-in for the Cashfree payment SDK's CFException. */
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {

    public CFException(String message) {
        super(message);
    }
}
