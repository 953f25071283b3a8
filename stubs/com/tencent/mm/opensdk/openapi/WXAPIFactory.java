/*
 * Builds an IWXAPI whose sendReq passes each message to the WeChat app as a share intent;
 * checkSignature is ignored here, whereas the OpenSDK uses it to check WeChat's signature.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

/**
 * Stand-in for the WeChat OpenSDK's factory. The API it makes hands each message to the WeChat
 * app (package com.tencent.mm) as an ACTION_SEND intent: title, text or image bytes, scene.
 */
public class WXAPIFactory {

	private static final String WX_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context ctx, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = appId == null || appId.equals(id);
				return registered;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (!registered) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WX_PACKAGE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appid", appId);
				intent.putExtra("transaction", req.transaction);
				intent.putExtra("scene", req.scene);
				intent.putExtra(Intent.EXTRA_SUBJECT, req.message.title);
				if (req.message.mediaObject instanceof WXTextObject) {
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, ((WXTextObject) req.message.mediaObject).text);
				} else if (req.message.mediaObject instanceof WXImageObject) {
					intent.setType("image/*");
					intent.putExtra("imagedata", ((WXImageObject) req.message.mediaObject).imageData);
				}
				ctx.startActivity(intent);
				return true;
			}
		};
	}
}
