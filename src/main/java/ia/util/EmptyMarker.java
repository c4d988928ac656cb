/*
 * Empty package-private class with no fields or methods and no state.
 */
package ia.util;

class EmptyMarker {
}
