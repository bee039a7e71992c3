/*
 * Reads, creates and updates PKInfo records through a REST endpoint, using asynchronous libGDX
 * HTTP requests and reporting each outcome as a CallbackData passed to a ResultCallback. Each
 * request method builds its own CallbackData preset to failure and sends the request with the API
 * key header and a ten-second timeout. A non-2xx status, a network failure or a cancellation is
 * reported with success false and a reason in message. The two public compound queries chain
 * requests. getRandomPKInfoUser fetches users through ApiConfig.userService and then their score
 * records, while getTopRank fetches ranked records and then the matching users; both join the two
 * lists into PKInfoUser objects.
 */
package cn.lorrolix.pk.core.restful.services;

import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.restful.resps.GetPKInfoResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.MathUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiConfig;
import app.net.ResultCallback;
import app.net.ResultCallback.CallbackData;
import app.util.Logger;

/**
 * PKInfo 服务类
 */
public class PKInfoService {
	/**
	 * Key given to ApiConfig.config.getUrl to resolve the endpoint base URL; every request URL in
	 * this class starts from it.
	 */
	public static final String URL_KEY = "URL_PK_INFO";

	/**
	 * 查询PKInfo
	 * @param userId
	 * @param callback
	 */
	public void findPKInfo(int userId, ResultCallback callback){
		Logger.debug("findPKInfo() - userId="+userId);
		// The result starts out as a failure, so each early exit below only has to set message;
		// success turns true only after a 2xx response has been parsed.
		final CallbackData callbackData = new CallbackData();
		callbackData.success=false;
		callbackData.message = "error";

		// The filter selects records whose userId equals the argument, e.g. userId 42 appends
		// "?filter=userId,eq,42".
		final String url = ApiConfig.config.getUrl(URL_KEY)+"?filter=userId,eq,"+userId;
		Net.HttpRequest req=new Net.HttpRequest("GET");
		req.setUrl(url);
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		// Timeout in milliseconds, i.e. ten seconds.
		req.setTimeOut(10000);
		// The request is sent asynchronously, so this method returns before the listener runs;
		// results reach the caller only through the ResultCallback.
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// A status outside 200–299, e.g. 404, is reported with message
				// "failed,statusCode=404" and the body is not parsed.
				if(statusCode<200 || statusCode >=300){
					Logger.warn("findPKInfo() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					GetPKInfoResp resp = new Gson().fromJson(content, GetPKInfoResp.class);
					Logger.debug("findPKInfo() - resp="+resp);
					// A parsed response counts as success even with no records; in that case data
					// is null and message stays "error", so callers should test data rather than
					// message for an empty result.
					callbackData.success=true;
					if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
						callbackData.message = "success";
						callbackData.data = resp.getRecords();
					}else{
						callbackData.data = null;
					}
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					// A JSON parse error from fromJson reaches here before success is set, so the
					// caller sees success false with the exception text.
					Logger.error("findPKInfo() - error, e="+e.getMessage(),e);
					callbackData.message = "failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				// Covers transport-level failures such as a refused connection or the timeout set
				// above.
				Logger.error("findPKInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Logger.warn("findPKInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});

	}

