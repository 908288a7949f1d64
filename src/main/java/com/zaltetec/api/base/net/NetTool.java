/*
 * Blocking HTTP helpers built on the Apache HttpClient. One fetches a URL by GET and returns its
 * body as text; the other posts form parameters and returns the body only on status 200. Each call
 * creates its own DefaultHttpClient. Failures are printed and come back as a null result rather
 * than as an exception.
 */
package com.zaltetec.api.base.net;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetTool {
	/**
	 * The body is read line by line and the lines are rejoined with the platform line separator,
	 * so "a\r\nb" comes back as "a" + separator + "b" + separator. The status code is not checked,
	 * so an error page's body is returned like any other.
	 */
	public static String getStringByGET(String url){
		BufferedReader reader=null;
		String result=null;
		try {
			HttpClient client=new DefaultHttpClient();
			HttpGet request=new HttpGet();
			// A malformed url throws from new URI, and the catch below turns it into a null
			// result.
			request.setURI(new URI(url));
			HttpResponse response=client.execute(request);
			reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer strBuffer=new StringBuffer("");
			String line=null;
			String NL=System.getProperty("line.separator");
			while((line=reader.readLine())!=null){
				strBuffer.append(line+NL);
			}
			reader.close();
			result=strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * POST请求
	 * @param context
	 * @param url
	 * @return result
	 */
	public static String getStringByPOST(Context context,  String url, List<NameValuePair> params, boolean isCompleteUrl){
		String result=null;
		
		// When isCompleteUrl is false the url is first passed through URLBuilder.getFormatUrl; if
		// that yields null, no request is made and null is returned.
		if(!isCompleteUrl){
			url = URLBuilder.getFormatUrl(url);
		}
		
		if(url != null){
			HttpPost httpPost=new HttpPost(url);
			HttpClient httpClient=new DefaultHttpClient();
			try {
				// The parameters are sent as a form-urlencoded body in UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
				
				HttpResponse response=httpClient.execute(httpPost);
				// Any status other than 200, including other 2xx codes, leaves result null.
				if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
					result=EntityUtils.toString(response.getEntity(),"UTF-8");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager in finally releases this call's connections
				// whether execute succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

}
