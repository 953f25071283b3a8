/*
 * Static script services for sharing to WeChat through one shared WeiXinHelper. init builds that
 * helper from the "appid" argument, and sendImage and sendText show a message instead of sharing
 * until it exists. sendImage shares a capture of the current window below the status bar.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.share.WeiXinHelper;

public class UMWXShare {
	
	/**
	 * Shared by every caller and replaced on each init.
	 */
	private static WeiXinHelper wx= null;
    public static void init(UMEventArgs e){
    	
    	RTHelper.enterService(UMWXShare.class, "init", e);
        e.check("appid");
        wx = new WeiXinHelper(e.getUMActivity(),e.getString("appid"));
    }
    public static void sendImage(UMEventArgs e){
    	
    	RTHelper.enterService(UMWXShare.class, "sendImage", e);
    	if(wx==null)e.getUMActivity().showMessage("没有初始化微信服务");
    	else wx.sendBitmap(e.getString("title", "UAP Mobile"),getCaptureBitmap(e.getUMActivity()));
    }
    public static void sendText(UMEventArgs e){
    	RTHelper.enterService(UMWXShare.class, "sendText", e);
    	if(wx==null)e.getUMActivity().showMessage("没有初始化微信服务");
    	else wx.sendText(e.getUMActivity(),e.getString("text", "UAP Mobile"));
    	
    }
    
    public static Bitmap getCaptureBitmap(Activity ac){

    	   View cv = ac.getWindow().getDecorView();
    	   cv.setDrawingCacheEnabled(true);
    	   cv.buildDrawingCache();
    	   Bitmap bp = cv.getDrawingCache();
    	   Rect frame = new Rect(); 
    	   ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
    	   // The top of the visible display frame is taken as the status bar height.
    	   int statusHeight = frame.top; 
    	   Log.i("TAG", ""+statusHeight); 
    	   int width = ac.getWindowManager().getDefaultDisplay().getWidth(); 
    	   // Crops from y = statusHeight to the display bottom: a 1920 px display with a 75 px
    	   // status bar gives 1845 rows.
    	   Bitmap b = Bitmap.createBitmap(bp, 0, statusHeight, width,ac.getWindowManager().getDefaultDisplay().getHeight() - statusHeight); 
    	   // The cropped bitmap is made before the decor view's drawing cache is released.
    	   cv.destroyDrawingCache(); 
    	   return b;
    	}
    
}
