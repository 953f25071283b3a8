package com.galnovex.uap.um.base;

/**
 * 标记: 控件自己保存并派发它的事件(如 UMSearchControl 的 onsearch)
 */
public interface UMEventListener {
}
