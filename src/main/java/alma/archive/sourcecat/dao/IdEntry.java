/*
 * Lets callers read the integer id of any implementing entry.
 */
package alma.archive.sourcecat.dao;

/**
 * An entry that is known by its integer id.
 */
public interface IdEntry {
	
	public int getId();
}
