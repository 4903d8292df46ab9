/* Stand-in for the Paytm payment SDK's PaytmPaymentTransactionCallback (obfuscated as h9.e_2). */
package h9;

import android.os.Bundle;

public interface e_2 {

    /** networkNotAvailable */
    void j();

    /** clientAuthenticationFailed */
    void K(String inErrorMessage);

    /** onBackPressedCancelTransaction */
    void d();

    /** onTransactionResponse: STATUS, RESPMSG, TXNAMOUNT, ORDERID */
    void y(Bundle inResponse);

    /** onErrorLoadingWebPage */
    void p(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    /** onTransactionCancel */
    void q(String inErrorMessage, Bundle inResponse);

    /** someUIErrorOccurred */
    void u(String inErrorMessage);
}
