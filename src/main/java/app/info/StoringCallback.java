/*
 * Wraps another callback. When storing is on, it pulls the ip and location out of a fetched
 * response, saves them to Prefs, then forwards the result. Parse errors are turned into failures.
 */
package app.info;

import storage.Prefs;

public class StoringCallback implements DeviceInfo.Callback {
    public final boolean storeResults;
    public final DeviceInfo.Callback delegate;

    public StoringCallback(boolean storeResults, DeviceInfo.Callback delegate) {
        this.storeResults = storeResults;
        this.delegate = delegate;
    }

    @Override
    public void onFailure() {
        // With storeResults false, failures are dropped rather than forwarded.
        if (storeResults && delegate != null) {
            delegate.onFailure();
        }
    }

    @Override
    public void onSuccess(String result) {
        if (storeResults) {
            try {
                String ip = result.split("ts=")[0].split("ip=")[1];
                String countryCode = result.split("tls=")[0].split("loc=")[1].trim().toLowerCase();
                Prefs.putString("LOCAL_STORAGE_COUNTRY_CODE", countryCode);
                Prefs.putString("LOCAL_STORAGE_IP", ip);

                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            } catch (Exception e) {
                // A missing key leaves split with one part, so index [1] throws and ends up here.
                onFailure();
            }
        }
    }
}
