/*
 * Builds each server call as a JSON body from its arguments and hands it to one shared post
 * helper, which serialises it with Gson, adds the stored token, sends it with a shared OkHttp
 * client on an io thread and emits the reply text on the main thread.
 */
package com.lm.sdk.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.library.http.BaseSubscriber;
import com.lm.sdk.library.model.LoginByCompany;
import com.lm.sdk.library.utils.PreferencesUtils;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 服务器请求：每个请求以JSON POST到 Constant.BASE_URL + 路径，请求头带保存的token；
 * 在io线程请求，结果在主线程交给订阅者。非2xx回复或IO失败为错误。
 */
public class MainModel {
    /** 请求头中token的名字 */
    public static final String TOKEN_HEADER = "token";
    /** {"apiKey","username"} -> {"token"} */
    public static final String PATH_TOKEN = "/app/createTokenForThirdPartCompany";
    /** {"startTime","endTime"}（毫秒） -> Sleep2thBean */
    public static final String PATH_SLEEP = "/app/sleepData";
    /** {"days":[{"date","startTime","endTime"}]} -> [SleepBean] */
    public static final String PATH_SLEEP_BATCH = "/app/sleepDataBatch";
    /** {"mac","waveform"} -> {"dbp","sbp"} 或含"计算出错"的文字 */
    public static final String PATH_BLOOD_PRESSURE = "/app/insertMeasureRecord";
    /** {"mac","records":[HistoryDataBean]} -> 任意 */
    public static final String PATH_HISTORY = "/app/uploadHistory";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Runs work by posting it to a Handler on the main Looper; observeOn uses it to deliver
     * results on the main thread.
     */
    private static final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Gson turns the object's fields into the JSON body, so its field names become the keys.
     */
    public static Observable<String> createTokenForThirdPartCompany(LoginByCompany loginByCompany) {
        return post(PATH_TOKEN, loginByCompany);
    }

    public static Observable<String> sleepData(long startTime, long endTime) {
        Map<String, Object> body = new HashMap<>();
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        return post(PATH_SLEEP, body);
    }

    public static Observable<String> loadSleepDataBatch(List<String> dates) {
        // 每个日期的睡眠时段与单日请求相同
        List<Map<String, Object>> days = new ArrayList<>();
        for (String date : dates) {
            // Turns the date text into milliseconds, then into that day's sleep window as [start,
            // end]; entries 0 and 1 go into the day's map.
            long[] window = TimeUtils.getDaySleepBeginAndEndTime(TimeUtils.string2Milliseconds(date));
            Map<String, Object> day = new HashMap<>();
            day.put("date", date);
            day.put("startTime", window[0]);
            day.put("endTime", window[1]);
            days.add(day);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("days", days);
        return post(PATH_SLEEP_BATCH, body);
    }

    public static Observable<String> insertMeasureRecord(String mac, String waveform) {
        Map<String, Object> body = new HashMap<>();
        body.put("mac", mac);
        body.put("waveform", waveform);
        return post(PATH_BLOOD_PRESSURE, body);
    }

    public static Observable<String> uploadHistory(String mac, List<HistoryDataBean> records) {
        Map<String, Object> body = new HashMap<>();
        body.put("mac", mac);
        body.put("records", records);
        return post(PATH_HISTORY, body);
    }

    private static Observable<String> post(String path, Object body) {
        // The body and token are read when post is called, not when the result is subscribed, so a
        // token saved in between is not sent.
        String json = new Gson().toJson(body);
        String token = PreferencesUtils.getString(Constant.TOKEN);
        // fromCallable defers the request: nothing is sent until subscription, and each new
        // subscription sends it again.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(Constant.BASE_URL + path)
                    .header(TOKEN_HEADER, token)
                    .post(RequestBody.create(json, JSON))
                    .build();
            // try-with-resources closes the response on both the return and the throw.
            try (Response response = client.newCall(request).execute()) {
                // The body is read before the status check so that an error can carry the server's
                // text.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    // On a non-2xx reply, the status code goes with the body text, or with the
                    // status message when the body is empty; for example, a 500 with an empty body
                    // gives the reply's reason phrase.
                    throw new BaseSubscriber.HttpException(response.code(),
                            text.isEmpty() ? response.message() : text);
                }
                return text;
            }
        }).subscribeOn(Schedulers.io()).observeOn(mainThread);
    }
}
