/*
 * Sends HTTP requests three ways: post() writes a byte body over the HttpURLConnection that the
 * Context constructor opens, get() and convertInputStreamToString() send a fixed JSON body on a
 * fresh connection per URL, and trackConversion() issues a GET through the Apache client that the
 * package-private constructor builds. The Context constructor routes its connection through the
 * system default proxy only when the active network is connected, is not Wi-Fi, and its extra info
 * names one of two WAP access points. post() disconnects the shared connection in its finally
 * block, so each instance carries one post. Failures are logged or printed rather than thrown,
 * except a malformed conversion URI.
 */
package com.huawei.juad.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpPostRequest
{
  
  /**
   * Indexes into the array post() returns: slot 0 holds the status code as text, slot 1 the body.
   */
  public static final int RESPONSE_CODE = 0;
  public static final int RESPONSE_BODY = 1;
  
  private HttpURLConnection connection;
  
  private HttpGet httpGet;
  
  private HttpClient httpClient;
  
  /**
   * Sets up only the Apache client and the reusable GET for trackConversion(); connection stays
   * null, so post() on such an instance returns null.
   */
  HttpPostRequest()
  {
    this.httpClient = ((HttpClient)new DefaultHttpClient());
    this.httpGet = new HttpGet();
  }
  
  public HttpPostRequest(Context context, String url)
  {
    // The connection is only opened here, not connected; post() later sets its method and timeouts
    // and connects it. A null context or a malformed URL leaves connection null.
    try
    {
      URL Urls = new URL(url);
      if (context != null)
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        String extraInfo = null;
        // extraInfo is read only for an available, connected non-Wi-Fi network; Wi-Fi or no
        // network leaves it null and falls through to a direct connection.
        if (activeNetInfo != null && (activeNetInfo.isAvailable()) && (activeNetInfo.getState() == NetworkInfo.State.CONNECTED))
        {
          if (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            extraInfo = activeNetInfo.getExtraInfo();
          }

        }

        // WAP access points need the carrier's HTTP proxy
        if ((extraInfo != null) && ((extraInfo.equals("3gwap")) || (extraInfo.equals("cmwap"))))
        {
          String proxyHost = Proxy.getDefaultHost();
          int proxyPort = Proxy.getDefaultPort();
          // An APN named cmwap, for example, sends traffic to the system's default proxy host and
          // port instead of straight to the URL's host.
          java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
          this.connection = ((HttpURLConnection)Urls.openConnection(proxy));
        }
        else
        {
          this.connection = ((HttpURLConnection)Urls.openConnection());
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Reads with the platform default charset and appends a newline after every line, so two lines a
   * and b come back as a, newline, b, newline. A read error returns whatever was gathered, and the
   * stream is closed in every case.
   */
  private static String readStreamToString(InputStream is)
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(is));
    StringBuilder buffer = new StringBuilder();
    try
    {
      String temp = null;

      while ((temp = in.readLine()) != null)
        buffer.append(temp + "\n");
    }
    catch (IOException e) {
      JuAdLog.e("HttpPostRequest convertStreamToString IOException", e.toString());
    }
    finally {
      try {
        is.close();
      }
      catch (IOException e) {
        JuAdLog.e("HttpPostRequest IOException", e.toString());
      }
    }
    return buffer.toString();
  }

  /**
   * Builds a one-key JSON object, serialized as {"v":"1.1.1"}, and returns its bytes in the
   * default charset.
   */
  private static byte[] createRequestBody()
  {
    JSONObject reqBody = new JSONObject();
    try
    {
      reqBody.put("v", "1.1.1");
    }
    catch (Exception e) {
      Log.e("HttpPostRequest createRequestBody Exception", e.toString());
    }

    return reqBody.toString().getBytes();
  }

  /**
   * Returns the response body of get(url) as text, or an empty string if opening, writing or
   * reading fails.
   */
  public String convertInputStreamToString(String url)
  {
    InputStream is = null;
    String result = "";
    try
    {
      is = get(url);
      result = readStreamToString(is);
    }
    catch (IllegalStateException e) {
      JuAdLog.e("HttpPostRequest convertInputStreamToString IllegalStateException", e.toString());
    }
    catch (IOException e)
    {
      JuAdLog.e("HttpPostRequest convertInputStreamToString IOException", e.toString());
    }
    catch (Exception e)
    {
      JuAdLog.e("HttpPostRequest convertInputStreamToString Exception", e.toString());
    }
    finally {
      if (is != null) {
        try {
          is.close();
        }
        catch (IOException e2) {
          JuAdLog.e("HttpPostRequest convertInputStreamToString IOException", e2.toString());
        }
      }
    }

    return result;
  }
  /**
   * Opens a new connection on each call, independent of the connection field, writes
   * createRequestBody() and returns the raw response stream; the caller must close it, and the
   * connection is not disconnected here.
   */
  public InputStream get(String url) throws IOException {
    HttpURLConnection connection = null;
    InputStream in = null;
    URL urlObj = new URL(url);
    // setFollowRedirects is static, so this turns off automatic redirects for every
    // HttpURLConnection created afterwards in the process, not just this one.
    HttpURLConnection.setFollowRedirects(false);
    connection = (HttpURLConnection)urlObj.openConnection();
    connection.setDoOutput(true);
    connection.setUseCaches(false);
    connection.setRequestProperty("Connection", "Keep-Alive");
    connection.setRequestProperty("Charset", "UTF-8");
    byte[] requestBody = createRequestBody();
    // Content-Length is taken from the exact body bytes that are written to getOutputStream()
    // below.
    connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length));
    connection.setRequestProperty("Content-Type", "application/octet-stream");
    connection.connect();
    connection.getOutputStream().write(requestBody);
    in = connection.getInputStream();
    return in;
  }

  /**
   * Returns null if there is no connection or an exception occurs before the status is read;
   * otherwise it returns a two-slot array whose body slot is filled only for status 200. For
   * example, a 404 gives {"404", null}, and a read failure after a 200 still returns the code with
   * a null body.
   */
  public String[] post(byte[] rquest)
  {
    DataOutputStream request = null;
    InputStream responseInputStream = null;
    int responseCode = 0;
    String[] response = (String[])null;
    try
    {
      if (this.connection == null)
      {
        String[] noResponse = (String[])null;
        return noResponse;
      }
      // Waits up to 20 s to connect and up to 10 s for each read.
      this.connection.setConnectTimeout(20000);
      this.connection.setReadTimeout(10000);
      this.connection.setUseCaches(false);
      this.connection.setRequestMethod("POST");
      this.connection.setDoOutput(true);
      this.connection.connect();

      // A null or empty body writes nothing, so the request goes out with no content.
      if ((rquest != null) && (rquest.length > 0))
      {
        request = new DataOutputStream(this.connection.getOutputStream());
        request.write(rquest);
        request.close();
      }

      responseCode = this.connection.getResponseCode();
      response = new String[2];
      response[0] = String.valueOf(responseCode);
      if (responseCode == 200)
      {
        responseInputStream = this.connection.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(responseInputStream, "UTF-8");

        // Decodes the reply as UTF-8, at most 2048 chars per read, and appends only the count each
        // read returns; a 5000-char body can arrive as 2048, 2048 and 904.
        char[] buffer = new char[2048];
        int bufferSize = buffer.length;
        StringBuffer stringBuffer = new StringBuffer();

        while (true)
        {
          int read = inputStreamReader.read(buffer, 0, bufferSize);
          if (read == -1)
          {
            response[1] = stringBuffer.toString();
            break;
          }
          stringBuffer.append(buffer, 0, read);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (request != null)
        try
        {
          request.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      if (responseInputStream != null)
        try
        {
          responseInputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      if (this.connection != null)
        this.connection.disconnect();
    }
    return response;
  }

  public void trackConversion(String adIdIn, String mmdbauth, boolean isFirstLaunch)
  {
    try
    {
      // Values are concatenated without URL encoding, and firstlaunch is sent as 1 or 0; a value
      // containing a character that URI rejects, such as a space, makes new URI throw
      // URISyntaxException.
      String urlStr = "http://cvt.mydas.mobi/handleConversion?goalId=" + adIdIn + "" + "&auid=" + mmdbauth + "&firstlaunch=" + (isFirstLaunch ? 1 : 0);

      JuAdLog.v("Sending conversion tracker report: ", urlStr);
      this.httpGet.setURI(new URI(urlStr));
      HttpResponse res = this.httpClient.execute(this.httpGet);

      // Success goes through Log.i and so always appears, while a non-200 status goes through
      // JuAdLog.e and shows only in debug mode.
      if (res.getStatusLine().getStatusCode() == 200)
        Log.i("Conversion tracker reponse code: ", String.valueOf(res.getStatusLine().getStatusCode()));
      else
        JuAdLog.e("MillennialMediaAdSDK", "Conversion tracker unable to complete report: " + res.getStatusLine().getStatusCode());
      // Consuming the entity reads and closes the response content before the shared client and
      // httpGet send another report.
      EntityUtils.consume(res.getEntity());
    }
    catch (IOException e)
    {
      JuAdLog.e("HttpPostRequest trackConversion", e.toString());
    }
    catch (URISyntaxException e)
    {
      // An IOException is only logged, but a bad URI escapes as an unchecked throw of the original
      // URISyntaxException.
      throw HttpPostRequest.<RuntimeException>sneakyThrow(e);
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site and the cast is erased, so the checked
    // exception is thrown unchanged; the method never returns, and its return type only lets the
    // caller write throw.
    throw (T) thrown;
  }
}
