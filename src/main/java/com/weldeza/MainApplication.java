/*
 * Starts the React Native runtime for the app process and sets which native modules the JavaScript
 * side can reach. The anonymous ReactNativeHost supplies its package list, entry module name and
 * developer-support flag when React asks for them. onCreate prepares the native library loader
 * before any of that runs. The class also gives the share library the FileProvider authority to
 * use in content URIs.
 */
package com.weldeza;

import android.app.Application;

import cl.json.RNSharePackage;
import cl.json.ShareApplication;

import com.agontuk.RNFusedLocation.RNFusedLocationPackage;
import com.arttitude360.reactnative.rngoogleplaces.RNGooglePlacesPackage;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.dooboolab.RNIap.RNIapPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.wumke.RNExitApp.RNExitAppPackage;
import com.horcrux.svg.SvgPackage;
import com.jamesisaac.rnbackgroundtask.BackgroundTaskPackage;
import com.jstokes.RNInstalledAppsPackage;
import com.kishanjvaghela.cardview.RNCardViewPackage;
import com.mapbox.rctmgl.RCTMGLPackage;
import com.mustansirzia.fused.FusedLocationPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.pilloxa.backgroundjob.BackgroundJobPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;

import io.invertase.firebase.RNFirebasePackage;
import io.invertase.firebase.messaging.RNFirebaseMessagingPackage;
import io.invertase.firebase.notifications.RNFirebaseNotificationsPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

public class MainApplication extends Application implements ReactApplication, ShareApplication {

  /**
   * One host is built with the Application object itself and kept for the life of the process, and
   * getReactNativeHost returns this same instance on every call.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package adds its native modules and view managers to the bridge, so a module whose
      // package is left out of this list is not present in JavaScript's NativeModules.
      return Arrays.<ReactPackage>asList(
            new MainReactPackage(),
            new AsyncStoragePackage(),
            new RNCWebViewPackage(),
            new FusedLocationPackage(),
            new BackgroundTimerPackage(),
            new ReactNativePushNotificationPackage(),
            new RCTMGLPackage(),
            new RNIapPackage(),
            new BackgroundJobPackage(),
            new BackgroundTaskPackage(),
            new RNExitAppPackage(),
            new RNCardViewPackage(),
            new SplashScreenReactPackage(),
            new RNFusedLocationPackage(),
            new RNInstalledAppsPackage(),
            new RNSharePackage(),
            new VectorIconsPackage(),
            new SvgPackage(),
            new RNGooglePlacesPackage(),
            new CustomToastPackage(),
            new NetInfoPackage(),
            new RNFirebasePackage(),
            new RNFirebaseMessagingPackage(),
            new RNFirebaseNotificationsPackage()
      );
    }

    // Names the JavaScript entry file that a development server would bundle from.
    @Override
    protected String getJSMainModuleName() {
      return "index";
    }

    // With developer support off, the dev menu and live reload are disabled, and React loads the
    // bundle packaged into the app instead of fetching it from a server.
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Native library loading has to be set up before the React bridge loads its libraries; false
    // turns off native exopackage mode.
    SoLoader.init(this, false);
    // Gives the background-task library the application context here, before any JavaScript can
    // call into it.
    BackgroundTaskPackage.useContext(this);
  }

  /**
   * The share library builds content URIs with this authority, so it has to match the authority of
   * a FileProvider the app registers.
   */
  @Override
  public String getFileProviderAuthority() {
    return "com.weldeza.provider";
  }
}
