package ads.admob

/**
 * The AdMob ad service that owns the banner. Ads are not shown here (see ads.AdStandIn), so it
 * holds nothing yet.
 */
class AdmobAdService
