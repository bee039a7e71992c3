package cn.lorrolix.alrobex.restful.services;

import cn.lorrolix.alrobex.restful.entities.AlroBex;
import cn.lorrolix.alrobex.restful.entities.AlroBexUser;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiConfig;
import app.net.RestClient;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.util.Logger;

/**
 * AlroBex 服务类: the players' pet systems on the game's server.
 */
public class AlroBexService {
	/**
	 * Every request in this class takes its base URL from ApiConfig under this key.
	 */
	public static final String URL_KEY = "URL_ALRO_BEX";

	/** A page of records as the server answers a query. */
	static class AlroBexResp {
		List<AlroBex> records;
	}

	/**
	 * 保存宠物系统. data is the id the server gave it.
	 */
	public void saveAlroBex(AlroBex alroBex, ResultCallback callback) {
		Logger.debug("saveAlroBex() - alroBex=" + alroBex);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(URL_KEY));
		req.setContent(new Gson().toJson(alroBex));
		RestClient.send("saveAlroBex", req, callback, RestClient.NEW_ID);
	}

	/**
	 * 查询用户的宠物系统. data is the user's record, or null when there is none.
	 */
	public void findAlroBex(Integer userId, ResultCallback callback) {
		Logger.debug("findAlroBex() - userId=" + userId);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		RestClient.send("findAlroBex", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				AlroBexResp resp = new Gson().fromJson(content, AlroBexResp.class);
				callbackData.data = resp != null && resp.records != null && resp.records.size() > 0 ? resp.records.get(0) : null;
			}
		});
	}

	/**
	 * 更新宠物系统. Only the fields that are set are sent; the id names the record.
	 */
	public void updateAlroBex(AlroBex alroBex, ResultCallback callback) {
		Logger.debug("updateAlroBex() - alroBex=" + alroBex);
		Net.HttpRequest req = RestClient.request("PUT", ApiConfig.config.getUrl(URL_KEY) + "/" + alroBex.getId());
		req.setContent(new Gson().toJson(alroBex));
		RestClient.send("updateAlroBex", req, callback, null);
	}

	/**
	 * 查询排行榜: page pageNum of pageSize pet systems by level, each with its player. Players
	 * marked crack are left out unless crack is true. data is the list, in level order.
	 */
	public void getTopRank(int pageNum, int pageSize, final boolean crack, final ResultCallback callback) {
		String url = ApiConfig.config.getUrl(URL_KEY) + "?order=level,desc&page=" + pageNum + "," + pageSize;
		Logger.debug("getTopRank() - url=" + url);
		RestClient.send("getTopRank", RestClient.request("GET", url), new ResultCallback() {
			@Override
			public void callback(final CallbackData rankData) {
				final List<AlroBex> alroBexes = (List<AlroBex>) rankData.data;
				if (!rankData.success || alroBexes == null || alroBexes.isEmpty()) {
					if (callback != null) {
						callback.callback(rankData);
					}
					return;
				}
				List<Integer> ids = new ArrayList<>();
				for (AlroBex alroBex : alroBexes) {
					if (alroBex.getUserId() != null) {
						ids.add(alroBex.getUserId());
					}
				}
				ApiConfig.userService.findUsersByIds(ids, new ResultCallback() {
					@Override
					public void callback(CallbackData userData) {
						List<SocializeUser> users = (List<SocializeUser>) userData.data;
						if (userData.success) {
							List<AlroBexUser> list = new ArrayList<>();
							for (AlroBex alroBex : alroBexes) {
								SocializeUser u = findUser(users, alroBex.getUserId(), crack);
								if (u != null) {
									list.add(new AlroBexUser(alroBex, u));
								}
							}
							userData.data = list;
						}
						if (callback != null) {
							callback.callback(userData);
						}
					}
				});
			}
		}, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				AlroBexResp resp = new Gson().fromJson(content, AlroBexResp.class);
				callbackData.data = resp != null ? resp.records : null;
			}
		});
	}

	// The user with this id; with crack false, a user whose crack is 1 counts as missing.
	private SocializeUser findUser(List<SocializeUser> users, Integer id, boolean crack) {
		if (users != null && id != null) {
			for (SocializeUser u : users) {
				if (id.equals(u.getId()) && (crack || u.getCrack() == null || !u.getCrack().equals(1))) {
					return u;
				}
			}
		}
		return null;
	}
}
