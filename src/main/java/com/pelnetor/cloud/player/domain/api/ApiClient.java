/*
 * Creates and holds the Retrofit service proxies for six remote music APIs. getInstance lazily
 * builds one ApiClient whose constructor calls createAdapter once per service, and createAdapter
 * calls createHttpClient, which sets timeouts, attaches the cache interceptor and reuses the
 * single static cache. SoundCloud and iTunes replies are parsed into objects by Gson converters,
 * while the other four services return the raw body text through StringBodyConverter.
 */
package com.pelnetor.cloud.player.domain.api;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.domain.api.interceptor.LastfmRequestInterceptor;
import com.pelnetor.cloud.player.domain.api.interceptor.SoundCloudRequestInterceptor;
import com.pelnetor.cloud.player.domain.api.service.JamendoService;
import com.pelnetor.cloud.player.domain.api.service.LastfmService;
import com.pelnetor.cloud.player.domain.api.service.PleerService;
import com.pelnetor.cloud.player.domain.api.service.SoArdIyyinService;
import com.pelnetor.cloud.player.domain.api.service.SoundCloudService;
import com.pelnetor.cloud.player.domain.api.service.iTunesService;
import com.pelnetor.cloud.player.util.JsonParser;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.jakewharton.byteunits.DecimalByteUnit;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * Builds one Retrofit adapter per remote service. Each adapter gets its own OkHttp client, and
 * every client shares the same cache interceptor instance and the one cache on its directory.
 */
public class ApiClient {
    /**
     * Added as a network interceptor, so OkHttp runs it on requests that go to the network, not on
     * responses served from the cache.
     */
    private static final Interceptor cacheInterceptor = new CacheInterceptor();
    /**
     * Created on the first createHttpClient call and reused afterwards; it stays null if creating
     * it threw.
     */
    private static Cache sharedCache = null;
    /**
     * Ten decimal megabytes, that is 10,000,000 bytes, as the cache's maximum size.
     */
    static final int cacheSize = (int) DecimalByteUnit.MEGABYTES.toBytes(10);
    /**
     * Set by getInstance on its first call.
     */
    private static ApiClient instance = null;

    public iTunesService itunesService;
    public LastfmService lastfmService;
    public PleerService pleerService;
    public JamendoService jamendoService;
    public SoundCloudService soundCloudService;
    public SoArdIyyinService soArdIyyinService;

    /**
     * Each base URL is read from a system property ("api.soundcloud.url", "api.itunes.url",
     * "api.lastfm.url", "api.pleer.url", "api.jamendo.url", "api.soardiyyin.url"), defaulting to
     * the service's own address.
     */
    public ApiClient() {
        final Gson gson = JsonParser.getGson();
        // SoundCloud uses the app-wide Gson from JsonParser plus an interceptor that appends query
        // parameters to every request.
        soundCloudService = createAdapter(System.getProperty("api.soundcloud.url", "http://api.soundcloud.com"),
                new GsonConverter(gson),new SoundCloudRequestInterceptor())
                .create(SoundCloudService.class);

        // iTunes gets its own Gson that uses field names as the JSON names unchanged and writes
        // nulls when serializing.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        gsonBuilder.serializeNulls();
        final Gson gsonMod = gsonBuilder.create();
        itunesService = createAdapter(System.getProperty("api.itunes.url", "https://itunes.apple.com"),
                new GsonConverter(gsonMod), null).create(iTunesService.class);

        // These four services receive the body as a plain string; only last.fm also gets fixed
        // query parameters from an interceptor.
        lastfmService = createAdapter(System.getProperty("api.lastfm.url", "http://ws.audioscrobbler.com/2.0"),
                new StringBodyConverter(), new LastfmRequestInterceptor()).create(LastfmService.class);

        pleerService = createAdapter(System.getProperty("api.pleer.url", "http://api.pleer.com"),
                new StringBodyConverter(), null).create(PleerService.class);
        jamendoService = createAdapter(System.getProperty("api.jamendo.url", "https://api.jamendo.com/v3.0"),
                new StringBodyConverter(), null).create(JamendoService.class);
        soArdIyyinService = createAdapter(System.getProperty("api.soardiyyin.url", "http://so.ard.iyyin.com"),
                new StringBodyConverter(), null).create(SoArdIyyinService.class);
    }

    /**
     * Builds the client, and with it every adapter and HTTP client, on the first call and returns
     * that same instance afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Each adapter logs at BASIC level and gets its own OkHttp client; a null request interceptor
     * leaves the builder without one.
     */
    private static RestAdapter createAdapter(String endPoint, Converter converter, RequestInterceptor requestInterceptor) {
        final RestAdapter.Builder builder =  new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(MeloCloudApplication.getAppContext())))
                .setConverter(converter)
                .setEndpoint(endPoint);
        if (requestInterceptor != null) {
            builder.setRequestInterceptor(requestInterceptor);
        }
        return builder.build();
    }

    /**
     * Connect, read and write timeouts are 10, 30 and 15 seconds.
     */
    private static OkHttpClient createHttpClient(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(15, TimeUnit.SECONDS);

        Cache cache;
        // If building the cache throws, the client is given no cache and the error is only logged,
        // so requests still go out without caching.
        try {
            File dir = new File(context.getCacheDir(), "http");
            if (sharedCache == null) {
                sharedCache = new Cache(dir, cacheSize);
            }
            cache = sharedCache;
        } catch (Exception ex) {
            cache = null;
            Timber.d(ApiClient.class.getSimpleName(), "Could not create Cache!", ex);
        }

        okHttpClient.setCache(cache);
        okHttpClient.networkInterceptors().add(cacheInterceptor);
        return okHttpClient;
    }
}
