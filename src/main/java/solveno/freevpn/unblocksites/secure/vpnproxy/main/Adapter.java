/*
 * Binds each Server of a list held by reference to an item_server row showing flag, country, city
 * and load, and sends row clicks to the ItemListener. getItemCount reads the list's size directly,
 * so a change to the list shows only after the caller notifies the adapter.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;
import solveno.freevpn.unblocksites.secure.vpnproxy.model.Server;

/** The picker's rows; a click goes to the listener, whose default fetches the server's config. */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    public final Context context;
    public final List<Server> servers;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check; an implementation that overrides nothing keeps the default onItemClick.
     */
    public ItemListener listener;

    public Adapter(Context context, List<Server> servers) {
        this.context = context;
        this.servers = servers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Server server = servers.get(position);
        // Glide shows the launcher icon until the flag loads, and a recycled holder's earlier load
        // into the same ImageView is replaced.
        Glide.with(context).load(server.getImage()).placeholder(R.mipmap.ic_launcher1).into(holder.flag);
        holder.country.setText(server.getCountryName());
        holder.city.setText(server.getCity());
        // Shown as a percentage: a loading of 42 reads "42%".
        holder.load.setText(server.getLoading() + "%");
        // The lambda captures this position's Server, and a rebound holder replaces it with the
        // new row's listener.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(context, server));
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public interface ItemListener {
        /**
         * The default casts the adapter's context to ListServerActivity, so any other context
         * throws ClassCastException; true tells that screen's serverPresenter the fetch came from
         * a user click.
         */
        default void onItemClick(Context context, Server server) {
            ((ListServerActivity) context).serverPresenter.fetchServerConfig(server, true);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView country;
        public final TextView city;
        public final TextView load;

        /**
         * Looks each child view up once per inflated row, so binding never searches the layout
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            country = itemView.findViewById(R.id.country);
            city = itemView.findViewById(R.id.city);
            load = itemView.findViewById(R.id.load);
        }
    }
}
