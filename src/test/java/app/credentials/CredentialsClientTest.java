/*
 * Checks CredentialsClient under Robolectric: a bind to the credentials start action resolves to a
 * service this test registers, and the client hands back a proxy around that binder. The client's
 * connection callback collects bundles in connected, and any connection failure fails the test.
 */
package app.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.credentials.CredentialsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CredentialsClientTest {

    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Bundle> connected = new ArrayList<>();
    private final CredentialsClient client = new CredentialsClient(app, Looper.getMainLooper(), new v4.d_2(),
            new l4.a_2.a_3(true), connected::add, () -> fail("connection failed"));

    @Test
    public void connectsToTheServiceOfItsActionAndHandsBackItsInterface() throws Exception {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.service.START")
                .setPackage(app.getPackageName());
        IBinder binder = Robolectric.setupService(CredentialsService.class).onBind(intent);
        // Registering the binder for this exact intent, action plus this app's package, lets
        // bindService reach CredentialsService without an installed service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, CredentialsService.class), binder);

        client.connect();
        // The connection callback runs on the main looper, so it must be drained before connected
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connected.size());
        IInterface service = client.getService();
        assertTrue(service instanceof CredentialsProxy);
        // The proxy must wrap the very binder the service returned, not a copy.
        assertSame(binder, service.asBinder());

        // the service's stub answers a call with the interface token: no code of it is served
        Parcel call = Parcel.obtain();
        call.writeInterfaceToken(DESCRIPTOR);
        assertFalse(binder.transact(1, call, Parcel.obtain(), 0));
    }

    @Test
    public void aBinderOfThisProcessIsItsOwnInterfaceAndNoBinderNone() {
        // A binder of this process that already implements CredentialsInterface, built with the
        // same descriptor.
        class LocalService extends BaseCredentialsStub implements CredentialsInterface {
            LocalService() {
                super(DESCRIPTOR);
            }
        }
        LocalService local = new LocalService();
        // The same instance must come back for it, and null for no binder.
        assertSame(local, client.f(local));
        assertNull(client.f(null));
    }
}
