/*
 * Intercepts recipe-book clicks and applies registered custom recipes to an open crafting table or
 * furnace, answering the client with auto-recipe packets. onRecipeClick throttles clicks through a
 * per-player ClickTracker, looks the recipe up in the registry and schedules the inventory work on
 * the main thread. There craftInTable or smeltInFurnace move items one at a time from PlayerSlots
 * into a CraftState, through craftByIngredients for shapeless recipes or craftByPattern otherwise.
 * openRecipes remembers each player's last clicked recipe so a repeat click builds onto the grid,
 * and closing the inventory forgets it.
 */
package ia.nms.packet2;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.MinecraftKey;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import ia.nms.window.WindowManager;
import ia.util.Config;
import ia.util.CraftingRecipeHandler;
import ia.util.CookingRecipe;
import ia.util.CustomItemStack;
import ia.util.CustomRecipe;
import ia.util.EventHelper;
import ia.util.FurnaceRecipeHandler;
import ia.util.PluginInstance;
import ia.util.ItemSlot;
import ia.util.ItemUtils;
import ia.util.Messages;
import ia.util.PacketSender;
import ia.util.PlayerSlots;
import ia.util.RecipeHolder2;
import ia.util.RecipeIngredient;
import ia.util.StonecutterRecipeHandler;
import ia.util.TaskScheduler;
import ia.util.TrackedSet;
import ia.util.WorkbenchRecipeListener;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import lonelibs.net.kyori.adventure.key.Key;
import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.TextComponent;
import lonelibs.net.kyori.adventure.text.format.TextColor;
import lonelibs.net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/*
 * Handles recipe book clicks for custom recipes in crafting tables and furnaces.
 */

public abstract class RecipeBookListener implements RecipeBookHandler, Listener {
  
  public static String fakeKeyPrefix="zzzfake_";//Prefix of fake recipe keys

  protected final Main plugin;
  public
  final PluginInstance storage;

  /**
   * Null until assigned outside this class; init registers all three and cleanup unregisters them,
   * so they must be set before init runs.
   */
  protected PacketAdapter autoRecipeAdapter;
  protected PacketAdapter recipeBookAdapter;
  protected PacketAdapter placeRecipeAdapter;

  //List of players that are using the recipe book
  static TrackedSet bookPlayers = TrackedSet.of(Player.class);
  // recipe ID currently shown on screen for each player
  // uses a weak hashmap so the key is removed of the collection when the player is garbage collected
  WeakHashMap openRecipes = new WeakHashMap < Player, String > ( );

  // keep track of recipe book clicks
  protected WeakHashMap clickTrackers = new WeakHashMap < Player, ClickTracker > ( );

    
  /**
   * Created by init only when the matching Config flag or its fallback flag is on, otherwise left
   * null; cleanup passes each to EventHelper.unregisterListener either way.
   */
  private CraftingRecipeHandler craftingHandler;
  private FurnaceRecipeHandler furnaceHandler;
	private StonecutterRecipeHandler stonecutterHandler;

  /**
   * Entries are removed for a player on quit and all at once in cleanup; weak keys also let an
   * entry go once its Player object is no longer referenced.
   */
  public WeakHashMap playerData = new WeakHashMap<>();
  /**
   * Emptied in cleanup; nothing else in this class reads or writes it.
   */
  public HashMap recipeCache = new HashMap<>();

  public RecipeBookListener() {
    plugin = Main.getInstance();
    storage = PluginInstance.getInstance();
  }

  /**
   * Tell the player he can't craft the recipe and show the recipe again one tick later.
   */
  public static void denyCraft( Player player, RecipeHolder2 recipeHolder ) {
    // The message depends on Config.noCraftPermissionMessage, but the recipe GUI is reopened in
    // every case.
    if ( Config.noCraftPermissionMessage )
      Messages.sendPlayerMessage( player, Main.language.getMessage( "no-craft-permission" ) );
    TaskScheduler.runSyncLater( () -> sendRecipeGui( player, recipeHolder ), 1 );
  }

