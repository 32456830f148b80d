/*
 * Startup wiring for the application process, run once in onCreate in a fixed order. The base
 * application and AppInitializer run first, then LoadSir page states and the player decoder
 * setting. Ad, analytics and crash/upgrade SDKs come next, then the shared HTTP client and Glide.
 * The database comes last. The HTTP client is configured before Glide is given
 * HttpConfig.getClient() and before third-party sources are loaded. The database listener is
 * registered before the database is opened, so the version-9 migration can run.
 */
package com.owen.tv.movie;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.owen.base.frame.BaseApplication;
import com.owen.tv.movie.dao.PlayHistory;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhouyou.http.model.HttpHeaders;

import java.io.InputStream;
import java.net.Proxy;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.tablemanager.callback.DatabaseListener;

import unnamed.AppInitializer;
import unnamed.DateUtils;
import unnamed.EmptyCallback;
import unnamed.ErrorCallback;
import unnamed.HttpConfig;
import unnamed.LoadingCallback;
import unnamed.PlayerManager;
import unnamed.PreferenceUtils;
import unnamed.ThirdPartyVideoRepository;
import unnamed.UserAgents;

public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        // Global LoadSir setup: the error, empty and loading screens are registered once here. The
        // default is SuccessCallback, so a wrapped page shows its real content until a caller
        // switches state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(SuccessCallback.class)
                .commit();
        // Decoder choice is read from preferences; 1 is used when the "sp_key_switch_decoder" key
        // was never written.
        PlayerManager.init(this, PreferenceUtils.getInt("sp_key_switch_decoder", 1));
        initSdks();
        initHttp();
        initDatabase();
    }

    private void initDatabase() {
        LitePal.initialize(this);
        // The listener must be registered before getDatabase() below opens the database, or the
        // upgrade callback would fire with no listener attached.
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                Log.e("zzsq", "Database Upgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
                // The migration runs only when the upgrade's target version is exactly 9. Each
                // PlayHistory row with a positive lastModifiedTime gets that millis value
                // rewritten as a "yyyy-MM-dd HH:mm:ss" string in lastDateTime.
                if (newVersion == 9) {
                    LitePal.where("lastModifiedTime > 0").findAsync(PlayHistory.class).listen(new FindMultiCallback<PlayHistory>() {
                        @Override
                        public void onFinish(List<PlayHistory> list) {
                            for (PlayHistory history : list) {
                                history.setLastDateTime(
                                        DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", history.getLastModifiedTime()));
                                // Zeroing the millis drops the row out of the "lastModifiedTime >
                                // 0" filter, so running the migration again changes nothing.
                                history.setLastModifiedTime(0L);
                                history.save();
                            }
                        }
                    });
                }
            }
        });
        if (LitePal.getDatabase().getVersion() < 9) {
            // Touch the table so LitePal runs its pending upgrade
            LitePal.findFirst(PlayHistory.class);
        }
    }

    private void initHttp() {
        HttpConfig.init(this);
        HttpHeaders headers = new HttpHeaders();
        // One user agent is picked at random per process start and reused as the default header
        // for every request built from this config.
        headers.put("User-Agent", UserAgents.getInstance().randomUserAgent());
        HttpConfig.getBuilder()
                .setHeaders(headers)
                .setProxy(Proxy.NO_PROXY)
                .setLogTag("EasyHttp", false)
                .setCertificates(new InputStream[0])
                .setRetryCount(0);
        // Glide loads GlideUrl images through the client returned by HttpConfig.getClient(), so
        // this has to come after the builder calls above.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpConfig.getClient()));
        // Third-party sources are loaded once the HTTP client is configured.
        ThirdPartyVideoRepository.loadThirdSources();
    }

    private void initSdks() {
        DangbeiAdManager.init(this, "YOUR_DANGBEI_APP_KEY",
                              "YOUR_DANGBEI_APP_SECRET", "app");
        // Registers analytics as a TV-box device type; the final push-secret argument is null.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "app",
                         UMConfigure.DEVICE_TYPE_BOX, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The custom upgrade dialog layout must be set before Bugly.init so the upgrade module
        // picks it up.
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
        // The third argument is the debug flag, so SDK debug logging stays off.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
