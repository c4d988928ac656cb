package ia.nms.packet2;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

// Class representing the final state of the crafting inventory
// after a crafting operation is completed
class CraftState {

  // Final crafting matrix
  public ItemStack[] matrix;
  // number of times the recipe was crafted
  public int craftCount;
  // number of ingredients placed in the last pass
  public int ingredientsUsed;
  // true if the recipe pattern doesn't fit the current matrix
  public boolean closeInventory;
  // true if the recipe should be kept on the screen for
  // further crafting
  public boolean keepRecipe;

  /**
   * The array is copied, so placing items into this matrix does not write into the caller's array.
   * The ItemStack objects are shared.
   */
  public CraftState(ItemStack[] matrix) {
    this.matrix = new ItemStack[matrix.length];
    System.arraycopy(matrix, 0, this.matrix, 0, matrix.length);
  }

  private CraftState() {
  }

  // The recipe pattern doesn't fit the current matrix; no matrix is set
  public static CraftState cancelled() {
    // The matrix stays null, so hasMatrix() is false and applyMatrix must not be called.
    CraftState state = new CraftState();
    state.closeInventory = true;
    return state;
  }

  public void applyMatrix(CraftingInventory inventory) {
    inventory.setMatrix(matrix);
  }

  /**
   * A slot past the matrix end is rejected and an empty slot always accepts. Otherwise the amount
   * plus one must not exceed maxStack: 63 with a max of 64 is true, 64 is false.
   */
  public boolean canAddIngredient(int slot, int maxStack) {
    if (slot >= matrix.length) return false;
    return matrix[slot] != null ? matrix[slot].getAmount() + 1 <= maxStack : true;
  }

  public boolean hasMatrix() {
    return matrix != null;
  }
}
