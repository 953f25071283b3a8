/*
 * Opens a ShareSDK one-key share dialog filled from script arguments. share stores the activity in
 * a static field and initializes the SDK. On a new thread it prepares a cached image file and
 * copies the share fields from the args onto an OnekeyShare. It then adds fixed venue and location
 * values, hides the QQ and Yixin platforms and shows the dialog. initImagePath writes the cache
 * image only when it is absent and records its path in TEST_IMAGE.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.yixin.friends.Yixin;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.share.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;

public class UMOpenShare {
    private final static String FILE_NAME = "pic_beauty_on_sofa.jpg";
    /**
     * Shared by share and initImagePath; each share call overwrites it with the calling activity.
     */
    private static Context mContext;
    public static String TEST_IMAGE;
	public static void share(final UMEventArgs args) {
	    mContext=args.getUMActivity();
	    String path = R.getCachePath(args.getUMActivity(), null);
	    TEST_IMAGE = path + FILE_NAME;
	   
		 ShareSDK.initSDK(args.getUMActivity());
	        final OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize(); 

	    	 new Thread() {
	                               public void run() {
	           
					// Runs first on the background thread and sets TEST_IMAGE again, to null if
					// writing the file fails.
					initImagePath(FILE_NAME);
                    oks.setNotification(UMAttributeHelper.loadImage(mContext, "ic_launcher"),"通知");
                    
				    oks.setText(args.getString("setText"));
				    oks.setAddress(args.getString("setAddress"));
				    oks.setTitle(args.getString("setTitle"));
				    oks.setTitleUrl(args.getString("setTitleUrl"));
				    oks.setImageUrl(args.getString("setImageUrl"));
				    oks.setImagePath(args.getString("setImagePath"));
				    oks.setUrl(args.getString("setUrl"));
				    oks.setFilePath(args.getString("setFilePath"));
				    oks.setComment(args.getString("setComment"));
				    oks.setSite(args.getString("setSite"));
				    oks.setSiteUrl(args.getString("setSiteUrl"));
			        oks.setVenueName("ShareSDK");
			        // 设置站点描述
			        oks.setVenueDescription("This is a beautiful place!");
			        // 设置位置
			         oks.setLatitude(23.056082f);
			         oks.setLongitude(113.385711f);
			        oks.setSilent(false);
			        // 隐藏QQ和易信平台
			        oks.addHiddenPlatform(QQ.NAME);
			        oks.addHiddenPlatform(Yixin.NAME);
                    oks.show(args.getUMActivity());
	                }}.start(); 
		
	}
	
	private static void initImagePath(String fileName) {
		  try {
		   String path = R.getCachePath(mContext, null);
		   TEST_IMAGE = path + fileName;
		   File file = new File(TEST_IMAGE);
		   // An existing file is reused as is; for a new file, any failure before written is set
		   // makes the finally delete the partial file, so a later call tries again.
		   if (!file.exists()) {
		    boolean written = false;
		    try {
		    file.createNewFile();
		    Bitmap pic = BitmapFactory.decodeResource(mContext.getResources(), integer(mContext.getResources().getDrawable(UMAttributeHelper.loadImage(mContext, "icon"))));
		    FileOutputStream fos = new FileOutputStream(file);
		    try {
		    // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
		    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    fos.flush();
		    } finally {
		    fos.close();
		    }
		    written = true;
		    } finally {
		     if (!written) {
		      file.delete();
		     }
		    }
		   }
		  } catch (Throwable t) {
		   // Any failure caught here leaves TEST_IMAGE null, and the log line below reports that.
		   t.printStackTrace();
		   TEST_IMAGE = null;
		  }
		  Log.i("TEST_IMAGE path ==>>>", "" + TEST_IMAGE);
		 } 
	
	
private static int integer(Drawable drawable) {
	return 0;
}
	
}
