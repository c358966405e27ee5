/*
 * Unchecked wrapper that carries a cause, such as an IOException, out of code that cannot declare
 * it.
 */
package com.lantavio.common.exception;

public class ApplicationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ApplicationException(Throwable cause) {
		super(cause);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
