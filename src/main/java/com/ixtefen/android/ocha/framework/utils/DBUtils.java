package com.ixtefen.android.ocha.framework.utils;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * Searches of the local database that greenDAO's query builder does not offer: rows whose column
 * matches a regular expression, and rows whose name columns contain a text.
 */
public final class DBUtils {

    private DBUtils() {
    }

    /**
     * Rows whose column matches the whole regular expression. The expression comes as a quoted SQL
     * literal ('...', with '' for a quote), as the callers write it. SQLite on Android has no
     * REGEXP, so the column is matched here.
     */
    public static <T> Observable<List<T>> queryByRegex(final AbstractDao<T, ?> dao, final String column, final String quotedRegex) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                Pattern pattern = Pattern.compile(unquote(quotedRegex));
                List<T> result = new ArrayList<>();
                Cursor cursor = dao.getDatabase().rawQuery(
                        "SELECT rowid, " + column + " FROM " + dao.getTablename() + " WHERE " + column + " IS NOT NULL", null);
                try {
                    while (cursor.moveToNext()) {
                        String value = cursor.getString(1);
                        if (value != null && pattern.matcher(value).matches()) {
                            T entity = dao.loadByRowId(cursor.getLong(0));
                            if (entity != null) {
                                result.add(entity);
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        });
    }

    public static <T> Observable<List<T>> searchByRegex(AbstractDao<T, ?> dao, String column, String quotedRegex) {
        return queryByRegex(dao, column, quotedRegex);
    }

    /**
     * Rows where either column contains the text, ignoring case.
     */
    public static <T> Observable<List<T>> queryByNameFilter(final AbstractDao<T, ?> dao, final String column, final String otherColumn, final String text) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                String like = "%" + (text == null ? "" : text) + "%";
                return dao.queryRaw("WHERE " + column + " LIKE ? OR " + otherColumn + " LIKE ?", like, like);
            }
        });
    }

    public static <T> Observable<List<T>> searchByColumns(AbstractDao<T, ?> dao, String column, String otherColumn, String text) {
        return queryByNameFilter(dao, column, otherColumn, text);
    }

    private static String unquote(String literal) {
        String value = literal;
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            value = value.substring(1, value.length() - 1);
        }
        return value.replace("''", "'");
    }
}
