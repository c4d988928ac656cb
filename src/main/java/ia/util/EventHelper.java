package ia.util;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockMultiPlaceEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;

public class EventHelper
{
    static final String bukkitPackage = "org.bukkit";
    /**
     * Read once at class load, so Bukkit must already hold a server when this class is first
     * touched.
     */
    static PluginManager pluginManager = Bukkit.getPluginManager();
    /**
     * Can be null for an unnamed loader, which is why the stack check compares with
     * Objects.equals.
     */
    static String pluginClassLoaderName = EventHelper.class.getClassLoader().getName();


    /**
     * Skips registration if this plugin already has a listener that is an instance of listener's
     * class, subclasses included. Listeners of other plugins are not checked.
     */
    public static void registerListenerOnce(Listener listener, Plugin plugin)
    {
        for (RegisteredListener registeredListener : HandlerList.getRegisteredListeners(plugin))
        {
            if (listener.getClass().isInstance(registeredListener.getListener()))
                return;
        }
        pluginManager.registerEvents(listener, plugin);
    }


    public static void registerListener(Listener listener, Plugin plugin)
    {
        pluginManager.registerEvents(listener, plugin);
    }


    public static void unregisterListener(Listener listener)
    {
        if (listener == null)
            return;
        HandlerList.unregisterAll(listener);
    }


    /**
     * Fire an event.
     *
     * @param event The event to fire.
     * @return true if the event has been fired and has NOT been cancelled. A non-cancellable event will always return true.
     */
    public static boolean fireEvent(Event event)
    {
        // callEvent runs handlers synchronously, so cancellation is read only after all of them
        // have run.
        pluginManager.callEvent(event);
        if (event instanceof Cancellable)
            return !((Cancellable) event).isCancelled();
        return true;
    }


    /**
     * @apiNote Check if a breaking block event is a subclass instead of a plain BlockBreakEvent
     * @param event The BlockBreakEvent event
     * @return true if the event was customized, false otherwise
     */
    public static boolean isCustomBlockBreakEvent(BlockBreakEvent event)
    {
        return event.getClass() != BlockBreakEvent.class;
    }


    /**
     * @apiNote Check if a place block event is a subclass instead of a plain BlockPlaceEvent or BlockMultiPlaceEvent
     * @param event The BlockPlaceEvent event
     * @return true if the event was customized, false otherwise
     */
    public static boolean isCustomBlockPlaceEvent(BlockPlaceEvent event)
    {
        // Exact class comparison. BlockMultiPlaceEvent is excluded as server-fired too, but a
        // subclass of it still counts as custom.
        final Class<?> eventClass = event.getClass();
        return eventClass != BlockPlaceEvent.class && eventClass != BlockMultiPlaceEvent.class;
    }


    /**
     * @apiNote Check if a entity damage by entity event is a subclass instead of a plain EntityDamageByEntityEvent
     * @param event The EntityDamageByEntityEvent event
     * @return true if the event was customized, false otherwise
     */
    public static boolean isCustomEntityDamageEvent(EntityDamageByEntityEvent event)
    {
        return event.getClass() != EntityDamageByEntityEvent.class;
    }


    public static boolean isCustomFoodLevelChangeEvent(FoodLevelChangeEvent event)
    {
        return event.getClass() != FoodLevelChangeEvent.class;
    }


    @Deprecated
    static boolean isNonBukkitEvent(Event event)
    {
        // Only the package prefix is compared, so any package name starting with bukkitPackage
        // counts as Bukkit.
        return !event.getClass().getPackage().getName().startsWith(bukkitPackage);
    }


    /**
     * @apiNote check if the calling method appears again further down the stack,
     * loaded by this plugin's class loader.
     * Methods are matched by class and name only, so overloads are not told apart.
     *
     * @return true if the calling method is already on the stack, false otherwise.
     */
    public static boolean isInvokedFromSameCaller()
    {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length < 2)
            return false;

        // Frame 0 is getStackTrace, 1 is this method and 2 its caller; the search starts below the
        // caller.
        String methodName = stackTrace[2].getMethodName();
        String className = stackTrace[2].getClassName();
        for (int i = 3, len = stackTrace.length; i < len; i++)
        {
            StackTraceElement element = stackTrace[i];
            // Frames from other class loaders, such as the server's own, are skipped.
            if (!Objects.equals(pluginClassLoaderName, element.getClassLoaderName()))
                continue;
            if (methodName.equals(element.getMethodName()) && className.equals(element.getClassName()))
                return true;
        }
        return false;
    }


    /**
     * Check if the player is interacting with a block.
     *
     * If the player is in Adventure mode it uses Ray-trace to check if the player is looking at a block
     * Otherwise uses the {@link PlayerInteractEvent#hasBlock() PlayerInteractEvent#hasBlock()} method
     *
     * @param event The event to check
     * @return true if the player is interacting with a block, false otherwise.
     */
    public static boolean isInteractingWithBlock(PlayerInteractEvent event)
    {
        if (event.getPlayer().getGameMode() != GameMode.ADVENTURE)
            return event.hasBlock();
        // Ray-traces up to 8 blocks. A miss or an air target means no block interaction.
        final Block targetBlock = event.getPlayer().getTargetBlock(8);
        return targetBlock != null && !targetBlock.getType().isAir();
    }
}
