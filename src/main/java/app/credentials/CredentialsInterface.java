/*
 * A marker binder interface for credential proxies that adds no methods to IInterface.
 */
package app.credentials;

import android.os.IInterface;

interface CredentialsInterface extends IInterface {
}
