/*
 * Stand-in for the Paytm payment SDK's PaytmPGService (obfuscated as com.paytm.pgsdk.a_2): takes an order
 * and answers through the transaction callback with the response bundle (STATUS, RESPMSG, TXNAMOUNT,
 * ORDERID). It is a billing service: every transaction answers unpaid (STATUS=TXN_FAILURE) unless a test's
 * own call to setPaid(true) says the user pays.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import h9.d_2;
import h9.e_2;

public class a_2 {

    private static boolean paid;

    private d_2 order;

    /** getProductionService */
    public static a_2 c() {
        return new a_2();
    }

    /** For tests only: whether the next transactions are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** initialize(order, clientCertificate) */
    public void g(d_2 order, Object clientCertificate) {
        this.order = order;
    }

    /** startPaymentTransaction(context, hideHeader, sendAllChecksumResponseParamsToPG, callback) */
    public void h(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG, final e_2 callback) {
        // No payment screen opens here and the context and both flags go unread, while the payment
        // SDK's transaction shows its checkout before it answers.
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Transaction not completed");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.y(response);
            }
        });
    }
}
