/*
 * Keeps the code and body fixed but lets the message be replaced, so a caller can substitute
 * display text while keeping the original code.
 */
package cn.lanlarex.urhttp.bean;

/**
 * An error handed to a request's callback: the reply's retCode (or an HTTP code, or 0 for a local
 * failure), the message to show, and the reply's data text where there was one.
 */
public class HttpError {

    private int code;

    private String message;

    private String body;

    /**
     * This constructor leaves body null, so readers of getBody must allow for null.
     */
    public HttpError(int code, String message) {
        this(code, message, null);
    }

    public HttpError(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }
}
