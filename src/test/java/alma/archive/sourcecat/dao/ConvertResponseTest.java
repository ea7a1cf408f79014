/*
 * Checks how each converter turns an XML-RPC response, an Object array of structs or, for Source,
 * one struct, into typed objects. struct builds a map from alternating keys and values,
 * measurement builds a complete valid measurement struct that tests edit by removing or replacing
 * one key, and rejected runs a conversion that must throw IllegalArgumentException and returns its
 * message. Together they fix that non-map entries are skipped, that a missing or wrongly boxed
 * value fails with its key as the message, and that nested failures propagate out of Source.
 */
package alma.archive.sourcecat.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Feeds the converters structs as an XML-RPC client hands them over.
 */
public class ConvertResponseTest {

	/**
	 * Order matters: measurement stores i + 1.0 under the i-th key and convertsMeasurements reads
	 * the getters in the same order, so RA gets 1.0, RA uncertainty 2.0 and the thirteenth key
	 * 13.0.
	 */
	private static final String[] MEASUREMENT_DOUBLES = { Measurement.XMLRPC_RA,
			Measurement.XMLRPC_RAUNCERTAINTY, Measurement.XMLRPC_DEC, Measurement.XMLRPC_DECUNCERTAINTY,
			Measurement.XMLRPC_FREQUENCY, Measurement.XMLRPC_FLUX, Measurement.XMLRPC_FLUXUNCERTAINTY,
			Measurement.XMLRPC_DEGREE, Measurement.XMLRPC_DEGREEUNCERTAINTY, Measurement.XMLRPC_ANGLE,
			Measurement.XMLRPC_ANGLEUNCERTAINTY, Measurement.XMLRPC_EXTENSION, Measurement.XMLRPC_FLUXRATIO };

