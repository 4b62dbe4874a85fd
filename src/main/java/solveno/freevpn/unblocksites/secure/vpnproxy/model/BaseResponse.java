/*
 * Generic API envelope; VpnPresenter reads code and message, then passes data, typed by T, to its
 * handlers.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

/**
 * Every API answer: code 200 with data, or another code with the message.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
