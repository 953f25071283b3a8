/*
 * Checks the template node tree that TemplateLoader builds from markup. It covers lookups by tag,
 * attribute and bind field, attribute reads in any case, the rules for ids, the escaped and raw
 * string forms, inserting and removing siblings, deep clones, and rewriting the tree through an
 * IVisitor. Each test parses its own markup, so no tree is shared.
 */
package com.galnovex.uap.um.dsl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.galnovex.uap.um.dsl.IVisitor;
import com.galnovex.uap.um.dsl.loader.TemplateLoader;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UNodeTest {
	/**
	 * Holds a qualified android:id, a mixed-case attribute, an id with a dot and a label with no
	 * id; each one exercises an id or naming rule checked below.
	 */
	private static final String PAGE = "<WINDOW xmlns:android=\"http://schemas.android.com/apk/res/android\" id=\"w\">"
			+ "<div android:id=\"@+id/box\" Color=\"red\"><label id=\"a.b\">Hi</label><label/></div>"
			+ "<input bindfield=\"user.name\"/></WINDOW>";

	@Test
	public void buildQueryCloneAndText() throws Exception {
		UNode page = TemplateLoader.getLoader().loadFromString(PAGE);
		UNode div = page.getChildOne("div");
		// getNodeByTagName searches below the first level, since both labels sit inside div.
		assertEquals(2, page.getNodeByTagName("label").size());
		assertEquals("input", page.getNodeByAttributeValue("bindfield", "user.name").getName());
		// Child indexes count the elements under WINDOW, so div is 0 and input is 1.
		assertEquals("user.name", page.getChild(1).getBindField());
		// attribute names are read in any case, qualified names kept
		assertEquals("red", div.getAttributeValue("color", null));
		assertEquals("box", div.getAndroidId());
		// getId turns the dot into an underscore, while the raw id attribute still holds a.b.
		assertEquals("a_b", div.getChild(0).getId());
		// A label with no id gets a generated id starting with mSYS. isSysId reports it, and
		// toString writes it out.
		assertTrue(div.getChild(1).getId().startsWith("mSYS") && div.getChild(1).isSysId());
		assertEquals("<div android:id=\"@+id/box\" Color=\"red\"><label id=\"a.b\">Hi</label>"
				+ "<label id=\"" + div.getChild(1).getId() + "\"></label></div>", div.toString());

		// a node put after another joins its parent
		UElement x = new UElement("x");
		// x goes right after the first label, so it becomes the second child and the other label
		// becomes the third, which is what getNextNode returns.
		div.getChild(0).after(x);
		assertSame(div, x.getParent());
		assertSame(div.getChild(2), x.getNextNode());
		// remove detaches x again, which leaves the two labels.
		x.remove();
		assertEquals(2, div.getChilds().length());

		UElement t = new UElement("p");
		t.setContent("a<b");
		t.addAttribute("q", "\"&");
		// toDSLString escapes quotes, ampersands and angle brackets in attributes and content,
		// while toString writes them raw.
		assertEquals("<p q=\"&quot;&amp;\">a&lt;b</p>", t.toDSLString());
		assertEquals("<p q=\"\"&\">a<b</p>", t.toString());

		// a clone is deep
		UNode copy = page.clone();
		// Overwriting the copy's id leaves the source's a.b untouched, and each copied child
		// points to its copied parent.
		copy.getChildOne("div").getChild(0).addAttribute("id", "z", true);
		assertEquals("a.b", page.getChildOne("div").getChild(0).getAttributeValue("id", null));
		assertSame(copy, copy.getChildOne("div").getParent());
		assertNotSame(page.getChildOne("div"), copy.getChildOne("div"));
	}

	@Test
	public void visitorRewritesTheTree() throws Exception {
		UNode page = TemplateLoader.getLoader().loadFromString("<r><a/><b/><c/></r>");
		// The value the visitor returns replaces the node. null drops it, and a COLLECTION_NODE is
		// spliced in as its own children, so a disappears and b becomes x then y in the same
		// place.
		UNode rs = page.accept(new IVisitor() {
			@Override
			public UNode visit(UNode node) {
				if (node.getName().equals("a")) {
					return null;
				}
				if (node.getName().equals("b")) {
					UElement col = new UElement(UNode.COLLECTION_NODE);
					col.addChilds(new UElement("x"));
					col.addChilds(new UElement("y"));
					return col;
				}
				return node;
			}
		});
		assertEquals("<r><x></x><y></y><c></c></r>", rs.toString());
	}
}
