/*
 * Declares a visitor with one typed visit per GeoJSON object kind. Each geometry's accept calls
 * the overload for its own class, so a visitor can return a value of type T without any casts.
 */
package com.dalrotor.ipma.GeoJsonUtils;

public interface GeoJsonObjectVisitor<T> {

	T visit(FeatureCollection featureCollection);


	T visit(Feature feature);


	T visit(GeometryCollection geometryCollection);


	T visit(MultiLineString multiLineString);


	T visit(MultiPolygon multiPolygon);


	T visit(LineString lineString);


	T visit(Point point);


	T visit(Polygon polygon);

	/**
	 * LineString extends MultiPoint but overrides accept, so a line reaches the LineString
	 * overload rather than this one.
	 */
	T visit(MultiPoint multiPoint);

	/**
	 * Returns null from every visit, so a subclass overrides only the kinds it handles and gets
	 * null for the rest.
	 */
	static class Adapter<T> implements GeoJsonObjectVisitor<T> {
		public T visit(FeatureCollection featureCollection) {
			return null;
		}

		public T visit(Feature feature) {
			return null;
		}

		public T visit(GeometryCollection geometryCollection) {
			return null;
		}

		public T visit(MultiLineString multiLineString) {
			return null;
		}

		public T visit(MultiPolygon multiPolygon) {
			return null;
		}

		public T visit(LineString lineString) {
			return null;
		}

		public T visit(Point point) {
			return null;
		}

		public T visit(Polygon polygon) {
			return null;
		}

		public T visit(MultiPoint multiPoint) {
			return null;
		}
	}
}
