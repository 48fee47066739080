/*
 * Starts the process once. It fills the static instance and context, sets up storage, and then
 * sets up RxHttp, whose request hook reads the stored token. It then registers the LoadSir pages,
 * sets the upgrade listener and starts BootService. Storage is set up before the network layer
 * because the hook depends on it.
 */
package com.fenmevex.jzh;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenmevex.jzh.function.update.UpgradeActivity;
import com.fenmevex.jzh.service.BootService;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.bugly.beta.Beta;

import java.io.File;

import app.base.config.ApiConfig;
import app.base.loading.ErrorCallback;
import app.base.loading.LoadingCallback;
import app.common.AppStorage;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * The application: sets up storage, the network layer (base url, login token on each request,
 * response cache), the default loading/error pages and the upgrade dialog for an upgrade Bugly offers.
 */
public class App extends Application {
    public static App instance;
    public static Context context;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The static context is the application context, so it outlives any screen and can be held
        // safely in a static field.
        context = getApplicationContext();
        AppStorage.INSTANCE.init(this);
        RxHttpPlugins.INSTANCE.init(new OkHttpClient())
                .setDefaultDomain(() -> ApiConfig.BASE_URL)
                .setOnParamAssembly(request -> {
                    String token = AppStorage.INSTANCE.getString(AppStorage.TOKEN_KEY);
                    if (token != null && !token.isEmpty()) {
                        request.addHeader("Authorization", token);
                    }
                    // The hook is a Kotlin function type called from Java, so it must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                })
                .setCache(new File(getCacheDir(), "RxHttpCache"), CacheMode.ONLY_NETWORK);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .commit();
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            // A null strategy means there is no upgrade to offer, so nothing opens.
            if (strategy != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // Application, not from another activity.
                startActivity(new Intent(this, UpgradeActivity.class).putExtra("upgradeType", strategy.upgradeType)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        startService(new Intent(this, BootService.class));
    }
}
