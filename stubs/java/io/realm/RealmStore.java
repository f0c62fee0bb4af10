// Stand-in for Realm's storage engine (io.realm): the tables of one configuration, shared by its instances and kept in its file.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A table per model class maps each row's primary key (or, without one, a fresh token) to the row. Rows are never
 * changed once stored: a write transaction works on a copy of the table maps and publishes it when it commits, so
 * readers on other threads see whole transactions. In a row, an object with a primary key is a reference to its own
 * table (an object holding only the key), as Realm links rows; objects without one are kept inside the row. The file
 * holds the rows as JSON; it is read when the first instance opens the store and written at each commit, and the
 * store leaves memory when the last instance closes.
 */
final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override public void write(JsonWriter out, Date date) throws IOException { out.value(date.getTime()); }

        @Override public Date read(JsonReader in) throws IOException { return new Date(in.nextLong()); }
    }.nullSafe()).create();

    final ReentrantLock lock = new ReentrantLock();
    private final File file;
    private int instances;
    volatile Map<Class<?>, Map<Object, RealmObject>> tables;

    private RealmStore(File file) {
        this.file = file;
        this.tables = load(file);
    }

    static synchronized RealmStore open(File file) {
        RealmStore store = OPEN.computeIfAbsent(file.getAbsolutePath(), path -> new RealmStore(file));
        store.instances++;
        return store;
    }

    static synchronized void release(RealmStore store) {
        if (--store.instances == 0) OPEN.remove(store.file.getAbsolutePath());
    }

    void commit(Map<Class<?>, Map<Object, RealmObject>> tables) {
        JsonObject json = new JsonObject();
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue().values()) rows.add(GSON.toJsonTree(row, table.getKey()));
            json.add(table.getKey().getName(), rows);
        }
        try {
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.tables = tables;
    }

    private static Map<Class<?>, Map<Object, RealmObject>> load(File file) {
        Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();
        if (!file.exists()) return tables;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> rows : json.entrySet()) {
                Class<?> type = Class.forName(rows.getKey(), true, RealmStore.class.getClassLoader());
                Map<Object, RealmObject> table = table(tables, type);
                for (JsonElement row : rows.getValue().getAsJsonArray()) {
                    RealmObject object = (RealmObject) GSON.fromJson(row, type);
                    table.put(primaryKey(type) != null ? keyOf(object) : new Object(), object);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The Realm file holds a class the app no longer has: " + e.getMessage(), e);
        }
        return tables;
    }

    static Map<Class<?>, Map<Object, RealmObject>> copy(Map<Class<?>, Map<Object, RealmObject>> tables) {
        Map<Class<?>, Map<Object, RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : tables.entrySet()) copy.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
        return copy;
    }

    static Map<Object, RealmObject> table(Map<Class<?>, Map<Object, RealmObject>> tables, Class<?> type) {
        return tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    static Map<Object, RealmObject> rows(Map<Class<?>, Map<Object, RealmObject>> tables, Class<?> type) {
        return tables.getOrDefault(type, Collections.emptyMap());
    }

    /** The stored row of an object with a primary key; an object without one counts as its own row. */
    static RealmObject rowOf(Map<Class<?>, Map<Object, RealmObject>> tables, RealmObject object) {
        return primaryKey(object.getClass()) == null ? object : rows(tables, object.getClass()).get(keyOf(object));
    }

    static Object keyOf(RealmObject object) {
        return get(primaryKey(object.getClass()), object);
    }

    /** The form a value takes in a row; objects with a primary key are written to their own table on the way. */
    static Object toRow(Map<Class<?>, Map<Object, RealmObject>> tables, Object value, Map<Object, Object> seen) {
        if (value instanceof RealmObject) {
            Object done = seen.get(value);
            if (done != null) return done;
            Class<?> type = value.getClass();
            Field key = primaryKey(type);
            RealmObject row = newInstance(type);
            Object result = row;
            if (key != null) {
                result = newInstance(type);
                set(key, result, get(key, value));
            }
            seen.put(value, result);
            for (Field field : fields(type)) set(field, row, toRow(tables, get(field, value), seen));
            if (key != null) table(tables, type).put(get(key, value), row);
            return result;
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) list.add(toRow(tables, item, seen));
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** A copy of a value read from a row, with references followed to the rows they name (a deleted one reads as absent). */
    static Object fromRow(Map<Class<?>, Map<Object, RealmObject>> tables, Object value, Realm realm, Map<Object, Object> seen) {
        if (value instanceof RealmObject) {
            RealmObject row = rowOf(tables, (RealmObject) value);
            if (row == null) return null;
            Object done = seen.get(row);
            if (done != null) return done;
            RealmObject copy = newInstance(row.getClass());
            copy.realm = realm;
            seen.put(row, copy);
            for (Field field : fields(row.getClass())) set(field, copy, fromRow(tables, get(field, row), realm, seen));
            return copy;
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                Object copy = fromRow(tables, item, realm, seen);
                if (copy != null || !(item instanceof RealmObject)) list.add(copy);
            }
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        return null;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) if (field.getName().equals(name)) return field;
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    private static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            return (RealmObject) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }
}
