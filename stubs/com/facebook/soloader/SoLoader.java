// Stand-in for Facebook's SoLoader: no native library of React Native's is loaded here, so init has nothing to do.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

  public static void init(Context context, boolean nativeExopackage) {
  }
}
