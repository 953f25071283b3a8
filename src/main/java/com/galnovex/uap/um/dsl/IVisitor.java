/*
 * A visit may fail with TemplateException, which the signature passes up to whoever drives the
 * walk.
 */
package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateException;

/**
 * 节点访问者：返回的节点替换被访问的节点，返回null则删除该节点，
 * 返回名称为UNodeCollection的节点则用其子节点替换
 */
public interface IVisitor {
	UNode visit(UNode node) throws TemplateException;
}
