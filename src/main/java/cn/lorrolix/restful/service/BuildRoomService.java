package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.BuildRoom;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.ApiConfig;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.net.RestClient;
import app.util.Logger;

/**
 * Build-room service: the players' rooms on the game's server, in the same REST form as
 * UserService.
 */
public class BuildRoomService {
	/**
	 * Every request in this class takes its base URL from ApiConfig under this key.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/** A page of records as the server answers a query. */
	static class BuildRoomsResp {
		List<BuildRoom> records;
	}

	/**
	 * 查询用户的房间. data is the list of the user's rooms.
	 */
	public void findBuildRooms(Integer userId, ResultCallback callback) {
		Logger.debug("findBuildRooms() - userId=" + userId);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		RestClient.send("findBuildRooms", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				BuildRoomsResp resp = new Gson().fromJson(content, BuildRoomsResp.class);
				callbackData.data = resp != null ? resp.records : null;
			}
		});
	}

	/**
	 * 保存房间. data is the id the server gave the room.
	 */
	public void saveBuildRoom(BuildRoom room, ResultCallback callback) {
		Logger.debug("saveBuildRoom() - room=" + room);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(URL_KEY));
		req.setContent(new Gson().toJson(room));
		RestClient.send("saveBuildRoom", req, callback, RestClient.NEW_ID);
	}

	/**
	 * 批量保存房间. data is the list of new ids, in the order of rooms.
	 */
	public void batchSaveBuildRooms(List<BuildRoom> rooms, ResultCallback callback) {
		Logger.debug("batchSaveBuildRooms() - rooms=" + rooms);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(URL_KEY));
		req.setContent(new Gson().toJson(rooms));
		RestClient.send("batchSaveBuildRooms", req, callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				Integer[] ids = new Gson().fromJson(content, Integer[].class);
				callbackData.data = ids != null ? new ArrayList<>(Arrays.asList(ids)) : null;
			}
		});
	}

	/**
	 * 更新房间. Only the fields that are set are sent; room's id names the record.
	 */
	public void updateBuildRoom(BuildRoom room, ResultCallback callback) {
		Logger.debug("updateBuildRoom() - room=" + room);
		Net.HttpRequest req = RestClient.request("PUT", ApiConfig.config.getUrl(URL_KEY) + "/" + room.getId());
		req.setContent(new Gson().toJson(room));
		RestClient.send("updateBuildRoom", req, callback, null);
	}
}
