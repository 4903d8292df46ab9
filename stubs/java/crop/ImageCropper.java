/*
 * Stand-in for the image-cropping library (UCrop; also seen obfuscated as l9.i_2): of(source, destination)
 * .start(activity, requestCode) opens CropActivity, which crops the picture to its centre square, writes it
 * as JPEG to the destination and returns RESULT_OK with the destination, or RESULT_ERROR with the error.
 */
package crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ImageCropper {

    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "crop.InputUri";
    static final String EXTRA_OUTPUT_URI = "crop.OutputUri";
    static final String EXTRA_ERROR = "crop.Error";

    private final Uri source;
    private final Uri destination;

    private ImageCropper(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
