package nc.vo.pub;

/**
 * Stands in for the maker's platform exception (nc.vo.pub.ValidationException) that
 * ValueObject.validate() may throw. The app only names it in throws clauses.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;
}