	/**
	 * Keys and values alternate; an odd count would index past the array on the last key, so every
	 * caller passes pairs. struct() with no arguments gives the empty map the rejection tests use.
	 */
	private static Map<Object,Object> struct(Object... keysAndValues) {
		Map<Object,Object> map = new HashMap<Object,Object>();
		for( int i = 0; i < keysAndValues.length; i += 2 ) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/**
	 * A valid measurement struct; the doubles run 1.0, 2.0, ... in the order of MEASUREMENT_DOUBLES.
	 */
	private static Map<Object,Object> measurement(int id) {
		// Catalogue 3, source 4, name id 5 and type ids 6 and 7 are fixed so tests can check them;
		// only the measurement id varies.
		Map<Object,Object> map = struct(Measurement.XMLRPC_ID, id, Measurement.XMLRPC_CATALOGUE, 3,
				Measurement.XMLRPC_SOURCE, 4, Measurement.XMLRPC_ORIGIN, "origin",
				Measurement.XMLRPC_DATEOBSERVED, new Date(1000), Measurement.XMLRPC_VALID, Boolean.TRUE,
				Measurement.XMLRPC_NAMES, new Object[] { struct(SourceName.XMLRPC_ID, 5, SourceName.XMLRPC_NAME, "M 87") },
				Measurement.XMLRPC_TYPES, new Object[] { 6, 7 });
		for( int i = 0; i < MEASUREMENT_DOUBLES.length; i++ ) {
			// i + 1.0 is a double, so each value boxes to Double, the only type accepted for these
			// keys.
			map.put(MEASUREMENT_DOUBLES[i], i + 1.0);
		}
		return map;
	}

	private static String rejected(ThrowingRunnable conversion) {
		// assertThrows fails the test if nothing, or another exception type, is thrown; the
		// returned message is the missing or ill-typed key, or null.
		return assertThrows(IllegalArgumentException.class, conversion).getMessage();
	}

	@Test
	public void convertsCatalogues() {
		List<Catalogue> catalogues = Catalogue.convertResponse(new Object[] {
				struct(Catalogue.XMLRPC_ID, 1, Catalogue.XMLRPC_NAME, "Survey"),
				struct(Catalogue.XMLRPC_ID, 2, Catalogue.XMLRPC_NAME, "Calibrators") });
		assertEquals(2, catalogues.size());
		IdEntry first = catalogues.get(0);
		IdEntry second = catalogues.get(1);
		assertEquals(1, first.getId());
		assertEquals(2, second.getId());
		assertEquals("Survey", catalogues.get(0).getName());
		assertEquals("Calibrators", catalogues.get(1).getName());
	}

	@Test
	public void convertsCatalogueStats() {
		List<CatalogueStat> stats = CatalogueStat.convertResponse(new Object[] {
				struct(CatalogueStat.XMLRPC_ID, 1, CatalogueStat.XMLRPC_NAME, "Survey", CatalogueStat.XMLRPC_SOURCES, 10,
						CatalogueStat.XMLRPC_MEASUREMENTS, 20, CatalogueStat.XMLRPC_VALID, 15),
				struct(CatalogueStat.XMLRPC_ID, 2, CatalogueStat.XMLRPC_NAME, "Calibrators", CatalogueStat.XMLRPC_SOURCES, 0,
						CatalogueStat.XMLRPC_MEASUREMENTS, 0, CatalogueStat.XMLRPC_VALID, 0) });
		assertEquals(2, stats.size());
		CatalogueStat stat = stats.get(0);
		assertEquals(1, stat.getId());
		assertEquals("Survey", stat.getName());
		assertEquals(10, stat.getSources());
		assertEquals(20, stat.getMeasurements());
		assertEquals(15, stat.getValid());
		assertEquals("Calibrators", stats.get(1).getName());
	}

	@Test
	public void convertsRanges() {
		List<Range> ranges = Range.convertResponse(new Object[] {
				struct(Range.XMLRPC_ID, 3, Range.XMLRPC_NAME, "Band 3", Range.XMLRPC_FMIN, 84.0, Range.XMLRPC_FMAX, 116.0),
				struct(Range.XMLRPC_ID, 7, Range.XMLRPC_NAME, "Band 7", Range.XMLRPC_FMIN, 275.0, Range.XMLRPC_FMAX, 373.0) });
		assertEquals(2, ranges.size());
		Range range = ranges.get(0);
		assertEquals(3, range.getId());
		assertEquals("Band 3", range.getName());
		// Delta 0.0 demands exact equality, so the doubles must pass through unchanged.
		assertEquals(84.0, range.getfMin(), 0.0);
		assertEquals(116.0, range.getfMax(), 0.0);
		assertEquals(7, ranges.get(1).getId());
	}

	@Test
	public void convertsSourceNames() {
		List<SourceName> names = SourceName.convertResponse(new Object[] {
				struct(SourceName.XMLRPC_ID, 1, SourceName.XMLRPC_NAME, "3C 273"),
				struct(SourceName.XMLRPC_ID, 2, SourceName.XMLRPC_NAME, "J1229+0203") });
		assertEquals(2, names.size());
		assertEquals(1, names.get(0).getId());
		assertEquals("3C 273", names.get(0).getName());
		assertEquals(2, names.get(1).getId());
		assertEquals("J1229+0203", names.get(1).getName());
	}

	@Test
	public void convertsTypes() {
		List<Type> types = Type.convertResponse(new Object[] {
				struct(Type.XMLRPC_ID, 1, Type.XMLRPC_NAME, "quasar"),
				struct(Type.XMLRPC_ID, 2, Type.XMLRPC_NAME, "point") });
		assertEquals(2, types.size());
		assertEquals(1, types.get(0).getId());
		assertEquals("quasar", types.get(0).getName());
		// getIdObj gives the id boxed, compared here with Integer.valueOf(2).
		assertEquals(Integer.valueOf(2), types.get(1).getIdObj());
		assertEquals("point", types.get(1).getName());
	}

	@Test
	public void convertsMeasurements() {
		List<Measurement> measurements = Measurement.convertResponse(new Object[] { measurement(1), measurement(2) });
		assertEquals(2, measurements.size());
		Measurement m = measurements.get(0);
		assertEquals(1, m.getId());
		assertEquals(3, m.getCatalogueId());
		assertEquals(4, m.getSourceId());
		double[] doubles = { m.getRa(), m.getRaUncertainty(), m.getDec(), m.getDecUncertainty(), m.getFrequency(),
				m.getFlux(), m.getFluxUncertainty(), m.getDegree(), m.getDegreeUncertainty(), m.getAngle(),
				m.getAngleUncertainty(), m.getExtension(), m.getFluxratio() };
		for( int i = 0; i < doubles.length; i++ ) {
			// The key is the assertion message, so a failure names the field; with i = 0 the RA
			// getter must return 1.0.
			assertEquals(MEASUREMENT_DOUBLES[i], i + 1.0, doubles[i], 0.0);
		}
		assertEquals("origin", m.getOrigin());
		assertEquals(new Date(1000), m.getDateObserved());
		assertTrue(m.isValid());
		assertEquals(1, m.getNames().size());
		assertEquals(5, m.getNames().get(0).getId());
		assertEquals("M 87", m.getNames().get(0).getName());
		// Types come back as a List of Integer ids, not as Type objects.
		assertEquals(Arrays.asList(6, 7), m.getTypes());
		assertEquals(2, measurements.get(1).getId());
	}

	@Test
	public void convertsSource() {
		// Unlike the list converters, Source takes one struct and returns one Source.
		Source source = Source.convertResponse(struct(Source.XMLRPC_ID, 4,
				Source.XMLRPC_NAMES, new Object[] { struct(SourceName.XMLRPC_ID, 1, SourceName.XMLRPC_NAME, "M 87"),
						struct(SourceName.XMLRPC_ID, 2, SourceName.XMLRPC_NAME, "Virgo A") },
				Source.XMLRPC_MEASUREMENTS, new Object[] { measurement(8) },
				Source.XMLRPC_TYPES, new Object[] { struct(Type.XMLRPC_ID, 6, Type.XMLRPC_NAME, "galaxy") }));
		assertEquals(4, source.getId());
		assertEquals(2, source.getNames().size());
		assertEquals("Virgo A", source.getNames().get(1).getName());
		assertEquals(1, source.getMeasurements().size());
		assertEquals(8, source.getMeasurements().get(0).getId());
		assertEquals(1, source.getTypes().size());
		assertEquals("galaxy", source.getTypes().get(0).getName());
	}

	@Test
	public void sourceBuiltByHandSharesItsLists() {
		Measurement measurement = new Measurement(1, 2, 3, 1.0, 0.1, 2.0, 0.2, 100.0, 5.0, 0.5,
				0.0, 0.0, 0.0, 0.0, 0.0, 1.0, null, null, false);
		measurement.addName(new SourceName(5, "M 87"));
		measurement.addTypeId(6);
		Source source = new Source(3);
		source.addName(new SourceName(5, "M 87"));
		source.addMeasurement(measurement);
		source.addType(new Type(6, "galaxy"));

		// assertSame shows the Source keeps the very Measurement passed in.
		assertSame(measurement, source.getMeasurements().get(0));
		assertEquals("M 87", measurement.getNames().get(0).getName());
		assertEquals(Arrays.asList(6), measurement.getTypes());
		assertEquals(6, source.getTypes().get(0).getId());

		// The getters hand out the lists the objects hold, so adding through them changes the
		// Source and its Measurement: two names, and types 6 then 8.
		source.getNames().add(new SourceName(7, "Virgo A"));
		measurement.getTypes().add(8);
		assertEquals(2, source.getNames().size());
		assertEquals(Arrays.asList(6, 8), source.getMeasurements().get(0).getTypes());
	}

	@Test
	public void skipsEntriesThatAreNotMaps() {
		// A String, a null, an Integer and a nested array are all skipped silently rather than
		// rejected.
		Object[] notMaps = { "struct", null, 5, new Object[0] };
		assertTrue(Catalogue.convertResponse(notMaps).isEmpty());
		assertTrue(CatalogueStat.convertResponse(notMaps).isEmpty());
		assertTrue(Range.convertResponse(notMaps).isEmpty());
		assertTrue(SourceName.convertResponse(notMaps).isEmpty());
		assertTrue(Type.convertResponse(notMaps).isEmpty());
		// Only the map among three entries survives; an empty array gives an empty list.
		assertEquals(1, Measurement.convertResponse(new Object[] { "struct", measurement(1), null }).size());
		assertTrue(Measurement.convertResponse(new Object[0]).isEmpty());
	}

	@Test
	public void missingKeyIsTheMessage() {
		// Each expected message is the key that converter checks first, which pins its reading
		// order: Catalogue looks at the name before the id, Measurement at the id first.
		Object[] empty = { struct() };
		assertEquals(Catalogue.XMLRPC_NAME, rejected(() -> Catalogue.convertResponse(empty)));
		assertEquals(CatalogueStat.XMLRPC_ID, rejected(() -> CatalogueStat.convertResponse(empty)));
		assertEquals(Range.XMLRPC_ID, rejected(() -> Range.convertResponse(empty)));
		assertEquals(SourceName.XMLRPC_NAME, rejected(() -> SourceName.convertResponse(empty)));
		assertEquals(Type.XMLRPC_NAME, rejected(() -> Type.convertResponse(empty)));
		assertEquals(Measurement.XMLRPC_ID, rejected(() -> Measurement.convertResponse(empty)));
		// The service's key is spelt this way: a later key of a full struct reports itself.
		Map<Object,Object> noDecUncertainty = measurement(1);
		noDecUncertainty.remove("dec_ncertainty");
		assertEquals("dec_ncertainty", rejected(() -> Measurement.convertResponse(new Object[] { noDecUncertainty })));
		assertEquals(Source.XMLRPC_ID, rejected(() -> Source.convertResponse(struct())));
	}

	@Test
	public void wrongValueTypesAreNotWidened() {
		Map<Object,Object> integerRa = measurement(1);
		// An Integer where a Double is expected is not widened; the key is reported.
		integerRa.put(Measurement.XMLRPC_RA, 1);
		assertEquals(Measurement.XMLRPC_RA, rejected(() -> Measurement.convertResponse(new Object[] { integerRa })));
		assertEquals(Range.XMLRPC_FMIN, rejected(() -> Range.convertResponse(new Object[] {
				struct(Range.XMLRPC_ID, 3, Range.XMLRPC_NAME, "Band 3", Range.XMLRPC_FMIN, 84, Range.XMLRPC_FMAX, 116.0) })));
		Map<Object,Object> stringDate = measurement(1);
		// A date string is rejected; only a Date object is taken.
		stringDate.put(Measurement.XMLRPC_DATEOBSERVED, "2026-01-01");
		assertEquals(Measurement.XMLRPC_DATEOBSERVED, rejected(() -> Measurement.convertResponse(new Object[] { stringDate })));
		// A Long for an int count is not narrowed either.
		assertEquals(CatalogueStat.XMLRPC_SOURCES, rejected(() -> CatalogueStat.convertResponse(new Object[] {
				struct(CatalogueStat.XMLRPC_ID, 1, CatalogueStat.XMLRPC_NAME, "Survey", CatalogueStat.XMLRPC_SOURCES, 10L,
						CatalogueStat.XMLRPC_MEASUREMENTS, 20, CatalogueStat.XMLRPC_VALID, 15) })));
	}

	@Test
	public void measurementTypesRejectWhileNamesSkip() {
		Map<Object,Object> stringType = measurement(1);
		// One String among the type ids fails the whole measurement, with the types key as
		// message.
		stringType.put(Measurement.XMLRPC_TYPES, new Object[] { 6, "7" });
		assertEquals(Measurement.XMLRPC_TYPES, rejected(() -> Measurement.convertResponse(new Object[] { stringType })));

		Map<Object,Object> oddNames = measurement(1);
		// A non-map name entry is dropped and the struct beside it kept, so one name remains.
		oddNames.put(Measurement.XMLRPC_NAMES, new Object[] { "M 87", struct(SourceName.XMLRPC_ID, 5, SourceName.XMLRPC_NAME, "M 87") });
		assertEquals(1, Measurement.convertResponse(new Object[] { oddNames }).get(0).getNames().size());

		Map<Object,Object> badName = measurement(1);
		// A nested name struct lacking its name key is still rejected, with SourceName's key as
		// message.
		badName.put(Measurement.XMLRPC_NAMES, new Object[] { struct(SourceName.XMLRPC_ID, 5) });
		assertEquals(SourceName.XMLRPC_NAME, rejected(() -> Measurement.convertResponse(new Object[] { badName })));
	}

	@Test
	public void sourceNeedsAWellFormedStruct() {
		// Anything but a map, here null or an array, throws IllegalArgumentException with a null
		// message instead of a key.
		assertNull(rejected(() -> Source.convertResponse(null)));
		assertNull(rejected(() -> Source.convertResponse(new Object[] { struct() })));
		Map<Object,Object> badMeasurement = measurement(9);
		badMeasurement.remove(Measurement.XMLRPC_VALID);
		// The bad second measurement fails the whole Source, and the error carries the inner key.
		assertEquals(Measurement.XMLRPC_VALID, rejected(() -> Source.convertResponse(struct(Source.XMLRPC_ID, 4,
				Source.XMLRPC_NAMES, new Object[0], Source.XMLRPC_MEASUREMENTS, new Object[] { measurement(8), badMeasurement },
				Source.XMLRPC_TYPES, new Object[0]))));
	}
}
