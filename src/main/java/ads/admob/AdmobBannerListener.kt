/*
 * Logs each banner ad lifecycle callback for debugging, and when a banner is opened it builds a
 * click report and hands it to an uploader. onAdOpened is the only callback that reports, passing
 * to.A as the identifier and 3 as the ad order. submitClick fills a Msg with fixed platform and ad
 * codes, the current locale, the app version code and the seconds elapsed since a stored start
 * time. It then wraps the Msg in an Idfa with action "10000" and uploads it with a
 * HintBlinkRunnable as the second argument.
 */
package ads.admob

import android.app.Activity
import cn.lorrolix.idfa.Idfa
import cn.lorrolix.idfa.IdfaUploader
import cn.lorrolix.idfa.Msg
import com.lorrolix.framework.LorroLix
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.to
import device.AndroidPlatformService
import app.util.Logger
import app.util.PrefsUtil
import app.time.TimeUtil
import app.i18n.LocaleStrings
import app.rewards.GameDataStore
import kotlin.jvm.internal.f_2

class AdmobBannerListener(val adService: AdmobAdService) : AdListener() {

    override fun onAdClicked() {
        Logger.debug("AdmobAdService.loadBannerAd.onAdClicked()")
    }

    override fun onAdClosed() {
        Logger.debug("AdmobAdService.loadBannerAd.onAdClosed()")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.debug("AdmobAdService.loadBannerAd.onAdFailedToLoad()" + "-loadAdError=" + loadAdError)
    }

    override fun onAdImpression() {
        Logger.debug("AdmobAdService.loadBannerAd.onAdImpression()")
    }

    override fun onAdLoaded() {
        Logger.debug("AdmobAdService.loadBannerAd.onAdLoaded()")
    }

    override fun onAdOpened() {
        Logger.debug("AdmobAdService.loadBannerAd.onAdOpened()")
        // Only the open event is reported; a click alone just logs, and the ad order is fixed at 3
        // here.
        submitClick(to.A, 3)
    }

    // Reports a banner ad click (ad type 2) to the IDFA upload service
    fun submitClick(idfa: String?, adLevel: Int) {
        Logger.debug("submitClick() - adType=" + 2 + "," + "adLevel" + "=" + adLevel)
        try {
            val msg = Msg()
            msg.setGm(4)
            msg.setPlt(0)
            msg.setIdfa(idfa)
            msg.setCountry(LocaleStrings.currentLocale().country)
            msg.setLang(LocaleStrings.currentLocale().language)
            val activity: Activity = (LorroLix.platformService as AndroidPlatformService).activity
            // A failed package lookup falls back to version 0, so the report still goes out.
            val versionCode: Int = try {
                activity.application.packageManager
                    .getPackageInfo(activity.application.packageName, 0).versionCode
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            msg.setVersion(versionCode)
            msg.setAdplt(0)
            msg.setAdtype(2)
            msg.setAdord(adLevel)
            val dataStore = GameDataStore.getInstance()
            val startTime: Long = PrefsUtil.getLong(TimeUtil.now(), dataStore.settingsPrefs, "startTime")
            // tm is whole seconds since startTime; for example, 90,500 ms elapsed divided by 1000
            // gives 90, because integer division truncates before the Int conversion.
            msg.setTm(((TimeUtil.now() - startTime) / 1000L).toInt())
            val idfaDto = Idfa()
            idfaDto.setAction("10000")
            // The test flag is 1 when f_2.A is true, otherwise 0.
            idfaDto.setTest(if (f_2.A) 1 else 0)
            idfaDto.setMsg(msg)
            IdfaUploader.upload(idfaDto, HintBlinkRunnable())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
