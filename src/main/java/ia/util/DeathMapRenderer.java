/*
 * Builds a filled map item for a location and draws its overlay. createDeathMapItem creates a new
 * map view of that world at close scale, centred on the location, with a red X cursor at its
 * centre, and attaches a DeathMapRenderer. That renderer draws a title and sets the cursors once.
 * The item gets a red map colour and a localized white display name.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapCursor;
import org.bukkit.map.MapCursorCollection;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.bukkit.map.MinecraftFont;

public class DeathMapRenderer extends MapRenderer {
    final MapCursorCollection cursors;
    final MapCursor cursor;
    boolean rendered;

    public DeathMapRenderer(MapCursorCollection cursors, MapCursor cursor) {
        this.cursors = cursors;
        this.cursor = cursor;
        this.rendered = false;
    }

    public void render(MapView map, MapCanvas canvas, Player player) {
        // The flag makes every later render call return at once, so the text and cursors are drawn
        // on the first call only.
        if (this.rendered) return;
        // Falls back to a fixed English title when the default Minecraft font cannot draw the
        // localized text.
        if (MinecraftFont.Font.isValid(Main.language.getRaw("map-death-location"))) {
            canvas.drawText(0, 0, MinecraftFont.Font, Main.language.getRaw("map-death-location"));
        } else {
            canvas.drawText(0, 0, MinecraftFont.Font, "Death Location");
        }

        canvas.setCursors(this.cursors);
        this.rendered = true;
    }

    public static ItemStack createDeathMapItem(Location loc) {
        ItemStack mapItem = new ItemStack(Material.FILLED_MAP);

        MapView mapView = Bukkit.createMap(loc.getWorld());
        mapView.setScale(MapView.Scale.CLOSE);
        mapView.setUnlimitedTracking(true);
        mapView.setTrackingPosition(true);
        // The (int) cast truncates toward zero, so x = -12.7 centres on -12.
        mapView.setCenterX((int) loc.getX());
        mapView.setCenterZ((int) loc.getZ());

        MapCursorCollection mapCursors = new MapCursorCollection();
        // Cursor coordinates (0, 0) are the centre of the map view, which puts the X on the death
        // spot.
        MapCursor mapCursor = new MapCursor((byte) 0, (byte) 0, (byte) 0, MapCursor.Type.RED_X, true);
        mapCursors.addCursor(mapCursor);

        mapView.addRenderer(new DeathMapRenderer(mapCursors, mapCursor));

        MapMeta mapMeta = (MapMeta) mapItem.getItemMeta();
        mapMeta.setMapView(mapView);
        mapMeta.setColor(Color.RED);
        mapMeta.setDisplayName(ChatColor.WHITE + Main.language.get("map-death-location"));
        mapItem.setItemMeta(mapMeta);

        return mapItem;
    }
}
