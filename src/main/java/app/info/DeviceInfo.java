/*
 * Builds a newline-separated device report and declares the callback through which a fetch reports
 * success or failure.
 */
package app.info;

import android.os.Build;

public class DeviceInfo {
    /**
     * Every field starts with a newline, so the report opens with a line break; app version and
     * premium are fixed at 6 and 0.
     */
    public static String buildReport(String ip, String countryCode) {
        return "\nVERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT +
                "\nBRAND : " + Build.BRAND +
                "\nCPU_ABI : " + Build.CPU_ABI +
                "\nCPU_ABI2 : " + Build.CPU_ABI2 +
                "\nAPP.VERSION : " + 6 +
                "\nMODEL : " + Build.MODEL +
                "\nPREMIUM : " + 0 +
                "\nIP : " + ip +
                "\nLOCATION : " + countryCode;
    }

    public interface Callback {
        void onFailure();

        void onSuccess(String res);
    }
}