  /**
   * Spam and workbench checks cancel the packet outright. A known recipe has its packet cancelled
   * at once, while the inventory work waits for the main-thread task. Unknown recipe IDs are left
   * uncancelled, and the task does nothing with them.
   */
  public void onRecipeClick( PacketEvent e, PacketContainer packet, String recipeID ) {
    Player player = e.getPlayer();
    if ( checkClickSpam( player, e ) ) return;
    // Players tracked by WorkbenchRecipeListener have the click swallowed, with no crafting.
    if ( WorkbenchRecipeListener.isTracked(player)) {
      e.setCancelled(true);
      return;
    }
    RecipeHolder2 recipeHolder = PluginInstance.getInstance().recipeRegistry.getRecipe( recipeID );

    if ( recipeHolder != null )
      e.setCancelled( true );

    // Read before scheduling; true makes the craft loops repeat for as many full ingredient sets
    // as the player holds.
    boolean autofill = (Boolean) packet.getBooleans().read( 0 );
    // Bukkit inventory calls belong on the main server thread, so everything that touches the open
    // inventory runs in this task.
    TaskScheduler.runSync( ( ) -> {
      // The book flag is cleared first; only the branches below set it again.
      setBookOpen( player, false );
      Inventory openInv = player.getOpenInventory().getTopInventory();
      CraftState craftState = null;
      if ( recipeHolder != null ) {
        e.setCancelled( true );
        // crafting table
        if ( openInv instanceof CraftingInventory ) {
          final CraftingInventory craftingInventory = (CraftingInventory) openInv;
          boolean matrixEmpty = isMatrixEmpty( craftingInventory );
          // Clicking a different recipe from the one on screen returns any grid contents to the
          // player first; clicking the same recipe again builds onto the current grid.
          if ( !isOpenRecipe( player, recipeID ) ) {
            if ( !matrixEmpty ) {
              // The contents are captured before clear() empties the table, then handed back to
              // the player.
              final ItemStack[] matrix = (ItemStack[]) PacketSender.cloneArray( craftingInventory.getMatrix() );
              craftingInventory.clear();
              ItemUtils.giveItems( player, matrix );
              craftState = craftInTable( autofill, player, recipeHolder );
            } else {
              craftState = craftInTable( autofill, player, recipeHolder );
              setBookOpen( player, true );
            }
          } else {
            craftState = craftInTable( autofill, player, recipeHolder );
          }
          // A null state, or one that did not keep the recipe, replays the client's own
          // auto-recipe request through resendRecipe.
          if ( craftState == null || !craftState.keepRecipe )
            resendRecipe( e );
          if ( craftState != null ) {
            if ( craftState.keepRecipe ) {
              openRecipes.put( player, recipeID );
            }
            // A cancelled state means the pattern is blocked by items in slots the recipe leaves
            // empty; forgetting the open recipe makes the next click count as a new recipe.
            if ( craftState.closeInventory ) {
              resendRecipe( e );
              clearOpenRecipe( player );
            }
          }
        } else if ( openInv instanceof FurnaceInventory ) {
          FurnaceInventory furnaceInv = (FurnaceInventory) openInv;
          boolean matrixEmpty = isFurnaceEmpty( furnaceInv );
          if ( !isOpenRecipe( player, recipeID ) ) {
            // Switching recipe returns the current input stack to the player; the result slot is
            // left as it is.
            if ( !matrixEmpty ) {
              final ItemStack smeltingStack = ( furnaceInv.getSmelting() );
              furnaceInv.setSmelting( null );
              ItemUtils.giveItemIfNotNull( player, smeltingStack );
              if ( !smeltInFurnace( autofill, player, recipeHolder ) )
                resendRecipe( e );
            } else {
              smeltInFurnace( autofill, player, recipeHolder );
            }
          } else {
            smeltInFurnace( autofill, player, recipeHolder );
          }
          // This resend depends on whether the furnace was empty before the click, not on the
          // smelt outcome.
          if ( matrixEmpty )
            resendRecipe( e );
          // Unlike the table branch, the recipe is recorded as open whatever the smelt returned.
          openRecipes.put( player, recipeID );
        }
      }
    } );
  }

  private boolean isOpenRecipe( Player player, String recipeID ) {
    return openRecipes.containsKey( player ) && ( (String) openRecipes.get( player ) ).equals( recipeID );
  }

