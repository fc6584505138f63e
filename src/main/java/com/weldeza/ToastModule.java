/*
 * Stores weather and notification strings sent from JavaScript in the private "MyPref" preferences
 * file and asks the MedicationWidget home-screen widget to refresh. Each bridge method opens an
 * editor on that file through the static context captured by the constructor and writes its
 * strings under fixed keys. Three of the methods then broadcast an explicit
 * ACTION_APPWIDGET_UPDATE intent that carries the ids of every placed widget instance. JavaScript
 * sees the module under the name returned by getName.
 */
package com.weldeza;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ToastModule extends ReactContextBaseJavaModule {

  private static final String DURATION_SHORT_KEY = "SHORT";
  private static final String DURATION_LONG_KEY = "LONG";
  /**
   * This field is static, so the latest bridge context stays reachable. Only the constructor sets
   * it, so an instance must exist before any method runs, and a newer instance replaces the older
   * context.
   */
  public static ReactContext mReactContext;

  public ToastModule(ReactApplicationContext reactContext) {
      super(reactContext);
      mReactContext = reactContext;
  }

  @Override
  public String getName() {
      // JavaScript reaches these methods as NativeModules.ToastExample.
      return "ToastExample";
  }

/**
 * Each argument is stored exactly as given: for each of three days a name, two temperatures, a
 * precipitation value and a pictocode. Under SharedPreferences rules, passing null for an argument
 * removes that key.
 */
@ReactMethod
public void setWidgetInfo(String location, String d1_day, String d2_day, String d3_day, String d1_temp, String d1_temp2, String d1_precip, String d2_temp, String d2_temp2, String d2_precip, String d3_temp, String d3_temp2, String d3_precip, String d1_pictocode, String d2_pictocode, String d3_pictocode, String notifications) {
  SharedPreferences.Editor editor = mReactContext.getSharedPreferences(
    "MyPref", 
    Context.MODE_PRIVATE).edit();

  editor.putString("loc_name", location);

  editor.putString("day1_name", d1_day);
  editor.putString("day2_name", d2_day);
  editor.putString("day3_name", d3_day);

  editor.putString("day1_temp", d1_temp);
  editor.putString("day1_temp2", d1_temp2);
  editor.putString("day1_prec", d1_precip);
  editor.putString("day2_temp", d2_temp);
  editor.putString("day2_temp2", d2_temp2);
  editor.putString("day2_prec", d2_precip);
  editor.putString("day3_temp", d3_temp);
  editor.putString("day3_temp2", d3_temp2);
  editor.putString("day3_prec", d3_precip);

  editor.putString("day1_pic", d1_pictocode);
  editor.putString("day2_pic", d2_pictocode);
  editor.putString("day3_pic", d3_pictocode);
  
  editor.putString("notif", notifications);

  // commit writes to disk synchronously on the calling bridge thread before the broadcast goes
  // out; its boolean result is ignored.
  editor.commit(); 

  // The intent is explicit, so only MedicationWidget receives it. The id array covers every placed
  // instance and is empty when none are placed.
  Intent intent = new Intent(mReactContext, MedicationWidget.class);
  intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
  int[] ids = AppWidgetManager.getInstance(mReactContext).getAppWidgetIds(new ComponentName(mReactContext, MedicationWidget.class));
  intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
  mReactContext.sendBroadcast(intent);
}

@ReactMethod
  public void updateNotification(String notification) {
    SharedPreferences.Editor editor = mReactContext.getSharedPreferences(
      "MyPref", 
      Context.MODE_PRIVATE).edit();
      editor.putString("notif", notification);
      // Only "notif" changes here, and nothing is broadcast.
      editor.apply();
  }

/**
 * The hourly and daily series each arrive already packed into one string. apply updates the
 * in-memory values at once and writes to disk in the background.
 */
@ReactMethod
public void setHourlys(String hourly, String daily, String hourly_pictocodes, String tempMaxs, String tempMins, String precips, String meanTemps, String hourly_pictocodes_t, String location, String notifications) {
  SharedPreferences.Editor editor = mReactContext.getSharedPreferences(
    "MyPref", 
    Context.MODE_PRIVATE).edit();

  editor.putString("hourlys", hourly);
  editor.putString("otherday", daily);
  editor.putString("hourlyPictocodes", hourly_pictocodes);
  editor.putString("tempMaxs", tempMaxs);
  editor.putString("tempMins", tempMins);
  editor.putString("precips", precips);
  editor.putString("tempMeans", meanTemps);
  editor.putString("pictocodes_t", hourly_pictocodes_t);
  editor.putString("loc_name", location);
  editor.putString("notif", notifications);
  editor.apply();

  // Sends the same refresh broadcast as setWidgetInfo, built the same way.
  Intent intent = new Intent(mReactContext, MedicationWidget.class);
  intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
  int[] ids = AppWidgetManager.getInstance(mReactContext).getAppWidgetIds(new ComponentName(mReactContext, MedicationWidget.class));
  intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
  mReactContext.sendBroadcast(intent);
}


  /**
   * The coordinates and place name go under "LocLat", "LocLng" and "LocName". "LocName" is a
   * separate key from "loc_name", so the location name written by the other methods stays as it
   * was.
   */
  @ReactMethod
  public void setNewLatLngFirebase(String latitude, String longitude, String location) {
    SharedPreferences.Editor editor = mReactContext.getSharedPreferences(
      "MyPref", 
      Context.MODE_PRIVATE).edit();

      editor.putString("LocLat", latitude);
  editor.putString("LocLng", longitude);
  editor.putString("LocName", location);
  editor.apply();

  Intent intent = new Intent(mReactContext, MedicationWidget.class);
  intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
  int[] ids = AppWidgetManager.getInstance(mReactContext).getAppWidgetIds(new ComponentName(mReactContext, MedicationWidget.class));
  intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
  mReactContext.sendBroadcast(intent);
  }
}
