/*
 * Maps an exception to an integer code: 503 for key or algorithm setup failures, otherwise 207 or
 * 206 chosen by text in its message, else 1.
 */
package app.chat.error;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

public class ErrorCodeMapper {

	// Security setup failures map to 503, otherwise the code is taken from the message
	public static int toErrorCode(Exception e) {
		int errorCode = 1;
		if (e instanceof NoSuchAlgorithmException
				|| e instanceof UnrecoverableKeyException
				|| e instanceof KeyManagementException) {
			return 503;
		}
		String message = e.getMessage();
		// The phrases are checked in order, so a message containing both gives 207, and a null
		// message falls through to 1.
		if(message != null && message.contains("User removed")){
			errorCode=207;
		}else if(message != null && message.contains("conflict")){
			errorCode=206;
		}
		return errorCode;
	}

}
