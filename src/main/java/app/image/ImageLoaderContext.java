/*
 * Holds what an image-loading step needs: Glide header parsers, a DialogUtils, a Loader and a
 * ContentResolver, all fixed at construction, plus one shared DEFAULT Options built with 0.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import loader.Loader;
import solveno.freevpn.unblocksites.secure.vpnproxy.main.DialogUtils;

public class ImageLoaderContext {
    public static final Options DEFAULT = new Options(0);
    public final DialogUtils dialogUtils;
    public final Loader loader;
    public final List<ImageHeaderParser> parsers;
    public final ContentResolver contentResolver;

    public ImageLoaderContext(List<ImageHeaderParser> list, DialogUtils dialogUtils, Loader loader, ContentResolver contentResolver) {
        this.dialogUtils = dialogUtils;
        this.loader = loader;
        this.contentResolver = contentResolver;
        // The list reference is stored as given, so the caller's later changes to it show here.
        this.parsers = list;
    }
}
