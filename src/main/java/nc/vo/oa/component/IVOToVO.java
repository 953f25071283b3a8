package nc.vo.oa.component;

/**
 * A value object that is turned into another from an old one.
 */
public interface IVOToVO {

	public IVOToVO setNewVO(IVOToVO oldvo);
}
