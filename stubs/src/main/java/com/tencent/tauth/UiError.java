// Stand-in for the QQ SDK's UiError (com.tencent.tauth), because that SDK is not served by any
// registry and QQ itself does not exist on this machine.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    /**
     * The SDK's UiError also carries errorCode and errorMessage.
     */
    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
