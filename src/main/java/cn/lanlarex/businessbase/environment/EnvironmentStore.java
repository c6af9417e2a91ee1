/*
 * Keeps the environment list: built-in entries held in memory plus user-created ones stored as
 * JSON in the EnvironmentFile preferences. The current environment is remembered by its base URL.
 * Loading puts the built-ins first and the user entries after them, and saving relies on that
 * order to cut the built-ins off before writing. Applying an environment copies its URLs into the
 * static ApiUrls fields and the shared HttpConfig. setBuiltInEnvironments should run before any
 * load or save, since the built-in count marks where the user entries begin.
 */
package cn.lanlarex.businessbase.environment;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentStore {

    /**
     * Public and mutable; its size at save time is taken as the number of leading built-in entries
     * in a loaded list.
     */
    public static List<EnvironmentVo> builtInEnvironments = new ArrayList<>();

    public static void setBuiltInEnvironments(EnvironmentVo debug,EnvironmentVo release){
        // Clearing first keeps repeated calls from stacking entries, so the list then holds
        // exactly the two given values.
        builtInEnvironments.clear();
        builtInEnvironments.add(debug);
        builtInEnvironments.add(release);
    }

    public static List<EnvironmentVo> loadEnvironments(Context context){
        String json = (String)SpUtils.get(context,"EnvironmentFile","ENVIRONMENT_URLS","");
        List<EnvironmentVo> list = new ArrayList<>();
        // userCreated can be null when nothing usable has been stored, which the check below
        // allows for.
        List<EnvironmentVo> userCreated = GsonUtils.getGson().fromJson(json,new TypeToken<List<EnvironmentVo>>(){}.getType());

        list.addAll(builtInEnvironments);
        if (userCreated != null){
            list.addAll(userCreated);
        }
        return list;
    }

    public static void applyEnvironment(Context context,EnvironmentVo vo){
        // A null entry, or one without a base URL, leaves ApiUrls, HttpConfig and the remembered
        // current URL all unchanged.
        if (vo == null || TextUtils.isEmpty(vo.getUwBaseUrl())){
            return;
        }

        ApiUrls.serverUrl = vo.getUwBaseUrl();
        ApiUrls.h5Url = vo.getUwWebBaseUrl();
        ApiUrls.webUrl = vo.getUwAuthBaseUrl();
        ApiUrls.domain = vo.getImgUrl();

        // Both setters chain on the single HttpConfig instance, so requests built after this use
        // the new base URLs.
        HttpConfig.getInstance().setBaseUrl(ApiUrls.serverUrl).setSecondaryBaseUrl(ApiUrls.webUrl);
        // Remembered as the current one: EnvironmentActivity checks it and the next start applies it.
        SpUtils.put(context,"EnvironmentFile","ENVIRONMENT_CURR",vo.getUwBaseUrl());
    }

    /**
     * Applies the environment chosen last (ENVIRONMENT_CURR) when it is still in the list,
     * otherwise the given one.
     */
    public static void applyCurrentEnvironment(Context context,EnvironmentVo defaultVo){
        // Reloads the full list, built-ins included, so a remembered built-in entry is found as
        // well as a user one.
        List<EnvironmentVo> vos = loadEnvironments(context);
        int index = indexOfUrl(vos,(String)SpUtils.get(context,"EnvironmentFile","ENVIRONMENT_CURR",""));
        // If the remembered URL is not found and defaultVo is null, applyEnvironment returns
        // without changing anything.
        applyEnvironment(context, index < 0 ? defaultVo : vos.get(index));
    }

    public static void saveEnvironment(Context context,EnvironmentVo vo){
        if (vo == null){
            return;
        }
        List<EnvironmentVo> vos = loadEnvironments(context);
        if (vos == null) vos = new ArrayList<>();

        int index = indexOfUrl(vos,vo.getUwBaseUrl());
        if (index < 0){
            vos.add(vo);
        }else {
            vos.set(index,vo);
        }

        // Writes back the user entries only: loadEnvironments puts the built-ins first again.
        SpUtils.put(context,"EnvironmentFile","ENVIRONMENT_URLS",GsonUtils.getGson().toJson(vos.subList(builtInEnvironments.size(),vos.size())));
    }

    /**
     * Same first-match, case-insensitive search as the activity's indexOfUrl; returns -1 for a
     * null list, an empty URL or no match.
     */
    private static int indexOfUrl(List<EnvironmentVo> vos, String url){
        if (vos == null || TextUtils.isEmpty(url)){
            return -1;
        }
        for (int i=0; i< vos.size(); i++){
            if (url.equalsIgnoreCase(vos.get(i).getUwBaseUrl())){
                return i;
            }
        }
        return -1;
    }
}
