/*
 * Looks up a string map by id, one method for plugin and one for plugout.
 */
package com.galnovex.uap.um.core;

import java.util.Map;

public interface IPlugable {
	Map<String, String> getPlugin(String id);

	Map<String, String> getPlugout(String id);
}
