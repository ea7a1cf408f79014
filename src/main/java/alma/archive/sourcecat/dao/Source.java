/*
 * Assembles one source, with its names, measurements and types, from a single XML-RPC map.
 * convertResponse accepts only a map, and the private constructor hands each nested array to the
 * SourceName, Measurement and Type converters in turn. The public constructor starts from an id
 * and empty lists that the add methods fill.
 */
package alma.archive.sourcecat.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Source {
	public static final String XMLRPC_ID = "source_id";
	public static final String XMLRPC_NAMES = "names";
	public static final String XMLRPC_MEASUREMENTS = "measurements";
	public static final String XMLRPC_TYPES = "types";
	
	/**
	 * Final and created at declaration, so the lists are never null. The getters return these same
	 * instances, so caller changes affect the source.
	 */
	private final LinkedList<Measurement> measurements = new LinkedList<Measurement>();
	private final LinkedList<SourceName>  names        = new LinkedList<SourceName>();
	private final LinkedList<Type>        types        = new LinkedList<Type>();

	private int id;

	/**
	 * Unlike the other converters, this takes one element rather than an array. A non-map throws
	 * IllegalArgumentException with no message instead of being skipped.
	 */
	public static Source convertResponse(Object response) throws IllegalArgumentException {
		if( response instanceof Map ) {
			@SuppressWarnings("unchecked")
			Map<Object,Object> mappedResponse = (Map<Object,Object>) response;
			return new Source(mappedResponse);
		} else {
			throw new IllegalArgumentException();
		}
	}

	private Source(){
	}

	/**
	 * Fails on the first of id, names, measurements and types that is missing or not an Object[].
	 * Errors inside nested elements surface as IllegalArgumentException naming the nested key,
	 * such as "ra" from a measurement.
	 */
	private Source(Map<Object,Object> map){
		this();
		Object o = map.get(XMLRPC_ID);
		if( (o == null) || ! (o instanceof Integer) ){
			throw new IllegalArgumentException(XMLRPC_ID);
		}
		id = (Integer) o; 
		
		o = map.get(XMLRPC_NAMES);
		if( (o == null) || ! (o instanceof Object[]) ){
			throw new IllegalArgumentException(XMLRPC_NAMES);
		}
		for( SourceName name : SourceName.convertResponse((Object[])o)) {
			names.add(name);
		}
		
		o = map.get(XMLRPC_MEASUREMENTS);
		if( (o == null) || ! (o instanceof Object[]) ){
			throw new IllegalArgumentException(XMLRPC_MEASUREMENTS);
		}
		// Each measurement carries its own names and type ids, separate from this source's lists.
		for( Measurement measurement : Measurement.convertResponse((Object[])o)) {
			measurements.add(measurement);
		}
		
		o = map.get(XMLRPC_TYPES);
		if( (o == null) || ! (o instanceof Object[]) ){
			throw new IllegalArgumentException(XMLRPC_TYPES);
		}
		for( Type type : Type.convertResponse((Object[])o) ) {
			types.add(type);
		}

	}
	
	public Source(int id) {
		this();
		this.id = id;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	public void addMeasurement(Measurement measurement) {
		measurements.add(measurement);
	}
	
	public List<Measurement> getMeasurements() {
		return measurements;
	}
	
	public void addName(SourceName name) {
		this.names.add(name);
	}

	public List<SourceName> getNames() {
		return names;
	}
	
	public void addType(Type type) {
		this.types.add(type);
	}
	
	public List<Type> getTypes() {
		return types;
	}

}
