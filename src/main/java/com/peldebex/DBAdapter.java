package com.peldebex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's one local database, FantasyCric.sqlite, shared by every screen. Its tables are those
 * of the schema asset (schema.sql).
 */
public class DBAdapter extends SQLiteOpenHelper {

	static final String DB_NAME = "FantasyCric.sqlite";

	static DBAdapter instance;

	private final Context context;

	public static synchronized DBAdapter getDBAdapterInstance(Context context) {
		if (instance == null) {
			instance = new DBAdapter(context.getApplicationContext());
		}
		return instance;
	}

	private DBAdapter(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Creates the database, and so its tables, when it is not there. */
	public void createDataBase() {
		getWritableDatabase();
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open("schema.sql");
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";")) {
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				if (statement.length() > 0) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("schema.sql", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** A raw query; the app also sends DELETE statements through it. */
	public Cursor selectRecordsFromDB(String query, String[] selectionArgs) {
		return getWritableDatabase().rawQuery(query, selectionArgs);
	}

	public long insertRecordsInDB(String tableName, String nullColumnHack, ContentValues initialValues) {
		return getWritableDatabase().insert(tableName, nullColumnHack, initialValues);
	}
}
