package com.bramemex.gujarati_gk.databaseapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file copied from assets; onCreate and onUpgrade do nothing, so schema
 * changes come only from a new asset file.
 */
public class DatabaseconectionApi extends SQLiteOpenHelper {

	/**
	 * the variable of database
	 */
	private static SQLiteDatabase mSQLiteDatabase;
	/**
	 * the destination or path of database root
	 */
	public static String DB_PATH = "";
	/**
	 * database name
	 */
	public static final String DB_NAME = "KnowledgeGame_19.sqlite";
	/**
	 * object of context control
	 */
	private final Context myContext;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DatabaseconectionApi(Context context) {
		// Version 2 is passed to the helper, but onUpgrade is empty, so raising it never changes
		// an already copied database.
		super(context, DB_NAME, null, 2);
		this.myContext = context;
		// The path is static and rebuilt on every construction, so a helper must exist before
		// anything opens the database by path.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {
		// The asset is copied only when the file cannot be opened, so an existing database is
		// never replaced by a newer asset.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
		} else {
			// By calling this method and empty database will be created into
			// the default system path of your application
			// so we are gonna be able to overwrite that database with our
			// database.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy becomes an Error, which ordinary catch of Exception will not stop.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[2048];
		int length;
		// Copies 2048 bytes at a time until read reports end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * open the database
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		try {

			// The shared static connection is reopened only when missing or closed; open failures
			// are ignored, leaving it null.
			if (mSQLiteDatabase == null || (mSQLiteDatabase != null && !mSQLiteDatabase.isOpen())) {
				String myPath = DB_PATH + DB_NAME;
				mSQLiteDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public synchronized void close() {

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * update data in database
	 * 
	 * @param tablename
	 * @param coumns
	 * @param values
	 * @param where
	 * @param where_values
	 * @return number of rows updated
	 */
	public int Update(String tablename, String[] coumns, String[] values,
			String where, String[] where_values) {
		// Each call opens the database, does one statement and then closes the helper.
		openDataBase();
		ContentValues updatValues = getContentValues(coumns, values);
		int i = mSQLiteDatabase.update(tablename, updatValues, where,
				where_values);
		close();
		return i;
	}

	/**
	 * create a new object and return id of that new object
	 * 
	 * @param table
	 * @param coumns
	 * @param values
	 * @return
	 */
	public int insertwithreturnid(String table, String[] coumns,
			String[] values) {
		openDataBase();
		ContentValues Values = getContentValues(coumns, values);
		// insert returns -1 on failure; the long row id is cast to int.
		int i = (int) mSQLiteDatabase.insert(table, null, Values);
		close();
		return i;
	}

	/**
	 * read data from database
	 * 
	 * @param QUERY
	 * @return
	 */

	public DataHolder read(String QUERY) {
		openDataBase();
		DataHolder holder = null;
		Cursor cursor = mSQLiteDatabase.rawQuery(QUERY, null);
		// The holder is created whenever a cursor exists, so a query with no rows gives an empty
		// holder, not null.
		if (cursor != null) {
			cursor.moveToFirst();
			holder = new DataHolder();
			while (!cursor.isAfterLast()) {
				int columns = cursor.getColumnCount();
				holder.CreateRow();
				for (int i = 0; i < columns; i++) {
					// Every value is read as a string, whatever its column type.
					holder.setmColoumn(cursor.getColumnName(i),
							cursor.getString(i));
				}
				holder.AddRow();
				cursor.moveToNext();
			}
		}
		cursor.close();
		close();
		return holder;
	}

	/**
	 * Set values in Object named ContentValues
	 * 
	 * @param coumns
	 * @param values
	 * @return
	 */
	public ContentValues getContentValues(String[] coumns, String[] values) {
		ContentValues cv = new ContentValues();
		// values must be at least as long as coumns; extra values are ignored.
		for (int i = 0; i < coumns.length; i++) {
			cv.put(coumns[i], values[i]);
		}
		return cv;
	}
}
