package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import binding.ViewFinder;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;

/**
 * Assigns HomeFragment's views from the inflated layout, each under its quoted field name.
 * durationTv reads R.id.tvConnectedTime. imgSetting, serverList and lottieNotification are kept as
 * plain Views, since they only take click listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {


    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        target.vpnBtn = ViewFinder.findRequiredViewAsType(source, R.id.vpnBtn, "field 'vpnBtn'", Button.class);
        target.tvServerLog = ViewFinder.findRequiredViewAsType(source, R.id.tvServerLog, "field 'tvServerLog'", TextView.class);
        target.durationTv = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectedTime, "field 'durationTv'", TextView.class);
        target.cardVPN = ViewFinder.findRequiredViewAsType(source, R.id.cardVPN, "field 'cardVPN'", CardView.class);
        target.mapView = ViewFinder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", LottieAnimationView.class);
        target.serverList = ViewFinder.findRequiredView(source, R.id.serverList, "field 'serverList'");
        target.imgSetting = ViewFinder.findRequiredView(source, R.id.imgSetting, "field 'imgSetting'");
        target.lottieNotification = ViewFinder.findRequiredView(source, R.id.lottieNotification, "field 'lottieNotification'");
        target.imgPhoto = ViewFinder.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
        target.tvServer = ViewFinder.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", TextView.class);
    }
}
