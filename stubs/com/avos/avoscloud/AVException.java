/* Stand-in for LeanCloud's AVException (not served): why a save failed. */
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(Throwable cause) {
        super(cause);
    }
}
