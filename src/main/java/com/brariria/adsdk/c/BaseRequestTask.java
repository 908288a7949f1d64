/*
 * Sends a JSON body by HTTP POST to the url field and turns the reply into a result object through
 * the subclass's parseResult. A subclass sets url and then calls request. request blocks on the
 * network, so it belongs on a background thread, such as inside this AsyncTask's doInBackground.
 */
package com.brariria.adsdk.c;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON POST 请求任务
 */
public abstract class BaseRequestTask extends AsyncTask {

    private Context context;

    /**
     * Must be set before request runs, because new URL(null) throws MalformedURLException.
     */
    protected String url;

    public BaseRequestTask (Context context) {
        this.context = context;
    }

    /**
     * POST json to url; a 200 reply body is handed to parseResult, any other status gives null.
     */
    protected Object request (JSONObject json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.toString().getBytes("UTF-8"));
            // Closing the stream ends the request body before the response status is read.
            os.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body or calling parseResult.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return parseResult(bos.toString("UTF-8"));
        } finally {
            // The connection is released on every exit path: the null return, a normal return and
            // a thrown exception.
            conn.disconnect();
        }
    }

    public abstract Object parseResult (String content);
}
