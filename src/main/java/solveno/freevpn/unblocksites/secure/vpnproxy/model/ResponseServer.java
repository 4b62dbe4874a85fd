/*
 * Fixes the envelope's data type to a list of Server.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

import java.util.List;

public class ResponseServer extends BaseResponse<List<Server>> {
}
