/*
 * Immutable type record of an id and a name, parsed from XML-RPC reply maps by convertResponse in
 * the same way as source names. It exposes its id both through getId and in boxed form.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Type implements IdEntry {
	public static final String XMLRPC_ID = "type_id";
	public static final String XMLRPC_NAME = "type_name";
	
	private final int id;
	private final String name;

	/**
	 * Non-map elements are skipped. A map lacking an Integer "type_id" or a String "type_name"
	 * throws.
	 */
	public static List<Type> convertResponse(Object[] response) throws IllegalArgumentException {
		LinkedList<Type> types = new LinkedList<Type>();
		for( Object type : response ) {
			if( type instanceof Map) {
				@SuppressWarnings("unchecked")
				final Map<Object,Object> mappedType = (Map<Object,Object>) type;
				types.add(new Type(mappedType));
			}
		}
		
		return types;
	}
	
	
	private Type(Map<Object,Object> map){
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
	
	public Type( int id, String name ) {
		this.id = id;
		this.name = name;
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	/**
	 * Integer.valueOf may return a shared cached instance for small values, so compare the result
	 * with equals, not ==.
	 */
	public Object getIdObj(){
		return Integer.valueOf(id);
	}

	public String getName() {
		return name;
	}
}
