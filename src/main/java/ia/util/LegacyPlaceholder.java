/*
 * Empty deprecated PluginListener implementation with no members of its own.
 */
package ia.util;

@Deprecated
public class LegacyPlaceholder implements PluginListener {
}
