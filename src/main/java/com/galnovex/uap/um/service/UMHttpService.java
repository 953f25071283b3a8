/*
 * Runs a GET or POST described by script arguments on a new thread and hands the response text
 * back through a Handler. PostRunner makes the request and wraps the result in a Message for
 * PostReceiver. PostReceiver passes it to DefaultHttpCallback, which runs the "callback" script,
 * and then calls sycnProcessFinesh on the activity. Failures are encoded as "{umstatuscode:N}"
 * text, which DefaultHttpCallback turns into a "statuscode" argument and an empty "result".
 */
package com.galnovex.uap.um.service;

import android.os.Handler;
import android.os.Message;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.SycnProcessFinesh;
import com.galnovex.uap.um.core.UMActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UMHttpService {

	private static final String URL = "url";
	private static final String DATA = "data";
	private static final String STATUSCODE = "umstatuscode";

	public void start(UMEventArgs args) {
		// Only sync requests show the spinner, but async ones still end with sycnProcessFinesh on
		// the activity.
		boolean isSync = args.popBoolean("sync", false);
		if (isSync) {
			args.getUMActivity().ShowSpinner();
		}
		// The Handler is created on the calling thread and binds to that thread's Looper, so start
		// must run on a thread that has one.
		new Thread(new PostRunner(args, new PostReceiver(new DefaultHttpCallback(args),args.getUMActivity()))).
                start();
	}

	public class PostReceiver extends Handler
	{
		private DefaultHttpCallback mCallback;
		private SycnProcessFinesh mSpCallBack;
		/**
		 * This constructor leaves mSpCallBack null, so nothing is signalled when the message is
		 * handled.
		 */
		public PostReceiver(DefaultHttpCallback callback)
		{
			mCallback = callback;

		};

		public PostReceiver(DefaultHttpCallback callback, SycnProcessFinesh spcallback)
		{
			mCallback = callback;
			mSpCallBack = spcallback;
		};

		@Override
		public void handleMessage(Message msg) {
		// sycnProcessFinesh is called on success and after any callback exception; those
		// exceptions are logged and not rethrown.
		if(!Thread.currentThread().isInterrupted()) {
			try {
				if (mCallback != null)
					mCallback.execute(msg.obj.toString());
				if (mSpCallBack != null)
					mSpCallBack.sycnProcessFinesh();
			}catch (Exception e){
				e.printStackTrace();
				if(mSpCallBack!=null)mSpCallBack.sycnProcessFinesh();
			}
		}
			// The base Handler method runs on every message, whether or not the check above
			// passed.
			super.handleMessage(msg);
		}
	}

	/**
	 * Also serves as the HttpCallback: execute posts the result to the receiver rather than
	 * handling it.
	 */
	public class PostRunner implements java.lang.Runnable,HttpCallback
	{

		private UMEventArgs args = null;

		private PostReceiver postReceiver =null;

		public PostRunner(){


		}
		public PostRunner(UMEventArgs eventArgs, PostReceiver receiver)
		{
			args = eventArgs;
			postReceiver = receiver;
		}

		public void execute(String result)
		{
			Message tmpMsg = new Message();

			tmpMsg.obj = result;

			postReceiver.sendMessage(tmpMsg);

		}

		@Override
		public void run() {

			String method = args.getString("method");
			String postResult ;
			// Case-sensitive: any method other than exactly "post", including null or "POST",
			// sends a GET.
			if("post".equals(method)){
				postResult = post(args);
			}else {
				postResult = get(args);
			}
			execute(postResult);

		}
	}

	private String get(UMEventArgs args){

		String url = args.getString(URL);
		HttpGet request = new HttpGet(url);
		String strResult = "";
		DefaultHttpClient client = new DefaultHttpClient();
		try{
			HttpResponse response = client.execute(request);
			// A non-200 status becomes a small JSON text with an unquoted key, e.g. 404 gives
			// "{umstatuscode:404}". A request that gets no answer, e.g. a network error or
			// timeout, gives status code 0.
			if(response.getStatusLine().getStatusCode() == 200){
				InputStreamReader inputStreamReader =
						new InputStreamReader(response.getEntity().getContent());
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder sb = new StringBuilder();
				// Lines are joined without separators, so a body "a\nb" arrives as "ab".
				String line = bufferedReader.readLine();

				while(line != null){  //当前行有内容
					sb.append(line);
					line = bufferedReader.readLine();
				}
				strResult = sb.toString();
			}else{
				strResult = "{"+STATUSCODE+":"+response.getStatusLine().
						getStatusCode()+"}";
			}

		}catch(Exception e){e.printStackTrace();strResult = "{"+STATUSCODE+":0}";}finally{client.getConnectionManager().shutdown();}

		return strResult;
	}

	private String post(UMEventArgs args){

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		// Each top-level key of "data" becomes one form field whose value is read as a string; a
		// missing "data" object sends an empty form.
		JSONObject jsData = args.getJSONObject(DATA);

		if(jsData == null){
			jsData = new JSONObject();
		}

		if(jsData != null) {
			Iterator<String> iterator = jsData.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				try {
					String value = jsData.getString(key);
					pairs.add(new BasicNameValuePair(key,value));


				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		String url = args.getString(URL);

		HttpPost request = new HttpPost(url);

		String strResult = "";
		DefaultHttpClient client = new DefaultHttpClient();
		try{

			// Fields are form-encoded as UTF-8.
			request.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));

			HttpResponse response = client.execute(request);
			if(response.getStatusLine().getStatusCode() == 200){
				InputStreamReader inputStreamReader =
					new InputStreamReader(response.getEntity().getContent());
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder sb = new StringBuilder();
				String line = bufferedReader.readLine();

				while(line != null){  //当前行有内容
					sb.append(line);
					line = bufferedReader.readLine();
				}
				strResult = sb.toString();
			}else{
				strResult = "{"+STATUSCODE+":"+response.getStatusLine().
						getStatusCode()+"}";
			}

		}catch(Exception e){e.printStackTrace();strResult = "{"+STATUSCODE+":0}";}finally{client.getConnectionManager().shutdown();}

		return strResult;
	}

	private class DefaultHttpCallback implements HttpCallback{

		private UMEventArgs mArgs = null;
		public DefaultHttpCallback(UMEventArgs args){
			mArgs = args;
		}

		@Override
		public void execute(String result)
		{
			//返回一个callback
			String call = mArgs.getString("callback");
			// Without a callback script the result is dropped.
			if (Common.isEmpty(call)) return;

			UMActivity ctx = mArgs.getUMActivity();
			UMEventArgs callbackArgs = new UMEventArgs(ctx);

			// Any result whose text contains the status-code key counts as a failure, even a 200
			// body. A request that got no answer arrives with statuscode 0 and an empty result.
			if(!result.contains(STATUSCODE)){ //返回的结果中不包含错误码
			callbackArgs.put("result", result);
			callbackArgs.put("statuscode", "200");
			}else{
					try {
						// JSONObject accepts the unquoted key, so "{umstatuscode:404}" gives 404.
						// A 200 body that merely contains the key fails to parse, and statuscode
						// is then left unset.
						callbackArgs.put("statuscode",
                                new JSONObject(result).get(STATUSCODE));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = "";
				callbackArgs.put("result", result);

			}

			// The script receives "result" and, when set, "statuscode".
			ctx.run(call, callbackArgs);
		}
	}


}
