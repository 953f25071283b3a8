/*
 * Creates the control for the tag in operand 0 and registers it under the id in operand 1. The map
 * from tag to class is read once from the asset configure/controls.xml and cached in a static map.
 * Every CRTOrder shares that map, and MOVOrder uses it for bindfield. The control class must be a
 * UMThirdControl and must have a constructor taking a Context.
 */
package com.galnovex.uap.um.royalblue.order;

import android.content.Context;
import android.view.View;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;
import com.galnovex.uap.um.dsl.loader.ILoader;
import com.galnovex.uap.um.dsl.loader.TemplateLoader;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 创建对象的指令
 * 
 */
public class CRTOrder extends RBOrder {
	private final static String CONFIGURE_FILE = null;
	
	/**
	 * Stays null until the first getClassInfo call. After that it holds one entry per configured
	 * tag name.
	 */
	private static HashMap<String, CRTClassInfo> controllist = null;
	
	public CRTOrder(String... args) {
		super(MnemonicSymbol.CREATE, args);
	}
	
	@Override
	public void run(RoyalBlueContext context) throws RoyalBlueException {
		String type = getOperand(0);
		String id = getOperand(1);
		
		// An unconfigured tag throws Error here, before anything is created.
		CRTClassInfo clsinfo = getClassInfo(context.getActivity(), type);
		
		UMThirdControl v = null;
		if (v == null) {
			try {
				Class<?> cls = Class.forName(clsinfo.getCls());
				// The activity is passed as the Context. Reflection failures and a failed cast are
				// both wrapped in RoyalBlueException.
				v = (UMThirdControl) (cls.getConstructor(Context.class).newInstance(context.getActivity()));
			} catch (Exception e) {
				throw new RoyalBlueException(e);
			}
			context.getActivity().registerControl(id, (View)v);
		}
		if (v != null) {
			// The tag type is stored with the symbol so MOVOrder can later find the tag's binder
			// through getTagName.
			context.putSymbol(id, type, v);
		}
	}
	
	public static CRTClassInfo getClassInfo(Context context,String clsname) {
		if (controllist == null) {
			// The map is assigned before loading. If loading fails, the error is only printed and
			// the map stays empty or partly filled. Because the map is no longer null, loading is
			// not retried, and lookups of missing tags throw Error.
			controllist = new HashMap<String, CRTClassInfo>();
			synchronized(controllist) {
				try {
					loadConfigure(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if (!controllist.containsKey(clsname)) {
			throw new Error("未配置的Tag - " + clsname);
		} else {
			return controllist.get(clsname);
		}
	}
	
	
	private static void loadConfigure(Context context) throws IOException, TemplateLoaderException {
		ILoader loader = TemplateLoader.getLoader();
		InputStream is = context.getAssets().open("configure/controls.xml");
		UNode node;
		try {
			node = loader.load(is);
		} finally {
			is.close();
		}
		
		
		// These defaults apply when the root element lacks the attribute.
		String packagename = node.getAttributeValue("default-package", "com.galnovex.uap.um.control");
		String bindername = node.getAttributeValue("default-binder", "com.galnovex.uap.um.binder");
		// Each child element's name is a tag. A child without a class attribute is skipped, and a
		// repeated tag name overwrites the earlier entry.
		for (UNode child : node.getChilds()) {
			CRTClassInfo cls = new CRTClassInfo(child.getName());
			String className = getFullName(child.getAttributeValue("class", ""), packagename);
			if (Common.isEmpty(className))
				continue;
			
			cls.setCls(className);
			
			// With no binder attribute, getFullName returns "" and no binder is set.
			String binder = getFullName(child.getAttributeValue("binder",""),bindername);
			if (!Common.isEmpty(binder)) {
				cls.setBinder(binder);
			}
 
			controllist.put(child.getName(), cls);
		}
	}

	/**
	 * A name with no dot, or only a leading dot, gets the default package prefixed. For example,
	 * "UMButton" and ".UMButton" become "com.galnovex.uap.um.control.UMButton". An empty name stays
	 * empty.
	 */
	private static String getFullName(String clsname, String defPackage) {
		if (Common.isEmpty(clsname)) {
			clsname = "";
		} else {
			// A name with a dot after its first character, such as "a.b.C", is kept unchanged.
			if (clsname.indexOf('.') <= 0) {
				clsname = defPackage + (clsname.startsWith(".") ? "" : ".") + clsname;
			}
		}
		return clsname;
	}
}
