package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.dsl.ICssContainer;
import com.galnovex.uap.um.dsl.core.CoreBase;
import com.galnovex.uap.um.dsl.core.UAttribute;
import com.galnovex.uap.um.dsl.core.UAttributeCollection;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.core.UNodeCollection;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;

/**
 * CSS模板加载器
 */
class CSSLoader extends TemplateLoader {

	/**
	 * Matches a selector that starts with # or ., runs through non-whitespace characters, then
	 * optional newlines and spaces, and ends at the opening brace, e.g. ".btn {" in ".btn { color:
	 * red; }"; only loadFromString2 uses it.
	 */
	protected static final Pattern pExpr = Pattern
			.compile("[\\#\\.]{1}[\\S]+[\\n]*[ ]*\\{{1}"); // CSS选择器匹配

	/**
	 * Receives selector nodes through addRefCss and is queried through getRefCss for parent styles
	 * in loadFromString; it is dereferenced whenever a selector is registered or looked up.
	 */
	private ICssContainer ctx = null;

	public CSSLoader(ICssContainer container) {
		this.ctx = container;
	}

	/**
	 * 装载CSS的数据流
	 */
	@Override
	public UNode load(InputStream inputStream) throws IOException,
			TemplateLoaderException {
		UNode result = this.getNewNode("CSS");

		// 将流内容装入
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuffer buff = new StringBuffer();
		String s = null;
		// Lines are appended without separators, so a declaration split over lines is joined
		// directly, e.g. "color:" and "red" become "color:red".
		while ((s = reader.readLine()) != null) {
			buff.append(s);
		}
		// Closing the reader also closes the caller's stream.
		reader.close();

		String content = buff.toString();
		content = this.removeComments(content); // 干掉注释

		// Each pass consumes one selector{...} block from the front of content; the loop ends when
		// no "{" remains or when "{" is the very first character, and any text after the last
		// block is ignored.
		while (true) {
			int index = content.indexOf("{");
			if (index <= 0) {
				break;
			} else {
				String name = content.substring(0, index); // 找到key
				content = content.substring(index); // 砍掉key 到{之间的内容
				int end = content.indexOf("}");
				// A "{" with no later "}" aborts the whole load with TemplateLoaderException.
				if (end < 0) {
					throw new TemplateLoaderException("CSS文件异常,{}不匹配");
				}
				// attribute keeps both braces, which convertAttribute strips again.
				String attribute = content.substring(0, end + 1); // 找到属性
				content = content.substring(end + 1); // 去掉属性部分

				// 利用属性和key构建一个UXML
				UNodeCollection child = convert(name.trim(), attribute.trim());

				// 进一步合并
				result.addChilds(child); // 加入CSS文件

				// 处理容器内的CSS
				for (UNode item : child) {
					String n = item.getName();
					// Only class selectors are registered here, under the name without the leading
					// dot, e.g. ".title" is stored as "title".
					if (n.startsWith(".")) {
						item.setName(item.getName().substring(1));
						this.ctx.addRefCss(item);
					}
				}
			}
		}

		return result;
	}

	/**
	 * 装载CSS的数据文件
	 */
	@Override
	public UNode load(File file) throws IOException, TemplateLoaderException {
		// The FileInputStream is closed by load(InputStream) once reading completes.
		return load(new FileInputStream(file));
	}

	@Override
	public UNode load(Document doc) throws IOException, TemplateLoaderException {
		// DOM input is rejected; CSS must come as a stream, file or string.
		throw new TemplateLoaderException(
				"css loader is not suppot the document object.");
	}

