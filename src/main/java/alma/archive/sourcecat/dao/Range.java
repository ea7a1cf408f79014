/*
 * Describes a named frequency range with an id, read from an XML-RPC reply. convertResponse passes
 * each map element to the private constructor, which requires the id, the name and both frequency
 * bounds with exact types.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Range implements IdEntry {
	public static final String XMLRPC_ID   = "range_id";
	public static final String XMLRPC_NAME = "range_name";
	public static final String XMLRPC_FMIN = "frequency_min";
	public static final String XMLRPC_FMAX = "frequency_max";
	
	private int id;
	private String name;
	/**
	 * Boxed Double, so the public constructor can store null bounds, while the map constructor
	 * never does.
	 */
	private Double fMin;
	private Double fMax;
	
	/**
	 * Non-map elements are skipped, and a map missing any key throws IllegalArgumentException
	 * naming that key.
	 */
	public static List<Range> convertResponse(Object[] response) throws IllegalArgumentException {
		LinkedList<Range> ranges = new LinkedList<Range>();
		for( Object range : response ) {
			if( range instanceof Map) {
				@SuppressWarnings("unchecked")
				final Map<Object,Object> mappedRange = (Map<Object,Object>) range;
				ranges.add(new Range(mappedRange));
			}
		}
		
		return ranges;
	}
	
	/**
	 * Checks run in the order id, name, minimum, maximum. Bounds sent as Integer, such as 100,
	 * fail because only Double passes.
	 */
	private Range(Map<Object,Object> map){
		Object idObj =  map.get(XMLRPC_ID);
		if( ( idObj != null ) && (idObj instanceof Integer )) {
			id = (Integer) idObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_ID);
		}
		
		Object nameObj = map.get(XMLRPC_NAME);
		if( ( nameObj != null ) && (nameObj instanceof String )) {
			name = (String) nameObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_NAME);
		}
		
		Object fMinObj =  map.get(XMLRPC_FMIN);
		if( ( fMinObj != null ) && (fMinObj instanceof Double )) {
			fMin = (Double) fMinObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_FMIN);
		}
		
		Object fMaxObj =  map.get(XMLRPC_FMAX);
		if( ( fMaxObj != null ) && (fMaxObj instanceof Double )) {
			fMax = (Double) fMaxObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_FMAX);
		}		
	}

	/**
	 * No validation; the values are stored as passed.
	 */
	public Range(int id, String name, Double fMin, Double fMax ){
		this.id = id;
		this.name = name;
		this.fMin = fMin;
		this.fMax = fMax;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Double getfMin() {
		return fMin;
	}

	public Double getfMax() {
		return fMax;
	}
}
