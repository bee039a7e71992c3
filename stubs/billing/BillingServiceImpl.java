// Stand-in for the Google Play Billing service of the Android build, which is not rebuilt here.
// Nothing is ever paid: every purchase answers "unpaid" and the list of purchased products stays
// empty, so restoring finds nothing.
package billing;

import java.util.ArrayList;

import com.lorrolix.common.LorroLixCallback;

import app.util.Logger;
import services.BillingService;

public class BillingServiceImpl implements BillingService {
	/** Product ids the player owns (subscriptions decide VIP). */
	public ArrayList<String> purchasedProductIds = new ArrayList<>();

	/** Hears the outcome of startPurchase. */
	public LorroLixCallback callback;

	/**
	 * Buys productId; the answer goes to callback.
	 */
	public void purchase(String productId, LorroLixCallback callback) {
		Logger.log("BillingServiceImpl.purchase() - productId=" + productId + ", unpaid");
		if (callback != null) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = false;
			data.msg = "unpaid";
			data.data = productId;
			callback.callback(data);
		}
	}

	/**
	 * Buys productId; the answer goes to the callback field.
	 */
	public void startPurchase(String productId) {
		purchase(productId, callback);
	}

	/**
	 * Reads back what the player owns: nothing here.
	 */
	public void restorePurchases() {
		Logger.log("BillingServiceImpl.restorePurchases() - products=" + purchasedProductIds);
	}
}
