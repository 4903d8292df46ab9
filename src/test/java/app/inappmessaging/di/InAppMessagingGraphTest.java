/*
 * Checks the two Dagger graphs: AppComponent, built from an app module and a data store module,
 * and InAppMessagingComponent, built on top of it with three modules. The builder helpers supply
 * every required part, so each case can leave exactly one out.
 */
package app.inappmessaging.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppMessagingGraphTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bothGraphsBuildAndMakeOneInAppMessaging() {
        AppComponent appComponent = appComponent().build();
        // The app component must hand back the Application it was given, not another instance.
        assertSame(app, appComponent.getApplication());
        InAppMessagingComponent component = messagingComponent().setAppComponent(appComponent).build();

        FirebaseInAppMessaging inAppMessaging = component.getInAppMessaging();
        assertNotNull(inAppMessaging);
        // A second call returning the same instance shows the in-app messaging binding is scoped
        // to the component.
        assertSame(inAppMessaging, component.getInAppMessaging());
    }

    @Test
    public void aMissingRequiredModuleIsRefused() {
        // The builder names the first missing part in its message; supplying h8.n_2 moves the
        // complaint on to h8.k_2, so the order of checks is fixed.
        assertRefused("h8.n_2 must be set", () -> DaggerAppComponent.builder().build());
        assertRefused("h8.k_2 must be set",
                () -> DaggerAppComponent.builder().setAppModule(new h8.n_2(app)).build());
        assertRefused("h8.d0_2 must be set", () -> DaggerInAppMessagingComponent.builder().build());
        assertRefused("app.inappmessaging.di.AppComponent must be set", () -> messagingComponent().build());
        // Passing null to a setter fails at once with NullPointerException, before build.
        assertThrows(NullPointerException.class, () -> DaggerAppComponent.builder().setAppModule(null));
    }

    private DaggerAppComponent.Builder appComponent() {
        return DaggerAppComponent.builder()
                .setAppModule(new h8.n_2(app))
                .setDataStoreModule(new h8.k_2(new u6.a_2(), new w7.d_2()));
    }

    /**
     * Static, so it cannot use the app field and asks RuntimeEnvironment for the Application
     * itself.
     */
    private static DaggerInAppMessagingComponent.Builder messagingComponent() {
        return DaggerInAppMessagingComponent.builder()
                .setInAppMessagingModule(new h8.d0_2())
                .setClientModule(new h8.e_2(RuntimeEnvironment.getApplication()))
                .setDataModule(new h8.r_2());
    }

    private static void assertRefused(String message, ThrowingRunnable build) {
        assertEquals(message, assertThrows(IllegalStateException.class, build).getMessage());
    }
}