  /**
   * Get the recipe which the client sees open on the screen
   *
   * @param type   the recipe type to check for
   * @param player the player with the opened recipe
   * @return the open recipe or null
   */
  @Deprecated
  public RecipeHolder2 getOpenRecipe( Class <?> type, Player player ) {
    // A player with nothing recorded and an ID the registry no longer knows both give null, since
    // isInstance(null) is false.
    String recipeID = (String) openRecipes.get( player );
    if ( recipeID == null ) return null;
    RecipeHolder2 recipe = PluginInstance.getInstance().recipeRegistry.getRecipe( recipeID );
    return type.isInstance( recipe ) ? recipe : null;
  }

  public void clearOpenRecipe( Player player ) {
    openRecipes.remove( player );
  }

  /**
   * Returns true when the click must be dropped. A player's first click only creates the tracker
   * and is accepted. After that, the one-second window check runs before the 70 ms gap check.
   * Rejected clicks are not recorded, so the gap is measured from the last accepted click: with
   * clicks at 0, 50 and 80 ms, the first is accepted, the second rejected (50 < 70) and the third
   * accepted (80 ≥ 70).
   */
  private boolean checkClickSpam( Player player, PacketEvent e ) {
    ClickTracker tracker = (ClickTracker) clickTrackers.get( player );
    if ( tracker == null ) {
      clickTrackers.put( player, tracker = new ClickTracker( player ) );
    } else {
      if ( tracker.isSpamming() ) {
        // More than 10 accepted clicks in a window also closes the player's inventory, on the main
        // thread.
        TaskScheduler.runSync( player::closeInventory );
        e.setCancelled( true );
        return true;
      }
      if ( tracker.isTooFast() ) {
        e.setCancelled( true );
        tracker.warnSpam();
        return true;
      }
    }
    tracker.recordClick();
    return false;
  }

  /**
   * Open the gui inventory to the player
   *
   * @param player the player to open the gui for
   * @param recipe the recipe with the item used as the icon
   */
  public static void sendRecipeGui( Player player, RecipeHolder2 recipe ) {
    // A recipe with a Bukkit counterpart is sent to the client's current window as an auto-recipe
    // packet by its key, with the book flag cleared first.
    if ( recipe.hasBukkitRecipe() ) {
      setBookOpen( player, false );
      sendRecipeId( player, ( (Keyed) recipe.getRecipe() ).getKey() );
    }
    if ( Config.recipeGui ) {
      // The icon is a clone, so renaming it leaves the recipe's own item unchanged.
      ItemStack icon = recipe.getItem().clone();
      Component name = (Component) ItemUtils.getComponentName( icon );
      // Without a component name, a translatable name taken from the stack is used instead.
      if ( name == null )
        name = Component.translatable( WindowManager.getBridge().getStackName( icon ) );
      name = name.font( Key.key( "minecraft:default" ) );
      // The title puts a fixed white, non-italic string in the gui font ahead of the item name,
      // which is forced to the default font.
      Component title = Component.text( "!A@" ).color( TextColor.color( 255, 255, 255 ) ).decoration( TextDecoration.ITALIC, false );
      title = ( (TextComponent) title ).font( Key.key( "_iainternal:gui" ) )
          .append( name );
      ItemUtils.setComponentName( icon, title );
      // The row count passed to openWindow is 2 for most recipes and 0 for a CustomRecipe.
      int rows = 2;

      if ( recipe instanceof CustomRecipe ) {
        rows = 0;
      }
      WindowManager.openWindow( player, icon, rows );
    }
  }

