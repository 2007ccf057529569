/*
 * Uploads form fields and files by multipart POST to a fixed upload path and reports the result on
 * the main thread. A single instance, created lazily from the application context, owns a base
 * client with 10-second timeouts and a Handler bound to the main looper. Each upload derives its
 * own client and enqueues the call asynchronously. Success and failure both go through the two
 * private helpers, which post to that Handler, so callBack always runs on the main thread.
 */
package com.allatro.shop.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.allatro.shop.http.api.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @desc ： *  给不需要cookie的请求使用的OkHttp请求
 **/
public class ReqOkHttp {

    //单例
    private volatile static ReqOkHttp mInstance;
    private OkHttpClient mOkHttpClient;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final String TAG = ReqOkHttp.class.getSimpleName();
    private Handler okHttpHandler;

    public ReqOkHttp(Context context) {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // Uses the main looper so callbacks reach the UI thread, even though OkHttp finishes
        // enqueued calls on its own threads.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes concurrent first calls create only one. Only the first caller's
     * context is used, reduced to its application context so no Activity is held.
     */
    public static ReqOkHttp getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (ReqOkHttp.class) {
                if (mInstance == null) {
                    mInstance = new ReqOkHttp(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /*上传文件
     *UpLoadFile上传文件请求
     *@param params 参数集合
     *@param callBack 请求返回内容回调接口
     *@return void
     **/
    public <T> void upLoadFile(HashMap<String, Object> params, final ReqCallBack<T> callBack) {
        try {
            // The URL is fixed by ApiConfig. Further down, newBuilder derives a client that shares
            // the base client's connection pool and dispatcher but raises the write timeout to 50
            // seconds for the file body.
            String urlPath = ApiConfig.UploadFilePath;
            MultipartBody.Builder buidler = new MultipartBody.Builder();
            //设置类型
            buidler.setType(MultipartBody.FORM);
            //追加参数
            for (String key : params.keySet()) {
                // A null value throws on toString. The catch below logs it and reports it to
                // callBack, and nothing is sent.
                Object object = params.get(key);
                // Non-File values are sent as text parts through toString, e.g. an Integer 5
                // becomes "5".
                if (!(object instanceof File)) {
                    buidler.addFormDataPart(key, object.toString());
                } else {
                    //追加文件
                    File file = (File) object;
                    // Every File becomes a part named "file" whatever its map key, typed image/png
                    // and carrying the file's name as filename.
                    buidler.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=" + file.getName())
                            , RequestBody.create(MEDIA_TYPE_PNG, file));
                }
            }
            //创建请求体
            MultipartBody requestBody = buidler.build();
            //结合请求体创建请求对象
            Request request = new Request.Builder()
                    .url(urlPath)
                    .post(requestBody)
                    .build();
            //创建一个client
            OkHttpClient newClient = mOkHttpClient.newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();
            //创建请call
            Call call = newClient.newCall(request);
            //执行
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    failedCallBack("请检查网络", callBack);//请求失败
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //成功返回

                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it.
                        String responseBody = response.body().string();
                        Log.e(TAG, responseBody);
                        // The body text is passed on as the result, cast to T without a check.
                        successCallBack((T) responseBody, callBack);
                    } else {
                        // Closing the unread body frees its connection for reuse.
                        response.close();
                        failedCallBack("请检查网络", callBack);//请求失败
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are logged and reported to callBack.
            Log.e(TAG, e.toString());
            failedCallBack(e.toString(), callBack);
        }

    }

    /**
     * 统一的请求失败回调方法
     */
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        // Posting keeps callbacks off OkHttp's worker thread, and a null callBack is skipped, so
        // callers may pass none.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 统一的请求成功回调方法
     */
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }
}
