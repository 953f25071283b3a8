/*
 * Attaches badge views to named controls of the activity and removes them again, keyed by control
 * name in a map kept as the activity property "badgeMap". ShowBadge creates and styles a badge
 * only for a target that has none yet, and HideBadge hides one and drops it from the map. A second
 * ShowBadge for the same target leaves the existing badge unchanged until HideBadge removes it.
 */
package com.galnovex.uap.um.runtime;

import android.graphics.Color;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMBadgeView;
import com.galnovex.uap.um.core.UMActivity;

import java.util.HashMap;

public class UMBadgeService {

	private static final String BADGE_MAP = "badgeMap";
	
	@SuppressWarnings("unchecked")
	public static void ShowBadge(UMEventArgs args){
		
		HashMap<String, UMBadgeView> badgeMap;
		// The map comes from the activity property when present, otherwise it starts empty; it is
		// written back only after a new badge is shown.
		if(args.getUMActivity().getProperty(BADGE_MAP)==null){
			badgeMap=new HashMap<String, UMBadgeView>();
		}else{
			badgeMap=(HashMap<String, UMBadgeView>)(args.getUMActivity().getProperty(BADGE_MAP));
		}			
		
		args.check("target");
		args.check("text");
		UMActivity act = args.getUMActivity();	
		String targetStr=args.getString("target");
		UMBadgeView badge;
		// A target that already has a badge is left as it is, so new text or style takes effect
		// only after HideBadge.
		if(!badgeMap.containsKey(targetStr) ){
			View view=act.getControl(targetStr);
			if(view == null){
				return;
			}
							
			// Empty text means no badge is created and nothing is stored.
			if(args.getString("text").equals("")){
				return;
			}
		
			badge = new UMBadgeView(act, view);
			badge.setText(args.getString("text"));
			
		    if(!badgeMap.containsKey(targetStr)){
		    	badgeMap.put(targetStr, badge);
		    }
		    if( args.getString("bgcolor")!=null && args.getString("bgcolor").length() > 0){
		    	badge.setBackgroundColor(Color.parseColor(args.getString("bgcolor")));
				
			}
			if(args.getString("textsize")!=null &&args.getString("textsize").length() >0){
				badge.setTextSize(Integer.parseInt(args.getString("textsize")));
				
			}
			if(args.getString("textcolor")!=null &&args.getString("textcolor").length()>0){
				badge.setTextColor(Color.parseColor(args.getString("textcolor")));
				
			}
			if(args.getString("position")!=null && args.getString("position").length()>0){
				String value = args.getString("position");
				// 1 左上；2 右上；3 左下；4 右下
				int pos = 1;
				// Matching ignores case, so "BottomRight" gives 4; an unrecognized value keeps 1.
				if(value.equalsIgnoreCase("topleft")){
					pos = 1;
				}else if(value.equalsIgnoreCase("topright")){
					pos = 2;
				}else if(value.equalsIgnoreCase("bottomleft")){
					pos = 3;
				}else if(value.equalsIgnoreCase("bottomright")){
					pos = 4;
				}				
				badge.setBadgePosition(pos);
				
			}
			if(args.getString("bgimg")!=null && args.getString("bgimg").length()>0){
				badge.setBackgroundResource(UMAttributeHelper.loadImage(act, args.getString("bgimg")));
				
			}
			
			badge.show();
			args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
			
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private static HashMap<String, UMBadgeView> getBadgeMap(
			UMActivity ctx) {
		 // Unlike ShowBadge, a missing map is stored on the activity at once, so the result is
		 // never null and later calls share it.
		 Object property = ctx.getProperty(BADGE_MAP);
		 if (property == null)
		 {
			 property = new HashMap<String, UMBadgeView>();
			 ctx.setProperty(BADGE_MAP, property);
		 } 		 
		return (HashMap<String, UMBadgeView>) property;		
	}
	
	public static void HideBadge(UMEventArgs args){
		
		args.check("target");
		String targetStr=args.getString("target");			
		HashMap<String, UMBadgeView> badgeMap = getBadgeMap(args.getUMActivity());		
		if(badgeMap!=null){
		
			// An unknown target is ignored.
			if( badgeMap.containsKey(targetStr)){
				UMBadgeView badge=badgeMap.get(targetStr);
				if(badge!=null){
					badge.hide();
					badgeMap.remove(targetStr);	
					args.getUMActivity().setProperty(BADGE_MAP, badgeMap);
				}		
			}
		}
	}

}
