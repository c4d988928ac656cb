// Stand-in for the MythicMobs plug-in: what a drop is generated for.
package io.lumine.mythic.api.drops;

public interface DropMetadata {
}
