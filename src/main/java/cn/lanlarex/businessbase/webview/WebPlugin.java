/*
 * No-op base for page plugins; subclasses override the result, share-data and input hooks.
 */
package cn.lanlarex.businessbase.webview;

import android.content.Intent;

public class WebPlugin {

    public void result(int requestCode, int resultCode, Intent data){

    }

    public void loadImageUrl(ShareCallback callback){

    }

    public void inputContextResult(){

    }
}
