/*
 * Immutable pair of an id and a name for a source. It is built either directly or by
 * convertResponse from each map in an XML-RPC reply array; convertResponse skips non-map elements.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SourceName {
	public static final String XMLRPC_ID = "name_id";
	public static final String XMLRPC_NAME = "source_name";
	
	/**
	 * The fields are final, so the map constructor must assign both or throw, and no half-filled
	 * instance escapes.
	 */
	private final int id;
	private final String name;
	
	public static List<SourceName> convertResponse(Object[] response) throws IllegalArgumentException {
		LinkedList<SourceName> names = new LinkedList<SourceName>();
		for( Object sourceName : response ) {
			if( sourceName instanceof Map) {
				@SuppressWarnings("unchecked")
				final Map<Object,Object> mappedSourceName = (Map<Object,Object>) sourceName;
				names.add(new SourceName(mappedSourceName));
			}
		}
		
		return names;
	}
	
	/**
	 * Name is checked before id, and the exception message is the failing key.
	 */
	private SourceName(Map<Object,Object> map){
		Object nameObj = map.get(XMLRPC_NAME);
		if( ( nameObj != null ) && (nameObj instanceof String )) {
			name = (String) nameObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_NAME);
		}
		
		Object idObj =  map.get(XMLRPC_ID);
		if( ( idObj != null ) && (idObj instanceof Integer )) {
			id = (Integer) idObj;
		} else {
			throw new IllegalArgumentException(XMLRPC_ID);
		}		
	}
		
	public SourceName(int id,String name){
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
