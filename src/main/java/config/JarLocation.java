/*
 * Where a class's jar was found; ServerVersionCheck.init compares against SERVER_JAR.
 */
package config;

public enum JarLocation {
    SERVER_JAR, ANOTHER_JAR, NOT_FOUND;
}
