/*
 * Injects the server RecyclerView into a ListServerActivity by id, with ButterKnife's Utils
 * throwing if it is missing or not a RecyclerView; unbind clears the field again.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;

public class ListServerActivity_ViewBinding implements Unbinder {
    private final ListServerActivity target;


    @UiThread
    public ListServerActivity_ViewBinding(ListServerActivity target, View source) {
        this.target = target;
        target.serverRelative = Utils.findRequiredViewAsType(source, R.id.serverRelative, "field 'serverRelative'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target.serverRelative = null;
    }
}
