/*
 * Builds a BodyController by calling a constructor that takes one float, found through
 * ReflectionUtil and cached in a static field. The lookup runs again on later calls only if an
 * earlier one returned null and threw.
 */
package ia.nms.bodycontrol;

import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BodyControlFactory {
    static Constructor constructor;

    public static BodyController create(float maxLook) {
        if (constructor == null) {
            constructor = ReflectionUtil.findImplConstructor(BodyController.class, false,
                    new Class[]{float.class});
            if (constructor == null) {
                throw new RuntimeException("Failed to get constructor for the body controller.");
            }
        }

        try {
            return (BodyController) constructor.newInstance(maxLook);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // This is reached only when newInstance throws one of the caught exceptions, so the caller
        // gets null rather than an exception.
        return null;
    }

}
