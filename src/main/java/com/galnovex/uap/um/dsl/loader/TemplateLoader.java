/*
 * Each entry point parses its source with dom4j and passes the document to load(Document), which
 * converts the root element recursively into UElement nodes. Parse errors become
 * TemplateLoaderException holding only the original message, not the cause.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UElement;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * XML模板加载器：元素转为节点，属性保留限定名（如android:id），文本为节点内容
 */
public class TemplateLoader implements ILoader {

	/**
	 * 默认的XML加载器
	 */
	public static ILoader getLoader() {
		return new TemplateLoader();
	}

	@Override
	public UNode load(InputStream inputStream) throws IOException, TemplateLoaderException {
		try {
			return load(new SAXReader().read(inputStream));
		} catch (DocumentException e) {
			throw new TemplateLoaderException(e.getMessage());
		}
	}

	@Override
	public UNode load(File file) throws IOException, TemplateLoaderException {
		try {
			return load(new SAXReader().read(file));
		} catch (DocumentException e) {
			throw new TemplateLoaderException(e.getMessage());
		}
	}

	@Override
	public UNode load(Document doc) throws IOException, TemplateLoaderException {
		return convert(doc.getRootElement());
	}

	@Override
	public UNode loadFromString(String str) throws IOException, TemplateLoaderException {
		try {
			return load(DocumentHelper.parseText(str));
		} catch (DocumentException e) {
			throw new TemplateLoaderException(e.getMessage());
		}
	}

	/**
	 * Builds the node for one element, then its attributes, then its text, then its children, so a
	 * node is complete before it is attached to its parent.
	 */
	private UNode convert(Element element) {
		UNode node = getNewNode(element.getQualifiedName());
		for (Attribute a : element.attributes()) {
			node.addAttribute(a.getQualifiedName(), a.getValue(), true);
		}
		// Only the element's own text is kept, trimmed with inner whitespace collapsed, so the
		// indentation around child elements gives empty content.
		node.setContent(element.getTextTrim());
		for (Element child : element.elements()) {
			// Children are converted depth first in document order, with one level of recursion
			// per level of nesting.
			node.addChilds(convert(child));
		}
		return node;
	}

	/**
	 * Subclasses may override this to build another UNode type; every element, root and children
	 * alike, is created through it.
	 */
	protected UNode getNewNode(String name) {
		return new UElement(name);
	}
}
