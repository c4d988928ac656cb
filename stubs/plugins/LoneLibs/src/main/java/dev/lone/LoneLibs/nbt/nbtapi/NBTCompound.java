// Stand-in for LoneLibs' NBT-API: a compound tag, an in-memory tree of named values and nested compounds.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTCompound {
    /** Values: String, Byte (booleans), Integer, Float, a List of strings, or a nested Map (a compound). */
    final Map<String, Object> tags;
    /** The root's tree: a nested compound locks it too. */
    final Object lock;

    protected NBTCompound() {
        this(new LinkedHashMap<>(), null);
    }

    NBTCompound(Map<String, Object> tags, Object lock) {
        this.tags = tags;
        this.lock = lock != null ? lock : tags;
    }

    private static String checkKey(String key) {
        if (key == null) {
            throw new NbtApiException("NBT key can't be null");
        }
        return key;
    }

    private void put(String key, Object value) {
        synchronized (lock) {
            tags.put(checkKey(key), value);
        }
    }

    private Object get(String key) {
        synchronized (lock) {
            return tags.get(key);
        }
    }

    public void setString(String key, String value) {
        if (value == null) {
            synchronized (lock) {
                tags.remove(checkKey(key));
            }
            return;
        }
        put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        put(key, (byte) (value ? 1 : 0));
    }

    public void setInteger(String key, int value) {
        put(key, value);
    }

    public int getInteger(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setFloat(String key, float value) {
        put(key, value);
    }

    public float getFloat(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    public boolean hasKey(String key) {
        synchronized (lock) {
            return tags.containsKey(key);
        }
    }

    /** The nested compound under key (sharing this tree), or null if there is none. */
    @SuppressWarnings("unchecked")
    public NBTCompound getCompound(String key) {
        Object value = get(key);
        return value instanceof Map ? new NBTCompound((Map<String, Object>) value, lock) : null;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        synchronized (lock) {
            write(out, tags);
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) value).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                if (key.matches("[A-Za-z0-9._+-]+")) {
                    out.append(key);
                } else {
                    quote(out, key);
                }
                out.append(':');
                write(out, entry.getValue());
                if (it.hasNext()) {
                    out.append(',');
                }
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            Iterator<?> it = ((List<?>) value).iterator();
            while (it.hasNext()) {
                write(out, it.next());
                if (it.hasNext()) {
                    out.append(',');
                }
            }
            out.append(']');
        } else if (value instanceof String) {
            quote(out, (String) value);
        } else if (value instanceof Byte) {
            out.append(value).append('b');
        } else if (value instanceof Float) {
            out.append(value).append('f');
        } else {
            out.append(value);
        }
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"').append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }

    /** A deep copy of a tree, so that two holders never share one. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> tree) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : tree.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = copy((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = new ArrayList<>((List<?>) value);
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }
}
