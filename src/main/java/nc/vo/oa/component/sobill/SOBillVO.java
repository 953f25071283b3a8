package nc.vo.oa.component.sobill;

import nc.vo.oa.component.RowMapVO;

import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One bill of a sales-order group. The server row is kept as it came, key by key.
 */
@JsonRootName("bill")
@XStreamAlias("bill")
public class SOBillVO extends RowMapVO {
}
