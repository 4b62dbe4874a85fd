/*
 * Serializable holder for a server list, kept by reference, so edits to the returned list change
 * this object.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListServer implements Serializable {
    /**
     * Starts empty; the constructor and setter replace it with the given list, which may be null.
     */
    private List<Server> listServer = new ArrayList<>();

    public ListServer(List<Server> listServer) {
        this.listServer = listServer;
    }

    public List<Server> getListServer() {
        return listServer;
    }

    public void setListServer(List<Server> listServer) {
        this.listServer = listServer;
    }

    public ListServer() {
    }
}
