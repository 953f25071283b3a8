package nc.vo.pub;

import java.io.Serializable;

/**
 * Stands in for the maker's platform base of every value object (nc.vo.pub.ValueObject), which
 * no registry serves. Only what the app's value objects override: an entity name and a check.
 */
public abstract class ValueObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getEntityName();

	public abstract void validate() throws ValidationException;
}
