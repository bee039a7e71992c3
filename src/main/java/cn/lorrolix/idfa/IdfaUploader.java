/*
 * Posts an Idfa object as JSON to the URL_IDFA endpoint through libGDX networking and reports the
 * outcome through an optional callback. upload builds the request and hands a listener to Gdx.net.
 * Whichever listener method runs fills one shared CallbackData and passes it to the callback, so
 * upload returns before any result arrives.
 */
package cn.lorrolix.idfa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.common.LorroLixCallback;
import com.google.gson.Gson;

import app.path.EventKeys;
import app.util.Logger;

/**
 * 
 * 游戏对接IDFA上传接口
 * 
 *
 */
public class IdfaUploader {
	/**
	 * Read once when the class is initialised, so a later change to the stored config value does
	 * not reach this constant.
	 */
	public static final String URL = app.util.ConfigStore.getInstance().getString("URL_IDFA");

    
    public static void upload(Idfa idfa,LorroLixCallback callback) {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(URL);
        request.setHeader("Content-Type", "application/json");
        
        // The timeout is in milliseconds, so 10000 allows ten seconds before the request counts as
        // failed.
        request.setTimeOut(10000);
        
        String content = new Gson().toJson(idfa);
        request.setContent(content);
        
	    Logger.debug(content);
        
        // Starts as result=false and msg="error", and every listener path overwrites msg. Only a
        // 2xx reply that Gson parses without throwing sets result to true.
        final LorroLixCallback.CallbackData callbackData =new LorroLixCallback.CallbackData();
        callbackData.result=false;
        callbackData.msg="error";
        
        Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
        	
            @Override
            public void cancelled () {
                Logger.log("IdfaUploader.upload.handleHttpResponse."+"cancelled()");
                callbackData.msg="cancelled";
                if(callback != null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void failed (Throwable t) {
                Logger.log("IdfaUploader.upload.handleHttpResponse."+"failed() - t="+t.getMessage());
                callbackData.msg=EventKeys.concat("failed,msg=",t.getMessage());
                if(callback != null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void handleHttpResponse (Net.HttpResponse httpResponse) {
                // The body is read before the status check so that it can be logged for every
                // reply, including error replies.
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();

                Logger.log("IdfaUploader.upload.handleHttpResponse()"+" - statusCode="+statusCode+",responseString="+responseString);

                // Any status from 200 to 299 counts as success; a 404, for example, skips parsing
                // and sends msg "failed,statusCode=404" with result still false.
                if (statusCode >= 200  && statusCode < 300) {
                	try{
                		// Malformed JSON throws and lands in the catch below. An empty body makes
                		// Gson return null, which is still reported as success with data null.
                		IdfaResult resp = (IdfaResult) new Gson().fromJson(responseString,IdfaResult.class);
                        Logger.log("IdfaUploader.upload.handleHttpResponse()"+" - resp="+resp);
                        callbackData.result=true;
                        callbackData.msg="success";
                        callbackData.data=resp;
                        if(callback != null){
                        	callback.callback(callbackData);
                        }
                	}catch(Exception e){
                		Logger.log("IdfaUploader.upload.handleHttpResponse()"+" - error, e="+e.getMessage());
                		callbackData.msg=EventKeys.concat("failed,msg=",e.getMessage());
                        if(callback != null){
                        	callback.callback(callbackData);
                        }
                	}
                } else {
                    Logger.log("IdfaUploader.upload.handleHttpResponse()"+" - statusCode="+statusCode);
                    callbackData.msg="failed,statusCode="+statusCode;
                    if(callback != null){
                    	callback.callback(callbackData);
                    }
                }
            }
        };

        // Sending is asynchronous, so the callback may run later and on another thread than the
        // caller of upload.
        Gdx.net.sendHttpRequest(request, httpResponseListener);
    }
}
