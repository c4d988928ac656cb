package ia.nms.packet2;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.filter.AbstractFilter;
import org.apache.logging.log4j.message.Message;

/**
 * Hides the server's "Tried to load unrecognized recipe" errors: a player's saved recipe book still names
 * custom recipes that are registered again only after the plug-in has loaded.
 */
class UnrecognizedRecipeFilter extends AbstractFilter {
    private static final String UNRECOGNIZED = "Tried to load unrecognized recipe";

    @Override
    public Result filter(LogEvent event) {
        return check(event.getMessage() == null ? null : event.getMessage().getFormattedMessage());
    }

    @Override
    public Result filter(Logger logger, Level level, Marker marker, Message msg, Throwable t) {
        return check(msg == null ? null : msg.getFormattedMessage());
    }

    @Override
    public Result filter(Logger logger, Level level, Marker marker, String msg, Object... params) {
        return check(msg);
    }

    private static Result check(String message) {
        return message != null && message.contains(UNRECOGNIZED) ? Result.DENY : Result.NEUTRAL;
    }
}
