// Stand-in for com.cashfree.pg.ui.api.view.CFNetworkImageView (Cashfree payment SDK): an image
// view that loads its picture from a URL and tells a listener how the load went.
package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CFNetworkImageView extends AppCompatImageView {

    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailure();
    }

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageLoadListener imageLoadListener;

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /** Shows the placeholder (0: none) until the picture at url is loaded. */
    public void loadUrl(String url, int placeholderRes) {
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no picture: the listener hears of the failure
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                if (imageLoadListener == null) {
                    return;
                }
                if (loaded != null) {
                    imageLoadListener.onLoadSuccess();
                } else {
                    imageLoadListener.onLoadFailure();
                }
            });
        });
    }
}
