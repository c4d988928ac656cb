/*
 * Marker annotation with no elements; with no @Retention given, reflection cannot see it at
 * runtime.
 */
package ia.util;

public @interface ActionMarker {
}
