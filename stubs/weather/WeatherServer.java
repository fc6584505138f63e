// Stand-in for the weather server that MedicationWidget posts to (getWeather): it can't be had
// here, so this answers on 127.0.0.1 from a forecast data file, for the place nearest the posted
// point, dated from today's 00:00 by its own clock.
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers POST /getWeather {"lat","lng"} with the fields that MedicationWidget reads. The data file
 * holds {"places": [{"name", "lat", "lng", "sunrise", "sunset", "days": [{"max", "min", "precip",
 * "pictocode", "pictocode_h"}, ...]}]}: each day gives the daily values, and its hours run from
 * min (03:00) to max (15:00), daylight from sunrise to sunset.
 */
public class WeatherServer {

  public static HttpServer start(int port, File forecastFile) throws IOException {
    final JSONArray places;
    try {
      places = new JSONObject(new String(Files.readAllBytes(forecastFile.toPath()), StandardCharsets.UTF_8)).getJSONArray("places");
    } catch (JSONException e) {
      throw new IOException(forecastFile + ": " + e.getMessage(), e);
    }
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/getWeather", exchange -> {
      int status = 200;
      String answer;
      try {
        JSONObject point = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        answer = forecast(nearest(places, point.getDouble("lat"), point.getDouble("lng")));
      } catch (JSONException e) {
        status = 400;
        answer = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
      }
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream body = exchange.getResponseBody()) {
        body.write(bytes);
      }
    });
    server.start();
    return server;
  }

  private static JSONObject nearest(JSONArray places, double lat, double lng) throws JSONException {
    JSONObject nearest = null;
    double best = Double.MAX_VALUE;
    for (int i = 0; i < places.length(); i++) {
      JSONObject place = places.getJSONObject(i);
      double dLat = place.getDouble("lat") - lat;
      double dLng = (place.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
      if (dLat * dLat + dLng * dLng < best) {
        best = dLat * dLat + dLng * dLng;
        nearest = place;
      }
    }
    return nearest;
  }

  private static String forecast(JSONObject place) throws JSONException {
    Map<String, StringJoiner> fields = new LinkedHashMap<>();
    for (String name : new String[] {"times_d", "temperatures_max_d", "temperatures_min_d", "pictocodes_d", "precips_d",
        "times_h", "temperatures_h", "pictocodes_h", "isdaylight_h"}) {
      fields.put(name, new StringJoiner(",", "[", "]"));
    }
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    Calendar day = Calendar.getInstance();
    JSONArray days = place.getJSONArray("days");
    for (int d = 0; d < days.length(); d++, day.add(Calendar.DAY_OF_MONTH, 1)) {
      JSONObject values = days.getJSONObject(d);
      double max = values.getDouble("max");
      double min = values.getDouble("min");
      String date = dayFormat.format(day.getTime());
      fields.get("times_d").add(JSONObject.quote(date));
      fields.get("temperatures_max_d").add(decimal(max));
      fields.get("temperatures_min_d").add(decimal(min));
      fields.get("pictocodes_d").add(String.valueOf(values.getInt("pictocode")));
      fields.get("precips_d").add(String.valueOf(values.getInt("precip")));
      for (int hour = 0; hour < 24; hour++) {
        fields.get("times_h").add(JSONObject.quote(String.format(Locale.ROOT, "%s %02d:00", date, hour)));
        fields.get("temperatures_h").add(decimal((max + min) / 2 + (max - min) / 2 * Math.cos(Math.PI * (hour - 15) / 12)));
        fields.get("pictocodes_h").add(String.valueOf(values.getInt("pictocode_h")));
        fields.get("isdaylight_h").add(hour >= place.getInt("sunrise") && hour < place.getInt("sunset") ? "1" : "0");
      }
    }
    StringJoiner json = new StringJoiner(",", "{", "}");
    for (Map.Entry<String, StringJoiner> field : fields.entrySet()) {
      json.add(JSONObject.quote(field.getKey()) + ":" + field.getValue());
    }
    return json.toString();
  }

  // Temperatures go out with a decimal point, so that the widget reads them as doubles.
  private static String decimal(double value) {
    return String.format(Locale.ROOT, "%.1f", value);
  }
}
