package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob SDK's BmobException: an error code and a message, handed to the listeners
 * of the local backend in cn.bmob.v3 (see Bmob).
 */
public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BmobException[" + errorCode + "]: " + getMessage();
    }
}
