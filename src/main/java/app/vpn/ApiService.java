package app.vpn;

import solveno.freevpn.unblocksites.secure.vpnproxy.model.Base;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.BaseResponse;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.ResponseServer;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Session;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Setting;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.SettingRequest;

import n3.a_2;
import n3.o_2;

public interface ApiService {
    @o_2("server/getListServerV2")
    l3.a_2<ResponseServer> getServerList(@a_2 Base body);

    @o_2("server/getListServerDetailSock")
    l3.a_2<BaseResponse<Server>> getServerDetails(@a_2 Server body);

    @o_2("server/insertSession")
    l3.a_2<BaseResponse<Session>> insertSession(@a_2 Session session);

    @o_2("appsetting/getAppSettingVpn")
    l3.a_2<BaseResponse<Setting>> getAppSetting(@a_2 SettingRequest request);
}
