package com.galnovex.uap.um.base;

/**
 * The framework's own controls.
 */
public interface UMControl extends UMThirdControl {
}
