package app.vpn;

import f2.g_2;

import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;

import storage.Prefs;

import y2.r_2;
import y2.v_2;

public class ApiClient {
    public static ApiClient instance = null;

    public v_2 client = null;
    public Retrofit retrofit = null;

    public ApiClient() {


        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

        String now = simpleDateFormat.format(new Date(currentTimeMillis));

        String countryCode = Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE",
                Prefs.getString("LOCAL_STORAGE_COUNTRY_CODE_SIM", ""));

        try {
            countryCode = Normalizer.normalize(countryCode, Normalizer.Form.NFD).replaceAll("[^\\x00-\\x7F]", "");
        } catch (Exception ex) {
        }

        String deviceID = AppConfig.getInstance().utils.uniqueID();
        String token = Prefs.getString("LOCAL_STORAGE_DEVICE_ID", "");
        String hashDT = AppConfig.getInstance().utils.uriCheckAvailable(AppConfig.getInstance().utils.uriCheckDateTime(now + "", "", "", ""), "@#", "^", "*") + "" + deviceID;


        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(hashDT.getBytes("UTF-8"));

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            hashDT = hexString.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        String authorization = now + hashDT;
        String verifyToken = AppConfig.getInstance().setting == null ? "unknown" : AppConfig.getInstance().setting.getPrivateKey();


        v_2.b_2 builder = new v_2.b_2();

        m2.d_2.a_2 inspectedHttpLog = new m2.d_2.a_2();

        inspectedHttpLog.g = 2;


        inspectedHttpLog.d = 4;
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

        builder.d.add(interceptor);

        builder.s = z2.d_2.c("timeout", 10, TimeUnit.SECONDS);
        builder.t = z2.d_2.c("timeout", 60L, TimeUnit.SECONDS);
        builder.u = z2.d_2.c("timeout", 60L, TimeUnit.SECONDS);
        builder.r = true;
        builder.n = new m.a_2(0, 1L, TimeUnit.NANOSECONDS);
        v_2 httpClient = new v_2(builder);

        client = httpClient;

        g_2 gson = new g_2();

        Platform platform = Platform.PLATFORM;
        List converterFactories = new ArrayList<>();
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        r_2.a_2 retrofitBuilder = new r_2.a_2();

        retrofitBuilder.d(null, "https://api.service.example");

        r_2 baseUrl = retrofitBuilder.b();

        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        converterFactories.add(new m3.a_2(gson));

        v_2 callFactory = httpClient;
        Objects.requireNonNull(callFactory, "client == null");
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        List callAdapterFactoriesCopy = new ArrayList(callAdapterFactories);
        DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        List defaultCallAdapterFactories = platform.hasJava8Types ? Arrays.asList(CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory) : Collections.singletonList(defaultCallAdapterFactory);
        callAdapterFactoriesCopy.addAll(defaultCallAdapterFactories);
        List converterFactoriesCopy = new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
        converterFactoriesCopy.add(new BuiltInConverters());
        converterFactoriesCopy.addAll(converterFactories);
        List defaultConverterFactories;
        if (platform.hasJava8Types) {
            defaultConverterFactories = Collections.singletonList(OptionalConverterFactory.INSTANCE);
        } else {
            defaultConverterFactories = Collections.emptyList();
        }

        converterFactoriesCopy.addAll(defaultConverterFactories);

        retrofit = new Retrofit(callFactory, baseUrl, Collections.unmodifiableList(converterFactoriesCopy), Collections.unmodifiableList(callAdapterFactoriesCopy), callbackExecutor, false);
    }

    public static ApiClient getInstance() {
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
