package com.weldeza;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

/**
 * Runs the app as a user does, with Robolectric as the phone: the JS app gives a place, a
 * MedicationWidget is placed, and the given taps and clock tick follow; the widget's face is
 * printed after each. Not a test: the README's start command runs it with -Dtest=HomeScreen.
 */
public class HomeScreen extends WidgetTestBase {

  @Override
  protected File forecastFile() {
    return new File(System.getProperty("forecast", "stubs/weather/forecast.json"));
  }

  @Test
  public void run() throws Exception {
    openApp().setNewLatLngFirebase(System.getProperty("lat", "39.93"), System.getProperty("lng", "32.86"),
        System.getProperty("place", "Ankara"));

    placeWidget();
    print("placed");
    for (String tap : System.getProperty("taps", "").split(",")) {
      if (!tap.isEmpty()) {
        view(tap.equals("left") ? R.id.leftarrow : R.id.rightarrow).performClick();
        awaitWidget();
        print("tap " + tap);
      }
    }
    if (Boolean.getBoolean("tick")) {
      tick();
      print("clock tick");
    }
  }

  private void print(String step) {
    System.out.println("-- " + step);
    print(shadowOf(widgets).getViewFor(widgetId));
    for (int label : new int[] {R.id.bugun, R.id.yarin, R.id.gun}) {
      if (((TextView) view(label)).getCurrentTextColor() == Color.parseColor("#33cc66")) {
        System.out.println("marked day: " + app.getResources().getResourceEntryName(label));
      }
    }
    System.out.println("hava_img: " + drawable(R.id.hava_img));
  }

  private void print(View view) {
    if (view instanceof TextView) {
      System.out.println(app.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
