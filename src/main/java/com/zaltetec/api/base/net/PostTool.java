/*
 * Sends a form-encoded POST with the Apache HttpClient and returns the response body as UTF-8
 * text, or null. Before sending, it can append device details read through SystemComm and reformat
 * the url through URLBuilder. It always appends the app's version code. A non-null params list
 * from the caller is modified in place, and failures are printed or logged and reported as null
 * rather than thrown.
 */
package com.zaltetec.api.base.net;

import android.content.Context;

import com.zaltetec.api.base.LogUtil;
import com.zaltetec.app.base.utils.SystemComm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostTool {
    /**
     * POST 请求
     * @param context
     * @param url
     * @param addPhoneInfo 是否附加手机信息并对url进行格式化处理
     * @return
     */
    public static String getPostString(Context context, String url, List<NameValuePair> params, boolean addPhoneInfo){
        // When addPhoneInfo is set, six device fields are appended and the url is reformatted;
        // otherwise the url is used as given.
        if(addPhoneInfo){
            //添加手机信息
            String model = SystemComm.getPhoneModel();
            String imei = SystemComm.getPhoneImei(context);
            String sdkName = SystemComm.getPhoneSDKVersionName();
            String nettype = SystemComm.getNetType(context);
            String operateName = SystemComm.getNetworkOperateName(context);
            String ip = SystemComm.getLocalIpAddress();

            // A null list is replaced here so the adds have a target. A non-null list belongs to
            // the caller and grows on each call, so reusing one list across calls repeats these
            // keys.
            if(params == null){
                params = new ArrayList<NameValuePair>();
            }
            params.add(new BasicNameValuePair("model", model));
            params.add(new BasicNameValuePair("imei", imei));
            params.add(new BasicNameValuePair("sdk_name", sdkName));
            params.add(new BasicNameValuePair("nettype", nettype));
            params.add(new BasicNameValuePair("operate_name", operateName));
            params.add(new BasicNameValuePair("ip", ip));

            // Formatting happens only on this branch. If getFormatUrl yields null, the request
            // below is skipped and null is returned.
            url = URLBuilder.getFormatUrl(url);

        }

        String version = String.valueOf(SystemComm.getVersionCode(context));
        // Checked again because the device-info branch may have been skipped, which leaves a null
        // list.
        if(params == null){
            params = new ArrayList<NameValuePair>();
        }
        // version_code goes into every request after any device fields; with addPhoneInfo the
        // order is model, imei, sdk_name, nettype, operate_name, ip, version_code.
        params.add(new BasicNameValuePair("version_code", version));

        String result = null;

        if(url != null){

            HttpPost httpPost=new HttpPost(url);
            HttpClient httpClient=new DefaultHttpClient();
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

                HttpResponse response=httpClient.execute(httpPost);
                // A non-200 status is only logged and gives a null result, the same as a network
                // failure, so callers cannot tell the two apart.
                if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
                    result=EntityUtils.toString(response.getEntity(),"UTF-8");
                }else{
                    LogUtil.d("请求返回状态："+response.getStatusLine().getStatusCode());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // Runs after success and after every caught failure, releasing the single-use
                // client's connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
}