	/**
	 * 装载CSS字符串文本（使用正则表达式的测试版）
	 */
	public UNode loadFromString2(String expr) throws IOException,
			TemplateLoaderException {
		UNode result = this.getNewNode("CSS");
		Matcher matcher = pExpr.matcher(expr);

		String key = "";
		int index = -1;
		String lastKey = "";
		// For each match after the first, the text from the previous selector's start up to this
		// match's start is one block, parsed under the previous selector by parserCss; at most 192
		// selectors are examined.
		for (int count = 0; matcher.find(); count++) {
			if (count >= 192) {
				break;
			}
			key = matcher.group(); // 表达式属性
			if (index < 0) {
				// The first block's start comes from the first occurrence of the matched text in
				// expr.
				index = expr.indexOf(key);
			} else {
				String content = expr.substring(index, matcher.start());
				parserCss(lastKey, content);
				index = matcher.start();
			}
			lastKey = key;
		}
		// When no selector matched, null is returned instead of an empty CSS node.
		if (index < 0) {
			result = null; // 如果返回值为null，或者小于零 那么说明已经没有样式了。
		} else {
			// The last block runs to the end of the input; the returned node receives no children,
			// so the parsed styles reach only the container.
			String content = expr.substring(index);
			parserCss(key, content);
		}
		return result;
	}

	/**
	 * 解析CSS文本
	 */
	private void parserCss(String key, String content)
			throws TemplateLoaderException {
		// Needs a non-empty key ending in "{" and a "}" after position 0; content begins with the
		// key text, so skipping key.length() characters leaves the declarations, e.g. key ".a {"
		// with content ".a { x:1; }" gives tag ".a" and attribute "x:1;".
		if (!Common.isEmpty(key) && !Common.isEmpty(content)) {
			// 获取属性线
			if (key.endsWith("{")) {
				String tag = key.substring(0, key.length() - 1).trim(); // 获取当前标签名称	
				int pos = content.lastIndexOf("}");
				if (pos > 0) {
					String attribute = content.substring(key.length(), pos)
							.trim(); // 获取CSS的内容，去掉标签名称
					beginToParser(tag, attribute);
				}
			}
		}
	}

	/**
	 * 正式解析标签
	 */
	private void beginToParser(String tag, String attribute)
			throws TemplateLoaderException {
		// Each comma-separated selector in tag becomes its own node, registered with the container
		// under the name as written, prefix included.
		UNodeCollection nodes = convert(tag, attribute);
		for (UNode item : nodes) {
			this.ctx.addRefCss(item);
		}
	}
	
	/**
	 * 装载CSS字符串文本
	 */
	@Override
	public UNode loadFromString(String str) throws IOException,
			TemplateLoaderException {
		UNode result = this.getNewNode("CSS");

		String content = str;
		// Same block-cutting loop as load(InputStream), but on the string as given, so line breaks
		// stay in the text until names and values are trimmed.
		content = this.removeComments(content); // 干掉注释

		while (true) {
			int index = content.indexOf("{");
			if (index <= 0) {
				break;
			} else {
				String name = content.substring(0, index); // 找到key
				content = content.substring(index); // 砍掉key 到{之间的内容
				int end = content.indexOf("}");
				if (end < 0) {
					throw new TemplateLoaderException("CSS文件异常,{}不匹配");
				}
				String attribute = content.substring(0, end + 1); // 找到属性
				content = content.substring(end + 1); // 去掉属性部分

				// 利用属性和key构建一个UXML
				UNodeCollection child = convert(name.trim(), attribute.trim());

				// 进一步合并
				result.addChilds(child); // 加入CSS文件

				// 处理容器内的CSS
				for (UNode item : child) {
					String n = item.getName();

					// 处理继承的CSS样式
					int pos = n.indexOf(":");
					if (pos > 0) {
						String parent = n.substring(pos + 1); // 父部分
						n = n.substring(0, pos); // 名称部分

						// 获得对象引用
						UNode ext = this.ctx.getRefCss(parent); // 合并CSS样式
						if (ext != null) {
							CoreBase.mergeAttribute(item, ext);
						}

						ext = this.ctx.getRefCss("#" + parent); // 合并#的CSS样式
						if (ext != null) {
							CoreBase.mergeAttribute(item, ext);
						}

						ext = this.ctx.getRefCss("." + parent); // 合并.的CSS样式
						if (ext != null) {
							CoreBase.mergeAttribute(item, ext);
						}
					}

					// Unlike load(InputStream), every selector is registered here, keeping any #
					// or . prefix and losing only the :parent suffix.
					item.setName(n);
					this.ctx.addRefCss(item);
				}
			}
		}
		return result;
	}

