/*
 * Checked exception that carries a numeric error code and a message. It can be built from an
 * EMAError, from an explicit code and message, or from a plain message with an optional cause.
 */
package app.chat.error;

import com.hyphenate.chat.adapter.EMAError;

/**
 * Base exception carrying an error code and an error message.
 */
public class ChatException extends Exception {

	public static final long serialVersionUID = 1L;
	/**
	 * Stays -1 when a constructor without a code is used, unless setErrorCode changes it later.
	 */
	public int errorCode = -1;
	public String errorMessage = "";

	public ChatException() {
		super();
	}

	public ChatException(final EMAError emaError) {
		super(emaError.errMsg());
		this.errorCode = emaError.errCode();
		this.errorMessage = emaError.errMsg();
	}

	public ChatException(final int error, final String errorMsg) {
		super(errorMsg);
		this.errorCode = error;
		this.errorMessage = errorMsg;
	}

	public ChatException(final String detailMessage) {
		super(detailMessage);
	}

	public ChatException(final String detailMessage, final Throwable throwable) {
		super(detailMessage);
		// The cause is attached through initCause because only the message is passed to the
		// superclass constructor.
		super.initCause(throwable);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
