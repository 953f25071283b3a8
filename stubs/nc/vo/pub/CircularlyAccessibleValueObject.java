package nc.vo.pub;

/**
 * Stands in for the maker's platform value object whose attributes are reached by name
 * (nc.vo.pub.CircularlyAccessibleValueObject). Only the members WAServiceConfigVO overrides.
 */
public abstract class CircularlyAccessibleValueObject extends ValueObject {

	private static final long serialVersionUID = 1L;

	public abstract String[] getAttributeNames();

	public abstract Object getAttributeValue(String attributeName);

	public abstract void setAttributeValue(String name, Object value);
}
