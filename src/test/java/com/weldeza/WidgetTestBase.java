package com.weldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import weather.WeatherServer;

/**
 * The home screen around a MedicationWidget: the weather server's replacement with the tests' own
 * forecast file, the app's "MyPref" preferences pointed at it, and the placed widget's face.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTestBase.LauncherAppWidgetManager.class)
public abstract class WidgetTestBase {

  private static final TimeZone LOCAL_ZONE = TimeZone.getDefault();

  protected final Application app = RuntimeEnvironment.getApplication();
  protected final SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
  protected final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
  protected HttpServer server;
  protected int widgetId;

  @Before
  public void setUpHomeScreen() throws IOException, ReflectiveOperationException {
    setTimeZone(LOCAL_ZONE); // Robolectric brings back a zone that an earlier test set
    server = WeatherServer.start(0, forecastFile());
    prefs.edit().putString("weatherUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/getWeather").commit();
    // a full update rebuilds the face from its views alone, as a launcher that restores the widget does
    shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
  }

  protected File forecastFile() {
    return new File("src/test/resources/forecast-test.json");
  }

  @After
  public void stopWeatherServer() {
    server.stop(0);
  }

  /** Sets the local time, the widget's clock included, to half past the given hour by moving the time zone. */
  protected static void setLocalTime(int hour) throws ReflectiveOperationException {
    int day = 24 * 60 * 60 * 1000;
    int offset = (int) Math.floorMod((hour * 60 + 30) * 60000L - new Date().getTime(), day);
    setTimeZone(new SimpleTimeZone(offset > day / 2 ? offset - day : offset, "local"));
  }

  private static void setTimeZone(TimeZone zone) throws ReflectiveOperationException {
    TimeZone.setDefault(zone);
    Field clock = MedicationWidget.class.getDeclaredField("df");
    clock.setAccessible(true);
    ((DateFormat) clock.get(null)).setTimeZone(zone);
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

  /** Opens the app as its launcher icon does and finds ToastExample in it. */
  protected ToastModule openApp() {
    Robolectric.buildActivity(CustomReactActivity.class).setup();
    return toastExample();
  }

  /** Finds ToastExample as JS does, by name in the React context; with no app opened, as a headless task has it. */
  protected ToastModule toastExample() {
    return (ToastModule) ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
        .getCurrentReactContext().getNativeModule("ToastExample");
  }

  /** Places the first widget as a launcher does: onEnabled starts the clock, then the widget's first update. */
  protected void placeWidget() throws InterruptedException {
    app.sendBroadcast(new Intent(app, MedicationWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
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

  /** Fires the clock alarm that onEnabled scheduled. */
  protected void tick() throws InterruptedException {
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    awaitWidget();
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

  /** The launcher's partial widget update, which Robolectric's widget host lacks: the views' changes go onto the face shown. */
  @Implements(AppWidgetManager.class)
  public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
      views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
    }
  }
}
