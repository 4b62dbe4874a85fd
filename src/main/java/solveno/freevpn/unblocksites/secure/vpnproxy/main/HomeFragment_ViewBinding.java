/*
 * Fills the view fields of a HomeFragment from an inflated layout and clears them again. The
 * constructor looks up each view by id in source. ButterKnife's Utils throws, naming the field
 * description given, when a required view is missing or of the wrong type. unbind then sets each
 * of the same ten fields back to null.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

import solveno.freevpn.unblocksites.secure.vpnproxy.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are written, kept so unbind can clear them.
     */
    private final HomeFragment target;


    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        target.vpnBtn = Utils.findRequiredViewAsType(source, R.id.vpnBtn, "field 'vpnBtn'", Button.class);
        target.tvServerLog = Utils.findRequiredViewAsType(source, R.id.tvServerLog, "field 'tvServerLog'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.tvConnectedTime, "field 'durationTv'", TextView.class);
        target.cardVPN = Utils.findRequiredViewAsType(source, R.id.cardVPN, "field 'cardVPN'", CardView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", LottieAnimationView.class);
        // serverList, imgSetting and lottieNotification are only needed as plain Views, so no type
        // is checked for them.
        target.serverList = Utils.findRequiredView(source, R.id.serverList, "field 'serverList'");
        target.imgSetting = Utils.findRequiredView(source, R.id.imgSetting, "field 'imgSetting'");
        target.lottieNotification = Utils.findRequiredView(source, R.id.lottieNotification, "field 'lottieNotification'");
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
        target.tvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", TextView.class);
    }

    /**
     * After this, any access to the fragment's view fields sees null until a new binding is made.
     */
    @Override
    public void unbind() {
        target.vpnBtn = null;
        target.tvServerLog = null;
        target.durationTv = null;
        target.cardVPN = null;
        target.mapView = null;
        target.serverList = null;
        target.imgSetting = null;
        target.lottieNotification = null;
        target.imgPhoto = null;
        target.tvServer = null;
    }
}
