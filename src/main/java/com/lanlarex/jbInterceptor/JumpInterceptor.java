package com.lanlarex.jbInterceptor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlarex.www.utils.ArrayUtils;
import cn.lanlarex.www.utils.Logger;

import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.lanlarex.jbInterceptor.base.JumpBase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 页面跳转拦截器
 */

public class JumpInterceptor {

    private JumpInterceptor() {
    }

    private String tag=JumpInterceptor.class.getSimpleName();
    /**
     * Optional hooks. When this is null, interceptUri2 skips the before check and returns true for
     * an unhandled URI whose type isn't 0.
     */
    private UriInterceptor fallback;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile JumpInterceptor instance = null;

    public static JumpInterceptor getInstance() {
        if (instance == null) {
            synchronized (JumpInterceptor.class) {
                if (instance == null) {
                    instance = new JumpInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * 拦截链接
     *
     * @param context 需要传该参数
     * @param uri     链接地址
     */
    public boolean interceptUri2(Context context,  String uri, int interceptType, boolean isLogin) {
        // 前置判断
        if (null != fallback && fallback.interceptBefore(context, uri, isLogin)) {
            return true;
        }

        // The first handler that claims the URI wins: a JumpBase route, then tel/mail, then a
        // non-web scheme sent to the browser. After that, type 0 returns false; otherwise the
        // fallback decides, or true is returned when no fallback is set. jumpTo gets no Intent
        // here, so a missing route class has already logged its message before the later handlers
        // run.
        if (jumpTo(context, uri, isLogin, null, interceptType)) {
            return true;
        } else if (handleTelOrMail(context, uri, isLogin, interceptType)) {
            return true;
        } else if (isSchemeUrl(uri)) {
            openInBrowser(context, uri, interceptType);
            return true;
        } else if (logUnhandled(uri, interceptType)) {
            return false;
        }

        if (null != fallback) {
            return fallback.interceptFallback(context, uri, isLogin);
        }
        Logger.debug("interceptUri(true)", uri);
        return true;
    }
    public boolean interceptActivityForResult(Activity activity, String uri, int requestCode) {
        // The request code is passed as interceptType, which interceptUri2 also gives to jumpTo as
        // the JumpBase request code. One number therefore selects the tel branch (2), the false
        // stop (0) and the activity result code.
        return interceptUri2(activity, uri, requestCode, false);
    }

    public boolean interceptActivity(Activity activity, String uri) {
        return interceptActivityForResult(activity, uri, 7);
    }

    private boolean isSchemeUrl(String uri) {
        // http, https, lanlarex and ftp links are excluded; only other URIs containing "://" go to
        // the browser.
        boolean isstart=uri.startsWith("http://")||uri.startsWith("https://")||uri.startsWith("lanlarex://")||uri.startsWith("ftp://");
        boolean contains = uri.contains(schemeSeparator);
        return contains&&!isstart;
    }
    private void openInBrowser(Context context,String uri,int interceptType){
        try {
            // Any exception from parsing or launching, such as no Activity handling the URI, is
            // swallowed, and interceptUri2 still reports true.
            Uri url = Uri.parse(uri);
            context.startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (Exception e) {
        }
    }
    private boolean logUnhandled(String uri, int interceptType) {
        // Only type 0 stops the chain here, making interceptUri2 return false without consulting
        // the fallback.
        if (0 == interceptType) {
            Logger.debug("interceptUri(false) " + interceptType, uri);
            return true;
        }
        return false;
    }
    public boolean interceptWithIntent(Context context, String uri, Intent intent) {
        return jumpTo(context, uri, false, intent, -1);
    }


    public boolean interceptWithIntentForResult(Context context, String uri, Intent intent, int requestCode) {
        return jumpTo(context, uri, false, intent, requestCode);
    }

    public boolean interceptPlain(Context context, String uri) {
        return interceptWithIntent(context, uri, null);
    }

    public boolean interceptWithScheme(Context context, String action, Intent intent) {
        return jumpTo(context, TextUtils.concat(scheme,schemeSeparator, action).toString(), false, intent, -1);
    }


    public boolean interceptWithSchemeForResult(Context context, String action, Intent intent, int requestCode) {
        return jumpTo(context, TextUtils.concat(scheme,schemeSeparator, action).toString(), false, intent, requestCode);
    }

    public boolean interceptWithSchemePlain(Context context, String action) {
        return interceptWithScheme(context, action, null);
    }


    private String scheme="lanlarex";
    private final String schemeSeparator = "://";

    public boolean jumpTo(Context context, String uri, boolean isLogin, Intent intentObj, int requestCode) {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.startsWith(getSchemePrefix())) {
                int jumpEnd = uri.length();
                if (uri.indexOf("?") != -1 && uri.indexOf("?") < uri.length()) {
                    jumpEnd = uri.indexOf("?");
                }
                String jump = uri.substring(getSchemePrefix().length(), jumpEnd).replace("/", "_");
                String pkgName = context.getApplicationContext().getPackageName();
                if (pkgName.endsWith(".dev")) {
                    pkgName = pkgName.substring(0, pkgName.length() - ".dev".length());
                }
                String jumpToPath = TextUtils.concat(pkgName,".jumpBeans" ,".JumpTo", jump).toString();
                JumpBase jumpTo = null;
                try {
                    // newInstance needs an accessible no-argument constructor. The request code
                    // and Intent are set before startActiviy, whose return value becomes the
                    // result.
                    jumpTo = (JumpBase) Class.forName(jumpToPath).newInstance();
                    jumpTo.setRequestCode(requestCode);
                    jumpTo.setIntent(intentObj);
                    return jumpTo.startActiviy(context, uri, isLogin);
                } catch (ClassNotFoundException e) {
                    fallbackJump(context, uri, intentObj, requestCode);
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    fallbackJump(context, uri, intentObj, requestCode);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    fallbackJump(context, uri, intentObj, requestCode);
                    e.printStackTrace();
                }
                return false;
            }
        }
        return false;
    }

    private void fallbackJump(Context context, String uri, Intent intentObj, int requestCode) {
        if(intentObj!=null&&intentObj.getComponent()!=null){
            // From an Activity the request code is kept through startActivityForResult; any other
            // context uses startActivity.
            if(context instanceof Activity){
                ((Activity)context).startActivityForResult(intentObj,requestCode);
            }else{
                context.startActivity(intentObj);
            }
        }else {
            final String msg = "还未实现 " + uri + " 跳转";
            Logger.debug(msg);
            if (Logger.isEnabled()) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    public HashMap<String, String> parseParams(String url) {
        return parseParamsWithMapping(url,null,null);
    }

    /**
     * Example: "x?a=1&b=%&c&d=p=q" gives {a=1, b=%, d=p}. "c" has no "=" and is skipped, and a
     * value is only the text between the first and second "=". Keys are not decoded, and a
     * repeated key keeps its last value.
     */
    public HashMap<String, String> parseParamsWithMapping(String url,String[] src,String[] dex) {
        HashMap<String, String> map = new HashMap<>();
        String params = null;
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        if (url.indexOf("?") != -1 && url.indexOf("?") < url.length()) {
            params = url.substring(url.indexOf("?") + 1);
        }
        String[] keyAndValues = null;
        if (!TextUtils.isEmpty(params)) {
            keyAndValues = params.split("&");
        }
        if (keyAndValues == null || keyAndValues.length == 0) {
            return map;
        }

        for (int i = 0; i < keyAndValues.length; i++) {
            String[] keyAndValue = keyAndValues[i].split("=");
            if (keyAndValue != null && keyAndValue.length > 1) {
                try {
                    String key = keyAndValue[0];
                    String value = keyAndValue[1];
                    // A lone "%" is an incomplete escape, on which URLDecoder throws
                    // IllegalArgumentException, so it is rewritten to "%25" and decodes back to
                    // "%".
                    if(value.equals("%")){
                        value="%25";
                    }
                    value = URLDecoder.decode(value, "UTF-8");
                    // Mapping applies only when src and dex are both non-null, have equal length
                    // and src contains the decoded value. In that case the dex entry at the same
                    // index is stored; for example, src {"1"} with dex {"yes"} turns a=1 into
                    // a=yes.
                    boolean isDoubleConvert=ArrayUtils.contains(src,value)&&src!=null&&dex!=null&&src.length==dex.length;
                    map.put(key,isDoubleConvert?dex[ArrayUtils.indexOf(src,value)]:value);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public void putParams(HashMap<String, String> map, Intent intent) {
        if (map == null) {
            return;
        }
        Set<String> keyset = map.keySet();
        for (String key : keyset) {
            intent.putExtra(key, map.get(key));
        }
    }

    private boolean handleTelOrMail(final Context context, String uri, final boolean isLogin, int interceptType) {
        // Type 2 forces this branch even without "tel:". The first number that libphonenumber
        // finds for the default locale's region, with POSSIBLE leniency, becomes "tel:<number>";
        // otherwise the whole URI is used.
        if (interceptType == 2 || uri.startsWith("tel:")) {
            Iterable<PhoneNumberMatch> iterable = PhoneNumberUtil.getInstance().findNumbers(uri, Locale.getDefault().getCountry(), PhoneNumberUtil.Leniency.POSSIBLE, Long.MAX_VALUE);
            String key = null;
            if (iterable != null && iterable.iterator().hasNext()) {
                key = TextUtils.concat("tel:", iterable.iterator().next().rawString()).toString();
            } else {
                key = uri;
            }

            final String finalKey = key;
            PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    // PermissionHelper's direct callbacks pass request code 0, so this reads the
                    // first grant result, which belongs to CALL_PHONE, the only permission
                    // requested.
                    if (grantResults[requestCode] == PackageManager.PERMISSION_GRANTED) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(finalKey));
                        context.startActivity(it);
                    }
                }
            };
            // With a non-Activity context no permission is requested and no call is started, yet
            // the URI still counts as handled.
            if (context instanceof Activity){
                PermissionHelper.getInstance().requestPermissions(((Activity) context), new String[]{Manifest.permission.CALL_PHONE}, callback);
            }
            return true;
        } else if (uri.startsWith("mailto:")) {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse(uri));
            context.startActivity(data);
            return true;
        }
        return false;
    }

    public String getSchemePrefix() {
        return TextUtils.concat(scheme, schemeSeparator).toString();
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
    public UriInterceptor getFallback() {
        return fallback;
    }

    public JumpInterceptor setFallback(UriInterceptor fallback) {
        this.fallback = fallback;
        return this;
    }

}
