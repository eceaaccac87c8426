package com.selnenia.lib.common.networking.exceptions;

/**
 * Thrown when the server answers with data that cannot be read.
 */
public class DataException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataException(String message) {
		super(message);
	}
}
