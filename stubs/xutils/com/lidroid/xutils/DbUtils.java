// Stand-in for xUtils 2's DbUtils (not served by any registry here): stores beans in a real SQLite
// database ("xutils.db", android.database.sqlite). One table a bean class, named after the class
// (dots as underscores, e.g. com_obsavo_bean_User), created when first used; an "id" INTEGER
// PRIMARY KEY AUTOINCREMENT column mapped to a public int field named id when the bean has one;
// one column a public non-static field (inherited ones too) of type String, int/Integer,
// long/Long, double/Double or boolean/Boolean; other fields are not stored. Values go in as SQL
// parameters; column names and operators are checked against the bean and an allow-list.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	private static final List<Class<?>> STORED = Arrays.<Class<?>>asList(String.class, int.class,
			Integer.class, long.class, Long.class, double.class, Double.class, boolean.class, Boolean.class);
	private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return new DbUtils(app.openOrCreateDatabase("xutils.db", Context.MODE_PRIVATE, null));
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		String column = selector.getColumn();
		String op = selector.getOp() == null ? "" : selector.getOp().trim().toUpperCase();
		Object value = selector.getValue();
		try {
			List<Field> fields = columns(type);
			boolean known = "id".equals(column);
			for (Field f : fields) {
				known |= f.getName().equals(column);
			}
			if (!known || !OPS.contains(op)) {
				throw new IllegalArgumentException("bad condition: " + column + " " + selector.getOp());
			}
			if (value == null && !op.equals("=")) {
				throw new IllegalArgumentException("null value for " + op);
			}
			String where = q(column) + (value == null ? " IS NULL" : " " + op + " ?");
			String[] args = value == null ? new String[0] : new String[] {
					value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString() };
			createTable(type, fields);
			try (Cursor c = db.rawQuery("SELECT * FROM " + table(type) + " WHERE " + where + " LIMIT 1", args)) {
				if (!c.moveToFirst()) {
					return null;
				}
				java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				Object bean = ctor.newInstance();
				Field idField = idField(type);
				if (idField != null) {
					idField.setInt(bean, c.getInt(c.getColumnIndexOrThrow("id")));
				}
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(bean, read(c, i, f.getType()));
					}
				}
				return (T) bean;
			}
		} catch (Exception e) {
			throw new DbException("findFirst failed: " + e.getMessage(), e);
		}
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		try {
			List<Field> fields = columns(type);
			createTable(type, fields);
			ContentValues values = new ContentValues();
			for (Field f : fields) {
				put(values, q(f.getName()), f.get(entity));
			}
			Field idField = idField(type);
			int id = idField == null ? 0 : idField.getInt(entity);
			if (id != 0 && db.update(table(type), values, "\"id\" = ?", new String[] { String.valueOf(id) }) > 0) {
				return;
			}
			if (id != 0) {
				values.put("\"id\"", id);
			}
			long rowId = db.insertOrThrow(table(type), "\"id\"", values);
			if (idField != null) {
				idField.setInt(entity, (int) rowId);
			}
		} catch (Exception e) {
			throw new DbException("saveOrUpdate failed: " + e.getMessage(), e);
		}
	}

	private void createTable(Class<?> type, List<Field> fields) {
		if (tables.contains(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
				.append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : fields) {
			Class<?> t = f.getType();
			String sqlType = t == String.class ? "TEXT" : t == double.class || t == Double.class ? "REAL" : "INTEGER";
			sql.append(", ").append(q(f.getName())).append(' ').append(sqlType);
		}
		db.execSQL(sql.append(')').toString());
		tables.add(type);
	}

	private static String table(Class<?> type) {
		return q(type.getName().replace('.', '_').replace('$', '_'));
	}

	private static String q(String name) {
		return '"' + name + '"';
	}

	private static Field idField(Class<?> type) {
		try {
			Field f = type.getField("id");
			return f.getType() == int.class && !Modifier.isStatic(f.getModifiers()) ? f : null;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/** Public non-static fields of the stored types, inherited ones included, except id. */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
					&& !f.getName().equals("id") && STORED.contains(f.getType())) {
				list.add(f);
			}
		}
		return list;
	}

	private static void put(ContentValues values, String key, Object v) {
		if (v == null) {
			values.putNull(key);
		} else if (v instanceof String) {
			values.put(key, (String) v);
		} else if (v instanceof Boolean) {
			values.put(key, (Boolean) v ? 1 : 0);
		} else if (v instanceof Double) {
			values.put(key, (Double) v);
		} else {
			values.put(key, ((Number) v).longValue());
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		return t == String.class ? c.getString(i) : t == int.class || t == Integer.class ? (Object) c.getInt(i)
				: t == long.class || t == Long.class ? (Object) c.getLong(i)
				: t == double.class || t == Double.class ? (Object) c.getDouble(i) : (Object) (c.getInt(i) != 0);
	}
}
