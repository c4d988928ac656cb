/*
 * Uses reflection to set field on the object value to value2, and field2 on the object value2 to
 * value, forcing both fields accessible.
 */
package ia.nms.entity;

import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Field;

import org.bukkit.entity.LivingEntity;

public abstract class EntityFieldSwapper {
	public static void swapFieldValues(LivingEntity entity, Field field, Field field2, Object value, Object value2) {
		ReflectionUtil.setFieldValue(field, value, value2);
		ReflectionUtil.setFieldValue(field2, value2, value);
	}
}
