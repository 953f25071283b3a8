package com.galnovex.uap.um.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class UMCommon {
	 
	
	/**
	 * 给view的Canvas增加一个带边角的匡
	 * @param view  : 需要加匡的view
	 * @param canvas: 将要画匡的Canvas
	 */
	public static void drawRound(Canvas canvas,View view){
		int argb=Color.argb(99, 253, 253, 253);
		drawRound(canvas,view,argb);
	}
	/**
	 * 给view的Canvas增加一个带边角的匡
	 * @param view: 需要加匡的view
	 * @param canvas: 将要画匡的Canvas
	 * @param color 未使用，匡的颜色固定为#cfdfee
	 */
	public static void drawRound(Canvas canvas,View view,int color){
		final int defaultRound=10;  //边角大小
		int linewidth=2;
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setColor(Color.parseColor("#cfdfee"));
		drawRound(canvas,view,linewidth, defaultRound, p);
	}
	
	/**
	 * 给Canvas添加设置了边线外观的边线
	 * @param parentview   创建canvas的控件
	 * @param canvas       将要画线的Canvas
	 * @param backgroundcolor 背景颜色（未使用）
	 * @param topbordercolor 上边线颜色
	 * @param toplinewidth   上边线宽度，小于等于0时按0处理
	 * @param topstyle       上边线类型（未使用）
	 * @param leftbordercolor 左边线颜色
	 * @param leftlinewidth   左边线宽度，小于等于0时按0处理
	 * @param leftstyle       左边线类型（未使用）
	 * @param bottombordercolor 底边线颜色
	 * @param bottomlinewidth   底边线宽度，小于等于0时按0处理
	 * @param bottomstyle        底边线类型（未使用）
	 * @param rightbordercolor   右边线颜色
	 * @param rightlinewidth     右边线宽度，小于等于0时按0处理
	 * @param rightstyle         右边线类型（未使用，统一用实线)
	 */
	public static void drawLinewithBorder(Canvas canvas,View parentview,
			int backgroundcolor,
			int topbordercolor,int toplinewidth,int topstyle,
			int leftbordercolor,int leftlinewidth,int leftstyle,
			int bottombordercolor,int bottomlinewidth,int bottomstyle,
			int rightbordercolor,int rightlinewidth,int rightstyle
			){
		
		// A width of 0 or less becomes stroke width 0, which Android draws as a one-pixel
		// hairline, so every edge is still drawn.
		Paint topborderpaint= createBorderPaint(topbordercolor, toplinewidth);
		Paint leftborderpaint=createBorderPaint(leftbordercolor, leftlinewidth);
		Paint bottomborderpaint=createBorderPaint(bottombordercolor, bottomlinewidth);
		Paint rightborderpaint=createBorderPaint(rightbordercolor, rightlinewidth);
		// Right and bottom edges are inset by their own widths, e.g. a view 100 wide with
		// rightlinewidth 2 puts the right edge at x=98. Strokes are centred on the line, so half
		// of the left and top strokes fall outside the canvas.
		float startx=0,starty=0,endx=0,endy=0;
		//左边线
		startx=0;
		starty=0;
		endx=0;
		endy=parentview.getHeight()-bottomlinewidth;
		
		canvas.drawLine(startx, starty, endx, endy, leftborderpaint);
		
		//上边线
		startx=0;
		starty=0;
		endx=parentview.getWidth()-rightlinewidth;
		endy=0;
		canvas.drawLine(startx, starty, endx, endy, topborderpaint);
		
		//右边线
		startx=parentview.getWidth()-rightlinewidth;
		starty=0;
		endx=parentview.getWidth()-rightlinewidth;
		endy=parentview.getHeight()-bottomlinewidth;
		canvas.drawLine(startx, starty, endx, endy, rightborderpaint);
		
		
		//下边线
		startx=0;
		starty=parentview.getHeight()-bottomlinewidth;
		endx=parentview.getWidth()-rightlinewidth;
		endy=parentview.getHeight()-bottomlinewidth;
		
		canvas.drawLine(startx, starty, endx, endy, bottomborderpaint);
	}
	
	private static Paint createBorderPaint(int bordercolor,int linewidth){
		Paint borderpaint= new Paint();
		borderpaint.setStyle(Paint.Style.STROKE);
		borderpaint.setAntiAlias(true);
		borderpaint.setColor(bordercolor);
		if(linewidth>0){
			borderpaint.setStrokeWidth(linewidth);
		}else{
			borderpaint.setStrokeWidth(0);
		}
		return borderpaint;
		
	}
	
	
	/**
	 * 给Canvas添加一个矩形边框
	 * @param parentview   创建canvas的控件
	 * @param canvas       将要画匡的Canvas
	 * @param backgroundcolor 背景颜色（不绘制背景）
	 * @param bordercolor  边框颜色
	 * @param linewidth    线的宽度，如果小于等于0,默认为2
	 */
	public static void drawRectwithBorder(Canvas canvas,View parentview,int backgroundcolor,int bordercolor,int linewidth){
		if(linewidth<=0){
			linewidth=2;
		}
		Paint borderpaint= new Paint();
		borderpaint.setStyle(Paint.Style.STROKE);
		borderpaint.setAntiAlias(true);
		borderpaint.setColor(bordercolor);
		
		Paint backgrouppaint=new Paint();
			backgrouppaint.setColor(backgroundcolor);
			
			borderpaint.setStrokeWidth(linewidth);
		float left=0;
		float top=0;
		float right=parentview.getWidth();
		float bottom=parentview.getHeight();
		RectF r=new RectF(left, top, right, bottom);
		// The rectangle spans the whole view. Its stroke is centred on the edges, so half of it
		// falls outside the canvas.
		canvas.drawRect(r, borderpaint);
	}
	
	
	/**
	 * 给view的Canvas增加一个带边角的匡
	 * @param view: 需要加匡的view
	 * @param canvas: 将要画匡的Canvas
	 * @param bordercolor  边框颜色
	 * @param linewidth    线的宽度，如果小于等于0,默认为2
	 * @param round        边角的弧度大小，如果小于等于0,默认为10
	 */
	public static void drawRoundwithBorder(Canvas canvas,View view,int backgroundcolor,int bordercolor,int linewidth,int round){
		int defaultRadian= round;  //边角的弧度大小
		if(linewidth<=0){
			linewidth=2;
		}
		if(round<=0){
			defaultRadian=10;
		}
		Paint borderpaint= new Paint();
		borderpaint.setStyle(Paint.Style.STROKE);
		borderpaint.setAntiAlias(true);
		borderpaint.setColor(bordercolor);
		
		Paint backgrouppaint=new Paint();
			backgrouppaint.setColor(backgroundcolor);
			
			// The background paint keeps the default fill style and is drawn first. The border is
			// then stroked on top of it over the same rectangle.
			drawRound(canvas, view, linewidth,defaultRadian, backgrouppaint);
		
		drawRound(canvas, view, linewidth, defaultRadian, borderpaint);
	
		
	}
	/***
	 * android画圆角的矩形
	 * @param canvas
	 * @param view
	 * @param linewidth  你想画的圆角矩形框的宽度
	 * @param defaultRound   圆角的弧度大小
	 * @param p          画笔
	 */
	public static void drawRound(Canvas canvas,View view,int linewidth,int defaultRound,Paint p){
		float startx=0;
		float starty=0;
		
		// This overwrites the stroke width of the paint passed in.
		p.setStrokeWidth(linewidth);
		// Left and right are inset by half the width (integer division), top and bottom by the
		// full width. For example, a 100x50 view with width 3 gives the rectangle (1, 3, 99, 47).
		int spare= linewidth/2;
		startx +=spare;
		starty+=linewidth;
		float endx = view.getWidth()-linewidth/2;
		float endy = view.getHeight()-linewidth;

		RectF rf = new RectF(startx,starty,endx,endy);

		canvas.drawRoundRect(rf,defaultRound,defaultRound,p);
	}
 
	
/**
 * 根据给的meth判断是js还是单独的action
 */
	public static boolean isAction(String meth){
	
		// A string counts as an action when it has the "action:" prefix or contains neither "("
		// nor "=". So "save" is an action, while "save()" and "a=1" are not. meth must not be
		// null.
		return meth.startsWith("action:")||(meth.indexOf("(")<0&&meth.indexOf("=")<0);
	}
}
