/*
 * Calls ToastExample's methods as JS does, with the app opened or no activity in front, and checks
 * what each leaves in MyPref and on a placed widget: the setters store and redraw,
 * updateNotification only stores, and setNewLatLngFirebase sends the update that makes the widget
 * fetch.
 */
package com.weldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import java.util.List;

import org.junit.Test;

/** ToastExample as JS calls it: found by name in the React context, with the app's activity resumed or none. */
public class ToastModuleTest extends WidgetTestBase {

  @Test
  public void setHourlysStoresTheForecastAndPlacedWidgetsRedrawFromIt() throws Exception {
    // openApp resumes CustomReactActivity, so the module has a current activity.
    ToastModule toastExample = openApp();
    storeForecast();
    placeWidget();
    toastExample.setHourlys(hourlys(50), "Salı", "f00e;".repeat(48), "11°;13°;15°", "1°;3°;5°",
        "10%;20%;40%;", "6°;8°;10°", "f003;f004;f005;", "Oslo", "2");
    awaitWidget();

    // hourlys(50) makes hour h read h+50 degrees, so at 14:xx the face shows 64°; the other four
    // values are the first entries of the arguments passed.
    assertDayShown(hour() + 50 + "°", "f00e", "11°", "1°", "10%");
    assertEquals("Salı", text(R.id.gun));
    assertEquals("f003;f004;f005;", prefs.getString("pictocodes_t", null));
    // The last argument is stored as notif.
    assertEquals("2", prefs.getString("notif", null));
  }

  @Test
  public void setWidgetInfoStoresTheDaysAndPlacedWidgetsShowTheLocation() throws Exception {
    ToastModule toastExample = openApp();
    storeForecast();
    placeWidget();
    toastExample.setWidgetInfo("Bergen", "Cuma", "Cumartesi", "Pazar", "7°", "3°", "20%", "8°", "4°", "30%",
        "9°", "5°", "40%", "f00d", "f002", "f019", "1");
    awaitWidget();

    assertEquals("Bergen", text(R.id.locname));
    // Each day's values land under its own day keys, here the second name and all of day 3.
    assertEquals("Cumartesi", prefs.getString("day2_name", null));
    assertEquals("9°", prefs.getString("day3_temp", null));
    assertEquals("40%", prefs.getString("day3_prec", null));
    assertEquals("f019", prefs.getString("day3_pic", null));
    assertEquals("1", prefs.getString("notif", null));
  }

  @Test
  public void updateNotificationOnlyStoresIt() {
    openApp().updateNotification("3");
    assertEquals("3", prefs.getString("notif", null));
    // No broadcast goes out, so placed widgets are not redrawn.
    assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
  }

  @Test
  public void setNewLatLngFirebaseGivesThePointThatTheWidgetFetches() throws Exception {
    openApp().setNewLatLngFirebase("31.0", "9.0", "Sevilla");
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(0).getAction());
    assertEquals(MedicationWidget.class.getName(), sent.get(0).getComponent().getClassName());

    // With no fetchDay stored, placing the widget fetches for the point just given and shows its
    // name.
    placeWidget();
    assertEquals("Sevilla", text(R.id.locname));
    assertEquals("21°", text(R.id.hava_deg));
    assertEquals("f02e", drawable(R.id.hava_img)); // pictocode 1 at night
    assertEquals("0%", text(R.id.hava_prec));
  }

  @Test
  public void callsWithNoActivityInFrontStillRedrawPlacedWidgets() throws Exception {
    storeForecast();
    placeWidget();
    // No activity was opened, so the React context has none in front, as in a headless task.
    ToastModule headless = toastExample();
    headless.setWidgetInfo("Bergen", "Cuma", "Cumartesi", "Pazar", "7°", "3°", "20%", "8°", "4°", "30%",
        "9°", "5°", "40%", "f00d", "f002", "f019", "1");
    awaitWidget();
    assertEquals("Bergen", text(R.id.locname));

    headless.setHourlys(hourlys(50), "Salı", "f00e;".repeat(48), "11°;13°;15°", "1°;3°;5°",
        "10%;20%;40%;", "6°;8°;10°", "f003;f004;f005;", "Oslo", "2");
    awaitWidget();
    assertEquals(hour() + 50 + "°", text(R.id.hava_deg));

    // fetchDay is dropped so the update this call sends must fetch, not draw the stored Oslo face.
    prefs.edit().remove("fetchDay").commit();
    headless.setNewLatLngFirebase("31.0", "9.0", "Sevilla");
    awaitWidget();
    assertEquals("Sevilla", text(R.id.locname));
  }
}
