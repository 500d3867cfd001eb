/*
 * Holds one ErrorCode in a final field; ERROR is the only code.
 */
package androidx.camera.core.impl;

public class ErrorCarrier {
    public final ErrorCode errorCode;

    public ErrorCarrier(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public enum ErrorCode {
        ERROR
    }
}
