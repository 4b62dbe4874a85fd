/*
 * Builds, once per process, an OkHttp client and a Retrofit instance for the API. The constructor
 * derives an authorization value from a timestamp and the device ID, puts it with device, country
 * and setting values into inspectedHttpLog.a, and passes that object to m2.d_2, which is added as
 * an interceptor. All these values are fixed when the singleton is first built, so the timestamp
 * and private key are never refreshed. Retrofit uses Gson and a base URL that must end in a slash.
 */
package app.vpn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import storage.Prefs;

public class ApiClient {
    public static volatile ApiClient instance = null;

    public OkHttpClient client = null;
    public Retrofit retrofit = null;

    public ApiClient() {


        // now is 14 digits, yyyyMMddHHmmss in the device's default time zone.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

        String now = simpleDateFormat.format(new Date(currentTimeMillis));

        // The country code falls back to the SIM value, then to an empty string.
        String countryCode = Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE",
                Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE_SIM", ""));

        try {
            // NFD splits accented letters into base letter plus mark and the regex drops every
            // non-ASCII char, so "é" becomes "e"; on failure the raw value is kept.
            countryCode = Normalizer.normalize(countryCode, Normalizer.Form.NFD).replaceAll("[^\\x00-\\x7F]", "");
        } catch (Exception ex) {
        }

        String deviceID = AppConfig.getInstance().utils.uniqueID();
        String token = Prefs.getString("LOCAL_STORAGE_DEVICE_ID", "");
        // The timestamp passes through two utils transforms, then the device ID is appended before
        // hashing.
        String hashDT = AppConfig.getInstance().utils.uriCheckAvailable(AppConfig.getInstance().utils.uriCheckDateTime(now, "", "", ""), "@#", "^", "*") + deviceID;


        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(hashDT.getBytes("UTF-8"));

            StringBuffer hexString = new StringBuffer();
            // Each byte becomes two lowercase hex digits, padded with a leading zero (0x0a gives
            // "0a"), so the hash is 64 chars.
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            hashDT = hexString.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        // authorization is 78 chars: 14 digits of time followed by 64 hex digits.
        String authorization = now + hashDT;
        // Before setting is loaded the value is "unknown", and it stays so for this instance.
        String verifyToken = AppConfig.getInstance().setting == null ? "unknown" : AppConfig.getInstance().setting.getPrivateKey();


        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        m2.d_2.a_2 inspectedHttpLog = new m2.d_2.a_2();

        inspectedHttpLog.g = 2;


        inspectedHttpLog.d = Log.INFO;
        inspectedHttpLog.e = "Request";
        m2.d_2.a_2.h = "OKHTTP";
        inspectedHttpLog.f = "Response";

        String curKey = AppConfig.getInstance().utils.DeviceType();
        String curValue = "1";
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.AppId();
        curValue = deviceID;
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.AppPackage();
        curValue = "solveno.freevpn.unblocksites.secure.vpnproxy";
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.Version();
        curValue = "6";
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.CountryCode();
        curValue = countryCode;
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.DeviceId();
        curValue = token;
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.Authorization();
        curValue = authorization;
        inspectedHttpLog.a.put(curKey, curValue);

        curKey = AppConfig.getInstance().utils.PrivateKey();
        curValue = verifyToken;
        inspectedHttpLog.a.put(curKey, curValue);


        inspectedHttpLog.a.put("Bear", "YOUR_API_KEY");

        m2.d_2 interceptor = new m2.d_2(inspectedHttpLog, null);

        builder.addInterceptor(interceptor);

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // With zero idle connections kept for one nanosecond nothing is pooled, so each request
        // opens a new connection.
        builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
        OkHttpClient httpClient = builder.build();

        client = httpClient;

        Gson gson = new Gson();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        HttpUrl baseUrl = HttpUrl.get(System.getProperty("api.base.url", "https://api.service.example"));

        List<String> pathSegments = baseUrl.pathSegments();
        // The last segment is empty only when the URL ends in "/": a base path /api/ passes, /api
        // throws, and a bare host passes since its path is "/".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Android's default: callbacks run on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = retrofitBuilder.baseUrl(baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static ApiClient getInstance() {
        // The volatile field makes the built instance visible to other threads, and the second
        // check under the lock stops two threads from each building one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

}
