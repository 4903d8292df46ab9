/*
 * Delivers a fetched Config to onSuccess or an error response to onFailure.
 */
package app.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import response.Config;

public interface ConfigCallback {
    void onFailure(CFErrorResponse cfErrorResponse);
    void onSuccess(Config config);
}
