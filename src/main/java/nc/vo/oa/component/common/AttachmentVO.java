package nc.vo.oa.component.common;

import nc.vo.oa.component.RowMapVO;

import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One attachment of a task. The server row is kept as it came, key by key.
 */
@JsonRootName("attachment")
@XStreamAlias("attachment")
public class AttachmentVO extends RowMapVO {
}
