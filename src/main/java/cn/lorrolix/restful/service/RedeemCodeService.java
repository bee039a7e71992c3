package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiConfig;
import app.net.RestClient;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.util.Logger;

/**
 * Redeem-code service: the codes and their per-player use on the game's server.
 */
public class RedeemCodeService {
	/**
	 * Requests take their base URLs from ApiConfig under these keys.
	 */
	public static final String URL_KEY = "URL_REDEEM_CODE";
	public static final String HISTORY_URL_KEY = "URL_REDEEM_HISTORY";

	/** Pages of records as the server answers a query. */
	static class RedeemCodeResp {
		List<RedeemCode> records;
	}

	static class RedeemHistoryResp {
		List<RedeemHistory> records;
	}

	/**
	 * 查询兑换码. data is the code with this id, or null when the server holds none.
	 */
	public void findRedeemCode(int id, ResultCallback callback) {
		Logger.debug("findRedeemCode() - id=" + id);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=id,eq," + id;
		RestClient.send("findRedeemCode", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				RedeemCodeResp resp = new Gson().fromJson(content, RedeemCodeResp.class);
				callbackData.data = resp != null && resp.records != null && resp.records.size() > 0 ? resp.records.get(0) : null;
			}
		});
	}

	/**
	 * 兑换私有码: a one-use code is no longer valid once redeemed.
	 */
	public void redeem(int id, ResultCallback callback) {
		Logger.debug("redeem() - id=" + id);
		Net.HttpRequest req = RestClient.request("PUT", ApiConfig.config.getUrl(URL_KEY) + "/" + id);
		Map<String, Object> dataObj = new HashMap<String, Object>();
		dataObj.put("valid", 0);
		req.setContent(new Gson().toJson(dataObj));
		RestClient.send("redeem", req, callback, null);
	}

	/**
	 * 查询用户兑换记录. data is the user's record for the code, or null when there is none.
	 */
	public void findUserRedeemHistory(Integer userId, Integer redeemId, ResultCallback callback) {
		Logger.debug("findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);
		String url = ApiConfig.config.getUrl(HISTORY_URL_KEY) + "?filter=userId,eq," + userId + "&filter=redeemId,eq," + redeemId;
		RestClient.send("findUserRedeemHistory", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				RedeemHistoryResp resp = new Gson().fromJson(content, RedeemHistoryResp.class);
				callbackData.data = resp != null && resp.records != null && resp.records.size() > 0 ? resp.records.get(0) : null;
			}
		});
	}

	/**
	 * 保存兑换记录. data is the id the server gave the record.
	 */
	public void saveRedeemHistory(RedeemHistory history, ResultCallback callback) {
		Logger.debug("saveRedeemHistory() - history=" + history);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(HISTORY_URL_KEY));
		req.setContent(new Gson().toJson(history));
		RestClient.send("saveRedeemHistory", req, callback, RestClient.NEW_ID);
	}
}
