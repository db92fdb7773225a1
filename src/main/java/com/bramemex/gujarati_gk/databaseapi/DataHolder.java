package com.bramemex.gujarati_gk.databaseapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds query results as a list of rows, each a map from column name to value kept in column
 * order.
 */
public class DataHolder {

	/**
	 * Creates an empty table holder
	 */
	public DataHolder() {
		mRow = new ArrayList<LinkedHashMap<String, String>>();
	}

	/**
	 * each row of table
	 */
	private LinkedHashMap<String, String> mColoumn;
	/**
	 * one table holder
	 */
	private ArrayList<LinkedHashMap<String, String>> mRow;

	/**
	 * set one column value of the current row
	 * 
	 * @param column
	 * @param data
	 */
	public void setmColoumn(String column, String data) {
		// CreateRow must be called first, otherwise there is no current row to put into.
		this.mColoumn.put(column, data);
	}

	/**
	 * get the current row
	 * 
	 * @return
	 */
	public LinkedHashMap<String, String> getmColoumn() {
		return mColoumn;
	}

	/**
	 * get all rows of the table
	 * 
	 * @return
	 */
	public ArrayList<LinkedHashMap<String, String>> getmRow() {
		return mRow;
	}

	/**
	 * start a new current row
	 */
	public void CreateRow() {
		mColoumn = new LinkedHashMap<String, String>();

	}

	/**
	 * add current row in list
	 */
	public void AddRow() {
		// The row is added by reference, so a later setmColoumn before CreateRow changes the row
		// already in the list.
		mRow.add(mColoumn);

	}

	/**
	 * clear all rows
	 */
	public void clear() {
		mRow.clear();
	}

	/**
	 * add row
	 * 
	 * @param hash
	 */
	public void add(LinkedHashMap<String, String> hash) {
		mRow.add(hash);
	}
}
