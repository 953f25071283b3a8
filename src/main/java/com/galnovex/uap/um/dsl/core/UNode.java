/*
 * Models one element of an XML-like DSL tree: a name, text content, a parent link, an ordered
 * child collection and an attribute collection. The insertion helpers set the child's parent link
 * as well as adding it to the list. getNextNode, before, after and remove rely on that link to
 * find this node among its siblings. The tree can be printed as plain markup, DSL-encoded markup
 * or indented text. It can be searched by attribute value or tag name, and rewritten by a visitor
 * that may drop a child or splice in several. Subclasses supply cloning and the getObject and
 * getCode results.
 */
package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.ICloneable;
import com.galnovex.uap.um.dsl.IVisitable;
import com.galnovex.uap.um.dsl.IVisitor;
import com.galnovex.uap.um.dsl.exception.TemplateException;
import com.galnovex.uap.um.third.Nameable;

import java.util.ArrayList;
import java.util.List;

/**
 * XML的DOM节点，包含属性、子节点和内容
 *
 */
public abstract class UNode implements Nameable, IVisitable<UNode>, ICloneable<UNode> {

	/**
	 * 获取窗口根节点名称，固定为WINDOW
	 */
	public static final String WINDOW = "WINDOW";
	
	/**
	 * 节点表示节点集合的根节点名称，固定为UNodeCollection，主要提供给IVisitor接口实现方提供访问替换子节点
	 */
	public static final String COLLECTION_NODE = "UNodeCollection";

	// 节点名称
	private String name;

	// 节点的内容
	private String content = "";

	// 父节点
	private UNode parent = null;

	// 子节点
	private UNodeCollection childs = new UNodeCollection();

	// ＸＭＬ属性
	private UAttributeCollection attributes = new UAttributeCollection();

	/**
	 * @param name
	 * @param content
	 * @param parent
	 */
	public UNode(String name, String content, UNode parent) {
		// The parent link is set, but this node is not added to the parent's children; addChilds,
		// before and after do both.
		setName(name);
		setContent(content);
		this.parent = parent;
	}

	// --------- basic get/set ---------------------
	/**
	 * name 的 Getter
	 *
	 * @return name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * 设置 name
	 *
	 * @param name
	 *            = name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * content 的 Getter
	 *
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置 content
	 *
	 * @param content
	 *            = content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * parent 的 Getter
	 *
	 * @return parent
	 */
	public UNode getParent() {
		return parent;
	}

	/**
	 * childs 的 Getter
	 *
	 * @return childs
	 */
	public UNodeCollection getChilds() {
		return childs;
	}
	
	/**
	 * 获取指定名称的子节点
	 * 
	 * @param name
	 * @return
	 */
	public List<UNode> getChild(String name) {
		return childs.findByName(name);
	}

	/**
	 * 下一个节点，如果不存在，则返回空（针对同一父节点）
	 * 
	 * @return
	 */
	public UNode getNextNode() {
		UNode node = null;
		if (this.getParent() != null) {
			// Returns null for the last child and for a node without a parent.
			int thisIndex = this.getParent().getChilds().indexOf(this);
			if (thisIndex >= 0 && thisIndex != this.getParent().getChilds().length() - 1)
				node = this.getParent().getChilds().get(thisIndex + 1);
		}
		return node;
	}

	/**
	 * 往前插入一个元素
	 * 
	 * @param item
	 */
	public void before(UNode item) {
		// Needs a parent. Inserting at this node's index places item directly in front and shifts
		// this node one place to the right.
		UNodeCollection nodes = parent.getChilds();
		item.parent = parent;
		nodes.add(nodes.indexOf(this), item);
	}

	/**
	 * 往后插入一个元素
	 * 
	 * @param item
	 */
	public void after(UNode item) {
		UNodeCollection nodes = parent.getChilds();
		item.parent = parent;
		if (nodes.length() < 1) {
			nodes.add(item);
		} else {
			int index = nodes.indexOf(this);
			// When this is the last child the item is appended; otherwise it goes right after this
			// node.
			if (index >= nodes.length() - 1) {
				nodes.add(item);
			} else {
				nodes.add(index + 1, item);
			}
		}
	}

	/**
	 * 设置 childs
	 * 
	 * @param properties
	 *            = properties
	 */
	public void setChilds(UNodeCollection properties) {
		// Appends the given nodes and makes this node their parent; existing children are kept,
		// not replaced.
		addChilds(properties);
	}

	/**
	 * 为当前节点添加子节点，增加时，设置子节点的parent属性
	 * 
	 * @param n
	 */
	@SuppressWarnings("unused")
	public void addChilds(UNode n) {
		n.parent = this;
		childs.add(n);
	}
	
