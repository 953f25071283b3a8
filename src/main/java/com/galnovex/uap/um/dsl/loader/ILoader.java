/*
 * Turns a template from a stream, a file, a parsed dom4j document or a string into a UNode tree,
 * reporting parse failures as TemplateLoaderException.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.dom4j.Document;

/**
 * 模板加载器接口
 */
public interface ILoader {
	UNode load(InputStream inputStream) throws IOException, TemplateLoaderException;

	UNode load(File file) throws IOException, TemplateLoaderException;

	UNode load(Document doc) throws IOException, TemplateLoaderException;

	UNode loadFromString(String str) throws IOException, TemplateLoaderException;
}
