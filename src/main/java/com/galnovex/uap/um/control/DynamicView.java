/*
 * Builds its children at run time from a DSL string through RoyalBlueRunner, showing a grey
 * loading text until then. After a successful build it fires "oncompleted". Unless binding is
 * turned off, it then runs data binding on every binder symbol the runner registered, passing the
 * given accessor when there is one. Setting the "value" property starts a load with no accessor.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;
import com.galnovex.uap.um.royalblue.base.SymbolType;

import java.util.Iterator;

public class DynamicView extends XVerticalLayout {

    private boolean isDataBinding = true;
    private String currentDsl = "";

    public DynamicView(Context context) {
        super(context);
        TextView info = new TextView(context);
        info.setText(" 正在加载...");
        info.setTextSize(18);
        info.setTextColor(Color.GRAY);
        // The height is 30 px.
        addView(info, LayoutParams.MATCH_PARENT, 30);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setup() {
        super.setup();
    }
    
    public void setIsDataBinding(boolean value){
        isDataBinding = value;
    }

    public void loadDynamicView(String dsl,IUMContextAccessor accessor) {
        synchronized(this){
            // Skips empty input, contexts that are not a UMActivity, and a DSL identical to the
            // one already shown, so repeating the same value neither rebuilds nor rebinds.
            // currentDsl changes only after the DSL has run, and the whole load is synchronized on
            // this view.
            if(!"".equals(dsl) && getContext() instanceof UMActivity && !currentDsl.equals(dsl)){
                UMActivity ac = (UMActivity)getContext();
                RoyalBlueRunner runner = new RoyalBlueRunner(ac);
                try {
                    // Removing all children first also drops the loading text.
                    removeAllViews();
                    runner.executeContent(this, dsl, true);
                    currentDsl = dsl;
                    this.mControl.onEvent("oncompleted",this,new UMEventArgs((UMActivity)getContext()));
                } catch (Exception e) {
                    // Any failure is rethrown as an Error, so binding is not reached.
                    throw new Error(e);
                }
                //动态加载ui 后进行数据绑定操作
                if(isDataBinding){
                    Iterator<SymbolInfo> iterator = runner.getContext().getSymbolTable().values().iterator();
                    while(iterator.hasNext()){
                        SymbolInfo item = iterator.next();
                        if(item.getSymbolType() == SymbolType.BINDER){
                            IBinder binder = item.getBinder();
                            // A null accessor leaves each binder's data source as it was before
                            // dataBinding runs.
                            if(accessor != null){
                                binder.setDataSource(accessor);
                            }
                            binder.dataBinding();
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void setProperty(String name,String value) {
        if(name.equalsIgnoreCase("value")){
            loadDynamicView(value,null);
        }else{
            super.setProperty(name,value);
        }
    }
    
    @Override
    public void setProperty(UMAttributeSet params) {
        super.setProperty(params);
    }
    
    @Override
    public void setEvent(String eventName, OnEventListener l) {
        super.setEvent(eventName, l);
    }
    
    

}
