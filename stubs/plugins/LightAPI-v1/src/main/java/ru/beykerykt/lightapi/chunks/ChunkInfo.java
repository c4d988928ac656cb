// Stand-in for the LightAPI (v1) plug-in: a chunk whose light must be sent to players.
package ru.beykerykt.lightapi.chunks;

public class ChunkInfo {
}
