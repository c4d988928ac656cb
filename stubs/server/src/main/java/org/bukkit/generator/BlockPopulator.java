// Stand-in for the server API (Bukkit): a populator the world runs on each newly generated chunk.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;

public abstract class BlockPopulator {
    public void populate(World world, Random random, Chunk chunk) {
    }
}
