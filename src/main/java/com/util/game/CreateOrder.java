/*
 * Posts form-encoded order data to a create-order endpoint and sends a GET notification carrying
 * money, username and order id. Both endpoints build on a base address read once from the
 * createorder.server system property. doPost returns the response body only on HTTP 200 and null
 * otherwise, and it uses changeInputStream to read a whole stream into a string.
 */
package com.util.game;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CreateOrder {
	//配置请求地址，服务器可由系统属性 createorder.server 指定
	private static String server = System.getProperty("createorder.server", "http://passport.example");
	/**
	 * Both fields are set when the class loads, so setting the system property after CreateOrder
	 * is first touched changes neither the URL here nor the base used by doGet.
	 */
	private static String requestUrl = server + "/account/createOrder";  

   public static String doPost(StringBuilder sBuilder){
       URL url = null;
       try {
           url = new URL(requestUrl);
       } catch (MalformedURLException e) {
           Log.e("test","MalformedURLException");
       }
       // url stays null only when the URL is malformed; the request is then skipped and the method
       // returns null.
       if(url !=null){
           try {
           		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

        	   	urlConn.setDoOutput(true);
        	   	urlConn.setDoInput(true);
        	   	urlConn.setUseCaches(false);
        	   	
        	   	urlConn.setRequestMethod("POST");//使用POST方式请求
         
	        	// Content-length is taken from the UTF-8 bytes rather than the string length, so
	        	// multibyte text counts correctly: two Chinese characters give 6, not 2.
	        	byte[] requestStringBytes = sBuilder.toString().getBytes("UTF-8");  
	        	urlConn.setRequestProperty("Content-length", String.valueOf(requestStringBytes.length));
	        	urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  

	        	OutputStream outputStream = urlConn.getOutputStream();

	        	Log.v("test",sBuilder.toString());
	        	outputStream.write(requestStringBytes,0,requestStringBytes.length);
	        	outputStream.flush();
	        	outputStream.close();

	        	// 获取响应码
	        	int responseCode = urlConn.getResponseCode();
	        	// Any other status, including other 2xx codes, falls through to return null.
	        	if (responseCode == 200)
	        	{
	        		 // 获取响应的输入流对象
	        		InputStream in =  urlConn.getInputStream();
	        		String result = changeInputStream(in, "UTF-8");
	        		String string = String.format("%s", result);
	        		// Every whitespace character, newlines included, becomes "0", so a body of
	        		// "ok\n" is returned as "ok0".
	        		string = string.replaceAll("\\s", "0");
	        		Log.v("test", "返回:"+string);
	        		return string;
	        		
	        		}
	        	} catch (MalformedURLException e) {
	        		Log.v("test", e.getMessage());
	        	} catch (IOException e) {
	        		Log.v("test", e.getMessage());
	        	} 
	        }
	        return null;
   }
   
    public static String changeInputStream(InputStream inputStream,   
            String encode) {  
       
       ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
       byte[] data = new byte[1024];  
       int len = 0;  
       String result = null;  
      
       // A null stream yields null, and an IOException part way through also leaves the result
       // null, dropping any bytes already read.
       if (inputStream != null) {
           try {
               while ((len = inputStream.read(data)) != -1) {  
                   outStream.write(data, 0, len);  
               }
               result = new String(outStream.toByteArray(), encode);  

           } catch (IOException e) {
               e.printStackTrace();
           }  
       }
       return result;  
    }  
    
    public static void doGet(String money , String username , String orderId) {
    	
    	// The values are concatenated without URL encoding, so callers must pass strings that are
    	// already URL-safe.
    	String uriAPI = server + "/tanguo/baishitong_android?username="+username+"&money="+money+"&orderId="+orderId;

    	HttpGet httpRequest = new HttpGet(uriAPI);

    	try {
    	//取得HttpClient对象
    	HttpClient httpclient =new DefaultHttpClient();
    	//请求服务器
    	HttpResponse httpResponse = httpclient.execute(httpRequest);
    	// The body is read and discarded, and every exception is swallowed, so the caller gets no
    	// sign of whether the notification succeeded.
    	if (httpResponse.getStatusLine().getStatusCode() == 200){
    	//读取返回的内容
    	 EntityUtils.toString(httpResponse.getEntity());
    	}
    	   } 
    	catch (Exception e)
    	{
    	}
    }
   
}
