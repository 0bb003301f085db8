package com.ixtefen.android.ocha.framework.db.model;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.ocha.framework.db.DbModule;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: fills the columns of an entity with distinct values and compares two rows column by
 * column (the persisted fields, not the transient ones).
 */
final class Rows {

    private static int counter;

    private Rows() {
    }

    /** The session of a shop database opened the way the app opens it at login. */
    static DaoSession shopSession(String shopId) {
        return new DbModule(RuntimeEnvironment.getApplication(), shopId, "chain-" + shopId).session.getDaoSession();
    }

    /** A second session on the same database, so that reads come from the file, not a cache. */
    static DaoSession reopened(DaoSession session) {
        return new OchaDaoMaster(session.getDatabase()).newSession();
    }

    static <T> T filled(T entity) {
        try {
            for (Field field : columns(entity.getClass())) {
                Class<?> type = field.getType();
                int n = ++counter;
                if (type == String.class) {
                    field.set(entity, field.getName() + "-" + n);
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, 1000L + n);
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, n);
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, true);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, n + 0.5d);
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, n + 0.5f);
                }
            }
            return entity;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void assertSameRow(Object expected, Object actual) {
        assertEquals(values(expected), values(actual));
    }

    private static Map<String, Object> values(Object entity) {
        try {
            Map<String, Object> values = new LinkedHashMap<>();
            for (Field field : columns(entity.getClass())) {
                values.put(field.getName(), field.get(entity));
            }
            return values;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static java.util.List<Field> columns(Class<?> type) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !isColumnType(field.getType())) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static boolean isColumnType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Long.class || type == Integer.class
                || type == Boolean.class || type == Double.class || type == Float.class;
    }
}
