/*
 * Wraps an Android Cursor and builds a map from column name to index once, when the object is
 * created, so lookups by name don't go back to the cursor. DAOs get instances through wrap, step
 * with moveToNext and must call close, which closes the cursor underneath. Getters that take an
 * index pass straight through to the cursor.
 */
package app.database2;

import android.database.Cursor;

import app.compress.CollectionFactory;

import java.util.Collections;
import java.util.Map;

/**
 * 列名から列インデックスへの対応をキャッシュするカーソルのラッパー
 */
public class CursorRow {

	private final Cursor cursor;
	/**
	 * Filled once from the column set known when the query was made, and read-only after that. If
	 * two columns share a name, only one entry is kept.
	 */
	private final Map columnIndexes;
	private CursorRow(Cursor cs) {
		cursor = cs;
		columnIndexes = buildColumnIndexes(cs);
	}
	/**
	 * An unknown name gives -1.
	 */
	private int getColumnIndex(String name) {
		final Integer i = (Integer) this.columnIndexes.get(name);
		return i == null ? -1 : i.intValue();
	}
	private static Map buildColumnIndexes(Cursor cs) {
		final Map map = CollectionFactory.newMap();
		for (final String name : cs.getColumnNames()) {
			map.put(name, cs.getColumnIndex(name));
		}
		return Collections.unmodifiableMap(map);
	}

	static protected CursorRow wrap(Cursor cs) {
		return new CursorRow(cs);
	}
	public void close() {
		this.cursor.close();
	}
	public byte[] getBlob(int columnIndex) {
		return this.cursor.getBlob(columnIndex);
	}
	/**
	 * Checks hasColumn first, so an unknown name gives null. getIntByName and getStringByName have
	 * no such check and pass -1 on to the cursor.
	 */
	public byte[] getBlobByName(String columnName) {
		if (!this.hasColumn(columnName)) {
			return null;
		}
		return this.getBlob(this.getColumnIndex(columnName));
	}
	public double getDouble(int columnIndex) {
		return this.cursor.getDouble(columnIndex);
	}
	public float getFloat(int columnIndex) {
		return this.cursor.getFloat(columnIndex);
	}
	public int getInt(int columnIndex) {
		return this.cursor.getInt(columnIndex);
	}
	public int getIntByName(String columnName) {
		return this.getInt(this.getColumnIndex(columnName));
	}
	public long getLong(int columnIndex) {
		return this.cursor.getLong(columnIndex);
	}
	public short getShort(int columnIndex) {
		return this.cursor.getShort(columnIndex);
	}
	public String getString(int columnIndex) {
		return this.cursor.getString(columnIndex);
	}
	public String getStringByName(String columnName) {
		return this.getString(this.getColumnIndex(columnName));
	}
	public boolean hasColumn(String columnName) {
		return this.columnIndexes.get(columnName) != null;
	}
	public boolean moveToNext() {
		return this.cursor.moveToNext();
	}
}
