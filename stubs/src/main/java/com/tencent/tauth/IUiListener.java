// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), because that SDK is not served by any
// registry and QQ itself does not exist on this machine.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
