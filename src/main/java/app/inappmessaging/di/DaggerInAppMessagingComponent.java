/*
 * Implements InAppMessagingComponent by building a provider graph whose root produces the
 * FirebaseInAppMessaging returned by getInAppMessaging. The graph's leaves are either module
 * factories or small wrapper Providers that forward to an AppComponent. Builder demands all four
 * inputs and throws an IllegalStateException for any that is absent, so initialize can read each
 * one without checks. initialize assigns fields in dependency order, passing each factory the
 * providers already created above it. The wrappers call their AppComponent getter on every get()
 * and reject a null result, so which instance comes back depends on how that AppComponent serves
 * it.
 */
package app.inappmessaging.di;

import android.app.Application;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.model.j_2;

import io.reactivex.flowables.ConnectableFlowable;

import f8.b2_2;
import f8.f2_2;
import f8.j0_2;
import f8.q_2;
import f8.r0_2;
import f8.r_2;
import f8.t2_2;
import f8.v2_2;
import f8.x2_2;
import f8.y1_2;
import f8.y2_2;
import f8.z1_2;

import h8.d0_2;
import h8.e0_2;
import h8.f0_2;
import h8.s_2;
import h8.t_2;

import u9.i0_2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Builds the in-app messaging object graph from the modules and the app component.
public final class DaggerInAppMessagingComponent implements InAppMessagingComponent {
  private Provider<ConnectableFlowable<String>> settingsProvider;

  private Provider<f8.i_2> displayProvider;

  private Provider<i8.a_2> configProvider;

  private Provider<u9.d_2> executorProvider;

  private Provider<i0_2> dispatcherProvider;

  private Provider<s8.f_2.b_2> bindingsBuilderProvider;

  private Provider<f8.i0_2> dataFactoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<x2_2> configStoreProvider;

  private Provider<w7.d_2> schedulerProvider;

  private Provider<f8.l_2> triggerProvider;

  private Provider<f2_2> impressionProvider;

  private Provider<f8.c_2> providesProvider;

  private Provider<f8.b_2> apiClientProvider;

  private Provider<v2_2> clientProvider;

  private Provider<r0_2> trackerProvider;

  private Provider<t2_2> storeProvider;

  private Provider<j_2> messageProvider;

  private Provider<y2_2> providesProvider2;

  private Provider<y1_2> providesProvider3;

  private Provider<ClearcutLogger> providesProvider4;

  private Provider<u6.a_2> analyticsProvider;

  private Provider<FirebaseInstanceId> providesProvider5;

  private Provider<f8.p_2> rendererProvider;

  private Provider<b2_2> providesProvider6;

  private Provider<q_2> providesProvider7;

  private Provider<FirebaseInAppMessaging> inAppMessagingProvider;

  private AppComponent appComponent;

  private h8.e_2 clientModule;

