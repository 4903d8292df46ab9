/* Stand-in for the image-cropping library's screen (see ImageCropper): crops to the centre square at once. */
package crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(ImageCropper.EXTRA_INPUT_URI);
        Uri destination = getIntent().getParcelableExtra(ImageCropper.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try {
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                throw new IllegalArgumentException("not a picture: " + source);
            }
            // UCrop lets the user move and size the frame; here it is always the largest centred
            // square.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                    (picture.getHeight() - side) / 2, side, side);
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(ImageCropper.EXTRA_OUTPUT_URI, destination);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(ImageCropper.EXTRA_ERROR, e);
            setResult(ImageCropper.RESULT_ERROR, result);
        }
        finish();
    }
}