	/**
	 * 将集合中所有节点添加进来
	 * 
	 * @param nodes
	 */
	public void addChilds(UNodeCollection nodes) {
		for (UNode n : nodes) {
			addChilds(n);
		}
	}

	/**
	 * attributes 的 Getter
	 *
	 * @return attributes
	 */
	public UAttributeCollection getAttributes() {
		return attributes;
	}

	/**
	 * 设置 attributes
	 * 
	 * @param attributes
	 *            = attributes
	 */
	public void setAttributes(UAttributeCollection attributes) {
		this.attributes = attributes;
	}

	/**
	 * 删除名称为 name 的属性
	 * 
	 * @param name
	 */
	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	/**
	 * 添加一个属性
	 * 
	 * @param r
	 */
	public void addAttribute(UAttribute r) {
		attributes.add(r);
	}

	/**
	 * 添加一个属性，如果属性不存在，或replace为true，则进行覆盖设置
	 * 
	 * @param name
	 * @param content
	 */
	public void addAttribute(String name, String content, boolean replace) {
		// An existing attribute of that name is kept unless replace is true.
		if (!attributes.containsKey(name) || replace) {
			attributes.add(name, content);
		}
	}

	/**
	 * 添加一个属性，如果属性不存在，或replace为true，则进行覆盖设置
	 * 
	 * @param name
	 * @param content
	 */
	public void addAttribute(String name, Object content, boolean replace) {
		if (content == null) {
			// A null value is stored as an empty string, so the attribute is still added.
			content = "";
		}
		addAttribute(name, content.toString(), replace);
	}

	/**
	 * 为指定的节点增加属性，如果属性不存在，则进行设置
	 * 
	 * @param name
	 * @param content
	 */
	public void addAttribute(String name, String content) {
		addAttribute(name, content, false);
	}

	/**
	 * 为指定的节点增加属性，如果属性不存在，则进行设置
	 * 
	 * @param name
	 * @param content
	 */
	public void addAttribute(String name, Object content) {
		addAttribute(name, content, false);
	}

	/**
	 * 返回指定名称的属性
	 * 
	 * @param name
	 * @return
	 */
	public UAttribute getAttribute(String name) {
		// The name is lowercased before lookup, so getAttribute("ID") finds the "id" attribute.
		return attributes.get(name.toLowerCase());
	}

	/**
	 * 返回指定属性名称的属性值
	 * 
	 * @param name
	 * @param defValue
	 * @return
	 */
	public String getAttributeValue(String name, String defValue) {
		UAttribute attr = getAttribute(name);
		return attr != null ? attr.getValue() : defValue;
	}

	/**
	 * @param name
	 */
	public UNode(String name) {
		this(name, null, null);
	}

	/**
	 * @param name
	 * @param content
	 */
	public UNode(String name, String content) {
		this(name, content, null);
	}

	/**
	 * 当前节点的打印结果【属性值中的&等特殊符号不进行编码】
	 * 
	 * @param includeChilds
	 *            包含子节点
	 * @param prefixSpace
	 *            前置空格（未使用）
	 * @return
	 */
	public String toString(boolean includeChilds, String prefixSpace) {
		return toString(includeChilds);
	}

	/**
	 * @param name
	 * @param parent
	 */
	public UNode(String name, UNode parent) {
		this(name, "", parent);
	}

	/**
	 * 当前节点的打印结果【属性值中的&等特殊符号进行dslEncoding编码】
	 *
	 * @param includeChilds 包含子节点
	 * @param prefixSpace   前置空格（未使用）
	 * @return
	 */
	public String toDSLString(boolean includeChilds, String prefixSpace) {
		return toDSLString(includeChilds);
	}

	@Override
	public String toString() {
		return toString(true);
	}

	/**
	 * 包含子节点
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	public String toString(boolean includeChilds) {
		StringBuffer buff = new StringBuffer();
		// Children are printed before the content, content is not encoded, and no tag is
		// self-closed. A node Label with content hi and no attributes or children gives
		// "<Label>hi</Label>".
		buff.append("<" + name);
		UAttributeCollection attrs = getAttributes();
		UNodeCollection nodes = includeChilds ? getChilds() : null;

		if (!UAttributeCollection.isEmpty(attrs)) {
			buff.append(" " + attrs.toString());
		}
		buff.append(">");
		if (!StdList.isEmpty(nodes)) {
			buff.append(nodes.toString());
		}

		buff.append(getContent() == null ? "" : getContent());
		buff.append("</" + name + ">");
		return buff.toString();
	}
	
	/** 节点转换DSL文本  */
	public String toDSLString() {
		return toDSLString(true);
	}