  private DaggerInAppMessagingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every wrapper is created over builder.appComponent, so they all forward to one AppComponent.
   * Each factory line below uses only providers assigned earlier in this method, because a later
   * field would still be null here.
   */
  private void initialize(final Builder builder) {
    this.settingsProvider =
        new SettingsProvider(builder.appComponent);

    this.displayProvider =
        new DisplayProvider(builder.appComponent);

    this.configProvider =
        new ConfigProvider(builder.appComponent);

    this.executorProvider = new ExecutorProvider(builder.appComponent);

    // dispatcherProvider is the bare e0_2.a result, not wrapped in r9.b_2.b. It feeds the bindings
    // builder together with the wrapper over the AppComponent's executor.
    this.dispatcherProvider = e0_2.a(builder.inAppMessagingModule);

    this.bindingsBuilderProvider =
        r9.b_2.b(f0_2.a(builder.inAppMessagingModule, executorProvider,
                dispatcherProvider));

    // dataFactoryProvider is built on bindingsBuilderProvider, so the executor, dispatcher,
    // bindings and data-factory lines must keep this order.
    this.dataFactoryProvider =
        r9.b_2.b(j0_2.a(bindingsBuilderProvider));

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // configStoreProvider is created once here and shared by triggerProvider and
    // providesProvider2, which both receive this same object.
    this.configStoreProvider = h8.i_2.a(builder.clientModule);

    this.schedulerProvider =
        new SchedulerProvider(builder.appComponent);

    // triggerProvider pairs the client module's config store with the wrapper over getClock. It is
    // reused by providesProvider, providesProvider7 and inAppMessagingProvider.
    this.triggerProvider =
        h8.g_2
            .a(builder.clientModule, configStoreProvider, schedulerProvider);

    this.impressionProvider =
        new ImpressionProvider(builder.appComponent);

    // Combines the bindings-based data factory, the Application, the trigger and the
    // AppComponent's getProviderInstaller value.
    this.providesProvider =
        r9.b_2.b(h8.f_2.a(builder.clientModule,
            dataFactoryProvider, applicationProvider, triggerProvider, impressionProvider));

    this.apiClientProvider =
        new ApiClientProvider(builder.appComponent);

    this.clientProvider =
        new ClientProvider(builder.appComponent);

    this.trackerProvider =
        new TrackerProvider(builder.appComponent);

    this.storeProvider =
        new StoreProvider(builder.appComponent);

    this.messageProvider =
        new MessageProvider(builder.appComponent);

    this.providesProvider2 =
        h8.j_2.a(builder.clientModule, configStoreProvider);

    // providesProvider3 takes ten providers, eight of them wrappers over AppComponent getters, so
    // every one of them must already be assigned above.
    this.providesProvider3 =
        r9.b_2.b(z1_2.a(settingsProvider, displayProvider, configProvider,
            providesProvider, apiClientProvider, clientProvider, trackerProvider,
            storeProvider, messageProvider, providesProvider2));

    // providesProvider4 is built from the data module and the Application wrapper, and its only
    // consumer is providesProvider6 below.
    this.providesProvider4 = r9.b_2.b(t_2.a(builder.dataModule,
        applicationProvider));

    this.analyticsProvider =
        new AnalyticsProvider(builder.appComponent);

    this.providesProvider5 =
        h8.h_2.a(builder.clientModule);

    this.rendererProvider =
        new RendererProvider(builder.appComponent);

    // providesProvider6 needs providesProvider4, analytics, providesProvider5, config and
    // renderer, which is why those five are assigned first.
    this.providesProvider6 =
        r9.b_2.b(s_2.a(builder.dataModule, providesProvider4,
            analyticsProvider, providesProvider5, configProvider, rendererProvider));

    // providesProvider7 is left unwrapped and mixes AppComponent wrappers with providesProvider6
    // and triggerProvider.
    this.providesProvider7 =
        r_2.a(trackerProvider, configProvider, clientProvider,
            storeProvider, displayProvider, messageProvider, providesProvider6, triggerProvider);

    // This is the root of the graph; it combines providesProvider3, triggerProvider,
    // providesProvider7 and the renderer wrapper, and getInAppMessaging reads only this field.
    this.inAppMessagingProvider =
        r9.b_2.b(
                com.google.firebase.inappmessaging.q_2
                .a(providesProvider3, triggerProvider, providesProvider7, rendererProvider)
        );

    // These two fields are copied last; the providers above captured builder.appComponent and
    // builder.clientModule directly, so they do not depend on these fields.
    this.appComponent = builder.appComponent;
    this.clientModule = builder.clientModule;
  }

  @Override
  public FirebaseInAppMessaging getInAppMessaging() {
    // Returns whatever inAppMessagingProvider.get() yields, going to that provider again on each
    // call.
    return inAppMessagingProvider.get();
  }

  /**
   * Holds the four inputs. Each setter rejects null with a NullPointerException via
   * Preconditions.checkNotNull, and a later call to the same setter replaces the earlier value.
   */
  public static final class Builder {
    private d0_2 inAppMessagingModule;

    private h8.e_2 clientModule;

    private h8.r_2 dataModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The argument lands in inAppMessagingModule, which initialize passes to e0_2.a and f0_2.a.
     */
    public Builder setInAppMessagingModule(d0_2 developmentModule) {
      this.inAppMessagingModule = Preconditions.checkNotNull(developmentModule);
      return this;
    }

