// Part of the stand-in for Firebase Realtime Database (the database client is not served here).
// The data (chat groups, their messages) lives in this tree, in memory in the app's process on
// this machine; nothing is sent anywhere. Values are kept as Firebase keeps them: maps, lists,
// strings, numbers and booleans; objects are read through their getters and written back through
// setters or fields.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stores the chat data in a tree of maps in memory, so it never reaches a server and lasts only as
 * long as the process.
 */
final class LocalTree {
    private static final String CONNECTED = ".info/connected";
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCounter;

    /**
     * Keys are a dash, 13 decimal digits of milliseconds and a 6-digit counter within the same
     * millisecond, so they sort in write order; Firebase's push IDs use a 64-character alphabet
     * and random characters instead.
     */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%06d", now, pushCounter);
    }

    synchronized Object get(String path) {
        // Reads as connected always, unlike Firebase, which reports the real connection state.
        if (CONNECTED.equals(path)) {
            return Boolean.TRUE;
        }
        Object node = root;
        for (String part : split(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        List<String> parts = split(path);
        boolean existed;
        String previous;
        synchronized (this) {
            Map<String, Object> node = root;
            for (int i = 0; i < parts.size() - 1; i++) {
                Object next = node.get(parts.get(i));
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    node.put(parts.get(i), next);
                }
                node = (Map<String, Object>) next;
            }
            String key = parts.get(parts.size() - 1);
            existed = node.containsKey(key);
            previous = ((TreeMap<String, Object>) node).lowerKey(key);
            Object plain = toPlain(value);
            if (plain == null) {
                node.remove(key);
            } else {
                node.put(key, plain);
            }
        }
        String parent = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
        String key = parts.get(parts.size() - 1);
        for (Object[] entry : snapshotListeners()) {
            String at = (String) entry[0];
            // Only a listener on the written path's direct parent gets a child event; Firebase
            // also reports a write deeper down as a change of the child that holds it.
            if (entry[1] instanceof ChildEventListener && at.equals(parent)) {
                ChildEventListener listener = (ChildEventListener) entry[1];
                // The snapshot is read after the write, so a removed child's snapshot holds null,
                // unlike Firebase, which hands over the removed data.
                DataSnapshot snapshot = new DataSnapshot(key, get(path));
                if (value == null) {
                    post(() -> listener.onChildRemoved(snapshot));
                } else if (existed) {
                    // Firebase passes the previous sibling's key here; this stub passes null.
                    post(() -> listener.onChildChanged(snapshot, null));
                } else {
                    post(() -> listener.onChildAdded(snapshot, previous));
                }
            } else if (entry[1] instanceof ValueEventListener
                    && (path.equals(at) || path.startsWith(at.isEmpty() ? "" : at + "/"))) {
                tellValue(at, (ValueEventListener) entry[1]);
            }
        }
    }

    void addChildListener(String path, ChildEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{path, listener});
        }
        Object node = get(path);
        if (node instanceof Map) {
            String previous = null;
            for (Map.Entry<?, ?> child : new TreeMap<>((Map<?, ?>) node).entrySet()) {
                DataSnapshot snapshot = new DataSnapshot((String) child.getKey(), child.getValue());
                String before = previous;
                post(() -> listener.onChildAdded(snapshot, before));
                previous = (String) child.getKey();
            }
        }
    }

    void addValueListener(String path, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{path, listener});
        }
        tellValue(path, listener);
    }

    synchronized void removeListener(String path, Object listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    private void tellValue(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(
                path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : path, get(path));
        post(() -> listener.onDataChange(snapshot));
    }

    private synchronized List<Object[]> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object plain = toPlain(entry.getValue());
                if (plain != null) {
                    map.put(String.valueOf(entry.getKey()), plain);
                }
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            try {
                Object plain = toPlain(method.invoke(value));
                if (plain != null) {
                    map.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), plain);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A getter that can't be read is left out, as a derived value.
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T toBean(Object plain, Class<T> type) {
        if (plain == null) {
            return null;
        }
        if (type.isInstance(plain) && !(plain instanceof Map && type == Object.class)) {
            return (T) plain;
        }
        if (plain instanceof Number) {
            Number number = (Number) plain;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(number.longValue());
            // intValue truncates a number out of int range, where Firebase throws.
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(number.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (!(plain instanceof Map)) {
            return (T) plain;
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) plain).entrySet()) {
                String name = entry.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                boolean done = false;
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(bean, toBean(entry.getValue(), method.getParameterTypes()[0]));
                        done = true;
                        break;
                    }
                }
                for (Class<?> c = type; !done && c != null && c != Object.class; c = c.getSuperclass()) {
                    try {
                        Field field = c.getDeclaredField(name);
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(bean, toBean(entry.getValue(), field.getType()));
                        }
                        done = true;
                    } catch (NoSuchFieldException e) {
                        // Look in the superclass.
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't convert the value to " + type.getName(), e);
        }
    }
}
