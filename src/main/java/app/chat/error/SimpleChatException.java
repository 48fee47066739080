/*
 * Subclass of ChatException with no code-taking constructor, so its error code stays -1 unless
 * setErrorCode changes it.
 */
package app.chat.error;

public class SimpleChatException extends ChatException {
	public static final long serialVersionUID = 1L;

	public SimpleChatException() {
		super();
	}

	public SimpleChatException(final String detailMessage) {
		super(detailMessage);
	}

	public SimpleChatException(final String detailMessage,
			final Throwable throwable) {
		super(detailMessage);
		super.initCause(throwable);
	}
}
