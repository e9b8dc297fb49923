package com.belralix.umpush;

/**
 * The result JS receives from tag, alias, switch and channel calls: {code, message, data}; code 0 is success.
 */
public class UmResult {

	private int code;
	private String message;
	private Object data;

	/**
	 * Shorthand for success: code 0 and message "success".
	 */
	public UmResult(Object data) {
		this(0, "success", data);
	}

	public UmResult(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() { return code; }
	public String getMessage() { return message; }
	/**
	 * Only the message can change after construction; code and data stay as given.
	 */
	public void setMessage(String message) { this.message = message; }
	public Object getData() { return data; }
}
