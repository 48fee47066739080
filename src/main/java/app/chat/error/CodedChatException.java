/*
 * Subclass of ChatException that adds no state; only the code-and-message constructor sets a code,
 * and the others leave it at -1.
 */
package app.chat.error;

public class CodedChatException extends ChatException {
	public static final long serialVersionUID = 1L;

	public CodedChatException() {
		super();
	}

	public CodedChatException(final int error, final String errorMsg) {
		super(error, errorMsg);
	}

	public CodedChatException(final String detailMessage) {
		super(detailMessage);
	}

	public CodedChatException(final String detailMessage,
			final Throwable throwable) {
		super(detailMessage);
		super.initCause(throwable);
	}

}