  /**
   * Returns null in four cases: the holder is null, the player lacks permission (the recipe GUI
   * opens instead), the recipe is not a CustomRecipe, or a grid slot is already at its max stack
   * size. Otherwise it returns the state from findCraftResult.
   */
  protected CraftState craftInTable( boolean autofill, Player player, RecipeHolder2 recipeHolder ) {
    if(recipeHolder!=null) {
      if ( !Permissions.canCraft( player, recipeHolder ) ) {
        sendRecipeGui( player, recipeHolder );
        return null;
      }
      if (!(recipeHolder instanceof CustomRecipe)){
        Messages.logError("Unexpected Non-Crafting table recipe used in crafting table by "+player.getName()+". Is this user hacking?");
        return null;
      }
      PlayerSlots slots = new PlayerSlots( player );
      CraftingInventory inventory = (CraftingInventory) player.getOpenInventory().getTopInventory();
      CustomRecipe recipe = (CustomRecipe) recipeHolder;
      CraftState craftState = findCraftResult( recipe, autofill, slots, inventory.getMatrix() );

      if ( craftState != null ) {
        // With at least one full craft, the recipe stays on screen, the book is marked open, and
        // the player slot changes are written before the new grid.
        if ( craftState.craftCount > 0 ) {
          craftState.keepRecipe = true;
          setBookOpen( player, true );
          slots.flush();
          craftState.applyMatrix( inventory );
        } else if ( !inventory.isEmpty() ) {
          slots.flush();
          if ( craftState.hasMatrix() ) {
            craftState.applyMatrix( inventory );
          }
        }
      }
      return craftState;
    }
    return null;
  }

  /**
   * Returns true only when at least one full input was placed. The furnace's item 0 is treated as
   * a one-cell grid, matched against a one-item pattern built from the recipe input.
   */
  protected boolean smeltInFurnace( boolean autofill, Player player, RecipeHolder2 recipeHolder ) {
    if(recipeHolder!=null) {
      if ( !Permissions.canCraft( player, recipeHolder ) ) {
        sendRecipeGui( player, recipeHolder );
        return false;
      }
      FurnaceInventory furnace = (FurnaceInventory) player.getOpenInventory().getTopInventory();
      if (!(recipeHolder instanceof CookingRecipe)){
        Messages.logError("Unexpected Non-Cooking table recipe used in Furnace by "+player.getName()+". Is this user hacking?");
        return false;
      }
      CookingRecipe recipe = (CookingRecipe) recipeHolder;
      PlayerSlots slots = new PlayerSlots( player );
      ItemStack[] pattern = new ItemStack[] { recipe.getInput().getItem() };
      CraftState craftState = craftByPattern( recipeHolder, autofill, slots, new ItemStack[] { furnace.getItem( 0 ) }, pattern );
      if ( craftState.craftCount > 0 ) {
        setBookOpen( player, true );
        slots.flush();
        furnace.setItem( 0, craftState.matrix[0] );
        return true;
      } else if ( craftState.ingredientsUsed > 0 ) {
        setBookOpen( player, false );
        slots.flush();
        furnace.setItem( 0, craftState.matrix[0] );
        return false;
      }
    }
    return false;
  }

  /**
   * Craft the given recipe with a crafting inventory
   *
   * @param recipe            the recipe to craft
   * @param autofill          true = automatically craft the recipe as much possible
   * @param slots             the player inventory slots
   * @param matrix            the current crafting matrix
   * @return the crafting result
   */
  private CraftState findCraftResult( CustomRecipe recipe, boolean autofill, PlayerSlots slots, ItemStack[] matrix ) {
    // The argument tells getPattern whether the grid has fewer than 9 slots. The pattern is
    // indexed against the matrix below, so it must not be longer than the matrix.
    ItemStack[] pattern = recipe.getPattern( ( matrix.length < 9 ) );
    // check excluded slots
    for ( int i = 0; i < pattern.length; i++ ) {
      // A pattern cell that is empty while the matching grid cell holds an item cancels the craft.
      if ( ItemUtils.isEmpty( pattern[i] ) && !ItemUtils.isEmpty( matrix[i] ) ) {
        return CraftState.cancelled();
      }
    }
    // Check if any matrix slot is already full
    for ( ItemStack stack : matrix ) {
      // If the stack amount after +1 is greater than the material max stack size
      if ( !ItemUtils.isEmpty( stack ) && stack.getAmount() + 1 > stack.getType().getMaxStackSize() ) {
        // One more item would overflow this slot, so no round can be added: 16 ender pearls, whose
        // max is 16, would give 17 > 16.
        return null;
      }
    }
    final CraftState craftState;
    // the crafting table can fit any fitting recipes, not just where original pattern fits
    if ( recipe.shapeless ) {
      craftState = craftByIngredients( recipe, autofill, slots, matrix );
    } else {
      craftState = craftByPattern( recipe, autofill, slots, matrix, pattern );
    }
    return craftState;
  }

