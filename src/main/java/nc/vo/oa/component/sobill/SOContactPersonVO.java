package nc.vo.oa.component.sobill;

import nc.vo.oa.component.RowMapVO;

import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One contact person of a customer. The server row is kept as it came, key by key.
 */
@JsonRootName("contactperson")
@XStreamAlias("contactperson")
public class SOContactPersonVO extends RowMapVO {
}
