/*
 * Drives a placed MedicationWidget through what a home screen sends it: placement, later updates
 * with and without network or a working server, clock-alarm ticks, arrow taps and a tap that opens
 * the app. Each test either lets the widget fetch from the local weather server or stores a
 * forecast in MyPref first, then reads the drawn face and the preferences back.
 */
package com.weldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class MedicationWidgetTest extends WidgetTestBase {

  @Test
  public void placedWidgetFetchesTheStoredLocationsForecastAndShowsToday() throws Exception {
    // Only the place is stored and no fetchDay, so placing the widget fetches the forecast for it
    // from weatherUrl.
    prefs.edit().putString("LocLat", "59.9").putString("LocLng", "10.7").putString("LocName", "Oslo").commit();
    placeWidget();

    assertEquals("Oslo", text(R.id.locname));
    assertTrue(text(R.id.saat).matches("\\d\\d:\\d\\d"));
    assertEquals(day(0, "d MMMM EEEE"), text(R.id.tarih));
    assertDayShown("7°", "f002", "7°", "7°", "30%"); // pictocode 19 in daylight
    assertEquals(day(2, "EEEE"), text(R.id.gun));
    assertEquals("5", prefs.getString("fetchDay", null));
    assertEquals("7°;12°;14°", prefs.getString("tempMaxs", null));
    assertEquals("f013;f019;f008;", prefs.getString("pictocodes_t", null));
  }

  @Test
  public void laterOrOfflineUpdatesDrawTheStoredFaceWithoutFetching() throws Exception {
    storeForecast();
    placeWidget();
    assertEquals("Oslo", text(R.id.locname));
    assertEquals(day(0, "d MMMM EEEE"), text(R.id.tarih));
    // storeForecast's hours read h° at hour h, so at 14:xx the face shows 14°; the other values
    // are the first entries of the stored days.
    assertDayShown(hour() + "°", "f00d", "10°", "2°", "30%");
    // The third label comes from the stored otherday, not from the date.
    assertEquals("Pazar", text(R.id.gun));

    // fetchDay is removed and the next line clears the active network, so the update has to draw
    // from storage, where loc_name now holds Bergen.
    prefs.edit().remove("fetchDay").putString("loc_name", "Bergen").commit();
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    update();
    assertEquals("Bergen", text(R.id.locname));
    assertNull(prefs.getString("fetchDay", null));
  }

  @Test
  public void failedFetchesKeepTheStoredFace() throws Exception {
    storeForecast();
    placeWidget();
    int closedPort;
    // Binding port 0 and closing the socket gives a port that most likely has no listener, so the
    // second URL cannot connect; the first asks the live server for another path.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    String[] failing = {"http://127.0.0.1:" + server.getAddress().getPort() + "/missing", "http://127.0.0.1:" + closedPort + "/getWeather"};
    for (String url : failing) {
      prefs.edit().remove("fetchDay").putString("weatherUrl", url).commit();
      update();
      assertEquals("Oslo", text(R.id.locname));
      assertEquals(hour() + "°", text(R.id.hava_deg));
      assertNull(prefs.getString("fetchDay", null));
    }
  }

  @Test
  public void clockTicksRedrawTimeDateAndHourUntilDisabled() throws Exception {
    storeForecast();
    placeWidget();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    assertEquals(1000, alarms.peekNextScheduledAlarm().interval);
    // an explicit broadcast, which reaches the manifest's receiver on every platform version
    Intent tick = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
    assertEquals(MedicationWidget.class.getName(), tick.getComponent().getClassName());

    // New stored hours and blanked clock text prove the tick itself redraws: at 15:xx it must show
    // 115° where placement drew 15°.
    prefs.edit().putString("hourlys", hourlys(100)).commit();
    ((TextView) view(R.id.saat)).setText("");
    ((TextView) view(R.id.tarih)).setText("");
    tick();
    assertTrue(text(R.id.saat).matches("\\d\\d:\\d\\d"));
    assertEquals(day(0, "d MMMM EEEE"), text(R.id.tarih));
    // at midnight the tick first drops the previous day's 24 hours
    assertEquals((hour() == 0 ? 124 : hour() + 100) + "°", text(R.id.hava_deg));
    assertEquals("Oslo", text(R.id.locname));

    app.sendBroadcast(new Intent(app, MedicationWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    awaitWidget();
    // Disabling must cancel the clock alarm that enabling scheduled.
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }

  @Test
  public void midnightTicksDropThePreviousDaysHoursOnce() throws Exception {
    // Half past midnight local time, so the placing fetch happens after midnight.
    setLocalTime(0);
    placeWidget();
    tick();
    assertEquals("21°", text(R.id.hava_deg)); // fetched after midnight: its hours start today

    storeForecast();
    prefs.edit().remove("hourlysDay").commit(); // as a fetch left them yesterday
    // hourlysDay is missing, so this tick treats the stored hours as yesterday's and drops the
    // first 24: hour 0 now reads entry 24, which is 24°.
    tick();
    assertEquals("24°", text(R.id.hava_deg));
    // The next tick at the same hour must not drop again.
    tick();
    assertEquals("24°", text(R.id.hava_deg));
  }

  @Test
  public void withNothingStoredAndNoNetworkTheWidgetStillDrawsTicksAndSteps() throws Exception {
    // Half past nine, which the next tick draws as 09:30.
    setLocalTime(9);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    placeWidget();
    assertEquals("-", text(R.id.locname));
    assertEquals("", text(R.id.hava_deg));
    tick();
    assertEquals("09:30", text(R.id.saat));
    view(R.id.rightarrow).performClick();
    awaitWidget();
    assertEquals(Color.parseColor("#33cc66"), ((TextView) view(R.id.yarin)).getCurrentTextColor());
  }

  @Test
  public void arrowsStepBetweenTodayTomorrowAndTheDayAfter() throws Exception {
    storeForecast();
    placeWidget();
    // Today shows the current hour's reading and hourly icon; the other days show their stored
    // mean, icon, maximum, minimum and precipitation.
    String[][] days = {
        {hour() + "°", "f00d", "10°", "2°", "30%"}, {"8°", "f019", "12°", "4°", "60%"}, {"10°", "f008", "14°", "6°", "90%"}};
    int[] labels = {R.id.bugun, R.id.yarin, R.id.gun};
    int[] arrows = {R.id.leftarrow, R.id.rightarrow, R.id.rightarrow, R.id.leftarrow, R.id.rightarrow, R.id.rightarrow, R.id.leftarrow};
    // Traced from today: left stays on today, right, right reach day 2, left goes back to 1, right
    // to 2, right wraps to today, left stays there.
    int[] shown = {0, 1, 2, 1, 2, 0, 0};
    for (int i = 0; i < arrows.length; i++) {
      view(arrows[i]).performClick();
      awaitWidget();
      String[] day = days[shown[i]];
      assertDayShown(day[0], day[1], day[2], day[3], day[4]);
      for (int label = 0; label < labels.length; label++) {
        int color = label == shown[i] ? Color.parseColor("#33cc66") : Color.WHITE;
        assertEquals(color, ((TextView) view(labels[label])).getCurrentTextColor());
      }
    }
  }

  @Test
  public void tapOpensTheJsAppOnTheMedicationScreen() throws Exception {
    storeForecast();
    placeWidget();
    // Tapping the temperature starts CustomReactActivity with extras that its delegate passes to
    // JS as launch options.
    view(R.id.hava_deg).performClick();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(CustomReactActivity.class.getName(), opened.getComponent().getClassName());

    CustomReactActivity activity = Robolectric.buildActivity(CustomReactActivity.class, opened).setup().get();
    ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("weldeza", root.getJSModuleName());
    Bundle launchOptions = root.getAppProperties();
    assertEquals("weldeza", launchOptions.getString("module"));
    Bundle data = launchOptions.getBundle("data");
    assertEquals("MedicationScreen", data.getString("navigationKey"));
    assertEquals("P0001", data.getBundle("medication").getString("medId"));
    assertEquals("PanadolStr", data.getBundle("medication").getString("medName"));
    // setup() resumes the activity, and the stub delegate's onResume makes it the React context's
    // current activity, which ToastModule sees through its static mReactContext.
    assertSame(activity, ToastModule.mReactContext.getCurrentActivity());
  }
}
