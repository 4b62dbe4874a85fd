/*
 * Declares the POST endpoints for the server list, server details, session insertion and app
 * settings; each returns an unexecuted Call whose body is serialized by the converter of the
 * Retrofit that builds it. Paths are relative, so a base path /v1/ yields
 * /v1/server/getListServerV2.
 */
package app.vpn;

import solveno.freevpn.unblocksites.secure.vpnproxy.model.Base;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.BaseResponse;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.ResponseServer;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Session;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.SettingRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("server/getListServerV2")
    Call<ResponseServer> getServerList(@Body Base body);

    @POST("server/getListServerDetailSock")
    Call<BaseResponse<Server>> getServerDetails(@Body Server body);

    @POST("server/insertSession")
    Call<BaseResponse<Session>> insertSession(@Body Session session);

    @POST("appsetting/getAppSettingVpn")
    Call<BaseResponse<Setting>> getAppSetting(@Body SettingRequest request);
}
