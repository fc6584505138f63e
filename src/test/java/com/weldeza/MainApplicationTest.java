/*
 * Boots the application from the manifest under Robolectric and checks two things it provides: a
 * single React Native host whose modules include ToastModule under the name JS looks up, and a
 * FileProvider authority that serves files from the app's files directory.
 */
package com.weldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void startsFromTheManifestWithOneHostWhosePackagesExposeToastExample() {
    assertTrue(app instanceof MainApplication);
    ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
    // A second call must return the same object, so the application keeps one host rather than
    // building one per call.
    assertSame(host, ((ReactApplication) app).getReactNativeHost());
    assertTrue(host.getReactInstanceManager().getCurrentReactContext().getNativeModule("ToastExample") instanceof ToastModule);
  }

  @Test
  public void sharedFileResolvesThroughTheDeclaredFileProvider() throws Exception {
    Files.write(new File(app.getFilesDir(), "forecast.txt").toPath(), "18 Aralık".getBytes(StandardCharsets.UTF_8));
    // The "files" segment must be a path name that the provider maps to getFilesDir(), or the URI
    // does not resolve.
    Uri uri = Uri.parse("content://" + ((MainApplication) app).getFileProviderAuthority() + "/files/forecast.txt");
    try (InputStream shared = app.getContentResolver().openInputStream(uri)) {
      assertEquals("18 Aralık", new String(shared.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
