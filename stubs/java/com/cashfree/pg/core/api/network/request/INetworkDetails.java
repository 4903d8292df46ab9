// Stand-in for com.cashfree.pg.core.api.network.request.INetworkDetails (Cashfree payment SDK):
// the device's network state, given by the caller.
package com.cashfree.pg.core.api.network.request;

public interface INetworkDetails {
    boolean isNetworkConnected();
}
