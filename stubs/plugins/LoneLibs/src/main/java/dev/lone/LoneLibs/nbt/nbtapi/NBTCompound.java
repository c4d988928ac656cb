// Stand-in for LoneLibs' NBT-API: a compound tag, an in-memory tree of named values and nested compounds.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NBTCompound {
    /** Values: String, Byte (booleans), Integer, Long, Float, Double, a List (of strings or of compounds), or a nested Map (a compound). */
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

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public Boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Number && ((Number) value).byteValue() != 0;
    }

    public void setByte(String key, byte value) {
        put(key, value);
    }

    public byte getByte(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).byteValue() : 0;
    }

    public void setLong(String key, long value) {
        put(key, value);
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public void setDouble(String key, double value) {
        put(key, value);
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    public void removeKey(String key) {
        synchronized (lock) {
            tags.remove(key);
        }
    }

    public Set<String> getKeys() {
        synchronized (lock) {
            return new LinkedHashSet<>(tags.keySet());
        }
    }

    /** The kind of value under key, NBTTagEnd if there is none. */
    public NBTType getType(String key) {
        return NBTType.of(get(key));
    }

    /** The kind of the elements of the list under key, NBTTagEnd if it is empty or there is none. */
    public NBTType getListType(String key) {
        Object value = get(key);
        return value instanceof List<?> list && !list.isEmpty() ? NBTType.of(list.get(0)) : NBTType.NBTTagEnd;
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

    /** The nested compound under key, created empty if there is none (a value of another kind is replaced). */
    @SuppressWarnings("unchecked")
    public NBTCompound getOrCreateCompound(String key) {
        synchronized (lock) {
            Object value = tags.get(checkKey(key));
            if (!(value instanceof Map)) {
                value = new LinkedHashMap<String, Object>();
                tags.put(key, value);
            }
            return new NBTCompound((Map<String, Object>) value, lock);
        }
    }

    /** The list of strings under key, created empty if there is none; it reads and writes through this tree. */
    public NBTList<String> getStringList(String key) {
        return new NBTList<>(getOrCreateList(key), lock);
    }

    /** The list of compounds under key, created empty if there is none; it reads and writes through this tree. */
    public NBTCompoundList getCompoundList(String key) {
        return new NBTCompoundList(getOrCreateList(key), lock);
    }

    @SuppressWarnings("unchecked")
    private List<Object> getOrCreateList(String key) {
        synchronized (lock) {
            Object value = tags.get(checkKey(key));
            if (!(value instanceof List)) {
                value = new ArrayList<>();
                tags.put(key, value);
            }
            return (List<Object>) value;
        }
    }

    /** Copies every tag of the other compound into this one; nested compounds are merged, other values replaced. */
    public void mergeCompound(NBTCompound other) {
        if (other == null || other.tags == tags) {
            return;
        }
        Map<String, Object> source;
        synchronized (other.lock) {
            source = copy(other.tags);
        }
        synchronized (lock) {
            merge(tags, source);
        }
    }

    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object current = into.get(entry.getKey());
            if (current instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) current, (Map<String, Object>) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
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
        } else if (value instanceof Long) {
            out.append(value).append('L');
        } else if (value instanceof Double) {
            out.append(value).append('d');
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
                value = copy((List<?>) value);
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static List<Object> copy(List<?> list) {
        List<Object> result = new ArrayList<>(list.size());
        for (Object value : list) {
            result.add(value instanceof Map ? copy((Map<String, Object>) value) : value);
        }
        return result;
    }
}
