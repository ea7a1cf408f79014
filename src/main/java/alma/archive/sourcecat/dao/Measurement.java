/*
 * Represents one measurement read from an XML-RPC reply. convertResponse maps each reply element
 * to an instance through the private map constructor. That constructor requires every scalar key
 * with an exact boxed type, then builds the name list through SourceName.convertResponse and the
 * type-id list from a plain array of integers. The public constructor instead takes the scalars as
 * arguments and starts with empty lists, which addName and addTypeId fill afterwards. Source uses
 * convertResponse here to build a source's measurements.
 */
package alma.archive.sourcecat.dao;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Measurement {
	//XMLRPC-Interface names
	public static final String XMLRPC_ID               = "measurement_id";
	public static final String XMLRPC_CATALOGUE        = "catalogue_id"; 
	public static final String XMLRPC_SOURCE           = "source_id"; 
	public static final String XMLRPC_RA               = "ra"; 
	public static final String XMLRPC_RAUNCERTAINTY    = "ra_uncertainty"; 
	public static final String XMLRPC_DEC              = "dec"; 
	public static final String XMLRPC_DECUNCERTAINTY   = "dec_ncertainty"; 
	public static final String XMLRPC_FREQUENCY        = "frequency";
	public static final String XMLRPC_FLUX             = "flux"; 
	public static final String XMLRPC_FLUXUNCERTAINTY  = "flux_uncertainty"; 
	public static final String XMLRPC_DEGREE           = "degree"; 
	public static final String XMLRPC_DEGREEUNCERTAINTY= "degree_uncertainty"; 
	public static final String XMLRPC_ANGLE            = "angle"; 
	public static final String XMLRPC_ANGLEUNCERTAINTY = "angle_uncertainty"; 
	public static final String XMLRPC_EXTENSION        = "extension"; 
	public static final String XMLRPC_FLUXRATIO        = "fluxratio"; 
	public static final String XMLRPC_ORIGIN           = "origin"; 
	public static final String XMLRPC_DATEOBSERVED     = "date_observed";
	public static final String XMLRPC_VALID            = "valid";
	public static final String XMLRPC_NAMES            = "names"; 
	public static final String XMLRPC_TYPES            = "types";
	
	private int    id;
	private int    catalogueId; 
	private int    sourceId; 
	private double ra; 
	private double raUncertainty; 
	private double dec;
	private double decUncertainty; 
	private double frequency;
	private double flux;
	private double fluxUncertainty; 
	private double degree;
	private double degreeUncertainty; 
	private double angle;
	private double angleUncertainty; 
	private double extension; 
	private double fluxratio; 
	private String origin;
	private Date dateObserved;
	private boolean valid;
	/**
	 * Initialised at declaration, so both constructors start with empty, non-null lists that the
	 * map constructor and the add methods append to.
	 */
	private List<SourceName> names = new LinkedList<SourceName>();
	private List<Integer> types = new LinkedList<Integer>();
	
	
	/**
	 * Elements that are not maps are skipped. Any map that fails validation aborts the call with
	 * IllegalArgumentException, and the list built so far is discarded.
	 */
	public static List<Measurement> convertResponse(Object[] response) throws IllegalArgumentException{
		LinkedList<Measurement> measurements = new LinkedList<Measurement>();
		
		for( Object obj : response ) {
			if( obj instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<Object,Object> mappedObj = (Map<Object,Object>) obj;
				measurements.add(new Measurement(mappedObj));
			}
		}
		
		return measurements;
	}

	/**
	 * Called through this() by both other constructors; it adds nothing beyond the field
	 * initialisers.
	 */
	private Measurement(){}
	
	/**
	 * Validates keys in declaration order and stops at the first failure.
	 */
	private Measurement(Map<Object, Object> map) {
		this();
		Object o = map.get(XMLRPC_ID);
		if( (o == null) || !( o instanceof Integer) ) {
			throw new IllegalArgumentException(XMLRPC_ID);
		}
		id = (Integer) o ;

		o = map.get(XMLRPC_CATALOGUE);
		if( (o == null) || !( o instanceof Integer) ) {
			throw new IllegalArgumentException(XMLRPC_CATALOGUE);
		}
		catalogueId = (Integer) o ; 
		
		o = map.get(XMLRPC_SOURCE);
		if( (o == null) || !( o instanceof Integer) ) {
			throw new IllegalArgumentException(XMLRPC_SOURCE);
		}
		sourceId = (Integer) o ; 
		
		// The numeric fields must arrive as Double exactly: an Integer such as 5 under "ra" fails
		// instanceof Double and throws with message "ra", so the sender must encode these values
		// as doubles.
		o = map.get(XMLRPC_RA);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_RA);
		}
		ra = (Double) o ; 
		
		o = map.get(XMLRPC_RAUNCERTAINTY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_RAUNCERTAINTY);
		}
		raUncertainty = (Double) o ; 
		
		o = map.get(XMLRPC_DEC);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_DEC);
		}
		dec = (Double) o ; 
		
		o = map.get(XMLRPC_DECUNCERTAINTY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_DECUNCERTAINTY);
		}
		decUncertainty = (Double) o ; 
		
		o = map.get(XMLRPC_FREQUENCY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_FREQUENCY);
		}
		frequency = (Double) o ; 
		
		o = map.get(XMLRPC_FLUX);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_FLUX);
		}
		flux = (Double) o ; 
		
		o = map.get(XMLRPC_FLUXUNCERTAINTY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_FLUXUNCERTAINTY);
		}
		fluxUncertainty = (Double) o ; 
		
		o = map.get(XMLRPC_DEGREE);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_DEGREE);
		}
		degree = (Double) o ; 
		
		o = map.get(XMLRPC_DEGREEUNCERTAINTY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_DEGREEUNCERTAINTY);
		}
		degreeUncertainty = (Double) o ; 		
		
		o = map.get(XMLRPC_ANGLE);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_ANGLE);
		}
		angle = (Double) o ; 
		
		o = map.get(XMLRPC_ANGLEUNCERTAINTY);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_ANGLEUNCERTAINTY);
		}
		angleUncertainty = (Double) o ; 
		
		o = map.get(XMLRPC_EXTENSION);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_EXTENSION);
		}
		extension = (Double) o ; 
		
		o = map.get(XMLRPC_FLUXRATIO);
		if( (o == null) || !( o instanceof Double) ) {
			throw new IllegalArgumentException(XMLRPC_FLUXRATIO);
		}
		fluxratio = (Double) o ; 
		
		o = map.get(XMLRPC_ORIGIN);
		if( (o == null) || !( o instanceof String) ) {
			throw new IllegalArgumentException(XMLRPC_ORIGIN);
		}
		origin = (String) o ; 
		
		// Only a java.util.Date passes, so a date sent as a string is rejected.
		o = map.get(XMLRPC_DATEOBSERVED);
		if( (o == null) || !( o instanceof Date) ) {
			throw new IllegalArgumentException(XMLRPC_DATEOBSERVED);
		}
		dateObserved = (Date) o ; 
		
		o = map.get(XMLRPC_VALID);
		if( (o == null) || !( o instanceof Boolean) ) {
			throw new IllegalArgumentException(XMLRPC_VALID);
		}
		valid = (Boolean) o ; 
		
		// SourceName.convertResponse skips name entries that are not maps but throws on a bad name
		// map; an empty array gives an empty list.
		o = map.get(XMLRPC_NAMES);
		if( (o == null) || ! ( o instanceof Object[]) ){
			throw new IllegalArgumentException(XMLRPC_NAMES);
		}
		for( SourceName name : SourceName.convertResponse((Object[]) o) ) {
			names.add(name);
		}
		
		o = map.get(XMLRPC_TYPES);
		if( (o == null) || ! ( o instanceof Object[]) ){
			throw new IllegalArgumentException(XMLRPC_TYPES);
		}
		// Stricter than the names: any element that is not an Integer rejects the whole
		// measurement, so an array such as {3, "4"} throws with message "types" and no object is
		// produced.
		for( Object type : ((Object[])o) ) {
			if( ! (type instanceof Integer) ) {
				throw new IllegalArgumentException(XMLRPC_TYPES);
			}
			types.add((Integer) type);
		}
	}


	/**
	 * Stores the values as given without checks; names and types start empty.
	 */
	public Measurement(int id, int catalogueId, int sourceId, double ra,
			double raUncertainty, double dec, double decUncertainty,
			double frequency, double flux, double fluxUncertainty,
			double degree, double degreeUncertainty, double angle,
			double angleUncertainty, double extension, double fluxratio,
			String origin, Date dateObserved, boolean valid) {
		this();
		this.id = id;
		this.catalogueId = catalogueId;
		this.sourceId = sourceId;
		this.ra = ra;
		this.raUncertainty = raUncertainty;
		this.dec = dec;
		this.decUncertainty = decUncertainty;
		this.frequency = frequency;
		this.flux = flux;
		this.fluxUncertainty = fluxUncertainty;
		this.degree = degree;
		this.degreeUncertainty = degreeUncertainty;
		this.angle = angle;
		this.angleUncertainty = angleUncertainty;
		this.extension = extension;
		this.fluxratio = fluxratio;
		this.origin = origin;
		this.dateObserved = dateObserved;
		this.valid = valid;
	}
	
	/**
	 * Add a source name
	 * @param name
	 */
	public void addName( SourceName name ) {
		names.add(name);
	}
	
	/**
	 * Add a type id
	 * @param id
	 */
	public void addTypeId(int id){
		types.add(id);
	}
	
	public int getId() {
		return id;
	}


	public int getCatalogueId() {
		return catalogueId;
	}


	public int getSourceId() {
		return sourceId;
	}


	public double getRa() {
		return ra;
	}


	public double getRaUncertainty() {
		return raUncertainty;
	}


	public double getDec() {
		return dec;
	}


	public double getDecUncertainty() {
		return decUncertainty;
	}


	public double getFrequency() {
		return frequency;
	}


	public double getFlux() {
		return flux;
	}


	public double getFluxUncertainty() {
		return fluxUncertainty;
	}


	public double getDegree() {
		return degree;
	}


	public double getDegreeUncertainty() {
		return degreeUncertainty;
	}


	public double getAngle() {
		return angle;
	}


	public double getAngleUncertainty() {
		return angleUncertainty;
	}


	public double getExtension() {
		return extension;
	}


	public double getFluxratio() {
		return fluxratio;
	}


	public String getOrigin() {
		return origin;
	}


	/**
	 * Returns the stored Date object itself, which is mutable, not a copy.
	 */
	public Date getDateObserved() {
		return dateObserved;
	}


	public boolean isValid() {
		return valid;
	}


	/**
	 * Returns the internal list itself, so changes made by the caller show up in this measurement.
	 */
	public List<SourceName> getNames() {
		return names;
	}


	public List<Integer> getTypes() {
		return types;
	}
	
	
}
