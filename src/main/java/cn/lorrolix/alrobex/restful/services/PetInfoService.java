package cn.lorrolix.alrobex.restful.services;

import cn.lorrolix.alrobex.restful.entities.PetInfo;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.ApiConfig;
import app.net.RestClient;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.util.Logger;

/**
 * PetInfo 服务类: the players' pets on the game's server.
 */
public class PetInfoService {
	/**
	 * Every request in this class takes its base URL from ApiConfig under this key.
	 */
	public static final String URL_KEY = "URL_PET_INFO";

	/** A page of records as the server answers a query. */
	static class PetInfoResp {
		List<PetInfo> records;
	}

	/**
	 * 批量保存宠物. data is the list of new ids, in the order of petInfos.
	 */
	public void batchSavePetInfos(List<PetInfo> petInfos, ResultCallback callback) {
		Logger.debug("batchSavePetInfos() - petInfos=" + petInfos);
		Net.HttpRequest req = RestClient.request("POST", ApiConfig.config.getUrl(URL_KEY));
		req.setContent(new Gson().toJson(petInfos));
		RestClient.send("batchSavePetInfos", req, callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				Integer[] ids = new Gson().fromJson(content, Integer[].class);
				callbackData.data = ids != null ? new ArrayList<>(Arrays.asList(ids)) : null;
			}
		});
	}

	/**
	 * 查询用户的宠物. data is the list of the user's pets.
	 */
	public void findPetInfos(Integer userId, ResultCallback callback) {
		Logger.debug("findPetInfos() - userId=" + userId);
		String url = ApiConfig.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		RestClient.send("findPetInfos", RestClient.request("GET", url), callback, new RestClient.BodyReader() {
			@Override
			public void read(String content, CallbackData callbackData) {
				PetInfoResp resp = new Gson().fromJson(content, PetInfoResp.class);
				callbackData.data = resp != null ? resp.records : null;
			}
		});
	}
}
