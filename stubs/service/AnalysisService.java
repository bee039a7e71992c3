// Stand-in for the analytics service of the mobile builds (Firebase Analytics), which is not
// rebuilt here: each event the game reports is written to the log.
package service;

import app.util.Logger;

public class AnalysisService {

	/** A guide step shown. */
	public void record(String guideCode) {
		Logger.log("analytics guide " + guideCode);
	}

	public void trackEvent(String name) {
		Logger.log("analytics event " + name);
	}

	/** A level started. */
	public void trackLevel(String level) {
		Logger.log("analytics level start " + level);
	}

	public void trackLevelSuccess(String level) {
		Logger.log("analytics level success " + level);
	}

	public void trackLevelFail(String level) {
		Logger.log("analytics level fail " + level);
	}
}
