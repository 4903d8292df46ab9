/*
 * Implements AppComponent by wiring module factories into Provider fields once, at construction.
 * Each getter then either reads one of those fields or calls a module directly. Builder insists on
 * the app and data-store modules and fills every other missing module with a default instance.
 * initialize must assign providers in dependency order, because each factory receives the provider
 * objects held in the fields at that moment. The fields are set only in initialize, so the graph
 * is fixed once build returns.
 */
package app.inappmessaging.di;

import android.app.Application;

import com.google.firebase.inappmessaging.model.h_2;

import f8.e2_2;
import f8.f2_2;
import f8.g2_2;
import f8.h0_2;
import f8.i_2;
import f8.j_2;
import f8.r0_2;
import f8.s0_2;
import f8.t2_2;
import f8.u2_2;
import f8.v2_2;
import f8.w2_2;

import h8.a0_2;
import h8.b0_2;
import h8.c0_2;
import h8.g0_2;
import h8.i0_2;
import h8.j0_2;
import h8.k0_2;
import h8.k_2;
import h8.l0_2;
import h8.l_2;
import h8.m0_2;
import h8.m_2;
import h8.n0_2;
import h8.n_2;
import h8.o0_2;
import h8.o_2;
import h8.p0_2;
import h8.q0_2;
import h8.w_2;
import h8.x_2;
import h8.y_2;
import h8.z_2;