    public Builder setClientModule(h8.e_2 clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Stored as dataModule, which initialize gives to t_2.a and s_2.a.
     */
    public Builder setDataModule(h8.r_2 dataSourceModule) {
      this.dataModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * Unlike DaggerAppComponent.Builder, nothing here gets a default. All four fields must be set,
     * and the first missing one, checked in this order, throws an IllegalStateException with that
     * type's canonical name.
     */
    public InAppMessagingComponent build() {
      if (inAppMessagingModule == null) {
        throw new IllegalStateException(d0_2.class.getCanonicalName()
            + " must be set");
      }
      if (clientModule == null) {
        throw new IllegalStateException(h8.e_2.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        throw new IllegalStateException(h8.r_2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInAppMessagingComponent(this);
    }
  }

  /**
   * Every wrapper class below follows this shape. It holds the AppComponent given at construction,
   * calls one getter on every get(), and throws a NullPointerException with the stated message if
   * that getter returns null.
   */
  private static class RendererProvider implements Provider<f8.p_2> {
    private final AppComponent appComponent;

    RendererProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public f8.p_2 get() {
      return Preconditions.checkNotNull(appComponent.getRenderer(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Backs analyticsProvider, whose only consumer is providesProvider6.
   */
  private static class AnalyticsProvider implements Provider<u6.a_2> {
    private final AppComponent appComponent;

    AnalyticsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public u6.a_2 get() {
      return Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Through DaggerAppComponent.getMessage, this reaches keyModule.a() afresh on each get(); feeds
   * providesProvider3 and providesProvider7.
   */
  private static class MessageProvider implements Provider<j_2> {
    private final AppComponent appComponent;

    MessageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public j_2 get() {
      return Preconditions.checkNotNull(appComponent.getMessage(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Feeds providesProvider3 and providesProvider7.
   */
  private static class StoreProvider implements Provider<t2_2> {
    private final AppComponent appComponent;

    StoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public t2_2 get() {
      return Preconditions.checkNotNull(appComponent.getStore(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Feeds providesProvider3 and providesProvider7.
   */
  private static class ClientProvider implements Provider<v2_2> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public v2_2 get() {
      return Preconditions.checkNotNull(appComponent.getClient(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Feeds providesProvider3 and providesProvider7.
   */
  private static class TrackerProvider implements Provider<r0_2> {
    private final AppComponent appComponent;

    TrackerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public r0_2 get() {
      return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getProviderInstaller(), and its value goes only into providesProvider.
   */
  private static class ImpressionProvider implements Provider<f2_2> {
    private final AppComponent appComponent;

    ImpressionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public f2_2 get() {
      return Preconditions.checkNotNull(appComponent.getProviderInstaller(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getApi(); consumed only by providesProvider3.
   */
  private static class ApiClientProvider implements Provider<f8.b_2> {
    private final AppComponent appComponent;

    ApiClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public f8.b_2 get() {
      return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getApplication(); used by providesProvider and providesProvider4.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getClock(); triggerProvider is built on it.
   */
  private static class SchedulerProvider implements Provider<w7.d_2> {
    private final AppComponent appComponent;

    SchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public w7.d_2 get() {
      return Preconditions.checkNotNull(appComponent.getClock(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getConfig(), which in DaggerAppComponent calls the network module each time; feeds
   * providesProvider3, providesProvider6 and providesProvider7.
   */
  private static class ConfigProvider implements Provider<i8.a_2> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public i8.a_2 get() {
      return Preconditions.checkNotNull(appComponent.getConfig(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getDisplayManager(); feeds providesProvider3 and providesProvider7.
   */
  private static class DisplayProvider implements Provider<f8.i_2> {
    private final AppComponent appComponent;

    DisplayProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public f8.i_2 get() {
      return Preconditions.checkNotNull(appComponent.getDisplayManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite its name, this wrapper reads getAppForegroundEventFlowable().
   */
  private static class SettingsProvider implements Provider<ConnectableFlowable<String>> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Its only consumer is providesProvider3.
     */
    @Override
    public ConnectableFlowable<String> get() {
      return Preconditions.checkNotNull(appComponent.getAppForegroundEventFlowable(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Forwards getExecutor(); bindingsBuilderProvider is built on it.
   */
  private static class ExecutorProvider implements Provider<u9.d_2> {
    private final AppComponent appComponent;

    ExecutorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public u9.d_2 get() {
      return Preconditions.checkNotNull(appComponent.getExecutor(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }
}
