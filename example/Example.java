/*
 * Builds by hand the nested maps and Object arrays an XML-RPC client returns, converts them and
 * prints the resulting objects. main does all the work; catalogue, name and type only make the
 * two-key structs it nests. A source struct holds arrays of name, measurement and type structs,
 * while each measurement holds its own name structs and bare Integer type ids.
 */
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import alma.archive.sourcecat.dao.Catalogue;
import alma.archive.sourcecat.dao.IdEntry;
import alma.archive.sourcecat.dao.Measurement;
import alma.archive.sourcecat.dao.Source;
import alma.archive.sourcecat.dao.SourceName;
import alma.archive.sourcecat.dao.Type;

/**
 * Builds responses as an XML-RPC client returns them and prints what the library makes of them.
 */
public class Example {

	public static void main(String[] args) {
		// Each element is one struct map; the converter returns a List of Catalogue in the same
		// order.
		Object[] catalogues = { catalogue(1, "Survey"), catalogue(2, "Calibrators") };
		for( Catalogue catalogue : Catalogue.convertResponse(catalogues) ) {
			// Catalogue implements IdEntry, so its id can be read through the interface.
			IdEntry entry = catalogue;
			System.out.println("catalogue " + entry.getId() + ": " + catalogue.getName());
		}

		Map<Object,Object> measurement = new HashMap<Object,Object>();
		measurement.put(Measurement.XMLRPC_ID, 7);
		measurement.put(Measurement.XMLRPC_CATALOGUE, 1);
		measurement.put(Measurement.XMLRPC_SOURCE, 42);
		// Every one of these keys must be present with a Double value or conversion throws
		// IllegalArgumentException naming the key, so the loop fills them all with 0.5 before a
		// few are overwritten.
		String[] doubles = { Measurement.XMLRPC_RA, Measurement.XMLRPC_RAUNCERTAINTY,
				Measurement.XMLRPC_DEC, Measurement.XMLRPC_DECUNCERTAINTY, Measurement.XMLRPC_FREQUENCY,
				Measurement.XMLRPC_FLUX, Measurement.XMLRPC_FLUXUNCERTAINTY, Measurement.XMLRPC_DEGREE,
				Measurement.XMLRPC_DEGREEUNCERTAINTY, Measurement.XMLRPC_ANGLE,
				Measurement.XMLRPC_ANGLEUNCERTAINTY, Measurement.XMLRPC_EXTENSION,
				Measurement.XMLRPC_FLUXRATIO };
		for( String key : doubles ) {
			measurement.put(key, 0.5);
		}
		// Double literals box to Double; an int such as 187 would box to Integer and be rejected,
		// not widened.
		measurement.put(Measurement.XMLRPC_RA, 187.27);
		measurement.put(Measurement.XMLRPC_DEC, 2.05);
		measurement.put(Measurement.XMLRPC_FREQUENCY, 100.0e9);
		measurement.put(Measurement.XMLRPC_FLUX, 12.3);
		measurement.put(Measurement.XMLRPC_ORIGIN, "observatory");
		// Dates travel as java.util.Date; new Date(0) is the epoch.
		measurement.put(Measurement.XMLRPC_DATEOBSERVED, new Date(0));
		measurement.put(Measurement.XMLRPC_VALID, Boolean.TRUE);
		measurement.put(Measurement.XMLRPC_NAMES, new Object[] { name(3, "3C 273") });
		// Measurement types are bare Integer ids, unlike the Type structs under the source's types
		// key.
		measurement.put(Measurement.XMLRPC_TYPES, new Object[] { 1, 2 });

		Map<Object,Object> source = new HashMap<Object,Object>();
		source.put(Source.XMLRPC_ID, 42);
		source.put(Source.XMLRPC_NAMES, new Object[] { name(3, "3C 273"), name(4, "J1229+0203") });
		source.put(Source.XMLRPC_MEASUREMENTS, new Object[] { measurement });
		source.put(Source.XMLRPC_TYPES, new Object[] { type(1, "quasar"), type(2, "point") });

		// One call converts the whole tree: names, each measurement with its own names and type
		// ids, and the types.
		Source converted = Source.convertResponse(source);
		System.out.println("source " + converted.getId());
		for( SourceName sourceName : converted.getNames() ) {
			System.out.println("  name " + sourceName.getId() + ": " + sourceName.getName());
		}
		for( Measurement m : converted.getMeasurements() ) {
			System.out.println("  measurement " + m.getId() + " in catalogue " + m.getCatalogueId()
					+ ": ra " + m.getRa() + ", dec " + m.getDec() + ", frequency " + m.getFrequency()
					+ ", flux " + m.getFlux() + ", from " + m.getOrigin() + ", valid " + m.isValid());
			for( SourceName sourceName : m.getNames() ) {
				System.out.println("    name " + sourceName.getId() + ": " + sourceName.getName());
			}
			// Prints the List of Integer ids as given, here 1 and 2.
			System.out.println("    type ids " + m.getTypes());
		}
		for( Type type : converted.getTypes() ) {
			System.out.println("  type " + type.getId() + ": " + type.getName());
		}
	}

	private static Map<Object,Object> catalogue(int id, String name) {
		Map<Object,Object> map = new HashMap<Object,Object>();
		map.put(Catalogue.XMLRPC_ID, id);
		map.put(Catalogue.XMLRPC_NAME, name);
		return map;
	}

	private static Map<Object,Object> name(int id, String name) {
		Map<Object,Object> map = new HashMap<Object,Object>();
		map.put(SourceName.XMLRPC_ID, id);
		map.put(SourceName.XMLRPC_NAME, name);
		return map;
	}

	private static Map<Object,Object> type(int id, String name) {
		Map<Object,Object> map = new HashMap<Object,Object>();
		map.put(Type.XMLRPC_ID, id);
		map.put(Type.XMLRPC_NAME, name);
		return map;
	}
}
