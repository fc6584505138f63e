// Stand-in for react-native-background-task (device background scheduling): it can't run here, so the package exposes no module.
package com.jamesisaac.rnbackgroundtask;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class BackgroundTaskPackage implements ReactPackage {

  public static void useContext(Context context) {
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
