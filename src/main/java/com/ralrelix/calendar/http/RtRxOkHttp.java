package com.ralrelix.calendar.http;

import com.ralrelix.calendar.bean.BaseModel;
import com.ralrelix.calendar.bean.YunShiBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The web API client: Retrofit on OkHttp, answers as RxJava observables.
 */
public class RtRxOkHttp {
    private static RtRxOkHttp instance;
    private static ApiService apiService;

    public static synchronized RtRxOkHttp getInstance() {
        if (instance == null) {
            instance = new RtRxOkHttp();
        }
        return instance;
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Runs the request off the main thread and hands its answer to the callback on the main
     * thread: (answer, true, tag), or (null, false, tag) on a network or parse error.
     */
    public void createRtRx(Observable<?> observable, Callback callback, int tag) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onResult(result, true, tag),
                        error -> callback.onResult(null, false, tag));
    }

    public interface Callback {
        void onResult(Object data, boolean isSuccess, int tag);
    }

    public interface ApiService {
        /** Almanac (type=laohuangli, startDate) or holiday marks (type=calendarDay, startDate, endDate). */
        @POST("api/data")
        Observable<BaseModel<List<YunShiBean>>> getData(@Body RequestBody body);

        /** Feedback (appId, feedbackContent, contact, packageName, version, market, appName). */
        @POST("api/feedback")
        Observable<BaseModel> setFeedback(@Body RequestBody body);
    }
}
