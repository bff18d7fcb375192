/*
 * Sends authenticated HTTP requests and reports their outcomes to a RequestListener as a map with
 * Status, Data, Url and Error entries. JSON GET and POST calls go through an AsyncHttpClient that
 * each call recreates and stores in a shared field, which is the client cancelAPI later acts on.
 * Multipart uploads of image files plus form fields go through a new OkHttpClient per call.
 * Callers get the single instance from getInstance, pass a bearer token and a listener, and read
 * the reply from the map. Failures come through the same onSuccess method, with Status false.
 */
package com.pridatia.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;
import com.pridatia.services.RequestUrl;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holder of the request methods; apart from httpClient it keeps no state between calls.
 */
public class RequestHandler {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RequestHandler instance;
    /**
     * Replaced at the start of every JSON request, so it always holds the client from the most
     * recent postRequest, getRequest or postRequestJSONArray call.
     */
    private AsyncHttpClient httpClient = new  AsyncHttpClient();

    private RequestHandler(){

    }

    /**
     * Creates the instance lazily on first use; later calls return that same object.
     */
    public static RequestHandler getInstance()
    {
        if(instance == null)
        {
            instance = new RequestHandler();
        }
        return instance;
    }

    /**
     * Posts params as a JSON object body to url and reports the reply through listener. For
     * example, params {id=5} becomes the body {"id":5} with content type application/json.
     */
    public void postRequest(final Context context, String token, HashMap<String, Object> params, final String url, final RequestListener listener){

        // A new map per call, filled by exactly one of the two handler callbacks before it is
        // passed to the listener.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        // The JSONObject map constructor turns each entry of params into a JSON member.
        JSONObject jsonRequestParams = new JSONObject(params);
        // Stays null if building the entity throws, and the post still goes ahead with that null
        // value.
        StringEntity entityRequestParams=null;
        try {
            entityRequestParams = new StringEntity(jsonRequestParams.toString(), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }

        //**************  GET API DATA FROM WEBSITE **************//
        httpClient= new  AsyncHttpClient();
        // Configures the new client before use: URL encoding, a 120000 ms (two minute) timeout and
        // the bearer header, which is sent with each request from this client.
        httpClient.setURLEncodingEnabled(true);
        httpClient.setTimeout(120000);
        httpClient.addHeader("Authorization", "Bearer  " + token);
        // Passing context lets cancelAPI later cancel the requests tied to that same context.
        httpClient.post(context, url, entityRequestParams, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Data stays null when the reply has no body. UTF-8 is always supported in Java,
                // so the catch branch does not run in practice.
                String jsonResult=null; try {
                    // no body on a reply such as 204 No Content
                    if (response != null) {
                        jsonResult = new String(response, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PSI_Debug.out(jsonResult);
                // Success map: Status true, the raw body text as Data, the requested url, and an
                // empty Error.
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Url", url);
                resultDatalistExtrasList.put("Error", "");
                listener.onSuccess(resultDatalistExtrasList);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String jsonResult_Error=null; try {
                    // no body when the connection itself failed
                    if (errorResponse != null) {
                        jsonResult_Error = new String(errorResponse, "UTF-8");
                    }
                } catch (UnsupportedEncodingException er) {
                    er.printStackTrace();
                }
                PSI_Debug.out(jsonResult_Error);
                // onFailure covers both non-2xx replies and connection errors; any body the server
                // did send is still passed on as Data.
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", jsonResult_Error);
                resultDatalistExtrasList.put("Url", url);
                // The same localized connection-error text is used whatever the status code, so
                // callers who need the cause must look at Data.
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                // Failures are delivered through onSuccess too; Status false is the only marker of
                // failure.
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
        //**************  END GET API DATA FROM WEBSITE **************//
    }

    /**
     * Sends a GET to url with the bearer token and reports the reply in the same four-entry map as
     * postRequest.
     */
    public void getRequest(final Context context, String token, final String url, final RequestListener listener){

        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        //**************  GET API DATA FROM WEBSITE **************//
        httpClient= new  AsyncHttpClient();
        httpClient.setURLEncodingEnabled(true);
        httpClient.setTimeout(120000);
        httpClient.addHeader("Authorization", "Bearer  " + token);
        // No body or content type here; any query parameters must already be part of url.
        httpClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String jsonResult=null; try {
                    // no body on a reply such as 204 No Content
                    if (response != null) {
                        jsonResult = new String(response, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PSI_Debug.out(jsonResult);
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Url", url);
                resultDatalistExtrasList.put("Error", "");
                listener.onSuccess(resultDatalistExtrasList);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String jsonResult_Error=null; try {
                    // no body when the connection itself failed
                    if (errorResponse != null) {
                        jsonResult_Error = new String(errorResponse, "UTF-8");
                    }
                } catch (UnsupportedEncodingException er) {
                    er.printStackTrace();
                }
                // Unlike the POST methods, this failure path does not pass the body to PSI_Debug
                // before filling the map.
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", jsonResult_Error);
                resultDatalistExtrasList.put("Url", url);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
        //**************  END GET API DATA FROM WEBSITE **************//
    }

    /**
     * Cancels only requests started by the client from the most recent JSON call and tied to this
     * context. The false argument leaves running requests uninterrupted. Multipart OkHttp uploads
     * are not affected.
     */
    public void cancelAPI(Context context)
    {
        try{
            // If no JSON call has run yet, this acts on the client created with the field; any
            // exception is only logged.
            httpClient.cancelRequests(context, false);
        }catch (Exception e){
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }

    /**
     * Same as postRequest, except the body is an existing JSON array sent as-is, for example [1,2]
     * becomes the body [1,2].
     */
    public void postRequestJSONArray(final Context context, String token, JSONArray params, final String url, final RequestListener listener){

        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        StringEntity entityRequestParams=null;
        try {
            // A null params throws here, which the catch absorbs, leaving the entity null.
            entityRequestParams = new StringEntity(params.toString(), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }

        //**************  GET API DATA FROM WEBSITE **************//
        httpClient= new  AsyncHttpClient();
        httpClient.setURLEncodingEnabled(true);
        httpClient.setTimeout(120000);
        httpClient.addHeader("Authorization", "Bearer  " + token);
        httpClient.post(context, url, entityRequestParams, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String jsonResult=null; try {
                    // no body on a reply such as 204 No Content
                    if (response != null) {
                        jsonResult = new String(response, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PSI_Debug.out(jsonResult);
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Url", url);
                resultDatalistExtrasList.put("Error", "");
                listener.onSuccess(resultDatalistExtrasList);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String jsonResult_Error=null; try {
                    // no body when the connection itself failed
                    if (errorResponse != null) {
                        jsonResult_Error = new String(errorResponse, "UTF-8");
                    }
                } catch (UnsupportedEncodingException er) {
                    er.printStackTrace();
                }
                PSI_Debug.out(jsonResult_Error);
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", jsonResult_Error);
                resultDatalistExtrasList.put("Url", url);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
        //**************  END GET API DATA FROM WEBSITE **************//
    }

    /**
     * Uploads a leave request as multipart form data: each existing image file plus the leave
     * type, duration, dates and remark. The endpoint comes from RequestUrl.url_leave.
     */
    public void API_leave(final Context context, String token, ArrayList<String> imageList, ArrayList<String> imageNameList, int leave_type_id, int leave_duration_id, String start_date, String end_date, String remark, final RequestListener listener){

        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        //MULTI FILES
        final MediaType MEDIA_TYPE = MediaType.parse("image/*");
        MultipartBody.Builder buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // imageNameList must have at least as many entries as imageList; the name at index i
        // becomes the filename of image i.
        for(int i=0;i<imageList.size();i++) {
            File sourceFile = new File(imageList.get(i).toString());
            if (sourceFile.exists()) {
                // The index stays tied to the list position even when a file is skipped. For
                // example, if the second of three paths is missing, the parts are picture[0] and
                // picture[2].
                buildernew.addFormDataPart("picture["+i+"]", imageNameList.get(i).toString(),
                        RequestBody.create(MEDIA_TYPE, sourceFile));
            }
        }
        // Text fields are appended after the file parts on the same builder. OkHttp rejects a null
        // field value, so each String argument must be non-null.
        MultipartBody requestBody = buildernew.setType(MultipartBody.FORM)
                .addFormDataPart("leave_type_id", Integer.toString(leave_type_id))
                .addFormDataPart("leave_duration_id", Integer.toString(leave_duration_id))
                .addFormDataPart("start_date", start_date)
                .addFormDataPart("end_date", end_date)
                .addFormDataPart("remark", remark)
                .build();
        // A new client per upload with ten-minute (600 s) connect, write and read timeouts,
        // allowing for large files.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
        // Kept final so both callbacks can report it as Url.
        final String requestUrl = RequestUrl.url_leave;
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .addHeader("Authorization", "Bearer  " + token)
                .addHeader("Content-Type", "multipart/form-data")
                .build();

        // Runs asynchronously. OkHttp calls these callbacks on its own background threads, so
        // listener code that touches views must switch to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached only when no HTTP response arrived; Data is the fixed text onFailure
                // rather than a server body.
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", "onFailure");
                resultDatalistExtrasList.put("Url", requestUrl);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                listener.onSuccess(resultDatalistExtrasList);
                // Cancels the already failed call after the listener has run.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any completed HTTP exchange lands here, including 4xx and 5xx replies. string()
                // reads and closes the body; if reading throws, the exception leaves onResponse
                // before the listener is called.
                String jsonResult=response.body().string();
                // Status is true for every received response, so callers must check the content of
                // Data to tell server errors apart.
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Url", requestUrl);
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Creates a project by posting image files, assignees and text fields as multipart form data
     * to RequestUrl.url_project_create. It is reported in the same map shape as API_leave.
     */
    public void API_project_create(final Context context, String token, ArrayList<String> imageList, ArrayList<String> imageNameList, ArrayList<String> assignList, String name, String detail, String due_date, String status, final RequestListener listener){

        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        //MULTI FILES
        final MediaType MEDIA_TYPE = MediaType.parse("image/*");
        MultipartBody.Builder buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(int i=0;i<imageList.size();i++) {
            File sourceFile = new File(imageList.get(i).toString());
            if (sourceFile.exists()) {
                buildernew.addFormDataPart("project_picture["+i+"]", imageNameList.get(i).toString(),
                        RequestBody.create(MEDIA_TYPE, sourceFile));
            }
        }

        // Each assignee becomes its own project_assign[i] text part; an empty list adds none.
        for(int i=0;i<assignList.size();i++) {
            buildernew.addFormDataPart("project_assign["+i+"]", assignList.get(i).toString());
        }

        MultipartBody requestBody = buildernew.setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("detail", detail)
                .addFormDataPart("due_date", due_date)
                .addFormDataPart("status", status)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
        // Fixed endpoint, unlike API_project_update, which takes its URL from the caller.
        final String requestUrl = RequestUrl.url_project_create;
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .addHeader("Authorization", "Bearer  " + token)
                .addHeader("Content-Type", "multipart/form-data")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", "onFailure");
                resultDatalistExtrasList.put("Url", requestUrl);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                listener.onSuccess(resultDatalistExtrasList);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonResult=response.body().string();
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Url", requestUrl);
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Builds the same multipart body as API_project_create but posts it to the caller-supplied
     * Url, which also becomes the reported Url.
     */
    public void API_project_update(final Context context, String token, final String Url, ArrayList<String> imageList, ArrayList<String> imageNameList, ArrayList<String> assignList, String name, String detail, String due_date, String status, final RequestListener listener){

        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<String, Object>();

        //MULTI FILES
        final MediaType MEDIA_TYPE = MediaType.parse("image/*");
        MultipartBody.Builder buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(int i=0;i<imageList.size();i++) {
            File sourceFile = new File(imageList.get(i).toString());
            if (sourceFile.exists()) {
                buildernew.addFormDataPart("project_picture["+i+"]", imageNameList.get(i).toString(),
                        RequestBody.create(MEDIA_TYPE, sourceFile));
            }
        }

        for(int i=0;i<assignList.size();i++) {
            buildernew.addFormDataPart("project_assign["+i+"]", assignList.get(i).toString());
        }

        MultipartBody requestBody = buildernew.setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("detail", detail)
                .addFormDataPart("due_date", due_date)
                .addFormDataPart("status", status)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
        // Still sent as POST; the target project is identified only through Url.
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Authorization", "Bearer  " + token)
                .addHeader("Content-Type", "multipart/form-data")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", "onFailure");
                resultDatalistExtrasList.put("Url", Url);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                listener.onSuccess(resultDatalistExtrasList);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in the other uploads, any HTTP status reaches this path and is reported with
                // Status true.
                String jsonResult=response.body().string();
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jsonResult);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Url", Url);
                listener.onSuccess(resultDatalistExtrasList);
            }
        });
    }
}
