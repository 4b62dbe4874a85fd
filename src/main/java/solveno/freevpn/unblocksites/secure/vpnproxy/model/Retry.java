/*
 * Retry counter: inCrease adds one per attempt, and maxRetry, default 2, holds the limit that
 * callers compare against.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

public class Retry {

    public int maxRetry = 2;
    public int retryCount = 0;

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void inCrease() {
        this.retryCount++;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
