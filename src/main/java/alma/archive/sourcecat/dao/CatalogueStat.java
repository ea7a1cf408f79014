/*
 * Holds per-catalogue counts read from an XML-RPC reply. convertResponse turns each map in the
 * reply array into one instance, and the private constructor requires all five keys, failing on
 * the first one that is absent or mistyped. Instances stay mutable through the setters after
 * construction.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CatalogueStat {
	public static final String XMLRPC_ID           = "catalogue_id";
	public static final String XMLRPC_NAME         = "catalogue_name";
	public static final String XMLRPC_SOURCES      = "sources";
	public static final String XMLRPC_MEASUREMENTS = "measurements";
	public static final String XMLRPC_VALID        = "valid";
	
	private int    id;
	private String name;
    private int    sources;
    private int    measurements;
    private int    valid;
    
    /**
     * Non-map elements are dropped silently, while one bad map aborts the whole conversion with
     * IllegalArgumentException, so no partial list is returned.
     */
    public static List<CatalogueStat> convertResponse(Object[] response) throws IllegalArgumentException {
      LinkedList<CatalogueStat> stats = new LinkedList<CatalogueStat>();
      for( Object stat : response ) {
    	  if( stat instanceof Map) {
    		  @SuppressWarnings("unchecked")
			  Map<Object,Object> mappedStat = (Map<Object,Object>) stat;
    		  stats.add(new CatalogueStat(mappedStat));
    	  }
      }
      return stats;
    }
	
    /**
     * Checks run in the order id, name, sources, measurements, valid, and the exception message is
     * the key that failed: a map whose "sources" value is a Long fails with message "sources",
     * because only Integer passes. Unlike Measurement, "valid" here must be an Integer, not a
     * Boolean.
     */
    private CatalogueStat(Map<Object,Object> map) {
    	Object o = map.get(XMLRPC_ID);
    	if( (o == null) || ! (o instanceof Integer) ) {
    		throw new IllegalArgumentException(XMLRPC_ID);
    	}
    	id = (Integer) o;

    	o = map.get(XMLRPC_NAME);
    	if( (o == null) || ! (o instanceof String) ) {
    		throw new IllegalArgumentException(XMLRPC_NAME);
    	}
    	name = (String) o;

    	o = map.get(XMLRPC_SOURCES);
    	if( (o == null) || ! (o instanceof Integer) ) {
    		throw new IllegalArgumentException(XMLRPC_SOURCES);
    	}
    	sources = (Integer) o;

    	o = map.get(XMLRPC_MEASUREMENTS);
    	if( (o == null) || ! (o instanceof Integer) ) {
    		throw new IllegalArgumentException(XMLRPC_MEASUREMENTS);
    	}
    	measurements = (Integer) o;

    	o = map.get(XMLRPC_VALID);
    	if( (o == null) || ! (o instanceof Integer) ) {
    		throw new IllegalArgumentException(XMLRPC_VALID);
    	}
    	valid = (Integer) o;
    }
	
	/**
	 * Does no validation, so name may be null here even though the map constructor never allows
	 * it.
	 */
	public CatalogueStat( int id, String name, int sources, int measurements, int valid ) {
		super();
		this.id = id;
		this.name = name;
		this.sources = sources;
		this.measurements = measurements;
		this.valid = valid;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSources() {
		return sources;
	}

	public void setSources(int sources) {
		this.sources = sources;
	}

	public int getMeasurements() {
		return measurements;
	}

	public void setMeasurements(int measurements) {
		this.measurements = measurements;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
	
}
