package nc.vo.oa.component;

/**
 * A value object kept in the cache; its time stamp tells whether the cached copy is current.
 */
public interface WACache {

	public String getTs();
}
