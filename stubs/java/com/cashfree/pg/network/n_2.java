// Stand-in for the Cashfree payment SDK's network callback (obfuscated as com.cashfree.pg.network.n_2).
package com.cashfree.pg.network;

public interface n_2 {
    void onStart();

    void onFinish();

    void onNetworkNotConnected();

    void onErrorAfterRetry();

    void onError(byte[] apiResponse);

    void onResponse(byte[] apiResponse);

    void onRequestCancelled();
}
