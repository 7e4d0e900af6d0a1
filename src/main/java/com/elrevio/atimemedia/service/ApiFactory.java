/*
 * Builds Retrofit services over freshly made OkHttp clients and holds the header name and listener
 * that the interceptor reads back. Each create call makes a new client with 60-second read and
 * connect timeouts, an ActionInterceptor carrying the action string, and a basic logging
 * interceptor. It then pairs that client with an RxJava2 call adapter and a Gson converter for
 * offset-stamped dates. The base URL passes through apiBase first, so the atime.api system
 * property can redirect every service to another host.
 */
package com.elrevio.atimemedia.service;

import android.content.Context;

import com.elrevio.atimemedia.AtimeApplication;
import com.elrevio.atimemedia.utils.AtimeInitializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiFactory {

  public static final ServiceBuilder Companion = new ServiceBuilder();

  private static final NoOpProgressListener progressListener = new NoOpProgressListener();

  public static final String getCacheControl() {
    return cacheControl;
  }

  /**
   * Header name the interceptor uses to override the response's caching.
   */
  private static String cacheControl = "Cache-Control";

  /**
   * With the system property atime.api set (e.g. http://127.0.0.1:8080/), https://<host>.example/
   * becomes <atime.api><host>/; unset, the base stays as given.
   */
  public static String apiBase(String baseUrl) {
    String api = System.getProperty("atime.api");
    // The captured group is everything before .example, dots included, so a host like a.b.example
    // becomes the property value followed by "a.b/". Bases that are not https or whose host does
    // not end in .example are left as given.
    return api == null ? baseUrl : baseUrl.replaceFirst("^https://([^/]+)\\.example/", api + "$1/");
  }

  public static final NoOpProgressListener getProgressListener() {
    return progressListener;
  }

  public static final class ServiceBuilder {
    private final HttpLoggingInterceptor createLoggingInterceptor() {
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      // Headers carry the session cookies, so only request and response lines are logged
      logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
      return logging;
    }

    private final OkHttpClient createClient(String action) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
      builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
      // The action interceptor is added first, so the logger sees the request already carrying its
      // cookies, and sees the response before the action interceptor rewrites it.
      builder.addInterceptor(createActionInterceptor(action));
      builder.addInterceptor(createLoggingInterceptor());
      OkHttpClient build = builder.build();
      return build;
    }

    private final Interceptor createActionInterceptor(String action) {
      return new ActionInterceptor(action);
    }

    public final <T> T create(String baseUrl, Class<T> service) {
      Context context = AtimeApplication.Companion.getAppContext();
      if (context != null) {
        // Only this untimed path broadcasts connection state, and only when an app context is
        // available.
        AtimeInitializer.Companion.broadcastConnectionState(context);
      }
      GsonBuilder gsonBuilder = new GsonBuilder();
      // The Z pattern reads and writes numeric zone offsets such as +0700.
      gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
      Gson gson = gsonBuilder.create();
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      // Untimed services send "0" as the action cookie.
      builder.client(createClient("0"));
      builder.baseUrl(apiBase(baseUrl));
      T create = builder.build().create(service);
      return create;
    }

    /**
     * Creates a Retrofit service whose requests carry the given time as the action cookie.
     */
    public final <T> T createTimedService(String baseUrl, String currentTime, Class<T> service) {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
      Gson gson = gsonBuilder.create();
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      builder.client(createClient(currentTime));
      builder.baseUrl(apiBase(baseUrl));
      T create = builder.build().create(service);
      return create;
    }

    private ServiceBuilder(){ }

  }
}
