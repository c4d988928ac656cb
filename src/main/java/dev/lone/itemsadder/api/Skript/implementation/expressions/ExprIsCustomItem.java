/*
 * Skript condition that holds when every item type in its expression is a custom item according to
 * CustomItemStack.isCustomItem. The static block registers the pattern when the class is loaded,
 * init keeps the parsed expression, and check evaluates it for each event, flipping the result
 * when the condition is negated.
 */
package dev.lone.itemsadder.api.Skript.implementation.expressions;

import ch.njol.skript.Skript;
import ch.njol.skript.aliases.ItemType;
import ch.njol.skript.doc.Name;
import ch.njol.skript.lang.Condition;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import ia.util.CustomItemStack;

import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

@Name("Is a customitem")
public class ExprIsCustomItem extends Condition {

    static{
        Skript.registerCondition(ExprIsCustomItem.class,
                "%itemtypes% (is|are) [(a|the) ](c|C)ustom[ ](i|I)tem");
    }
    Expression itemType;

    @Override
    public boolean init(Expression[] expressions, int matchedPattern, @NotNull Kleenean isDelayed, @NotNull SkriptParser.ParseResult parseResult) {
        this.itemType = expressions[0];
        this.setNegated(matchedPattern >= 1);
        return true;
    }

    @Override @NotNull
    public String toString(@javax.annotation.Nullable Event event, boolean debug) {
        return "Entity is customitem " + this.itemType.toString(event, debug);
    }

    @Override
    public boolean check(@NotNull Event event) {
        Object[] itemtypes = this.itemType.getArray(event);

        if(itemtypes.length == 0){
           // An empty list counts as not custom, so without negation this returns false.
           return isNegated();
        }

       for(Object itemtype : itemtypes){
           // getRandom picks one ItemStack from the type, and a single non-custom entry decides
           // the result: two items with one plain one give false unless negated.
           if(!CustomItemStack.isCustomItem(((ItemType) itemtype).getRandom()))
               return isNegated();
       }
       return !isNegated();
    }
}
