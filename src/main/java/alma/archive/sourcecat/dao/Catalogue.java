/*
 * Builds catalogue records, each an integer id and a name, from an XML-RPC reply. convertResponse
 * walks the reply array and passes each map to the private constructor, which checks and copies
 * the two fields.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Catalogue implements IdEntry {
	public static final String XMLRPC_NAME = "catalogue_name";
	public static final String XMLRPC_ID   = "catalogue_id";
	
	private String name;
	private int    id;
	
	/**
	 * Elements that are not maps are skipped without error, so the list can be shorter than the
	 * array. A map that fails validation aborts the whole call.
	 */
	public static List<Catalogue> convertResponse(Object[] response) throws IllegalArgumentException {
		LinkedList<Catalogue> catalogues = new LinkedList<Catalogue>();
		for( Object cat : response ) {
			if( cat instanceof Map) {
				@SuppressWarnings("unchecked")
				final Map<Object,Object> mappedCat = (Map<Object,Object>) cat;
				catalogues.add(new Catalogue(mappedCat));
			}
		}
		
		return catalogues;
	}
	
	/**
	 * The exception message is the offending key, and name is checked before id.
	 */
	private Catalogue(Map<Object,Object> map){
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

	public Catalogue(int id,String name){
		this.id = id;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public int getId(){
		return id;
	}
	
}
