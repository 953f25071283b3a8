/*
 * Shows a drop-down popup menu anchored to a control, built from script arguments.
 * openDropDownList reads size and style options and builds a UMSpinnerMenu with a UMAttributeSet
 * for border, padding and background. It then fills the menu through comboBoxDataParser, which
 * turns a JSON array of name, image and action objects into ActionItems. isNumeric is a standalone
 * helper.
 */
package com.galnovex.uap.um.runtime;

import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMMenu{
	

    public static void openDropDownList(UMEventArgs args){
		RTHelper.enterService(UMView.class, "openDropDownList", args);
		// 参数
		// 从脚本层获取参数
		String viewid = args.getString("controlid", "");
		String width = args.getString("dropDownListWidth", "");
		String height = args.getString("height", "40dp");
		String background = args.getString("background", "#ffffff");
		String panelstyle = args.getString("panelstyle","");
		String bordercolor = args.getString("border-color","#ffffff");
		String paddingleft = args.getString("padding-left", "");
		String paddingright = args.getString("padding-right", "");
		String showtype = args.getString("showtype","");
		double opacity = args.getDouble("opacity", 1);
        String popmenuBackground = args.getString("background-image", "");
		
		// Items and width are accepted under camel-case or lower-case keys; if either is missing
		// under both spellings, the method returns without showing anything.
		String dropItemsArray = args.getString("dropItemsArray", "");
		if(Common.isEmpty(dropItemsArray)){
			dropItemsArray = args.getString("dropitemsarray", "");
			if(Common.isEmpty(dropItemsArray)){
				return;
			}
		}
		if(Common.isEmpty(width)){
			width = args.getString("dropdownlistwidth", "");
			if(Common.isEmpty(width)){
				return;
			}
		}
		UMActivity ctx=args.getUMActivity();
		
		View view = ctx.getControl(viewid);
		// An unknown controlid throws an Error instead of returning quietly like the
		// missing-argument cases above.
		if(view == null) {
			throw new Error("没有找到View - " + viewid);
		}
		
		
		UMSpinnerMenu umSpinnerMenu = new UMSpinnerMenu(ctx);
		umSpinnerMenu.mHeight = UMAttributeHelper.getSize(height);
		umSpinnerMenu.setProperty("showtype", showtype);
		umSpinnerMenu.setProperty("width", width);


		UMAttributeSet set = new UMAttributeSet();


		set.put("border-color", bordercolor);
		set.put("border-top-color", bordercolor);
		set.put("border-top-width", "1dp");
		set.put("padding-left", paddingleft);
		set.put("padding-right", paddingright);
		set.put("background", background);


		// Any non-empty panelstyle only adds a fixed border-radius of 10; its value is not
		// otherwise read.
		if (!TextUtils.isEmpty(panelstyle)) {
			set.put("border-radius", "10");
		}

        int dr = UMAttributeHelper.loadImage(ctx, popmenuBackground);

		umSpinnerMenu.setBackgroundDrawable(dr, set);
		umSpinnerMenu.setAlpha((float)opacity);
        comboBoxDataParser(dropItemsArray, umSpinnerMenu, ctx);
		umSpinnerMenu.show(view);
	}

	public static boolean isNumeric(String str){
		// Matches digits only, and because of the star an empty string also matches: "123" gives
		// true, "12a" false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static void comboBoxDataParser(String data,
			UMSpinnerMenu umSpinnerMenu, UMActivity ctx) {
		if (data != null && data.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject selectData = (JSONObject) jsonArray.opt(i);
					// A missing name throws JSONException, which ends parsing and keeps only the
					// items added before it.
					String name = selectData.getString("name");

					int  resImage=0;
					if (selectData.has("image")) {
						String image = selectData.getString("image");

						resImage = UMAttributeHelper.loadImage(ctx, image);
					}
					String action = selectData.optString("action", "");
					UMSpinnerMenu.ActionItem item;
					// An item gets an image only when loadImage returns a non-zero resource id;
					// both other branches build a name-and-action item, even for an empty name.
					if (!TextUtils.isEmpty(name)
							&& resImage != 0) {
						item = umSpinnerMenu.new ActionItem(ctx,name,resImage,action);

						
					}  else if (!TextUtils.isEmpty(name) && resImage ==0) {
						//名称不为空且没有图片，则只显示名称
						item = umSpinnerMenu.new ActionItem(name, action);

					}
					 else {
						item = umSpinnerMenu.new ActionItem(name, action);

					}

					umSpinnerMenu.addAction(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	

}