import io.reactivex.Scheduler;
import io.reactivex.flowables.ConnectableFlowable;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Builds the application-wide object graph shared with the in-app messaging component.
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> appProvider;

  private Provider<f2_2> impressionsProvider;

  private Provider<String> executionProvider;

  private Provider<u9.d_2> registryProvider;

  private Provider<Scheduler> ioSchedulerProvider;

  private Provider<Scheduler> computeSchedulerProvider;

  private Provider<Scheduler> mainThreadSchedulerProvider;

  private Provider<v2_2> clientProvider;

  private Provider<h0_2> displaySettingsProvider;

  private Provider<ConnectableFlowable<String>> resolver3Provider;

  private Provider<u6.a_2> capturerProvider3;

  private Provider<f8.b_2> apiProvider;

  private Provider<ConnectableFlowable<String>> resolver2Provider;

  private Provider<w7.d_2> clockProvider3;

  private Provider<f8.a_2> cacheProvider;

  private Provider<e2_2> fetcherProvider;

  private Provider<i8.a_2> providsProvider;

  private Provider<i_2> displayProvider;

  private Provider<e2_2> providsProvider2;

  private Provider<r0_2> trackerProvider;

  private p0_2 networkModule;

  private Provider<h_2> messageProvider;

  private Provider<e2_2> networkListenerProvider;

  private Provider<t2_2> storeProvider;

  private k0_2 keyModule;

  private Provider<f8.p_2> rendererProvider;

  /**
   * Private so that instances come only from Builder.build, which guarantees that every module
   * field is non-null before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A field read here before its own assignment would still be null, so each line may only use
   * providers assigned above it. Most factories are wrapped by r9.b_2.b, while providsProvider
   * keeps the bare q0_2.a result.
   */
  private void initialize(final Builder builder) {
    this.appProvider =
        r9.b_2.b(h8.p_2.a(builder.appModule));

    this.impressionsProvider =
        r9.b_2.b(g2_2.a(appProvider));

    this.executionProvider = r9.b_2.b(c0_2.a(builder.dataModule));

    this.registryProvider =
        r9.b_2.b(b0_2.a(builder.dataModule, executionProvider));

    this.ioSchedulerProvider =
        r9.b_2.b(n0_2.a(builder.transportModule));

    this.computeSchedulerProvider =
        r9.b_2.b(m0_2.a(builder.transportModule));

    this.mainThreadSchedulerProvider =
        r9.b_2.b(o0_2.a(builder.transportModule));

    // The client factory takes all three scheduler providers, which is why the transport module's
    // providers are built first.
    this.clientProvider =
        r9.b_2.b(w2_2.a(ioSchedulerProvider, computeSchedulerProvider,
            mainThreadSchedulerProvider));

    this.displaySettingsProvider =
        r9.b_2.b(z_2.a(builder.schedulerModule));

    this.resolver3Provider =
        r9.b_2.b(x_2.a(builder.configModule, appProvider, displaySettingsProvider));

    this.capturerProvider3 =
        r9.b_2.b(l_2.a(builder.dataStoreModule));

    // apiProvider consumes capturerProvider3, and the next two connectivity providers consume
    // apiProvider; this chain fixes their order.
    this.apiProvider =
        r9.b_2.b(h8.d_2.a(builder.connectivityModule, capturerProvider3));

    this.resolver2Provider =
        r9.b_2.b(h8.b_2.a(builder.connectivityModule, apiProvider));

    this.clockProvider3 =
        r9.b_2.b(m_2.a(builder.dataStoreModule));

    this.cacheProvider =
        r9.b_2.b(h8.c_2.a(builder.connectivityModule, apiProvider));

    this.fetcherProvider =
        r9.b_2.b(h8.h0_2.a(builder.monitorModule, appProvider));

    // Unlike its neighbours, this provider is not passed through r9.b_2.b. displayProvider and
    // storeProvider both receive this same object.
    this.providsProvider = q0_2.a(builder.networkModule);

    this.displayProvider =
        r9.b_2.b(j_2.a(fetcherProvider, appProvider, providsProvider));

    this.providsProvider2 =
        r9.b_2.b(i0_2.a(builder.monitorModule, appProvider));

    this.trackerProvider =
        r9.b_2.b(s0_2.a(providsProvider2));

    // The network module itself is kept because getConfig calls it directly rather than going
    // through a provider.
    this.networkModule = builder.networkModule;

    this.messageProvider = r9.b_2.b(com.google.firebase.inappmessaging.model.i_2.a());

    this.networkListenerProvider =
        r9.b_2.b(j0_2.a(builder.monitorModule, appProvider));

    this.storeProvider =
        r9.b_2.b(u2_2.a(networkListenerProvider, providsProvider));

    // keyModule is kept for getMessage, which likewise calls the module on every request.
    this.keyModule = builder.keyModule;

    this.rendererProvider =
        r9.b_2.b(o_2.a(builder.appModule));
  }

  @Override
  public f8.p_2 getRenderer() {
    return rendererProvider.get();
  }

  @Override
  public Application getApplication() {
    return appProvider.get();
  }

  @Override
  public r0_2 getTracker() {
    return trackerProvider.get();
  }

  @Override
  public v2_2 getClient() {
    return clientProvider.get();
  }

  @Override
  public i_2 getDisplayManager() {
    return displayProvider.get();
  }

  @Override
  public com.google.firebase.inappmessaging.model.j_2 getMessage() {
    // Calls keyModule.a() on every request, with no provider in between. A null result makes
    // Preconditions.checkNotNull throw a NullPointerException carrying the given message.
    return Preconditions.checkNotNull(keyModule.a(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public t2_2 getStore() {
    return storeProvider.get();
  }

  @Override
  public ConnectableFlowable<String> getAppForegroundEventFlowable() {
    // Returns the flowable built by x_2.a from the config module, the Application provider and
    // displaySettingsProvider.
    return resolver3Provider.get();
  }

  @Override
  public f2_2 getProviderInstaller() {
    return impressionsProvider.get();
  }

  @Override
  public f8.b_2 getApi() {
    return apiProvider.get();
  }

  @Override
  public i8.a_2 getConfig() {
    // Follows the same pattern as getMessage, but over the network module's a() method.
    return Preconditions.checkNotNull(networkModule.a(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public w7.d_2 getClock() {
    return clockProvider3.get();
  }

  @Override
  public u9.d_2 getExecutor() {
    return registryProvider.get();
  }

  @Override
  public u6.a_2 getAnalytics() {
    return capturerProvider3.get();
  }

  /**
   * Only the connectivity, data-store and app modules have setters, so the other seven module
   * fields always end up as the default instances created in build.
   */
  public static final class Builder {
    private h8.a_2 connectivityModule;

    private k_2 dataStoreModule;

    private n_2 appModule;

    private a0_2 dataModule;

    private l0_2 transportModule;

    private y_2 schedulerModule;

    private w_2 configModule;

    private g0_2 monitorModule;

    private p0_2 networkModule;

    private k0_2 keyModule;

    private Builder() {
    }

    /**
     * A null argument makes Preconditions.checkNotNull throw a NullPointerException before the
     * assignment, so the field keeps its earlier value.
     */
    public Builder setConnectivityModule(h8.a_2 connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    public Builder setDataStoreModule(k_2 dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    public Builder setAppModule(n_2 appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Checks the two required modules and default-constructs every other missing one. The defaults
     * are stored on the builder, and each call ends in a new DaggerAppComponent.
     */
    public AppComponent build() {
      // The app module has no default: without setAppModule, build throws an IllegalStateException
      // naming n_2's canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(n_2.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new a0_2();
      }
      if (transportModule == null) {
        this.transportModule = new l0_2();
      }
      if (schedulerModule == null) {
        this.schedulerModule = new y_2();
      }
      if (configModule == null) {
        this.configModule = new w_2();
      }
      // This check runs after some defaults have been filled in, so a failure here still leaves
      // those defaults stored on the builder.
      if (dataStoreModule == null) {
        throw new IllegalStateException(k_2.class.getCanonicalName() + " must be set");
      }
      if (connectivityModule == null) {
        this.connectivityModule = new h8.a_2();
      }
      if (monitorModule == null) {
        this.monitorModule = new g0_2();
      }
      if (networkModule == null) {
        this.networkModule = new p0_2();
      }
      if (keyModule == null) {
        this.keyModule = new k0_2();
      }
      return new DaggerAppComponent(this);
    }
  }
}
