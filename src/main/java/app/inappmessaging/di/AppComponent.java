/*
 * Declares the fourteen objects an application-level graph hands out; DaggerAppComponent
 * implements it, and DaggerInAppMessagingComponent reads every getter through its own wrapper
 * providers.
 */
package app.inappmessaging.di;

import android.app.Application;

import com.google.firebase.inappmessaging.model.j_2;

import io.reactivex.flowables.ConnectableFlowable;

import f8.f2_2;
import f8.i_2;
import f8.p_2;
import f8.r0_2;
import f8.t2_2;
import f8.v2_2;

public interface AppComponent {

  p_2 getRenderer();

  Application getApplication();

  r0_2 getTracker();

  v2_2 getClient();

  i_2 getDisplayManager();

  j_2 getMessage();

  t2_2 getStore();

  ConnectableFlowable<String> getAppForegroundEventFlowable();

  f2_2 getProviderInstaller();

  f8.b_2 getApi();

  i8.a_2 getConfig();

  w7.d_2 getClock();

  u9.d_2 getExecutor();

  u6.a_2 getAnalytics();
}
