package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

/**
 * Interface for interacting with the app measurement SDK.
 */
public interface AnalyticsBridge {
  /**
   * Logs an event associated with app measurement for a client.
   */
  @KeepForSdk
  public void logEvent(String name, Bundle params);

  /**
   * Gets the user properties for the current app.
   */
  @KeepForSdk
  public Map<String, Object> getUserProperties(boolean includeInternal);
}
