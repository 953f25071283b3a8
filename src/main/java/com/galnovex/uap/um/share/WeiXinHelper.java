/*
 * Wraps the WeChat open SDK for sending to a single chat. The constructor creates an IWXAPI for
 * the app id and registers it. sendBitmap and sendText each build a WXMediaMessage, and send wraps
 * it in a request and passes it to the API.
 */
package com.galnovex.uap.um.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 通过微信SDK把文字或图片分享给微信好友
 */
public class WeiXinHelper {

	private IWXAPI api;

	public WeiXinHelper(Context ctx, String appid) {
		api = WXAPIFactory.createWXAPI(ctx, appid, true);
		api.registerApp(appid);
	}

	public void sendBitmap(String title, Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image is sent as JPEG bytes at quality 80, with no thumbnail set.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(out.toByteArray()));
		msg.title = title;
		send(msg, "img");
	}

	public void sendText(Context ctx, String text) {
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.description = text;
		send(msg, "text");
	}

	private void send(WXMediaMessage msg, String type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the type followed by the current millisecond, for example "img" and
		// then the time, so two calls in the same millisecond share it.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