  /**
   * Shapeless fill. Each pass walks the recipe's non-empty ingredients and takes one item from a
   * matching player slot. It puts that item on a grid slot that already holds a matching item with
   * room, else on the first empty grid slot. A pass that places every ingredient adds one craft;
   * with repeat set, passes continue until one falls short. Example: with two ingredients and 3 of
   * each held, passes 1 to 3 complete (craftCount 3) and pass 4 places none.
   */
  private CraftState craftByIngredients( CustomRecipe recipe, boolean repeat, PlayerSlots slots, ItemStack[] matrix ) {
    CraftState craftState = new CraftState( matrix );
    do {
      craftState.ingredientsUsed = 0;
      // Marks the grid slots that received an item in this pass; rebuilt at the start of every
      // pass.
      byte[] digitizedMatrix = new byte[matrix.length];
      for ( RecipeIngredient ingredient : (List<RecipeIngredient>) recipe.getIngredients() ) {
        if ( ingredient.isEmpty() ) continue;
        Material mat = ingredient.toItemStack().getType();
        boolean found = false;

        for ( int s = 0; s < slots.getSize(); s++ ) {
          ItemSlot slot = slots.getSlot( s );
          if ( slot == null || slot.empty ) continue;

          ItemStack item = slot.item;
          if ( ingredient.matches( item ) ) {
            // add the ingredient matching a target slot
            ItemStack[] finalMatrix = craftState.matrix;
            boolean added = false;
            for ( int slotIndex = 0; slotIndex < finalMatrix.length; slotIndex++ ) {
              if ( ItemUtils.isEmpty( finalMatrix[slotIndex] ) || !ingredient.matches( finalMatrix[slotIndex] ) )
                continue;
              // the slot has a matching item AND is not full, increment the stack size
              if ( finalMatrix[slotIndex].getAmount() + 1 <= mat.getMaxStackSize() ) {
                slot.takeAmount( 1 );
                finalMatrix[slotIndex].setAmount( finalMatrix[slotIndex].getAmount() + 1 );
                digitizedMatrix[slotIndex] = 1;
                added = found = true;
                break;
              }
            }
            if ( !added ) { // no slot added, find the first free slot
              for ( int slotIndex = 0; slotIndex < finalMatrix.length; slotIndex++ ) {
                // free slot, fill with the ingredient
                if ( ItemUtils.isEmpty( finalMatrix[slotIndex] ) ) {
                  finalMatrix[slotIndex] = slot.takeAmount( 1 );
                  digitizedMatrix[slotIndex] = 1;
                  found = true;
                  break;
                }
                // slot not filled in this pass, clear it
                else if ( digitizedMatrix[slotIndex] != 1 && !ItemUtils.isEmpty( finalMatrix[slotIndex] ) ) {
                  // While looking for an empty slot, each occupied slot scanned before it that got
                  // nothing in this pass is emptied.
                  finalMatrix[slotIndex] = null;
                }
              }
            }
            if ( found ) {
              craftState.ingredientsUsed++;
              break;
            }
          }
        }
      }
      // ingredientsUsed is reset each pass, so after the loop it counts only the last pass, and
      // the items that short pass placed stay in the grid.
      if ( craftState.ingredientsUsed == recipe.ingredientCount )
        craftState.craftCount++;
    } while ( repeat && craftState.ingredientsUsed == recipe.ingredientCount );
    return craftState;
  }

