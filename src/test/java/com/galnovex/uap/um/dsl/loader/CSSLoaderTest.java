/*
 * Checks that CSSLoader parses a style sheet, given as a string or a stream, into one CSS node
 * with a child per selector. It also checks which rules it registers in an ICssContainer. The
 * container is a LinkedHashMap keyed by node name, so the registration order can be compared as
 * text.
 */
package com.galnovex.uap.um.dsl.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.galnovex.uap.um.dsl.ICssContainer;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CSSLoaderTest {
	private final Map<String, UNode> styles = new LinkedHashMap<String, UNode>();
	private final ICssContainer container = new ICssContainer() {
		@Override
		public void addRefCss(UNode css) {
			styles.put(css.getName(), css);
		}

		@Override
		public UNode getRefCss(String name) {
			return styles.get(name);
		}
	};

	@Test
	public void loadsTextAndStreams() throws Exception {
		// Comments are skipped and quotes are stripped from values. A comma list gives one node
		// per selector. .big:btn takes its own rules first and then appends the .btn color red.
		UNode css = new CSSLoader(container).loadFromString(
				"/* buttons */ .btn{color:'red';font-size:14;}\n#title, .head{background:#fff}\n.big:btn{font-size:20;}");
		assertEquals("<CSS><.btn color=\"red\" font-size=\"14\"></.btn><#title background=\"#fff\"></#title>"
				+ "<.head background=\"#fff\"></.head><.big font-size=\"20\" color=\"red\"></.big></CSS>", css.toString());
		assertEquals("[.btn, #title, .head, .big]", styles.keySet().toString());

		// a stream: only class rules are registered, without their dot
		styles.clear();
		css = new CSSLoader(container).load(
				new ByteArrayInputStream(".btn{color:red;\nsize:1;}\n/* x */#t{a:b;}".getBytes("utf-8")));
		// The class node here is itself named btn without the dot, while the id rule keeps its #.
		assertEquals("<CSS><btn color=\"red\" size=\"1\"></btn><#t a=\"b\"></#t></CSS>", css.toString());
		assertEquals("[btn]", styles.keySet().toString());
	}

	@Test
	public void brokenSheetsAreErrors() throws Exception {
		// An unclosed brace, a property with no value and an unclosed comment each throw
		// TemplateLoaderException. Any other exception type fails the test.
		for (String bad : new String[] { ".a{color:red;", ".a{color}", "/* open .a{b:c;}" }) {
			try {
				new CSSLoader(container).loadFromString(bad);
				fail(bad);
			} catch (TemplateLoaderException e) {
			}
		}
	}
}
