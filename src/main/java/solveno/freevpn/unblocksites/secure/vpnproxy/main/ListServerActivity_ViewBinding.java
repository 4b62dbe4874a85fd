package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;

/**
 * Binds the server RecyclerView from R.id.serverRelative in the decor view that onCreate passes.
 */
public class ListServerActivity_ViewBinding implements Unbinder {


    @UiThread
    public ListServerActivity_ViewBinding(ListServerActivity target, View source) {
        target.serverRelative = ViewFinder.findRequiredViewAsType(source, R.id.serverRelative, "field 'serverRelative'", RecyclerView.class);
    }
}
