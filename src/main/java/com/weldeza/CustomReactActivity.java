package com.weldeza;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * The app's React activity. It runs the JS app "weldeza" and hands the intent's extras to it as
 * launch options, so opened from MedicationWidget the app gets the screen and medication to show.
 */
public class CustomReactActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "weldeza";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        return getIntent().getExtras();
      }
    };
  }
}
