package app.alrobex.model;

import java.util.List;

/**
 * Gifts waiting to be collected (FoodType and SoapType values) and the time, in epoch
 * milliseconds, that their four-hour periods count from.
 */
public class GiftData {
	public List gifts;
	public long lastReceiveTime;
}
