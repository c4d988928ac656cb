/*
 * Builds look controllers by reflection. It finds an implementation constructor taking a double
 * and two floats, then caches it in a static field for every later call.
 */
package ia.nms.lookcontrol;

import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LookControllerFactory {
    static Constructor constructor;

    public static LookController create(double heightOffset, float xRotMaxSpeed, float yRotMaxSpeed) {
        if(constructor == null) {
            constructor = ReflectionUtil.findImplConstructor(LookController.class, false, double.class, float.class, float.class);
            // A missing constructor throws. A failed instantiation below only prints the stack
            // trace and returns null, so callers must check the result.
            if(constructor == null) {
                throw new RuntimeException("Failed to get constructor for the look controller.");
            }
        }

        try {
            LookController result = (LookController) constructor.newInstance(heightOffset, xRotMaxSpeed, yRotMaxSpeed);
            return result;
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }
}
