package com.galnovex.uap.um.core;

/**
 * Holds named cursors and resolves "#{cursor.name}" in model paths.
 */
public interface ICursorable {
	boolean containsCursor(String name);

	ICursor createCursor(String path);

	ICursor createCursor(String name, String path);

	ICursor getCursor(String name);

	void putCursor(String name, ICursor cr);

	String parserPath(String path);
}
