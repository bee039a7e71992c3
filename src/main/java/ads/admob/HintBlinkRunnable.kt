package ads.admob

import app.util.Logger
import com.lorrolix.common.LorroLixCallback

/**
 * Receives the outcome of a banner click's IDFA upload and logs it.
 */
class HintBlinkRunnable : LorroLixCallback {
    override fun callback(callbackData: LorroLixCallback.CallbackData) {
        Logger.debug("submitClick() - result=" + callbackData.result + ",msg=" + callbackData.msg)
    }
}
