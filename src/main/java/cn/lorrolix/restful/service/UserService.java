package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiConfig;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.net.RestClient;
import app.util.Logger;

/**
 * User service: the players on the game's server, in the same REST form as PKInfoService.
 */
public class UserService {
	/**
	 * Every request in this class takes its base URL from ApiConfig under this key.
	 */
	public static final String URL_KEY = "URL_USER";

	/** A page of records as the server answers a query. */
	static class UsersResp {
		List<SocializeUser> records;
	}

	/**
	 * 按渠道用户id查询用户. data is the first matching user, or null when there is none.
	 */
	public void findUser(String channalUserId, ResultCallback callback) {
		Logger.debug("findUser() - channalUserId=" + channalUserId);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=channalUserId,eq," + channalUserId;
		RestClient.send("findUser", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				UsersResp resp = new Gson().fromJson(content, UsersResp.class);
				callbackData.data = (resp != null && resp.records != null && resp.records.size() > 0) ? resp.records.get(0) : null;
			}
		});
	}

	/**
	 * Up to count users picked at random among the ids startId to endId. data is the list.
	 */
	public void findUsers(int startId, int endId, final int count, ResultCallback callback) {
		Logger.debug("findUsers() - start=" + startId + ",end=" + endId + ",count=" + count);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=id,bt," + startId + "," + endId;
		RestClient.send("findUsers", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				UsersResp resp = new Gson().fromJson(content, UsersResp.class);
				List<SocializeUser> users = new ArrayList<>();
				if (resp != null && resp.records != null) {
					users.addAll(resp.records);
				}
				Collections.shuffle(users);
				callbackData.data = users.size() > count ? new ArrayList<>(users.subList(0, count)) : users;
			}
		});
	}

	/**
	 * 根据用户id列表查询用户. data is the list of users found.
	 */
	public void findUsersByIds(List<Integer> ids, ResultCallback callback) {
		Logger.debug("findUsersByIds() - ids=" + ids);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=id,in,";
		for (Integer id : ids) {
			url += id + ",";
		}
		if (url.endsWith(",")) {
			url = url.substring(0, url.length() - 1);
		}
		RestClient.send("findUsersByIds", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				UsersResp resp = new Gson().fromJson(content, UsersResp.class);
				callbackData.data = resp != null ? resp.records : null;
			}
		});
	}

	/**
	 * 保存用户. data is the id the server gave the new user.
	 */
	public void saveUser(SocializeUser user, ResultCallback callback) {
		Logger.debug("saveUser() - user=" + user);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(URL_KEY));
		req.setContent(new Gson().toJson(user));
		RestClient.send("saveUser", req, callback, RestClient.NEW_ID);
	}

	/**
	 * 更新用户. Only the fields that are set are sent; user's id names the record.
	 */
	public void updateUser(SocializeUser user, ResultCallback callback) {
		Logger.debug("updateUser() - user=" + user);
		Net.HttpRequest req = RestClient.request("PUT", ApiConfig.config.getUrl(URL_KEY) + "/" + user.getId());
		// Gson leaves null fields out, so the record keeps the values not sent.
		req.setContent(new Gson().toJson(user));
		RestClient.send("updateUser", req, callback, null);
	}

	/**
	 * 设置VIP
	 */
	public void setVip(Integer id, int vip, ResultCallback callback) {
		Logger.debug("setVip() - id=" + id + ",vip=" + vip);
		Net.HttpRequest req = RestClient.request("PUT", ApiConfig.config.getUrl(URL_KEY) + "/" + id);
		Map<String, Object> dataObj = new HashMap<String, Object>();
		dataObj.put("vip", vip);
		req.setContent(new Gson().toJson(dataObj));
		RestClient.send("setVip", req, callback, null);
	}

	/**
	 * 查询排行榜: page pageNum of pageSize users by score. Users marked crack are left out by the
	 * query, so the page stays full, unless crack is true. data is the list.
	 */
	public void getUserTopRank(int pageNum, int pageSize, final boolean crack, ResultCallback callback) {
		String url = ApiConfig.config.getUrl(URL_KEY) + "?order=score,desc&page=" + pageNum + "," + pageSize + crackFilter(crack);
		Logger.debug("getUserTopRank() - url=" + url);
		RestClient.send("getUserTopRank", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				UsersResp resp = new Gson().fromJson(content, UsersResp.class);
				callbackData.data = resp != null ? resp.records : null;
			}
		});
	}

	/**
	 * 查询用户排名: 1 plus the number of users with a higher score. Users marked crack count only
	 * when crack is true. data is the rank.
	 */
	public void getUserRankPosition(final Integer id, final boolean crack, final ResultCallback callback) {
		String url = ApiConfig.config.getUrl(URL_KEY) + "/" + id;
		RestClient.send("getUserRankPosition", RestClient.request("GET", url), new ResultCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				SocializeUser user = (SocializeUser) callbackData.data;
				if (!callbackData.success || user == null) {
					callbackData.success = false;
					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}
				int score = user.getScore() != null ? user.getScore() : 0;
				String higher = ApiConfig.config.getUrl(URL_KEY) + "?filter=score,gt," + score + crackFilter(crack);
				RestClient.send("getUserRankPosition", RestClient.request("GET", higher), callback, new RestClient.BodyReader() {
					@Override
					public void read(String content, CallbackData callbackData) {
						UsersResp resp = new Gson().fromJson(content, UsersResp.class);
						int count = resp != null && resp.records != null ? resp.records.size() : 0;
						callbackData.data = count + 1;
					}
				});
			}
		}, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				callbackData.data = new Gson().fromJson(content, SocializeUser.class);
			}
		});
	}

	// Leaves out users whose crack is 1 unless crack is true; a null crack counts as not 1.
	private static String crackFilter(boolean crack) {
		return crack ? "" : "&filter=crack,neq,1";
	}
}