	/**
	 * 保存PKInfo
	 * @param room
	 * @param callback
	 */
	public void savePKInfo(PKInfo room, ResultCallback callback){
		Logger.debug("savePKInfo - room="+room);
		final CallbackData callbackData = new CallbackData();
		callbackData.success=false;
		callbackData.message = "error";

		Net.HttpRequest req=new Net.HttpRequest("POST");
		req.setUrl(ApiConfig.config.getUrl(URL_KEY));
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		req.setHeader("Content-Type", "application/json");
		req.setTimeOut(10000);
		// The whole PKInfo is serialized by Gson as the POST body, and Gson by default leaves out
		// fields that are null.
		req.setContent(new Gson().toJson(room));
		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode >=300){
					Logger.warn("savePKInfo - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					callbackData.success=true;
					callbackData.message = "success";
					// The body must be a plain integer such as "17", which becomes data as an
					// Integer; any other text throws NumberFormatException, handled in the catch
					// below.
					callbackData.data=Integer.parseInt(content);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					Logger.error("savePKInfo - error, e="+e.getMessage(),e);
					callbackData.message = "failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Logger.error("savePKInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Logger.warn("saveAlroBex.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 更新PKInfo
	 * @param info
	 * @param callback
	 */
	public void updatePKInfo(PKInfo info, ResultCallback callback){
		Logger.debug("updatePKInfo() - info="+info);
		final CallbackData callbackData = new CallbackData();
		callbackData.success=false;
		callbackData.message = "error";

		Net.HttpRequest req=new Net.HttpRequest("PUT");
		// The record id is put in the path, e.g. id 5 gives ".../5"; info must be non-null because
		// it is read here before any check.
		req.setUrl(ApiConfig.config.getUrl(URL_KEY)+"/"+info.getId());
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		req.setHeader("Content-Type", "application/json");
		req.setTimeOut(10000);
		// Only the non-null fields among userId, score, boosterInfo and playTimes go into the
		// body, so fields left null on info are not sent.
		Map<String,Object> dataObj=new HashMap<String, Object>();
		if(info.getUserId()!=null){
			dataObj.put("userId", info.getUserId());
		}
		if(info.getScore()!=null){
			dataObj.put("score", info.getScore());
		}
		if(info.getBoosterInfo()!=null){
			dataObj.put("boosterInfo", info.getBoosterInfo());
		}
		if(info.getPlayTimes()!=null){
			dataObj.put("playTimes", info.getPlayTimes());
		}
		req.setContent(new Gson().toJson(dataObj));
		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is not read; any 2xx status counts as success and data stays
				// null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode >=300){
					Logger.warn("updatePKInfo() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				callbackData.success=true;
				callbackData.message = "success";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void failed(Throwable t) {
				Logger.error("updatePKInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Logger.warn("updatePKInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 查询top排名的用户
	 * @param limit
	 * @param $orderBy
	 * @param callback
	 */
	private void getPKInfoTopRank(int limit, int $orderBy, ResultCallback callback){
		// Builds "?order=score,desc&page=A,B" from the two arguments in order, e.g. limit 1 and
		// $orderBy 20 give "page=1,20", so records come back sorted by score, highest first.
		StringBuilder url = new StringBuilder(ApiConfig.config.getUrl(URL_KEY)).append("?");
		url.append("order=score,desc");
		url.append("&");
		url.append("page=").append(limit).append(",").append($orderBy);

		Logger.debug("getPKInfoTopRank() - pageNum"+limit+",pageSize="+$orderBy+", url="+url);

		Net.HttpRequest req=new Net.HttpRequest("GET");
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		req.setTimeOut(10000);
		req.setUrl(url.toString());

		final CallbackData callbackData = new CallbackData();
		callbackData.success=false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode >=300){
					Logger.warn("getPKInfoTopRank() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					GetPKInfoResp resp = new Gson().fromJson(content, GetPKInfoResp.class);
					Logger.debug("getPKInfoTopRank() - resp="+resp);
					callbackData.success=true;
					callbackData.message = "success";
					// Unlike the filtered lookups, an empty record list still gets message
					// "success" and is passed on as a list rather than null.
					if(resp!=null && resp.getRecords()!=null){
						callbackData.data = resp.getRecords();
					}else{
						callbackData.data = null;
					}
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					Logger.error("getPKInfoTopRank() - error, e="+e.getMessage(),e);
					callbackData.message = "failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Logger.error("getPKInfoTopRank.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Logger.warn("getPKInfoTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 根据用户id查询积分记录
	 * @param userIds
	 * @param callback
	 */
	private void findPKInfosByUserIds(List<Integer> userIds, ResultCallback callback){
		Logger.debug("findPKInfosByUserIds() - userIds="+userIds);

		// All ids go into one "in" filter, e.g. [3, 7] gives "filter=userId,in,3,7" after the
		// trailing comma from the loop is trimmed; userIds must be non-null.
		String url = ApiConfig.config.getUrl(URL_KEY)+"?filter=userId,in,";
		for(Integer uid:userIds){
			url+=uid+",";
		}
		if(url.endsWith(",")){
			url = url.substring(0, url.length()-1);
		}
		Net.HttpRequest req=new Net.HttpRequest("GET");
		req.setUrl(url);
		req.setHeader("X-API-Key", ApiConfig.config.apiKey);
		req.setTimeOut(10000);

		final CallbackData callbackData = new CallbackData();
		callbackData.success=false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode >=300){
					Logger.warn("findPKInfosByUserIds() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					GetPKInfoResp resp = new Gson().fromJson(content, GetPKInfoResp.class);
					Logger.debug("findPKInfo() - resp="+resp);
					callbackData.success=true;
					// Same empty-result handling as findPKInfo: success true with data null when
					// no records match.
					if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
						callbackData.message = "success";
						callbackData.data = resp.getRecords();
					}else{
						callbackData.data = null;
					}
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					Logger.error("findPKInfosByUserIds() - error, e="+e.getMessage(),e);
					callbackData.message = "failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Logger.error("findPKInfosByUserIds.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Logger.warn("findPKInfosByUserIds.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 随机给出对手
	 * @param startIdx
	 * @param pageSize
	 * @param callback
	 */
	public void getRandomPKInfoUser(int startIdx, int pageSize, int minScore, final ResultCallback callback){
		Logger.debug("getRandomPKInfoUser() - start="+startIdx+",end="+pageSize);

		// One result object shared by both nested callbacks; it stays a failure unless a step
		// succeeds, and data is set only when scores are joined to users.
		final CallbackData finalCallbackData = new CallbackData();
		finalCallbackData.success=false;

		//获取用户
		final ResultCallback userCallback = new ResultCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				// A failed user query ends the chain at once, with success false and no score
				// lookup.
				if(!callbackData.success){
					if(callback!=null){
						callback.callback(finalCallbackData);
					}
					return;
				}
				final List<SocializeUser> users = (List<SocializeUser>) callbackData.data;
				// No users is treated as success with null data, and the score request is skipped.
				if(users==null || users.size()<1){
					if(callback!=null){
						finalCallbackData.success=true;
						callback.callback(finalCallbackData);
					}
					return;
				}
				// Users with a null id are left out of the score lookup but stay in users, so they
				// still get an entry from setPKInfoUsers.
				List<Integer> userIds = getUserIds(users);
				//获取用户积分信息
				ResultCallback pkInfoCallback = new ResultCallback() {
					@Override
					public void callback(CallbackData callbackData) {
						if(!callbackData.success){
							if(callback!=null){
								callback.callback(finalCallbackData);
							}
							return;
						}
						finalCallbackData.success=true;
						// pkInfos is null when none of the users has a record; setPKInfoUsers then
						// builds a placeholder record for every user.
						List<PKInfo> pkInfos = (List<PKInfo>) callbackData.data;
						List<PKInfoUser> sortedUsers = setPKInfoUsers(users, pkInfos);
						finalCallbackData.data=sortedUsers;
						if(callback!=null){
							callback.callback(finalCallbackData);
						}
					}
				};
				findPKInfosByUserIds(userIds, pkInfoCallback);
			}
		};
		// Starts the chain: users first, then their scores; startIdx, pageSize and minScore go
		// unchanged to findUsers.
		ApiConfig.userService.findUsers(startIdx, pageSize, minScore, userCallback);
	}
	
	/**
	 * 查询排行榜
	 * @param limit
	 * @param $orderBy
	 * @param callback
	 */
	public void getTopRank(int limit, int $orderBy, boolean crack, final ResultCallback callback){
		final CallbackData finalCallbackData = new CallbackData();
		finalCallbackData.success=false;

		ResultCallback pkInfoTopRankCallback = new ResultCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				if(!callbackData.success){
					if(callback!=null){
						callback.callback(finalCallbackData);
					}
					return;
				}
				// The records arrive in descending score order, and getIds keeps that order, which
				// sortUsers relies on later.
				final List<PKInfo> sortedPKInfos = (List<PKInfo>) callbackData.data;
				List<Integer> ids = getIds(sortedPKInfos);
				ResultCallback userCallback = new ResultCallback() {
					@Override
					public void callback(CallbackData callbackData) {
						if(!callbackData.success){
							if(callback!=null){
								callback.callback(finalCallbackData);
							}
							return;
						}
						finalCallbackData.success=true;
						List<SocializeUser> users = (List<SocializeUser>) callbackData.data;
						// An empty user result is success with null data.
						if(users==null || users.size()<1){
							if(callback!=null){
								callback.callback(finalCallbackData);
							}
							return;
						}
						// The crack flag becomes sortUsers' mock argument and decides whether
						// users whose crack value is 1 are kept.
						List<PKInfoUser> sortedUsers = sortUsers(users, sortedPKInfos, crack);
						finalCallbackData.data=sortedUsers;
						if(callback!=null){
							callback.callback(finalCallbackData);
						}
					}
				};
				ApiConfig.userService.findUsersByIds(ids, userCallback);
			}
		};
		// Starts the chain: ranked records first, then the users they reference.
		getPKInfoTopRank(limit, $orderBy, pkInfoTopRankCallback);
	}
	
	//提取User用户id列表
	private List<Integer> getIds(List<PKInfo> list) {
		// Keeps input order and skips records with a null userId; a null or empty list yields an
		// empty list.
		List<Integer> ids = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (PKInfo info : list) {
				if (info.getUserId() != null) {
					ids.add(info.getUserId());
				}
			}
		}
		return ids;
	}
	//提取用户id列表
	private List<Integer> getUserIds(List<SocializeUser> list) {
		// Same as getIds but reads SocializeUser ids; users with a null id are skipped.
		List<Integer> ids = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (SocializeUser user : list) {
				if (user.getId() != null) {
					ids.add(user.getId());
				}
			}
		}
		return ids;
	}
	/**
	 * 设置对手与积分信息
	 * @param users
	 * @param pkInfos
	 * @return
	 */
	private List<PKInfoUser> setPKInfoUsers(List<SocializeUser> users, List<PKInfo> pkInfos) {
		// Produces one entry per user, in the order of users, whether or not a stored record
		// exists.
		List<PKInfoUser> list = new ArrayList<>();
		for (SocializeUser user : users) {
			PKInfo pv = findPKInfo(pkInfos, user.getId());
			// A user without a stored record gets a new PKInfo with random playTimes from 1 to 50
			// and score from 1 to 100 (both bounds inclusive), flagged pkInfoExists false so
			// callers can tell it from stored data.
			if (pv == null) {
				pv = new PKInfo();
				pv.setUserId(user.getId());
				pv.setPlayTimes(MathUtils.random(1, 50));
				pv.setScore(MathUtils.random(1, 100));
				PKInfoUser pku = new PKInfoUser(pv, user);
				pku.setPkInfoExists(false);
				list.add(pku);
			}else{
				PKInfoUser pku = new PKInfoUser(pv, user);
				pku.setPkInfoExists(true);
				list.add(pku);
			}
		}
		return list;
	}
	
	/**
	 * 组装对象并列表
	 * @param users
	 * @param pkInfos
	 * @param mock 是否包含crack为1的用户
	 * @return
	 */
	private List<PKInfoUser> sortUsers(List<SocializeUser> users, List<PKInfo> pkInfos, boolean mock) {
		// Walks pkInfos rather than users, so the output keeps ranking order. Records whose user
		// was not returned, or was rejected by findUser, are dropped. For example, records for
		// users 9, 4 and 6 with users 4 and 9 returned give entries for 9 and then 4.
		List<PKInfoUser> list = new ArrayList<>();
		for (PKInfo info : pkInfos) {
			if (info.getUserId() != null) {
				SocializeUser u = findUser(users, info.getUserId(), mock);
				if (u != null) {
					list.add(new PKInfoUser(info, u));
				}
			}
		}
		return list;
	}
	
	//获取指定id用户
	private SocializeUser findUser(List<SocializeUser> users, int id, boolean mock) {
		if(users!=null && users.size()>0) {
			for(SocializeUser u:users) {
				if(u.getId().intValue()==id) {
					if(mock) {
						return u;
					}else {
						if(u.getCrack()==null || !u.getCrack().equals(1)) {
							return u;
						}
					}
				}
			}
		}
		return null;
	}
	//获取指定用户id的积分信息
	private PKInfo findPKInfo(List<PKInfo> list, int userId) {
		if (list != null && list.size() > 0) {
			for (PKInfo m : list) {
				if (m.getUserId().intValue()==userId) {
					return m;
				}
			}
		}
		return null;
	}
}
