package com.weldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.WeatherServer;

/**
 * The home screen around a MedicationWidget: the weather server's replacement with the tests' own
 * forecast file, the app's "MyPref" preferences pointed at it, and the placed widget's face.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WidgetTestBase {

  protected final Application app = RuntimeEnvironment.getApplication();
  protected final SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
  protected final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
  protected HttpServer server;
  protected int widgetId;

  @Before
  public void startWeatherServer() throws IOException {
    server = WeatherServer.start(0, forecastFile());
    prefs.edit().putString("weatherUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/getWeather").commit();
  }

  protected File forecastFile() {
    return new File("src/test/resources/forecast-test.json");
  }

  @After
  public void stopWeatherServer() {
    server.stop(0);
  }

  /** What an earlier fetch leaves: hour h of the stored hours reads h°, the days differ in every value. */
  protected void storeForecast() {
    prefs.edit().putString("hourlys", hourlys(0)).putString("hourlyPictocodes", "f00d;".repeat(48))
        .putString("tempMaxs", "10°;12°;14°").putString("tempMins", "2°;4°;6°").putString("tempMeans", "6°;8°;10°")
        .putString("precips", "30%;60%;90%;").putString("pictocodes_t", "f013;f019;f008;")
        .putString("otherday", "Pazar").putString("loc_name", "Oslo").putString("fetchDay", "5").commit();
  }

  /** 48 hours of temperatures in the stored form, the first reading first°, each next one a degree more. */
  protected static String hourlys(int first) {
    StringBuilder hourlys = new StringBuilder();
    for (int hour = 0; hour < 48; hour++) {
      hourlys.append(first + hour).append("°;");
    }
    return hourlys.toString();
  }

  /** Opens the app as its launcher icon does and finds ToastExample as JS does, by name in the React context. */
  protected ToastModule openApp() {
    Robolectric.buildActivity(CustomReactActivity.class).setup();
    return (ToastModule) ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
        .getCurrentReactContext().getNativeModule("ToastExample");
  }

  protected void placeWidget() throws InterruptedException {
    widgetId = shadowOf(widgets).createWidget(MedicationWidget.class, R.layout.medication_widget);
    awaitWidget();
  }

  /** Delivers the broadcasts sent so far, then waits for a fetch they started: it runs on AsyncTask's serial executor, ahead of the marker queued here. */
  protected void awaitWidget() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    CountDownLatch fetched = new CountDownLatch(1);
    AsyncTask.execute(fetched::countDown);
    assertTrue(fetched.await(20, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Asks the placed widget to update, as ToastModule and the launcher do. */
  protected void update() throws InterruptedException {
    app.sendBroadcast(new Intent(app, MedicationWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
    awaitWidget();
  }

  protected View view(int id) {
    return shadowOf(widgets).getViewFor(widgetId).findViewById(id);
  }

  protected String text(int id) {
    return ((TextView) view(id)).getText().toString();
  }

  /** The face's day values: temperature, its icon, the values in hava_min and hava_max, and precipitation. */
  protected void assertDayShown(String temperature, String icon, String inHavaMin, String inHavaMax, String precipitation) {
    assertEquals(temperature, text(R.id.hava_deg));
    assertEquals(icon, drawable(R.id.hava_img));
    assertEquals(inHavaMin, text(R.id.hava_min));
    assertEquals(inHavaMax, text(R.id.hava_max));
    assertEquals(precipitation, text(R.id.hava_prec));
  }

  protected String drawable(int id) {
    return app.getResources().getResourceEntryName(shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId());
  }

  protected static int hour() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  /** Today, or a day after it, in the widget's Turkish form, e.g. "d MMMM EEEE" gives "18 Aralık Cuma". */
  protected static String day(int daysFromToday, String pattern) {
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, daysFromToday);
    return new SimpleDateFormat(pattern, new Locale("tr")).format(day.getTime());
  }
}
