/* Stand-in for the Bmob Android SDK (cn.bmob.v3): error of a backend call (the in-memory store raises none). */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