  /**
   * Shaped fill: pattern position i maps to grid slot i. Each pass takes one matching item for
   * each non-empty pattern cell. The item either stacks onto the grid cell or replaces a different
   * item there, which goes back to the player. A full pass adds one craft, and autofill repeats
   * while passes stay full.
   */
  private CraftState craftByPattern( RecipeHolder2 recipeHolder, boolean autofill, PlayerSlots slots, ItemStack[] matrix, ItemStack[] pattern ) {
    // Smallest max stack size among the pattern items
    int maxStackSize = 64;
    // maxStackSize ends as the smallest limit among pattern items; ender pearl (16) and stick (64)
    // give 16, so every cell stops at 16.
    for ( ItemStack patternItem : pattern ) {
      if ( !ItemUtils.isEmpty( patternItem ) && patternItem.getType().getMaxStackSize() < maxStackSize ) {
        maxStackSize = patternItem.getType().getMaxStackSize();
      }
    }
    CraftState craftState = new CraftState( matrix );
    do {
      craftState.ingredientsUsed = 0;
      int row = 0;
      for ( ItemStack patternItem : pattern ) {
        //if the exact item isn't in the recipe, then it's an empty cell
        if ( ItemUtils.isEmpty( patternItem ) ) {
          ++row;
          continue;
        }
        // A cell with no room, or a pattern position past the end of the grid, ends this pass
        // early.
        if ( !craftState.canAddIngredient( row, maxStackSize ) )
          break;
        CustomItemStack customItem = null;
        boolean isCustomIngredient = patternItem instanceof CustomItemStack;
        if(isCustomIngredient){
          customItem = (CustomItemStack) patternItem;
        }
        // Track if we found the patternItem
        boolean foundInSlots = false;
        // Check items in slots to determine if patternItem is present, must only find one matching item in slots
        for ( int s = 0; s < slots.getSize(); s++ ) {
          ItemSlot slot = slots.getSlot( s );
          if ( slot == null || slot.empty ) continue;
          //A vanilla ingredient must not match a custom item.
          if ( isCustomIngredient ) {
            // A custom ingredient matches only the same custom item; a vanilla one needs the same
            // material on an item that is not custom.
            if ( CustomItemStack.sameItem( customItem, slot.item ) ){
              foundInSlots = true;
            }
          } else if ( patternItem.getType() == slot.getMaterial() && !CustomItemStack.isCustomItem( slot.item ) ) {
            foundInSlots = true;
          }
          if ( foundInSlots ) {
            craftState.ingredientsUsed++;
            // Remove 1 ingredient item from this stack and break out of the slot loop
            ItemStack stackOne = slot.takeAmount( 1 );
            // An empty cell takes the item. A cell holding another kind returns that item to the
            // player, then takes the new one. A matching cell grows by one.
            if ( craftState.matrix[row] == null ) {
              craftState.matrix[row] = stackOne;
              break;
            }

            if ( !isCustomIngredient && ( craftState.matrix[row].getType() != slot.getMaterial() || CustomItemStack.isCustomItem( craftState.matrix[row] ) )
                || isCustomIngredient && !CustomItemStack.sameItem( customItem, craftState.matrix[row] ) ) {
              //There is already an item of a different kind in the slot, give it back.
              ItemUtils.giveItem( slots.getPlayer(), craftState.matrix[row] );

              craftState.matrix[row] = stackOne;
              break;
            }
            ItemUtils.incrementAmount( craftState.matrix[row] );
            // Break out of the slot loop
            break;
          }
        }
        // row advances once per pattern position, whether or not a match was found.
        row++;
      }
      if ( craftState.ingredientsUsed == recipeHolder.ingredientCount )
        craftState.craftCount++;
    } while ( autofill && craftState.ingredientsUsed == recipeHolder.ingredientCount );
    return craftState;
  }

  protected boolean isMatrixEmpty( CraftingInventory craftingInventory ) {
    // Any non-empty stack among the inventory contents makes it non-empty; no contents counts as
    // empty.
    if ( craftingInventory.getContents().length == 0 ) return true;
    for ( ItemStack itemStack : craftingInventory.getContents() ) {
      if ( !ItemUtils.isEmpty( itemStack ) )
        return false;
    }
    return true;
  }

  protected boolean isFurnaceEmpty( FurnaceInventory furnaceInv ) {
    // The fuel slot is not checked.
    return ItemUtils.isEmpty( furnaceInv.getResult() ) && ItemUtils.isEmpty( furnaceInv.getSmelting() );
  }

  public boolean isUsingRecipeBook( Player player ) {
    return bookPlayers.contains( player );
  }

