/*
 * Delivers a parsed OrderResponse to onSuccess; onError carries no details.
 */
package app.network;

import response.OrderResponse;

public interface ResultCallback {
    void onSuccess(OrderResponse orderResponse);
    void onError();
}
