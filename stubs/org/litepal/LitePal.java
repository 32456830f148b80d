// Stand-in for LitePal (not served): a small ORM over android.database.sqlite that reads assets/litepal.xml.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.callback.DatabaseListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each class mapped in litepal.xml has a table named after it, with an "id" key and one column per
 * field. The first query opens the database through SQLiteOpenHelper, which makes the tables or adds
 * the missing columns when the version in litepal.xml is newer, then tells the listener.
 */
public class LitePal {
    private static Context context;
    private static DatabaseListener listener;
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase unopened;
    private static List<String> mappings;

    /** Binds the database to this application; one opened for an earlier one is let go. */
    public static void initialize(Context c) {
        context = c;
        helper = null;
        unopened = null;
    }

    public static void registerDatabaseListener(DatabaseListener l) {
        listener = l;
    }

    /**
     * The database as the first query will find it: before that query it is the file as it is on
     * disk, not yet made or upgraded (App reads its version to decide whether to run that query).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper != null) {
            return db();
        }
        // LitePal's own getDatabase instead opens the database through its helper at once, making
        // or upgrading the tables before returning it.
        if (unopened == null) {
            java.io.File file = context.getDatabasePath(config()[0] + ".db");
            file.getParentFile().mkdirs();
            unopened = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return unopened;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery(null).findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db().delete(table(modelClass), clause(conditions), args(conditions));
    }

    /** The open database, made or upgraded to the version in litepal.xml. */
    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            String[] config = config();
            helper = new SQLiteOpenHelper(context, config[0] + ".db", null, Integer.parseInt(config[1])) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    makeTables(db);
                    if (listener != null) {
                        listener.onCreate();
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    makeTables(db);
                    if (listener != null) {
                        listener.onUpgrade(oldVersion, newVersion);
                    }
                }
            };
        }
        if (unopened != null) {
            unopened.close();
            unopened = null;
        }
        return helper.getWritableDatabase();
    }

    /** dbname and version of assets/litepal.xml; fills mappings. */
    private static String[] config() {
        String xml;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml is missing", e);
        }
        mappings = new ArrayList<>();
        Matcher m = Pattern.compile("<mapping\\s+class\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        while (m.find()) {
            mappings.add(m.group(1));
        }
        return new String[]{attr(xml, "dbname"), attr(xml, "version")};
    }

    private static String attr(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("litepal.xml has no " + tag);
        }
        return m.group(1);
    }

    private static void makeTables(SQLiteDatabase db) {
        for (String name : mappings) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            String table = table(c);
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> have = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    have.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.ROOT));
                }
            }
            // Only missing columns are added here; LitePal's own upgrade also drops columns whose
            // fields are gone and tables that are no longer mapped.
            for (Field f : fields(c)) {
                if (!have.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    String type = f.getType() == String.class ? "text" : "integer";
                    db.execSQL("alter table " + table + " add column " + f.getName() + " " + type);
                }
            }
        }
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields: instance fields below LitePalSupport, of type String, int or long, not ignored. */
    public static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                Class<?> t = f.getType();
                // Only String, int and long fields are stored here; LitePal itself also stores
                // boolean, float, double, Date and other field types.
                boolean simple = t == String.class || t == int.class || t == long.class;
                if (!Modifier.isStatic(f.getModifiers()) && simple
                        && (column == null || !column.ignore())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    public static ContentValues values(Object o) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                if (v == null || v instanceof String) {
                    values.put(f.getName(), (String) v);
                } else {
                    values.put(f.getName(), ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Rows of modelClass's table matching conditions, as objects whose id is set. */
    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, order, limit)) {
            List<Field> fields = fields(modelClass);
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                id.setLong(row, cursor.getLong(cursor.getColumnIndex("id")));
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    if (t == String.class) {
                        f.set(row, cursor.getString(i));
                    } else if (t == long.class) {
                        f.setLong(row, cursor.getLong(i));
                    } else {
                        f.setInt(row, cursor.getInt(i));
                    }
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].isEmpty() ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