  /**
   * bookPlayers is static, so this flag is shared across all listener instances and can be set
   * without one.
   */
  public static void setBookOpen( Player player, boolean flag ) {
    if ( flag )
      bookPlayers.add( player );
    else
      bookPlayers.remove( player );
  }

  protected void init() {
    // Adapters are registered before the handlers are created; the furnace and stonecutter
    // handlers also receive this listener.
    PacketSender.registerAdapter( this.autoRecipeAdapter );
    PacketSender.registerAdapter( this.placeRecipeAdapter );
    PacketSender.registerAdapter( this.recipeBookAdapter );
    if ( Config.useCraftingHandler ) {
      this.craftingHandler = new CraftingRecipeHandler( plugin );
    }
    if(Config.useFurnaceHandler || Config.useFurnaceHandlerFallback){
        this.furnaceHandler = new FurnaceRecipeHandler( plugin, this );
    }
    if(Config.useStonecutterHandler || Config.useStonecutterHandlerFallback){
        this.stonecutterHandler = new StonecutterRecipeHandler( plugin, this );
    }
  }
	public void cleanup() {
    PacketSender.unregisterAdapter( this.autoRecipeAdapter );
    PacketSender.unregisterAdapter( this.recipeBookAdapter );
    PacketSender.unregisterAdapter( this.placeRecipeAdapter );
    EventHelper.unregisterListener(craftingHandler);
    EventHelper.unregisterListener(furnaceHandler);
      EventHelper.unregisterListener(stonecutterHandler);
    playerData.clear();
    recipeCache.clear();
    EventHelper.unregisterListener(this);

  }

  public static void resendRecipe( PacketEvent e ) {
    // Echoes the client's request as an outgoing auto-recipe packet: integer 0 of the incoming
    // packet becomes the window ID, and modifier field 1 is passed through unchanged.
    RecipeBookListener.sendAutoRecipe( e.getPlayer(), (Integer) ( (
        e.getPacket().getIntegers().read( 0 ) ) ),
        e.getPacket().getModifier().read( 1 ) );
  }

  public static void sendRecipeId( final Player player, NamespacedKey recipeKey ) {
    PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket( PacketType.Play.Server.AUTO_RECIPE );
    // The window ID comes from the bridge rather than from a packet, so this works without an
    // incoming click.
    packet.getModifier().write( 0, WindowManager.getBridge().getWindowId( player ) );
    packet.getMinecraftKeys().write( 0, new MinecraftKey( recipeKey.getNamespace(), recipeKey.getKey() ) );
    PacketSender.sendPacket( player, packet, false );
  }

  public static void sendAutoRecipe( final Player player, int windowID, Object recipeHolder ) {
    PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket( PacketType.Play.Server.AUTO_RECIPE );
    packet.getModifier().write( 0, windowID );
    packet.getModifier().write( 1, recipeHolder );
    PacketSender.sendPacket( player, packet, false );
  }

  @Deprecated
  public static void sendAllRecipes( final Player player ) {
    RecipeBookListener.sendRecipeBook( player,  PluginInstance.getInstance().recipeRegistry.getNativeResults() );
  }

  @Deprecated
	public static void sendRecipeBook( final Player player, List recipes ) {
    PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket( PacketType.Play.Server.RECIPES );
    // Only modifier field 1 is written; other fields keep whatever createPacket gave them.
    packet.getModifier().write( 1, recipes );
    PacketSender.sendPacket( player, packet, false );
  }

  @EventHandler( ignoreCancelled = true, priority = EventPriority.MONITOR )
  private void onInventoryClose( InventoryCloseEvent event ) {
    // Forgetting the open recipe makes the next click after reopening count as a new recipe, and
    // dropping the tracker restarts spam counting.
    openRecipes.remove( event.getPlayer() );
    clickTrackers.remove( event.getPlayer() );
  }

  @EventHandler( ignoreCancelled = true, priority = EventPriority.MONITOR )
  private void onQuit( PlayerQuitEvent event ) {
    // Only playerData is cleared on quit; openRecipes and clickTrackers rely on their weak keys.
    playerData.remove( event.getPlayer() );
  }

  public abstract void unload();
}