	/**
	 * 去掉CSS注释
	 */
	private String removeComments(String content) throws TemplateLoaderException {
		while (true) {
			int index = content.indexOf("/*");
			if (index < 0) {
				return content;
			} else {
				int end = content.indexOf("*/");
				if (end < (index + 1)) {
					throw new TemplateLoaderException("没有找到匹配的*/，位置在"
							+ String.valueOf(index));
				}

				// 干掉注释
				String s = content.substring(0, index); // 开头部分
				String e = content.substring(end + 2); // 结尾部分

				content = s + e;
			}

		}
	}

	/**
	 * CSS节点 的格式为：
	 * 
	 * <pre>
	 *   key{
	 *     attribute : 'xxxx';
	 *   }
	 * </pre>
	 */
	private UNodeCollection convert(String name, String attribute)
			throws TemplateLoaderException {
		UNodeCollection result = new UNodeCollection();
		// Selectors are split on commas, e.g. "h1, .a" gives nodes "h1" and ".a"; the declarations
		// are parsed once and the same collection is set on every node.
		String[] selector = name.split(",");
		UAttributeCollection attrs = convertAttribute(attribute);
		for (String s : selector) {
			UNode node = convertSelector(s); // 创建标签
			node.setAttributes(attrs); // 设置公共属性
			result.add(node);
		}
		return result;
	}

	/**
	 * 解析CSS选择器
	 */
	private UNode convertSelector(String selector) {
		return this.getNewNode(selector.trim());
	}

	/**
	 * 解析CSS属性
	 */
	private UAttributeCollection convertAttribute(String attribute)
			throws TemplateLoaderException {
		UAttributeCollection result = new UAttributeCollection();
		// The first and last characters, the braces, are dropped and the rest split on ";"; input
		// of two characters or fewer, such as "{}", yields an empty collection.
		if (attribute.length() > 2) {
			String[] sattrs = attribute.substring(1, attribute.length() - 1)
					.split(";"); // 去掉{} 依据分号分开属性
			for (String attr : sattrs) {
				if (attr.trim().isEmpty()) {
					continue;
				}
				int pos = attr.indexOf(":");
				// Each non-blank declaration needs a ":" after at least one character; a leading
				// ":" or none at all fails the load.
				if (pos <= 0) {
					throw new TemplateLoaderException("css属性" + attr + "格式异常");
				}

				// 组装属性对象
				String tag = attr.substring(0, pos).trim(); // 找到标签
				// Only the first ":" splits, so "background:url(a:b)" gives name "background" and
				// value "url(a:b)".
				String value = attr.substring(pos + 1).trim(); // 找到属性值
				if (tag.isEmpty()) {
					throw new TemplateLoaderException("css属性" + attr
							+ "的属性名为空");
				}
				// One matching pair of single or double quotes around the value is removed, e.g.
				// 'red' becomes red; mismatched quotes stay.
				boolean hasQmark = (value.length() >= 2)
						&& (((value.startsWith("'")) && (value.endsWith("'"))) || ((value
								.startsWith("\"")) && (value.endsWith("\""))));
				if (hasQmark) { // 有引号
					value = value.substring(1, value.length() - 1);
				}
				UAttribute r = this.getAttribute(tag, value);
				if (r != null) {
					result.add(r);
				}
			}
		}
		return result;
	}

	/**
	 * 创建CSS属性对象
	 */
	private UAttribute getAttribute(String tag, String value)
			throws TemplateLoaderException {
		return new UAttribute(tag, value);
	}
}
