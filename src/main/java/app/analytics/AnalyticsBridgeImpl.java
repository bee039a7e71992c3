/*
 * Forwards analytics calls to an AppMeasurementSdk that the constructor stores. Each event is
 * screened against the static sets in EventFilters before it is logged under the "fp" origin.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import filters.EventFilters;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsBridgeImpl implements AnalyticsBridge {

  public static volatile AnalyticsBridgeImpl instance;
  @VisibleForTesting public final AppMeasurementSdk measurementSdk;

  public AnalyticsBridgeImpl(AppMeasurementSdk appMeasurementSdk) {
    // A null SDK fails here at construction, so the methods below can use the field without their
    // own checks.
    Preconditions.checkNotNull(appMeasurementSdk);
    measurementSdk = appMeasurementSdk;
    new ConcurrentHashMap();
  }

  @Override
  @KeepForSdk
  public final Map<String, Object> getUserProperties(boolean includeInternal) {
    return measurementSdk.getUserProperties(null, null, includeInternal);
  }

  /**
   * Logs the event under the "fp" origin unless that origin, the event name or one of the
   * parameter keys is excluded; "_cmp" events are never logged.
   */
  @Override
  @KeepForSdk
  public final void logEvent(String name, Bundle params) {
    if (EventFilters.excludedOrigins.contains("fp")) { return; }

    // This flag ends up true only when the name is not excluded and the bundle holds none of the
    // excluded parameter keys.
    boolean containsParam = false;
    if (!EventFilters.excludedEvents.contains(name)) {
      Iterator i = EventFilters.excludedParams.iterator();
      // The flag is set only when the iterator runs out without a match. A matching key leaves the
      // loop with the flag still false. If excludedParams is empty, params is never read.
      do {
        if (!i.hasNext()) {
          containsParam = true;
          break;
        }
      } while (!params.containsKey((String) i.next()));
    }
    if (!containsParam) { return; }

    // For "_cmp" the scan below does not decide the outcome. The flag is cleared after it, so this
    // event always returns at the next check.
    if ("_cmp".equals(name)) {
      if (!EventFilters.excludedOrigins.contains("fp")) {
        Iterator i = EventFilters.excludedParams.iterator();
        while (i.hasNext()) {
          if (params.containsKey((String) i.next())) {
            containsParam = true;
            break;
          }
        }
      }
      containsParam = false;
    }

    if (!containsParam) { return; }
    // Example: excludedParams is {"a"}, name is "open" and params holds only "b". The scan finds
    // no match, so the event is logged.
    measurementSdk.logEvent("fp", name, params);
  }
}
