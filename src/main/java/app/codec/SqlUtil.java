/*
 * Builds SQLite statement strings by concatenation. Java classes map to column type names, and
 * Column describes one table column. createTableSql joins the column definitions with an optional
 * composite primary key into a create statement. The countQuery methods build a count statement
 * with an optional trailing clause. Table, column and condition text go into the SQL exactly as
 * given, with no quoting.
 */
package app.codec;

public abstract class SqlUtil {
    /**
     * A null or empty column falls back to *, which gives count(*).
     */
    private static String orWildcard(String column) {
        return column == null || column.length() == 0 ? "*" : column;
    }

    /**
     * Boxed and primitive forms map alike, and all integral widths share INTEGER. Any other class,
     * including Boolean, throws IllegalArgumentException.
     */
    public static String sqlType(Class type) {
        if(type.equals(String.class)) {
            return "TEXT";
        }
        else if(type.equals(Byte.class) || type.equals(byte.class) || type.equals(Short.class) || type.equals(short.class) || type.equals(Integer.class) || type.equals(int.class) || type.equals(Long.class) || type.equals(long.class)) {
            return "INTEGER";
        }
        else if(type.equals(Float.class) || type.equals(float.class)) {
            return "REAL";
        }
        else if(type.equals(Double.class) || type.equals(double.class)) {
            return "DOUBLE";
        }
        else if(type.equals(Byte[].class) || type.equals(byte[].class)) {
            return "BLOB";
        }
        else {
            throw new IllegalArgumentException("type(" + type.getName() + ") doesn't exist.");
        }
    }

    public static String countQuery(String table, String condition) {
        return countQueryWithColumn(table, null, condition);
    }

    public static String countQueryWithColumn(String table, String column, String condition) {
        String columnString = orWildcard(column);
        StringBuilder builder = new StringBuilder("select count(" + columnString + ") from " + table);
        // The condition is appended raw after a space, so it must carry its own keyword:
        // countQuery("t", "where a=1") gives select count(*) from t where a=1;
        if(condition != null) {
            builder.append(" ");
            builder.append(condition);
        }
        builder.append(";");
        return builder.toString();
    }

    public static String createTableSql(String table, boolean ifNotExists, Column... columns) {
        StringBuilder sqlBuilder;
        if(ifNotExists)
            sqlBuilder = new StringBuilder("create table if not exists " + table + " (");
        else
            sqlBuilder = new StringBuilder("create table " + table + " (");

        boolean hasPrimaryKey = false;
        boolean first = true;
        // The first flag puts commas only between column definitions, never before the first one.
        for(Column column : columns) {
            if(first)
                first = false;
            else
                sqlBuilder.append(",");
            sqlBuilder.append(column.name);
            sqlBuilder.append(" ");
            sqlBuilder.append(sqlType(column.type));
            if(column.constraint != null) {
                sqlBuilder.append(" ");
                sqlBuilder.append(column.constraint);
            }
            if(column.primaryKey)
                hasPrimaryKey = true;
        }
        // Primary keys go into one table-level clause. For a single column id of Integer.class
        // flagged as a key, the result is create table t (id INTEGER, primary key(id)); and with
        // no flagged columns no clause is added.
        if(hasPrimaryKey) {
            sqlBuilder.append(", primary key(");
            first = true;
            for(Column column : columns) {
                if(column.primaryKey) {
                    if(first)
                        first = false;
                    else
                        sqlBuilder.append(",");
                    sqlBuilder.append(column.name);
                }
            }
            sqlBuilder.append(")");
        }
        sqlBuilder.append(");");
        return sqlBuilder.toString();
    }

    /**
     * Fields are public and mutable; the shorter constructors default constraint to null and
     * primaryKey to false.
     */
    public static class Column {
        public String name;
        public Class type;
        public String constraint;
        public boolean primaryKey;
        public Column(String name, Class type) {
            this(name, type, null);
        }
        public Column(String name, Class type, String constraint) {
            this(name, type, constraint, false);
        }
        public Column(String name, Class type, String constraint, boolean primaryKey) {
            this.name = name;
            this.type = type;
            this.constraint = constraint;
            this.primaryKey = primaryKey;
        }
    }
}
