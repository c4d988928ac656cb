// Stand-in for the Skript plug-in: a three-valued truth value (true, false, unknown).
package ch.njol.util;

public enum Kleenean {
}
