package com.galnovex.uap.um.base;

/**
 * Passed to the generated get&lt;Id&gt;View builders; it carries no settings yet.
 */
public class UMDslConfigure {
}
