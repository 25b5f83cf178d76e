package com.branoro.msmartsdk.common.exception;

/**
 * The MSmartError class contains information about a specific error.
 *
 * @see Code#getCodeMessage(int)
 */
public class MSmartError extends RuntimeException {

    private int    errorCode;
    private String mErrorMessage;

    /**
     * errorCode stays 0, so getErrorMsg returns the code-table message for 0.
     */
    public MSmartError() {
    }
    /**
     * errorCode stays 0 here too. detailMessage is reachable only through getMessage, not
     * getErrorMsg.
     */
    public MSmartError(String detailMessage) {
        super(detailMessage);
    }

    public MSmartError(int errorCode) {
        super(Code.getCodeMessage(errorCode));
        this.errorCode = errorCode;
    }

    /**
     * For example, (1007, "http status code = 500") gives getMessage "1007:http status code =
     * 500", while getErrorMsg returns "http status code = 500".
     */
    public MSmartError(int errorCode, String errorMessage) {
        super(String.valueOf(errorCode)+":"+errorMessage);
        this.errorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    /**
     * Gets the error code relate to the actual error in SDK.
     *
     * @return
     *      error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the error description relate to the actual error in SDK.
     *
     * @return
     *      error message
     */
    public String getErrorMsg() {
        // Only the two-argument constructor sets mErrorMessage. Otherwise the text comes from the
        // code table.
        if(mErrorMessage == null) {
            return Code.getCodeMessage(errorCode);
        }else {
            return mErrorMessage;
        }
    }
}