	/**
	 * DSL转换内容，包含子节点
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	public String toDSLString(boolean includeChilds) {
		// Unlike toString, content goes through CoreBase.dslEncoding and attributes are printed in
		// their DSL form.
		StringBuffer buff = new StringBuffer();

		buff.append("<" + name);

		UAttributeCollection attrs = getAttributes();
		if (!UAttributeCollection.isEmpty(attrs)) {
			buff.append(" " + attrs.toDSLString());
		}
		buff.append(">");

		UNodeCollection nodes = includeChilds ? getChilds() : null;
		if (!StdList.isEmpty(nodes)) {
			buff.append(nodes.toDSLString());
		}

		buff.append(getContent() == null ? "" : CoreBase.dslEncoding(getContent()));
		buff.append("</" + name + ">");
		return buff.toString();
	}

	public abstract UNode clone(boolean includeChilds);

	@Override
	public UNode clone() {
		return clone(true);
	}

	/**
	 * 访问指定节点
	 * @param visitor
	 * @return
	 * @throws TemplateException
	 */
	@Override
	public UNode accept(IVisitor visitor) throws TemplateException  {
		// The visitor sees this node first. Its result, not this node, is the one whose children
		// are visited and returned; a null result tells the caller to drop the node.
		UNode result = visitor.visit(this);
		if (result == null) {
			result = null;
		} else {
			
			int index = 0;
			while (index < result.childs.length()) {
				UNode n = result.childs.get(index);
				UNode r = n.accept(visitor);
				if (r == null) {
					// After a removal the index stays put, because the next child has moved into
					// this slot.
					result.childs.remove(index);
				} else if (r.getName().equalsIgnoreCase(UNode.COLLECTION_NODE)) {
					// 用集合中的节点替换当前子节点
					for (int j = 0; j < r.getChilds().length(); j++) {
						UNode item = r.getChild(j);
						// A collection result is spliced in place. With children [A, B], where A
						// returns a collection of X and Y, the list becomes [X, A, B], then [X, Y,
						// A, B]. Removing A at index 2 leaves [X, Y, B] with the index on B, so
						// the spliced nodes are not visited again.
						result.childs.add(index, item);
						index++;
					}
					result.childs.remove(index);
				} else {
					result.childs.set(index, r);
					index++;
				}
			}
		}
		return result;
	}

	/**
	 * 复制属性、子节点到指定的目标节点
	 * 
	 * @param result
	 */
	public UNode copyTo(UNode result, boolean includeChilds) {
		result.setName(getName());		
		// The attribute and child collections are cloned, not shared. Cloned children are
		// re-parented to result and appended after any it already has. The copy gets this node's
		// parent but is not added to that parent's children.
		result.setAttributes(this.attributes.clone());
		if (includeChilds) {
			result.setChilds(this.childs.clone());
		}
		result.setContent(content);
		result.parent = parent;
		return result;
	}

	public UNode getChild(int i) {
		return this.getChilds().get(i);
	}

	public String getId() {
		return getId(true);
	}

	/**
	 * 生成系统Id
	 * 
	 * @return
	 */
	private String generateId() {
		int x = CoreBase.getSequence();
		// Pads the sequence number to at least three digits: 7 gives mSYS007, 42 gives mSYS042,
		// 1234 gives mSYS1234.
		return "mSYS" + (x < 100 ? "0" : "") + (x < 10 ? "0" : "") + x;
	}

	/**
	 * 系统生成Id
	 * @return
	 */
	public boolean isSysId() {
		UAttribute attr = getAttribute("id");
		// True only for a non-empty id starting with mSYS, the generateId prefix; a missing or
		// empty id gives false.
		return attr != null && !CoreBase.isEmpty(attr.getValue()) ? attr.getValue().startsWith("mSYS") : false;
	}

	/**
	 * 获取Id，如果不存在且autoGenerate为true，则自动生成
	 * 
	 * @return
	 */
	public String getId(boolean autoGenerate) {
		UAttribute attr = getAttribute("id");
		if (attr == null && autoGenerate) {
			// The generated id is stored as an attribute, so later calls return the same value.
			attr = new UAttribute("id", generateId());
			addAttribute(attr);
		}

		// A missing id without autoGenerate, or an empty id in either case, throws a
		// RuntimeException whose message includes the node's markup.
		if (attr == null) {
			throw new RuntimeException("节点" + getName() + "没有ID\n" + toString());
		}

		if (CoreBase.isEmpty(attr.getValue())) {
			throw new RuntimeException("节点" + getName() + "的属性ID值为空\n" + toString());
		}

		// Dots become underscores only in the returned value, e.g. a.b gives a_b; the stored
		// attribute keeps a.b.
		return attr.getValue().replace('.', '_');
	}

