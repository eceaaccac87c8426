package com.selnenia.lib.common.networking.exceptions;

/**
 * Thrown when the server cannot be reached or the transfer fails.
 */
public class ConnectivityException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectivityException(String message) {
		super(message);
	}
}
