package ia.util;

import ia.nms.biome.BiomeFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the world generation of the contents, the worlds_populators (ores), trees_populators and
 * surface_decorators of each config on the worlds they name, and registers their populators in place of those
 * of the last load; and the liquids ("liquids.<id>": color "#rrggbb", bucket item), each tinted by the biome
 * ia_<namespace>:<id> that the world's datapack gets (/ialiquid debug and clean look for "ia" biomes).
 */
public final class PopulatorLoader {
    private PopulatorLoader() {
    }

    public static void load(PluginInstance registry) {
        List<CustomPopulator> old = new ArrayList<>(registry.worldPopulators);
        old.addAll(registry.treePopulators);
        old.addAll(registry.surfaceDecoratorPopulators);
        old.forEach(CustomPopulator::unregister);
        registry.worldPopulators.clear();
        registry.treePopulators.clear();
        registry.surfaceDecoratorPopulators.clear();
        WorldTreePopulator.clearAll();
        registry.liquids.clear();
        registry.bucketByLiquid.clear();
        List<CustomBlock> leaves = new ArrayList<>();
        for (ConfigFile file : registry.configFiles.values()) {
            OrePopulator.loadPopulators(file);
            TreePopulator.loadConfig(file, leaves);
            SurfaceDecorator.loadConfig(file);
            loadLiquids(registry, file);
        }
        OrePopulator.registerPopulators();
        TreePopulator.registerAll();
        SurfaceDecorator.registerAll();
    }

    private static void loadLiquids(PluginInstance registry, ConfigFile file) {
        List<String> ids = file.getKeys("liquids");
        if (ids == null) {
            return;
        }
        String namespace = PluginInstance.namespaceOf(file);
        for (String id : ids) {
            int color;
            try {
                color = Integer.parseInt(file.getString("liquids." + id + ".color", "").replace("#", ""), 16);
            } catch (NumberFormatException e) {
                Messages.logError("Liquid '" + namespace + ":" + id + "' not loaded: color must be #rrggbb. File: " + file.getRelativePath());
                continue;
            }
            registry.liquids.put(namespace + ":" + id, color);
            String bucket = file.getString("liquids." + id + ".bucket", null);
            if (bucket != null) {
                registry.bucketByLiquid.put(namespace + ":" + id, bucket.contains(":") ? bucket : namespace + ":" + bucket);
            }
            BiomeFacade.writeBiomeDatapack("ia_" + namespace, id, color, -1, -1);
        }
    }
}
