/*
 * Drives a home-screen widget that shows the clock, the date and a three-day weather forecast, and
 * tapping most of its views opens CustomReactActivity. onUpdate fetches forecast JSON from a
 * server on a background thread when a network is present and the "fetchDay" preference is not
 * "5". It flattens the response into semicolon-separated strings in the "MyPref"
 * SharedPreferences; otherwise it draws from those cached strings. A repeating alarm set in
 * onEnabled sends CLOCK_WIDGET_UPDATE, which onReceive routes to updateAppWidget to refresh the
 * time, the date and the current hour's entry. The arrow buttons send leftClick or rightClick,
 * which move the shared "widgetPress" index among days 0 to 2 and redraw that day's figures.
 */
package com.weldeza;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationWidget extends AppWidgetProvider {


    /**
     * Action strings for the arrow-button broadcasts. onReceive compares incoming actions against
     * them, and getPendingSelfIntent uses them so the two buttons get distinct PendingIntents.
     */
    private static final String leftClick = "leftClick";
    private static final String rightClick = "rightClick";

    /**
     * Highlight colour for the selected day label; the two unselected labels are set to white.
     */
    private static final String textColor = "#33cc66";
    /**
     * Formats only hour and minute in 24-hour form, so splitting on ":" and parsing part 0 gives
     * the hour of day, 0 to 23, which is used to index the cached hourly lists.
     */
    private static final DateFormat df = new SimpleDateFormat("HH:mm");
    /**
     * Action of the clock-tick broadcast. The same string is used when the alarm is scheduled,
     * when it is cancelled and when onReceive checks the action, so all three must stay equal.
     */
    public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 is an unused
     * blank.
     */
    private static final String days[] = {"", "Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    private static final String months[] = {"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; the checks below only handle this class's own actions.
        super.onReceive(context, intent);

            // Each clock tick refreshes every placed instance of this provider, found through its
            // component name.
            if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())) {
                ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
                for (int appWidgetId : appWidgetIds) {
                    updateAppWidget(context, appWidgetManager, appWidgetId);
                }
            }


        // The arrow intents carry no widget id, so the press handler is applied to every instance
        // of the widget.
        if (leftClick.equals(intent.getAction())) {
            final ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                pressLeftButton(context,appWidgetManager,appWidgetId);

            }
        }
        if (rightClick.equals(intent.getAction())) {
            final ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                pressRightButton(context, appWidgetManager, appWidgetId);
            }
        }

    }

    private PendingIntent createClockTickIntent(Context context) {
        Intent intent = new Intent(context, getClass()).setAction(CLOCK_WIDGET_UPDATE);

        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call,
        // which lets onDisabled cancel the alarm that onEnabled scheduled simply by building it
        // again.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // Both arrows use request code 0. Their PendingIntents stay separate only because the
        // actions differ, since PendingIntent matching compares the action but not the extras.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    /**
     * Bounds-checked read used on split cache strings: any index outside the array returns ""
     * instead of throwing. For example, entryAt(["22°", "23°"], 5) gives "", and getIdentifier on
     * "" then returns 0.
     */
    private static String entryAt(String[] entries, int index) {
        return index >= 0 && index < entries.length ? entries[index] : "";
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        // Returns true whenever getActiveNetworkInfo yields an object; the connected state of that
        // object is not checked here.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        if (networkInfo != null) {
            return true;
        }
        return false;
    }



    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // "MyPref" holds all state shared between onUpdate, updateAppWidget and the two press
        // handlers, every value stored as a string.
        final SharedPreferences preferences = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Captured once on the calling thread before any background work starts, so the hour used
        // to pad and index the hourly lists is the hour when this update began.
        final String currentTime = df.format(new Date());

        Log.w("JSON INTERNET: ", ""+isNetworkConnected(context));
        for (int widgetId : appWidgetIds) {
            //specify what action happens after clicking the widget.
            Intent intent = new Intent(context, CustomReactActivity.class);
            // The activity receives the widget id, a module name and a nested "data" bundle
            // carrying a navigation key and a "medication" bundle with fixed id and name values.
            intent.putExtra("appWidgetId", widgetId);
            intent.putExtra("module", "weldeza");

            Bundle args = new Bundle();
            args.putString("navigationKey", "MedicationScreen");

            Bundle medArgs = new Bundle();
            medArgs.putString("medId", "P0001");
            medArgs.putString("medName", "PanadolStr");
            args.putBundle("medication", medArgs);

            intent.putExtra("data", args);

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a widget
            // rather than from an activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //PendingIntent.FLAG_UPDATE_CURRENT tells the OS to reuse an existing PendingIntent if found, otherwise create a new one and store it for future use.
            PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //update the layout to reflect the click events
            RemoteViews remoteV = new RemoteViews(context.getPackageName(), R.layout.medication_widget);
            // Every display view opens the activity. Both branches below later give the two arrow
            // views their own broadcast intents, and the later setOnClickPendingIntent call on the
            // same view id replaces this one.
            remoteV.setOnClickPendingIntent(R.id.locname, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.saat, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.hava_deg, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.hava_prec, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.hava_img, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.hava_max, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.hava_min, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.gun, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.bugun, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.yarin, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.leftarrow, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.rightarrow, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.umbrella, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.minicon, contentPendingIntent);
            remoteV.setOnClickPendingIntent(R.id.maxicon, contentPendingIntent);

                // A fetch runs only while "fetchDay" is not "5". A successful fetch writes "5", so
                // later onUpdate calls take the cached branch below, and so does any call made
                // without a network.
                if (isNetworkConnected(context) && !preferences.getString("fetchDay", "-").equals("5")) {
                    // AsyncTask.execute runs the Runnable on the serial background executor, which
                    // keeps the blocking HTTP call off the main thread. The updateAppWidget call
                    // at the end of the Runnable pushes the views for this widgetId once the data
                    // has arrived.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Lookup tables from the numeric pictocode in the response to a
                                // drawable resource name. The code is the index and slot 0 is
                                // blank, and any index outside a table yields "" through entryAt.
                                // Each hourly code uses the day or the night table, chosen by
                                // isdaylight_h.
                                String[] pictocode_days = {"", "f00d", "f00c", "f002", "f013", "f003", "f019", "f008", "f00e", "f01b", "f065", "f0b5", "f019", "f01b", "f008", "f065", "f004", "f00a"};
                                String[] pictocode_hours_day  = {"",  "f00d", "f002", "f002", "f002", "f002", "f002", "f002", "f002", "f002", "f001",  "f000", "f000", "f000", "f0b6", "f0b6", "f003", "f014", "f014", "f002", "f001", "f001", "f013", "f019", "f01b", "f01a", "f064", "f00e", "f005", "f01b", "f00e", "f008", "f0b2", "f019", "f01b", "f0b5"};
                                String[] pictocode_hours_night  = {"",  "f02e", "f086", "f086", "f086", "f086", "f086", "f086", "f086", "f086", "f023",  "f022", "f022", "f022", "f04a", "f04a", "f04a", "f04a", "f04a", "f086", "f023", "f023", "f013", "f019", "uf01b", "f01a", "f064", "f02c", "f025", "f01b", "f02d", "uf028", "f0b4", "f019", "f01b", "f0b5"};

                                // The coordinates default to "0" when unset. A non-numeric stored
                                // value throws NumberFormatException, which is caught at the end,
                                // so nothing is stored or drawn.
                                double latitude = Double.parseDouble(preferences.getString("LocLat", "0"));
                                double longitude = Double.parseDouble(preferences.getString("LocLng", "0"));
                                String strLocation = preferences.getString("LocName", "0");
                                Log.w("JSON latLng: ", latitude+","+longitude);
                                OkHttpClient client = new OkHttpClient();
                                MediaType JSON = MediaType.parse("application/json");
                                // The body is built by string concatenation; for example, lat 41.0
                                // and lng 29.0 give {"lat":41.0,"lng":29.0}.
                                RequestBody body = RequestBody.create(JSON, "{\"lat\":" + latitude + ",\"lng\":" + longitude + "}");
                                // The endpoint is read from the "weatherUrl" preference, with a
                                // built-in default when that key is unset.
                                Request request = new Request.Builder()
                                        .url(preferences.getString("weatherUrl", "http://203.0.113.10:5000/getWeather"))
                                        .addHeader("Content-Type", "application/json")
                                        .method("POST", body)
                                        .build();

                                // execute blocks this background thread until the response
                                // arrives. Network failures surface as IOException and are caught
                                // below.
                                Response response = client.newCall(request).execute();
                                JSONObject json = new JSONObject(response.body().string());

                                // Each key must be present as an array, or getJSONArray throws
                                // JSONException. The daily arrays need at least 3 entries, and the
                                // hourly arrays need at least difference + 70 entries.
                                JSONArray temperatures_max_d = json.getJSONArray("temperatures_max_d");
                                JSONArray temperatures_min_d = json.getJSONArray("temperatures_min_d");
                                JSONArray temperatures_h = json.getJSONArray("temperatures_h");
                                JSONArray times_d = json.getJSONArray("times_d");
                                JSONArray pictocodes_d = json.getJSONArray("pictocodes_d");
                                JSONArray pictocodes_h = json.getJSONArray("pictocodes_h");
                                JSONArray isdaylight_h = json.getJSONArray("isdaylight_h");
                                JSONArray precip_d = json.getJSONArray("precips_d");

                                String[] daysFromMonday = {"Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};

                                String hourlyTemps = "";
                                String hourlyPictocodes = "";

                                String currenthour = currentTime.split(":")[0];
                                // The hour of the first hourly entry is the text after the first
                                // space and before the next colon in the first times_h string.
                                String recenthour = json.getJSONArray("times_h").getString(0).split(" ")[1].split(":")[0];
                                // Number of hourly entries between the forecast start and now; for
                                // example, a forecast starting at hour 10 with a current hour of
                                // 14 gives 4. A negative result, such as 1 - 23, makes the first
                                // get call use a negative index; that throws JSONException, which
                                // is caught below, so nothing is stored.
                                int difference = Integer.parseInt(currenthour)-Integer.parseInt(recenthour);


                                    // pad the hours already passed today so entries are indexed by hour of day
                                    for (int k = 0; k < Integer.parseInt(currenthour); k++) {
                                        hourlyTemps = hourlyTemps+" ;";
                                        hourlyPictocodes = hourlyPictocodes+" ;";
                                    }
                                    // Takes 70 hourly values starting at the current hour, so
                                    // after the padding, list entry h is hour h of today. For
                                    // example, at hour 14 with difference 4, index 14 holds
                                    // temperatures_h[4], and the list ends with 14 + 70 = 84
                                    // entries that reach into the following days.
                                    for (int k = difference; k < (difference+70); k++) {
                                        // The casts require temperatures to arrive as Double and
                                        // codes and daylight flags as Integer; any other type
                                        // throws ClassCastException, which is caught below.
                                        // Math.round gives whole degrees, so 21.6 becomes "22°;".
                                        hourlyTemps = hourlyTemps+Math.round((double) temperatures_h.get(k) )+ "°;";
                                        hourlyPictocodes = hourlyPictocodes+ ((int) isdaylight_h.get(k) == 0 ? entryAt(pictocode_hours_night, (int) pictocodes_h.get(k)) : entryAt(pictocode_hours_day, (int) pictocodes_h.get(k)))+";";
                                    }

                                    // Each daily string holds days 0, 1 and 2 separated by ";"
                                    // with no trailing separator, e.g. "22°;24°;19°". The press
                                    // handlers index these strings by the selected day.
                                    String tempMaxs = Math.round((double) temperatures_max_d.get(0) )+ "°;"+ Math.round((double) temperatures_max_d.get(1) )+ "°;"+ Math.round((double) temperatures_max_d.get(2) )+ "°";
                                    String tempMins = Math.round((double) temperatures_min_d.get(0) )+ "°;"+ Math.round((double) temperatures_min_d.get(1) )+ "°;"+ Math.round((double) temperatures_min_d.get(2) )+ "°";
                                    // The rounded max and min are added as longs and halved with
                                    // integer division, which drops the fraction toward zero. Max
                                    // 21.6 and min 13.4 give (22 + 13) / 2 = 17, and -3 with -6
                                    // gives -4.
                                    long tempMean0 = Math.round((Math.round((double) temperatures_max_d.get(0) )+Math.round((double) temperatures_min_d.get(0)))/2);
                                    long tempMean1 = Math.round((Math.round((double) temperatures_max_d.get(1) )+Math.round((double) temperatures_min_d.get(1)))/2);
                                    long tempMean2 = Math.round((Math.round((double) temperatures_max_d.get(2) )+Math.round((double) temperatures_min_d.get(2)))/2);
                                    String tempMeans = tempMean0+"°;"+tempMean1+"°;"+tempMean2+"°";
                                    // Each value loses its ".0" text before "%" is appended, so
                                    // 40.0 becomes "40%". This string ends with ";", and split
                                    // discards the resulting trailing empty entry.
                                    String precips_arr = precip_d.get(0).toString().replace(".0","")+"%;"+precip_d.get(1).toString().replace(".0","")+"%;"+precip_d.get(2).toString().replace(".0","")+"%;";
                                    // One daily icon name per day, looked up in pictocode_days.
                                    String pictocodes_t = entryAt(pictocode_days, (int) pictocodes_d.get(0)) + ";" + entryAt(pictocode_days, (int) pictocodes_d.get(1)) + ";" + entryAt(pictocode_days, (int) pictocodes_d.get(2)) + ";";

                                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 and this list starts
                                    // on Monday, so taking the value mod 7 picks the weekday two
                                    // days after today. Monday (2) gives index 2, "Çarşamba", and
                                    // Saturday (7) gives index 0, "Pazartesi". This name labels
                                    // the third slot, day 2.
                                    String otherday = daysFromMonday[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7];

                                    Log.w("JSON: ", ""+json.toString());
                                    Log.w("JSON tempMaxs: ", ""+tempMaxs);
                                    Log.w("JSON tempMins: ", ""+tempMins);
                                    Log.w("JSON tempMeans: ", ""+tempMeans);
                                    Log.w("JSON precips_arr: ", ""+precips_arr);
                                    Log.w("JSON pictocodes_t: ", ""+pictocodes_t);
                                    Log.w("JSON otherday: ", ""+otherday);
                                    Log.w("JSON location: ", ""+strLocation);
                                    Log.w("JSON hourlyTemps: ", ""+hourlyTemps);
                                    Log.w("JSON hourlyPictocodes: ", ""+hourlyPictocodes);
                                    // All cached forms are written in one batch; apply updates the
                                    // in-memory preferences at once and writes them to disk
                                    // asynchronously.
                                    editor.putString("hourlys", hourlyTemps);
                                    editor.putString("otherday", otherday);
                                    editor.putString("hourlyPictocodes", hourlyPictocodes);
                                    editor.putString("tempMaxs", tempMaxs);
                                    editor.putString("tempMins", tempMins);
                                    editor.putString("precips", precips_arr);
                                    editor.putString("tempMeans", tempMeans);
                                    editor.putString("pictocodes_t", pictocodes_t);
                                    editor.putString("loc_name", strLocation);
                                    // Writing "5" stops later fetches. hourlysDay is set to
                                    // today's day of year so a fetch made during hour 0 is not
                                    // trimmed again that night by updateAppWidget, because its
                                    // list already starts at today's midnight.
                                    editor.putString("fetchDay", "5");
                                    editor.putString("hourlysDay", "" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                                    editor.apply();

                                    remoteV.setTextViewText(R.id.locname, strLocation);
                                    int hour = Integer.parseInt(currentTime.split(":")[0]);
                                    // Index hour lands on the first real entry after the padding,
                                    // which is the forecast for the current hour.
                                    String strTemp = hourlyTemps.split(";")[hour];
                                    String pictocode =  hourlyPictocodes.split(";")[hour];
                                    // The pictocode string is used as a drawable resource name;
                                    // getIdentifier returns 0 when no drawable of that name
                                    // exists.
                                    int temp_img =  context.getResources().getIdentifier(pictocode,"drawable", context.getPackageName());
                                    String maxTemp =tempMaxs.split(";")[0];
                                    String minTemp =tempMins.split(";")[0];
                                    String precTemp =precips_arr.split(";")[0];

                                    remoteV.setTextViewText(R.id.gun, otherday);
                                    remoteV.setImageViewResource(R.id.hava_img, temp_img);
                                    remoteV.setTextViewText(R.id.hava_deg, strTemp);
                                    remoteV.setTextViewText(R.id.hava_prec, precTemp);
                                    remoteV.setTextViewText(R.id.hava_min, maxTemp);
                                    remoteV.setTextViewText(R.id.hava_max, minTemp);
                                    // The view built here always shows day 0, so the bugun label
                                    // is highlighted and the other two labels are set to white.
                                    remoteV.setTextColor(R.id.bugun, Color.parseColor(textColor));
                                    remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
                                    remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));

                                    int umbrella =  context.getResources().getIdentifier("ic_umbrella","drawable", context.getPackageName());
                                    int lefta =  context.getResources().getIdentifier("lefta","drawable", context.getPackageName());
                                    int righta =  context.getResources().getIdentifier("righta","drawable", context.getPackageName());
                                    int uparrow =  context.getResources().getIdentifier("uparrow","drawable", context.getPackageName());
                                    int downarrow =  context.getResources().getIdentifier("downarrow","drawable", context.getPackageName());
                                    remoteV.setImageViewResource(R.id.umbrella, umbrella);
                                    remoteV.setImageViewResource(R.id.leftarrow, lefta);
                                    remoteV.setImageViewResource(R.id.rightarrow, righta);
                                    remoteV.setImageViewResource(R.id.maxicon, uparrow);
                                    remoteV.setImageViewResource(R.id.minicon, downarrow);

                                    Calendar calendar = Calendar.getInstance();
                                    int todayday = calendar.get(Calendar.DAY_OF_MONTH);
                                    int todaymonth = calendar.get(Calendar.MONTH);
                                    int todayweekday = calendar.get(Calendar.DAY_OF_WEEK);
                                    // Date text is day of month, month name and weekday name; for
                                    // example, day 5 with MONTH 2 and DAY_OF_WEEK 4 gives "5 Mart
                                    // Çarşamba".
                                    String tarihbugun = todayday+" "+months[todaymonth]+" "+days[todayweekday];
                                    remoteV.setTextViewText(R.id.tarih, tarihbugun);
                                    remoteV.setTextViewText(R.id.saat, currentTime);

                                    // Replaces the activity intent set on the arrows earlier, so a
                                    // tap broadcasts leftClick or rightClick back to this
                                    // provider.
                                    remoteV.setOnClickPendingIntent(R.id.leftarrow, getPendingSelfIntent(context, leftClick));
                                    remoteV.setOnClickPendingIntent(R.id.rightarrow, getPendingSelfIntent(context, rightClick));

                                    // A full update replaces everything previously sent for this
                                    // widget, which is why this branch sets every view, click
                                    // handlers included.
                                    appWidgetManager.updateAppWidget(widgetId, remoteV);


                            } catch (IOException e) {
                                // Failures are only printed, and the widget keeps its earlier
                                // views. fetchDay was not "5" on entry and is only written just
                                // before apply, so the next onUpdate tries to fetch again.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException | ClassCastException | IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
                else {
                    // Draws the same views from the stored strings. With nothing cached, the "-"
                    // defaults give "-" for most text, and the hourly lookups give "-" at hour 0
                    // and "" for any later hour.
                    String locName = preferences.getString("loc_name", "-");
                    String otherday = preferences.getString("otherday", "-");
                    remoteV.setTextViewText(R.id.locname, locName);
                    int hour = Integer.parseInt(currentTime.split(":")[0]);
                    String strTemp = entryAt(preferences.getString("hourlys", "-").split(";"), hour);
                    String pictocode =  entryAt(preferences.getString("hourlyPictocodes", "-").split(";"), hour);
                    int temp_img =  context.getResources().getIdentifier(pictocode,"drawable", context.getPackageName());
                    String maxTemp =preferences.getString("tempMaxs", "-").split(";")[0];
                    String minTemp =preferences.getString("tempMins", "-").split(";")[0];
                    String precTemp =preferences.getString("precips", "-").split(";")[0];

                    remoteV.setTextViewText(R.id.gun, otherday);
                    remoteV.setImageViewResource(R.id.hava_img, temp_img);
                    remoteV.setTextViewText(R.id.hava_deg, strTemp);
                    remoteV.setTextViewText(R.id.hava_prec, precTemp);
                    remoteV.setTextViewText(R.id.hava_min, maxTemp);
                    remoteV.setTextViewText(R.id.hava_max, minTemp);
                    remoteV.setTextColor(R.id.bugun, Color.parseColor(textColor));
                    remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
                    remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));

                    int umbrella =  context.getResources().getIdentifier("ic_umbrella","drawable", context.getPackageName());
                    int lefta =  context.getResources().getIdentifier("lefta","drawable", context.getPackageName());
                    int righta =  context.getResources().getIdentifier("righta","drawable", context.getPackageName());
                    int uparrow =  context.getResources().getIdentifier("uparrow","drawable", context.getPackageName());
                    int downarrow =  context.getResources().getIdentifier("downarrow","drawable", context.getPackageName());
                    remoteV.setImageViewResource(R.id.umbrella, umbrella);
                    remoteV.setImageViewResource(R.id.leftarrow, lefta);
                    remoteV.setImageViewResource(R.id.rightarrow, righta);
                    remoteV.setImageViewResource(R.id.maxicon, uparrow);
                    remoteV.setImageViewResource(R.id.minicon, downarrow);

                    Calendar calendar = Calendar.getInstance();
                    int todayday = calendar.get(Calendar.DAY_OF_MONTH);
                    int todaymonth = calendar.get(Calendar.MONTH);
                    int todayweekday = calendar.get(Calendar.DAY_OF_WEEK);
                    String tarihbugun = todayday+" "+months[todaymonth]+" "+days[todayweekday];

                    remoteV.setTextViewText(R.id.tarih, tarihbugun);
                    remoteV.setTextViewText(R.id.saat, currentTime);

                    remoteV.setOnClickPendingIntent(R.id.leftarrow, getPendingSelfIntent(context, leftClick));
                    remoteV.setOnClickPendingIntent(R.id.rightarrow, getPendingSelfIntent(context, rightClick));
                    // Here the update is sent at once on the calling thread, while the fetch
                    // branch sends its update later from the background thread.
                    appWidgetManager.updateAppWidget(widgetId, remoteV);
            }

        }
    }


    /**
     * Runs when the first instance of this widget is placed and schedules the clock tick that
     * drives updateAppWidget.
     */
    @Override

    public void onEnabled(Context context) {

        Log.e("toggle_widget", "Enabled is being called");



        //start our updates

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        // The first tick comes one second from now, followed by a requested interval of 1000 ms.
        // RTC alarms do not wake a sleeping device and are delivered when it next wakes.
        calendar.add(Calendar.SECOND, 1);



        //repeat every second

        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 1000, createClockTickIntent(context));

    }





    /**
     * Runs when the last instance is removed. The cancel call matches the alarm because
     * createClockTickIntent builds an equal PendingIntent again.
     */
    @Override

    public void onDisabled(Context context) {

        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createClockTickIntent(context));

    }



    /**
     * Refresh run on each clock tick. partiallyUpdateAppWidget changes only the views set here, so
     * click handlers and other text from onUpdate stay in place. The hourly temperature and icon
     * are refreshed only while day 0 is selected, so a tick never overwrites another day's
     * figures. Time, date and the day-2 label are refreshed on every tick.
     */
    public static void updateAppWidget(final Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        final String currentTime = df.format(new Date());
        Calendar calendar = Calendar.getInstance();
        final int todayday = calendar.get(Calendar.DAY_OF_MONTH);
        final int todaymonth = calendar.get(Calendar.MONTH);
        final int todayweekday = calendar.get(Calendar.DAY_OF_WEEK);
        final String tarihbugun = todayday+" "+months[todaymonth]+" "+days[todayweekday];

        final int hour = Integer.parseInt(currentTime.split(":")[0]);
        final SharedPreferences prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        String strTemp ="";
        String pictocode ="";


        RemoteViews remoteV = new RemoteViews(context.getPackageName(), R.layout.medication_widget);

        if (prefs.getString("widgetPress", "0").equals("0")) {

            // at midnight drop the previous day's 24 hourly entries, once a day
            if (Integer.parseInt(currentTime.split(":")[0]) == 0 && !prefs.getString("hourlysDay", "").equals("" + calendar.get(Calendar.DAY_OF_YEAR))) {
                // The trim runs during hour 0 only when hourlysDay differs from today's day of
                // year. Writing today's value makes it run once, even though ticks repeat
                // throughout that hour.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("hourlysDay", "" + calendar.get(Calendar.DAY_OF_YEAR));

                String oldTemps[] = prefs.getString("hourlys", "-").split(";");
                // Drops the first 24 entries so that index h again means hour h of the new day;
                // for example, 84 entries become 60, and the old index 24, midnight, moves to 0.
                // Math.min keeps copyOfRange in range when fewer than 24 entries exist, which
                // leaves an empty list.
                String[] newTemps = Arrays.copyOfRange(oldTemps, Math.min(24, oldTemps.length), oldTemps.length);
                // strTemp serves as the builder for the re-joined list here and is replaced by the
                // hourly lookup further down.
                strTemp = "";
                for (int j = 0; j < newTemps.length; j++) {
                    strTemp += newTemps[j] + ";";
                }
                editor.putString("hourlys", strTemp);

                String oldPictocodes[] = prefs.getString("hourlyPictocodes", "-").split(";");
                String[] newPictocodes = Arrays.copyOfRange(oldPictocodes, Math.min(24, oldPictocodes.length), oldPictocodes.length);
                pictocode  = "";
                for (int j = 0; j < newPictocodes.length; j++) {
                    pictocode  += newPictocodes[j] + ";";
                }
                editor.putString("hourlyPictocodes", pictocode );
                // Lookups read the trimmed arrays directly because the edits are not applied until
                // editor.apply below.
                strTemp = entryAt(newTemps, hour);
                pictocode  = entryAt(newPictocodes, hour);
                editor.apply();
            }
            else {
                strTemp = entryAt(prefs.getString("hourlys", "-").split(";"), hour);
                pictocode = entryAt(prefs.getString("hourlyPictocodes", "-").split(";"), hour);
            }

            int temp_img = context.getResources().getIdentifier(pictocode, "drawable", context.getPackageName());

            remoteV.setImageViewResource(R.id.hava_img, temp_img);
            remoteV.setTextViewText(R.id.hava_deg, strTemp);

        }
        // Time, date and the day-2 label are set whatever day is selected.
        remoteV.setTextViewText(R.id.saat, currentTime);
        remoteV.setTextViewText(R.id.tarih, tarihbugun);

        String otherday = prefs.getString("otherday", "-");


        remoteV.setTextViewText(R.id.gun, otherday);

        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteV);

    }

    /**
     * Moves the selection one day back and stops at 0 instead of wrapping: 2 gives 1, and 0 gives
     * -1, which is clamped to 0. The new value is written synchronously with commit, then that
     * day's figures are drawn.
     */
    public static void pressLeftButton(final Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        final SharedPreferences prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        int day = Integer.parseInt(prefs.getString("widgetPress", "0"))-1;

        if (day <0) {
            day = 0;
        }
        editor.putString("widgetPress", ""+day);
        editor.commit();
        RemoteViews remoteV = new RemoteViews(context.getPackageName(), R.layout.medication_widget);
        int hour = Integer.parseInt(df.format(new Date()).split(":")[0]);
        // Day 0 shows the cached current-hour temperature and icon; days 1 and 2 show that day's
        // mean temperature and daily icon.
        if (day == 0) {
            String strTemp = entryAt(prefs.getString("hourlys", "-").split(";"), hour);
            String pictocode =  entryAt(prefs.getString("hourlyPictocodes", "-").split(";"), hour);
            int temp_img =  context.getResources().getIdentifier(pictocode,"drawable", context.getPackageName());
            remoteV.setImageViewResource(R.id.hava_img, temp_img);
            remoteV.setTextViewText(R.id.hava_deg, strTemp);

        }
        else {
            String pictocode = entryAt(prefs.getString("pictocodes_t", "-").split(";"), day);
            int temp_img = context.getResources().getIdentifier(pictocode, "drawable", context.getPackageName());
            String meanTemp = entryAt(prefs.getString("tempMeans", "-").split(";"), day);
            remoteV.setTextViewText(R.id.hava_deg, meanTemp);
            remoteV.setImageViewResource(R.id.hava_img, temp_img);

        }
        // The daily strings hold entries 0 to 2, matching the range that day is kept within.
        String maxTemp =entryAt(prefs.getString("tempMaxs", "-").split(";"), day);
        String minTemp =entryAt(prefs.getString("tempMins", "-").split(";"), day);
        String precTemp =entryAt(prefs.getString("precips", "-").split(";"), day);
        remoteV.setTextViewText(R.id.hava_prec, precTemp);
        remoteV.setTextViewText(R.id.hava_min, maxTemp);
        remoteV.setTextViewText(R.id.hava_max, minTemp);

        // The highlighted label follows the selection: bugun for day 0, yarin for day 1 and gun
        // for day 2, the label that onUpdate fills with the weekday two days ahead.
        if (day == 0) {
            remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.bugun, Color.parseColor(textColor));
        }
        else if (day == 1){
            remoteV.setTextColor(R.id.bugun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.yarin, Color.parseColor(textColor));

        }
        else {
            remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.bugun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor(textColor));

        }

        // A partial update keeps the time, date, labels and click handlers already on the widget.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteV);


    }
    /**
     * Moves the selection forward and wraps from 2 back to 0: 1 gives 2, and 2 gives 3, which is
     * reset to 0. Repeated right presses therefore cycle through all three days, while repeated
     * left presses stop at day 0.
     */
    public static void pressRightButton(final Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        final SharedPreferences prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        int day = Integer.parseInt(prefs.getString("widgetPress", "0"))+1;
        if (day > 2 ) {
            day = 0;
        }
        editor.putString("widgetPress", ""+day);
        editor.commit();
        RemoteViews remoteV = new RemoteViews(context.getPackageName(), R.layout.medication_widget);
        int hour = Integer.parseInt(df.format(new Date()).split(":")[0]);

        // The drawing matches pressLeftButton: hourly figures for day 0, daily mean and icon for
        // days 1 and 2.
        if (day == 0) {
            String strTemp = entryAt(prefs.getString("hourlys", "-").split(";"), hour);
            String pictocode =  entryAt(prefs.getString("hourlyPictocodes", "-").split(";"), hour);
            int temp_img =  context.getResources().getIdentifier(pictocode,"drawable", context.getPackageName());
            remoteV.setImageViewResource(R.id.hava_img, temp_img);
            remoteV.setTextViewText(R.id.hava_deg, strTemp);

        }
        else {
            String pictocode = entryAt(prefs.getString("pictocodes_t", "-").split(";"), day);
            int temp_img = context.getResources().getIdentifier(pictocode, "drawable", context.getPackageName());
            String meanTemp = entryAt(prefs.getString("tempMeans", "-").split(";"), day);
            remoteV.setTextViewText(R.id.hava_deg, meanTemp);
            remoteV.setImageViewResource(R.id.hava_img, temp_img);
        }
        String maxTemp =entryAt(prefs.getString("tempMaxs", "-").split(";"), day);
        String minTemp =entryAt(prefs.getString("tempMins", "-").split(";"), day);
        String precTemp =entryAt(prefs.getString("precips", "-").split(";"), day);
        remoteV.setTextViewText(R.id.hava_prec, precTemp);
        remoteV.setTextViewText(R.id.hava_min, maxTemp);
        remoteV.setTextViewText(R.id.hava_max, minTemp);

        if (day == 0) {
            remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.bugun, Color.parseColor(textColor));
        }
        else if (day == 1){
            remoteV.setTextColor(R.id.bugun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.yarin, Color.parseColor(textColor));
        }
        else {
            remoteV.setTextColor(R.id.yarin, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.bugun, Color.parseColor("#ffffff"));
            remoteV.setTextColor(R.id.gun, Color.parseColor(textColor));
        }


        // Only the views set in this method change; everything else on the widget stays as it was.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteV);


    }

}
