/*
 * Downloads a URL's body on a background thread as one string and passes it to the callback on the
 * main thread. URL and network errors are only logged. An empty result, whether from an error or
 * from an empty body, is reported as failure.
 */
package app.info;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UrlFetchTask extends AsyncTask<Void, Void, String> {
    public final String url;
    public final DeviceInfo.Callback callback;

    public UrlFetchTask(String url, DeviceInfo.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public String doInBackground(Void... params) {
        // Starting empty means a failure before any line is read returns "". A read error later
        // returns the lines read so far.
        String result = "";
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            // Connecting is limited to 10000 ms (10 s), each read to 60 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                while (true) {
                    String line = input.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line terminators, so lines join directly: "a" then "b" gives
                    // "ab".
                    result = result + line;
                }
            } finally {
                // Closing in finally releases the stream even when a read throws.
                input.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // doInBackground never returns null, so this check cannot throw; callback must be
        // non-null.
        if (result.isEmpty()) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