	public String getAndroidId() {
		UAttribute attr = getAttribute("android:id");

		if (attr == null) {
			throw new RuntimeException("节点" + getName() + "没有ID\n" + toString());
		}

		if (CoreBase.isEmpty(attr.getValue())) {
			throw new RuntimeException("节点" + getName() + "的属性ID值为空\n" + toString());
		}

		String value = attr.getValue();
		String ret;
		// Only the two resource prefixes are accepted: @+id/title and @android:id/title both give
		// title.
		if (value.startsWith("@+id/")) {
			ret = value.substring("@+id/".length());
		} else if (value.startsWith("@android:id/")) {
			ret = value.substring("@android:id/".length());
		} else {
			throw new RuntimeException("不能识别的ID格式：" + value);
		}
		return ret;
	}

	public void setParent(UNode p) {
		this.parent = p;
	}

	/**
	 * 获取指定名称的子节点
	 * 
	 * @param name
	 * @return
	 */
	public UNode getChildOne(String name) {
		return childs.find(name);
	}

	/**
	 * 绑定字段
	 * 
	 * @return
	 */
	public String getBindField() {
		// Returns null when the node has no bindfield attribute.
		return getAttributeValue("bindfield", null);
	}

	public UNode getNodeByAttributeValue(String attributeName, String attributeValue) {
		UNode node = this;
		// Depth-first search: returns this node when its attribute equals the value, otherwise the
		// first match among the children in order. A null value never matches.
		if (attributeValue == null) {
			node = null;
		} else if (!attributeValue.equals(getAttributeValue(attributeName, null))) {
			node = null;

			for (UNode child : this.getChilds()) {
				if (child != null) {
					node = child.getNodeByAttributeValue(attributeName, attributeValue);
					if (node != null) {
						return node;
					}
				}
			}
		}

		return node;
	}

	/**
	 * 从父节点中删除当前节点
	 */
	public void remove() {
		UNodeCollection nodes = parent.getChilds();
		// Needs a parent; the node is removed by its index in the parent's children.
		nodes.remove(nodes.indexOf(this));
	}

	/**
	 * 根据标签名字获取的子节点集合
	 * 
	 * @param tagName
	 *            标签名字
	 * @return 与标签名字匹配的子节点集合
	 */
	public List<UNode> getNodeByTagName(String tagName) {
		if (tagName == null || "".equals(tagName)) {
			throw new IllegalArgumentException("Tag name can not be null.");
		}

		List<UNode> nodes = new ArrayList<>();

		// Tag names match case-sensitively, and this node comes before its descendants in the
		// result.
		if (tagName.equals(this.getName())) {
			nodes.add(this);
		}

		for (UNode node : this.getChilds()) {
			if (node != null) {
				nodes.addAll(node.getNodeByTagName(tagName));
			}
		}

		return nodes;
	}

	/**
	 * 带缩进的格式化文本
	 * 
	 * @return
	 */
	public String toFormatString() {
		return toFormatString(0);
	}

	/**
	 * 带缩进的格式化文本
	 * 
	 * @param level
	 *            缩进层级
	 * @return
	 */
	private String toFormatString(int level) {
		StringBuffer sb = new StringBuffer();
		// Each level indents two spaces. Children start on new lines one level deeper, and trimmed
		// content sits on its own line two spaces past this node's indent.
		for (int i = 0; i < level * 2; i++) {
			sb.append(" ");
		}
		String indent = sb.toString();

		sb.append("<").append(name);
		UAttributeCollection attrs = getAttributes();
		if (!UAttributeCollection.isEmpty(attrs)) {
			sb.append(" ").append(attrs.toString());
		}

		sb.append(">");
		UNodeCollection nodes = getChilds();
		for (UNode node : nodes) {
			sb.append("\n");
			sb.append(node.toFormatString(level + 1));
		}

		String content = getContent() == null ? "" : getContent().trim();
		if (!content.isEmpty()) {
			sb.append("\n").append(indent).append("  ").append(content);
		}

		// A node with no children and no non-blank content closes on the same line, e.g. <b></b>;
		// otherwise the closing tag gets its own indented line.
		if (nodes.length() == 0 && content.isEmpty()) {
			boolean selfEnd = false;
			if (selfEnd)
				sb.insert(sb.length() - 1, "/");
			else
				sb.append("</").append(name).append(">");
		} else {
			sb.append("\n").append(indent).append("</").append(name).append(">");
		}
		return sb.toString();
	}

	public abstract Object getObject();

	public abstract Object getCode();
}
