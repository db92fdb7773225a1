/*
 * Runs PostParseGet requests off the main thread behind a progress dialog that cannot be
 * cancelled, then hands the resulting object to a callback on the main thread. onPreExecute shows
 * the dialog, doInBackground chooses GET or POST from IsGet and sends the request, and
 * onPostExecute dismisses the dialog and calls the listener with the method string and the result.
 */
package com.bramemex.gujarati_gk.helper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bramemex.general_knowledge_en.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class ThreadAsyncTask extends AsyncTask<String, Void, Object> {
    private String TAG = "Async: ";
    private FragmentActivity con;
    private Object mObject;
    private String json, method;
    /**
     * Called with the method string as well as the result, so a single listener can tell several
     * tasks apart.
     */
    private OnTaskCompleted listener;
    List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    private String AddArrayname;
    private boolean IsGet = false;
    private PostParseGet mPostParseGet;
    private Dialog mAlert_Dialog;
    List<Header> Headers = new ArrayList<Header>();
    private HttpEntity entity;

    public interface OnTaskCompleted {
        void onTaskCompleted(String method, Object result);
    }

    public ThreadAsyncTask() {

    }

    /**
     * The method argument is the URL that doInBackground passes to PostParseGet.
     */
    public ThreadAsyncTask(OnTaskCompleted listener, FragmentActivity con, Object mObject, String json, String method,
                           List<NameValuePair> postParameters, String addArray, boolean isGet, List<Header> Header, HttpEntity entity) {
        this.listener = listener;
        this.con = con;
        this.json = json;
        this.method = method;
        this.mObject = mObject;
        this.postParameters = postParameters;
        this.AddArrayname = addArray;
        this.IsGet = isGet;
        this.Headers = Header;
        this.entity = entity;
    }

    public ThreadAsyncTask(OnTaskCompleted listener, FragmentActivity con, Object mObject, String json, String method,
                           List<NameValuePair> postParameters, String addArray, boolean isGet, List<Header> Header) {
        this.listener = listener;
        this.con = con;
        this.json = json;
        this.method = method;
        this.mObject = mObject;
        this.postParameters = postParameters;
        this.AddArrayname = addArray;
        this.IsGet = isGet;
        this.Headers = Header;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built once per task and reused. It is an untitled, undimmed, transparent
        // window around the circular progress layout, and the user cannot dismiss it.
        if (mAlert_Dialog == null) {
            mAlert_Dialog = new Dialog(con);
            mAlert_Dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAlert_Dialog.setContentView(R.layout.circular_progressbar);
            mAlert_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mAlert_Dialog.setCancelable(false);
        }
        mAlert_Dialog.show();
    }

    @Override
    protected Object doInBackground(String... params) {
        // Each params entry triggers one request to the method URL, and each result object becomes
        // the mapping object for the next request. A cancelled task stops before its next request.
        for (String url : params) {

            if (isCancelled()) {
                break;
            } else {
                if (IsGet) {
                    // A new PostParseGet is made for each request, so its error flags stay inside
                    // doInBackground and only the object reaches the listener.
                    mPostParseGet = new PostParseGet(con);
                    mObject = mPostParseGet.httpGetData(method, mObject, postParameters, json,
                            AddArrayname, Headers);
                } else {
                    mPostParseGet = new PostParseGet(con);
                    mObject = mPostParseGet.httpPostData(method, mObject, postParameters, json,
                            AddArrayname, Headers);
                }
            }
        }
        return mObject;
    }

    protected void onPostExecute(Object mResultObject) {

        // isDestroyed exists only from API 17 onward, so older versions fall back to isFinishing.
        // Either way, the dialog is dismissed only while its activity is still alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (con != null && (!con.isDestroyed())) {
                if (mAlert_Dialog != null) {
                    if (mAlert_Dialog.isShowing()) {
                        mAlert_Dialog.dismiss();
                    }
                }
            }
        } else {
            if (con != null && (!con.isFinishing())) {
                if (mAlert_Dialog != null) {
                    if (mAlert_Dialog.isShowing()) {
                        mAlert_Dialog.dismiss();
                    }
                }
            }
        }
        // The listener runs even when the activity is gone. After a network or parse failure it
        // still receives whatever object the request returned.
        if (listener != null) {
            listener.onTaskCompleted(method, mResultObject);
        }
    }

}
