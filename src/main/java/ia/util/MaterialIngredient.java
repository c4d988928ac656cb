/*
 * Ties a Bukkit Material to a ShearLeafRule and exposes it read-only.
 */
package ia.util;

import org.bukkit.Material;

public class MaterialIngredient extends ShearLeafRule {
	
	final Material material;
	
	public MaterialIngredient(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}
	
}
