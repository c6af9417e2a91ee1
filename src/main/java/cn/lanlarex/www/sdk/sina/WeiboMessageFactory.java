/*
 * Creates the two Weibo message parts used by SinaShareHelper: a text object holding only the
 * title, and a web page object carrying title, description, thumbnail, target URL, a fixed default
 * text and an identify value taken from j.a() on each call.
 */
package cn.lanlarex.www.sdk.sina;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.e.j;

public class WeiboMessageFactory{
	
	public static TextObject createTextObject(String title){
		TextObject textObject = new TextObject();
		textObject.text  = title;
		return textObject;
	}
	
	public static WebpageObject createWebpageObject(String actionUrl,Bitmap thumbImage,String title,String Description){
		WebpageObject webpage = new WebpageObject();
		webpage.identify = j.a();
		webpage.title = title;
		webpage.description = Description;
		// 设置 Bitmap 类型的图片到网页对象里
		webpage.setThumbImage(thumbImage);
		webpage.actionUrl = actionUrl;
		webpage.defaultText = "page";
		return webpage;
	}
	
}
