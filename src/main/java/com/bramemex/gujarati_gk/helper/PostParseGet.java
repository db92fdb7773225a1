/*
 * Sends HTTP POST or GET requests with the Apache client, reads the whole reply as text and has
 * Gson build an object of the same class as the mapping object the caller passes in. Each request
 * first checks connectivity, which decides whether any network work happens at all. Failures are
 * reported through the public flags rather than thrown, so the caller reads those flags on the
 * same instance after the call returns. POST rewrites "0": keys and can wrap the body under a name
 * before parsing, while GET honours a Status reply header. Flags and mFillObject are per instance,
 * so two calls running at once on one instance would overwrite each other's results.
 */
package com.bramemex.gujarati_gk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PostParseGet {
    Gson mGson;
    public Context mActivity;
    /**
     * Outcome flags: isNetError means no network was found, isOtherError means the request or
     * reading failed, and isDataError means the POST reply would not parse.
     */
    public boolean isNetError = false, isConnectionTimeError = false, isOtherError = false, isDataError = false;
    /**
     * Starts each call as the caller's mapping object and is replaced by Gson's result when
     * parsing succeeds, so on failure the call returns whatever it still holds.
     */
    Object mFillObject;
    HashMap<String, String> mHashMap;
    PreferenceHelper prefs;

    public PostParseGet(Context mActivity) {
        this.mActivity = mActivity;
        // Built once per instance and set up to parse date strings in the pattern yyyy-MM-dd
        // HH:mm:ss into Date fields.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        prefs = new PreferenceHelper(mActivity);

    }

    /**
     * Returns true when a network is connected or connecting.
     */
    public boolean check_Internet(Context con) {
        boolean isOnline = false;
        ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline here.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            isOnline = false;
        } else {
            isOnline = true;
        }
        return isOnline;
    }

    /**
     * A stricter static check. The active network must be both available and fully connected, so a
     * network that is still connecting gives false here while check_Internet gives true.
     */
    public static boolean isInternetOncheck(Context context) {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;

        } else {
            return false;
        }
    }

    public void print(String txt) {

    }

    /**
     * Posts to url and returns an object filled from the reply. A non-empty json is sent as the
     * body; otherwise postparameter is form-encoded, so at least one of them has to be given.
     * addArray is compared with the empty string, so it must not be null, and headerList may be
     * null or empty. When offline, only isNetError is set and mappingObject comes back untouched.
     */
    public Object httpPostData(String url, Object mappingObject, List<NameValuePair> postparameter, String json, String addArray, List<Header> headerList) {
        mFillObject = mappingObject;
        // Only these two flags are cleared up front. isNetError and isDataError are cleared only
        // once the device is found to be online.
        isOtherError = false;
        isConnectionTimeError = false;
        if (check_Internet(mActivity)) {
            isNetError = false;
            isDataError = false;
            String result = null;
            try {

                HttpParams httpParameters = new BasicHttpParams();
                // The connect timeout and the read timeout are each 50000 ms, so a silent server
                // can hold the calling thread for about 50 s in each phase.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
                HttpConnectionParams.setSoTimeout(httpParameters, 50000);

                HttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpPost httpPost = new HttpPost(url);
                if (headerList != null && headerList.size() > 0) {
                    for (int k = 0; k < headerList.size(); k++) {
                        httpPost.addHeader(headerList.get(k));
                    }
                }
                // The equalsIgnoreCase test against the empty string is only an emptiness check;
                // for example, json {"id":1} goes out as a UTF-8 application/json body.
                if (json != null && !json.equalsIgnoreCase("")) {
                    StringEntity entity = new StringEntity(json, "UTF-8");
                    entity.setContentType("application/json");
                    httpPost.setEntity(entity);
                } else {
                    httpPost.setEntity(new UrlEncodedFormEntity(postparameter));
                }

                HttpResponse response = httpClient.execute(httpPost);

                BufferedReader reader = new BufferedReader(new InputStreamReader(response
                        .getEntity().getContent(), "UTF-8"));

                StringBuffer sb = new StringBuffer("");
                String line = "";

                // Each line read gets the platform line separator appended, so the text ends with
                // one extra separator, which the JSON parser treats as whitespace.
                String NL = System.getProperty("line.separator");
                // a body cut off midway goes on to the outer catch
                try {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + NL);
                    }
                    result = sb.toString();
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Every "0": becomes "zero":, so a reply such as {"0":"a"} turns into {"zero":"a"}
                // and can fill a field named zero. The replacement is purely textual and also
                // changes "0": wherever it appears inside string values.
                if (result != null && result.contains("\"0\":")) {
                    result = result.replaceAll("\"0\":", "\"zero\":");

                }

                // A non-empty addArray wraps the body as an object with that single member. For
                // example, addArray list and body [1,2] give {list:[1,2]}, which lets a top-level
                // array fill a list field of the mapping class.
                if (!addArray.equalsIgnoreCase("")) {
                    result = "{" + addArray + ":" + result + "}";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure from building the request through reading the body lands here. The
                // reply is replaced by a fixed msg object, so the mapping class is still parsed,
                // and only a msg field, if it has one, gets set.
                isOtherError = true;
                result = "{\"msg\":\"Server Time Out\"}";
            }
            // A reply that is not JSON, such as an error page, sets isDataError and returns the
            // mapping object; a null mapping object still throws to the caller.
            try {
                // Gson creates a new instance of the mapping object's runtime class, so the object
                // returned is a different one from the one passed in.
                mFillObject = mGson.fromJson(result, mFillObject.getClass());
            } catch (JsonSyntaxException e) {
                isDataError = true;
            }
        } else {
            isNetError = true;
        }
        return mFillObject;
    }

    /**
     * Fetches url with the given headers and returns a fresh object of the mapping's class filled
     * from the reply. Unlike POST, any failure here, including a reply that is not JSON, sets
     * isOtherError rather than isDataError.
     */
    public Object httpGetData(String url, Object mapping, List<NameValuePair> postparameter, String json, String addArray, List<Header> headerList) {
        isOtherError = false;
        isConnectionTimeError = false;
        String result = null;
        HttpParams httpParameters = null;
        BufferedReader br = null;
        StringBuffer stringBuffer = null;
        String line = null;
        String NL = null;

        mFillObject = mapping;
        if (check_Internet(mActivity)) {
            isNetError = false;
            isDataError = false;
            try {
                // The mapping class needs an accessible no-argument constructor. If newInstance
                // fails, the catch sets isOtherError and the caller's own mapping object is
                // returned.
                mFillObject = mapping.getClass().newInstance();
                httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
                HttpConnectionParams.setSoTimeout(httpParameters, 50000);

                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpGet httpget = new HttpGet(url);
                print("-----url " + url);
                if (headerList != null && headerList.size() > 0) {
                    for (int k = 0; k < headerList.size(); k++) {
                        httpget.addHeader(headerList.get(k));
                        print("------header list " + k + String.valueOf(headerList.get(k)));
                    }
                }
                HttpResponse response = httpclient.execute(httpget);

                // No charset is given, so the body is decoded with the platform default charset,
                // whereas POST decodes it as UTF-8.
                br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                stringBuffer = new StringBuffer("");
                line = "";
                NL = System.getProperty("line.separator");

                Header[] st = response.getHeaders("Status");
                // The body is read as-is when the reply carries no Status header.
                if (st.length <= 0) {
                    // when there isnt any Status header but have response data then it will accept;
                    // a body cut off midway goes on to the outer catch
                    try {
                        while ((line = br.readLine()) != null) {
                            stringBuffer.append(line + NL);
                        }
                        result = stringBuffer.toString();
                    } finally {
                        try {
                            br.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    //when there is a Status header present
                    print("-----header status " + st[0].toString());
                    // Success is a substring test on the first Status header, so a value such as
                    // "200 OK" lets the body be read.
                    if (st[0].getValue().contains("200")) {
                        try {
                            while ((line = br.readLine()) != null) {
                                stringBuffer.append(line + NL);
                            }

                            result = stringBuffer.toString();
                        } finally {
                            try {
                                br.close();
                            } catch (IOException e) {
                            }
                        }
                    } else {
                        // Otherwise the body is left unread and the status text becomes the
                        // message; for example, Status "404 Not Found" gives {"msg":"404 Not
                        // Found"}.
                        result = "{\"msg\":\"" + st[0].getValue() + "\"}";
                    }
                }

                print("------- Final data: " + result);

                // Parse errors are not caught separately here and reach the outer catch;
                // mFillObject then stays the empty instance made by newInstance.
                mFillObject = mGson.fromJson(result, mFillObject.getClass());


            } catch (Exception e) {
                e.printStackTrace();
                isOtherError = true;

            }
        } else {
            isNetError = true;
        }
        return mFillObject;
    }

    private static TypeAdapter<Number> LongTypeAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter jsonWriter, Number number) throws IOException {
            jsonWriter.value(number);
        }

        @Override
        public Number read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            try {
                String value = jsonReader.nextString();
                if ("".equals(value)) {
                    return null;
                }
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };


}
