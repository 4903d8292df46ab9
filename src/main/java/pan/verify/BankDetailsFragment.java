/*
 * Shows the bank account form of the verification screen, filled from the UserProfile that
 * VerifyActivity holds, and uploads it with a photo of the bank card. Tapping the card image
 * checks storage permissions and offers camera or gallery. onActivityResult then routes each
 * result: a camera or gallery picture is passed to cropImage, and a crop result is recompressed
 * into the cache and remembered in imagePath. submitBankDetails validates the fields and needs
 * imagePath set before it starts UploadBankTask. That task posts the form and photo off the main
 * thread and, on a 200 status, marks the shared profile PENDING and locks the form.
 */
package pan.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.VerifyActivity;

import app.util.AppUtils2;
import app.util.MultipartRequest;

import model.UserProfile;
import model.UserSession2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import crop.ImageCropper;

import org.json.JSONObject;

public class BankDetailsFragment
        extends Fragment implements View.OnClickListener
{
    /**
     * Destination of the cropper's output, set by cropImage to a file named bank in the app cache
     * dir; each new crop overwrites it.
     */
    File cacheFile;


    private EditText nameEdit, accountNoEdit, reAccountNoEdit, ifscEdit;
    private TextView verifyStatusText;
    private Button submitButton;
    private ImageView bankCardImage;

    /**
     * Absolute path of the last cropped and recompressed card photo; it stays null until a crop is
     * saved, and submitBankDetails refuses to upload while it is null.
     */
    private String imagePath = null;
    private ScrollView scrollView;
    private LinearLayout noBankDetailsLayout;

    /**
     * Same UserProfile object that VerifyActivity exposes, so status changes written here, such as
     * PENDING after a successful upload, are visible to the activity too.
     */
    private UserProfile verifyData;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bank, container, false);
    }

    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.fragment_bank_scroll);
        noBankDetailsLayout = view.findViewById(R.id.fragment_bank_ll_no_bank_details);
        // Casts the host activity, so this fragment only works inside VerifyActivity; any other
        // host throws ClassCastException here.
        verifyData = ((VerifyActivity) getActivity()).verificationData;

        // Bank details are shown whether or not email and phone are verified
        if (verifyData.getPhoneStatus().equalsIgnoreCase("Success") && verifyData.getEmailStatus().equalsIgnoreCase(
                "Success"))
        {
            scrollView.setVisibility(View.VISIBLE);
            noBankDetailsLayout.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            noBankDetailsLayout.setVisibility(View.GONE);
        }
        verifyStatusText = view.findViewById(R.id.bank_verify_tv_verifiy_status);
        bankCardImage = view.findViewById(R.id.bank_verify_img_bank_card);
        nameEdit = view.findViewById(R.id.bank_ed_name);
        nameEdit.setText(verifyData.getAccountHolderName());
        accountNoEdit = view.findViewById(R.id.bank_ed_account_no);
        accountNoEdit.setText(verifyData.getAccountNo());
        reAccountNoEdit = view.findViewById(R.id.bank_ed_re_account_no);
        // The re-entry field is prefilled with the stored account number as well, so an already
        // saved account passes the match check without retyping.
        reAccountNoEdit.setText(verifyData.getAccountNo());

        ifscEdit = view.findViewById(R.id.bank_ed_ed_ifcs_code);
        ifscEdit.setText(verifyData.getIfscCode());

        bankCardImage.setOnClickListener(this);

        submitButton = view.findViewById(R.id.bank_verify_btn_submit);
        submitButton.setOnClickListener(this);

        // An empty or FAILED bank status (case-insensitive) leaves the form editable with Submit
        // shown; any other status, for example PENDING, shows the status text, disables every
        // field and hides Submit.
        if (TextUtils.isEmpty(verifyData.getBankStatus())
                || verifyData.getBankStatus().equalsIgnoreCase(
                "FAILED"))
        {
            nameEdit.setFocusable(true);
            accountNoEdit.setFocusable(true);
            reAccountNoEdit.setFocusable(true);
            ifscEdit.setFocusable(true);
            reAccountNoEdit.setEnabled(true);
            // Failed status or No Status
            submitButton.setVisibility(View.VISIBLE);
        } else {
            verifyStatusText.setText("" + verifyData.getBankStatus());
            nameEdit.setFocusable(false);
            nameEdit.setEnabled(false);
            accountNoEdit.setFocusable(false);
            accountNoEdit.setEnabled(false);
            reAccountNoEdit.setFocusable(false);
            reAccountNoEdit.setEnabled(false);
            ifscEdit.setFocusable(false);
            ifscEdit.setEnabled(false);
            // Any other status locks the details
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    ) {
        // Only request code 123 is handled and other codes are ignored; a grant is judged from the
        // first result alone.
        switch (requestCode) {
            case 123: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted
                    showImageSourceDialog();
                } else {
                    Toast.makeText(
                            getActivity(),
                            "Permission required for upload image from gallery or camera", Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_verify_btn_submit:
                submitBankDetails();
                break;
            case R.id.bank_verify_img_bank_card:
                // Both read and write storage permission must be present before the chooser opens;
                // if either is missing nothing more happens here, and onRequestPermissionsResult
                // opens the chooser when a grant arrives with code 123.
                boolean has_read_permission = AppUtils2.checkReadStoragePermission(getActivity());
                boolean has_write_permission = AppUtils2.checkWriteStoragePermission(getActivity());
                if (has_read_permission && has_write_permission) {
                    showImageSourceDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so the shown image and imagePath keep
        // their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri;

            // Codes 100 and 101 come from showImageSourceDialog and 106 from cropImage; gallery
            // and camera results fall through to cropImage at the end, while crop results and
            // unknown codes return before it.
            if (requestCode == 100) {
                // picked from gallery
                imageUri = data.getData();
                if (imageUri == null) {
                    return;
                }
            } else if (requestCode == 101) {
                // taken with camera
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                imageUri = saveBitmapToGallery(bitmap);
                if (imageUri == null) {
                    return;
                }
            } else if (requestCode == 69 || requestCode == 106) {
                // cropped image
                Uri croppedUri = ImageCropper.getOutput(data);
                if (croppedUri != null) {
                    // The cropped file is decoded from its path and written again as a JPEG at
                    // quality 40 under a new cache name; imagePath then points at that smaller
                    // copy, or is null if the write failed.
                    imagePath = getFilePathFromUri(croppedUri);
                    BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                    Bitmap bm = BitmapFactory.decodeFile(this.imagePath, btmapOptions);
                    int min = 1;
                    int max = 10000;
                    Random r = new Random();
                    // nextInt(10000) yields 0 to 9999 and adding 1 gives 1 to 10000; for example a
                    // draw of 41 names the file bank42.jpg.
                    int number = r.nextInt(max - min + 1) + min;
                    this.imagePath =
                            saveBitmapToFile(bm, getActivity(), "bank" + number + ".jpg");
                    // Clearing first forces the ImageView to reload, because the crop output
                    // always lands in the same cache file and so the URI can be the same as the
                    // one already shown.
                    bankCardImage.setImageURI(null);
                    bankCardImage.setImageURI(croppedUri);
                }
                return;
            } else {
                // For an unknown request code, a cropper error result only has its error read; the
                // picture is left unchanged.
                if (resultCode == ImageCropper.RESULT_ERROR) {
                    ImageCropper.getError(data);
                }
                return;
            }
            cropImage(imageUri);
        }
    }

    /**
     * Show dialog for select image source(camera, gallery)
     */
    private void showImageSourceDialog() {
        // Choices are matched by their label text in the listener below, so renaming an item here
        // requires changing the matching branch too.
        final CharSequence[] items = {"Take Photo", "From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select");
        builder.setItems(
                items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Take Photo")) {
                            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Codes 101 and 100 tell onActivityResult whether the result is a
                            // camera bitmap or a gallery URI.
                            startActivityForResult(takePicture, 101);
                        } else if (items[item].equals("From Gallery")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            Intent chooser = Intent.createChooser(intent, "Select File");
                            startActivityForResult(chooser, 100);
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                }
        );
        builder.show();
    }

    private void cropImage(Uri sourceUri) {
        // Output always goes to the same cache file, so a new crop replaces the previous one; the
        // crop is started from the host activity with code 106.
        cacheFile = new File(getActivity().getCacheDir(), "bank");
        ImageCropper.of(sourceUri, Uri.fromFile(cacheFile))
                .start(getActivity(), 106);
    }

    /**
     * Writes the camera bitmap as a JPEG at quality 100 to bank_photo.jpg in the cache, replacing
     * any earlier one, and returns its file URI; a write failure returns null, which makes
     * onActivityResult stop before cropping.
     */
    public Uri saveBitmapToGallery(Bitmap photo) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(getActivity().getCacheDir(), "bank_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Queries the content resolver for the URI; with no cursor it falls back to the URI's own
     * path, otherwise it reads the MediaStore DATA column of the first row.
     */
    public String getFilePathFromUri(Uri contentUri) {
        String imagePath;
        Cursor cursor = getActivity().getContentResolver().query(
                contentUri, null, null,
                null, null
        );
        if (cursor == null) {
            imagePath = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Compresses to JPEG at quality 40 in the activity's cache dir under fileName, overwriting any
     * file of that name. It returns the absolute path, or null when compress reports failure or
     * opening or writing throws; the stream is closed in finally on every path.
     */
    public String saveBitmapToFile(Bitmap imageToSave, Activity activity, String fileName) {
        ContextWrapper cw = new ContextWrapper(activity);
        File mypath = new File(activity.getCacheDir(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            if (!imageToSave.compress(Bitmap.CompressFormat.JPEG, 40, fos)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(fos != null)
            {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mypath.getAbsolutePath();
    }

    /**
     * Blocking network call, run from UploadBankTask.doInBackground. It sends the user id, the
     * current text of the four fields, the fixed type BANK and one image part per path, then
     * returns the first entry of the reply. Any exception yields an empty string, which JSONObject
     * cannot parse, so onPostExecute toasts the parse error message.
     */
    public String uploadBankDetails(ArrayList<String> imageList) {
        final String requestURL = "https://203.0.113.10/api/update_bank_details.php";
        String response = "";

        // Files are built up front so that each path becomes one part under the same field name,
        // image.
        File[] files = new File[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            files[i] = new File(imageList.get(i));
        }
        try {
            MultipartRequest multipart = new MultipartRequest(requestURL, "UTF-8");
            multipart.addHeader("User-Agent", "CodeJava");
            multipart.addHeader("Test-Header", "Header-Value");

            multipart.addFormField("user_id", UserSession2.getInstance().getUserId());
            multipart.addFormField("bank_name", nameEdit.getText().toString());
            multipart.addFormField("account_no", accountNoEdit.getText().toString());
            multipart.addFormField("re_account_no", reAccountNoEdit.getText().toString());
            multipart.addFormField("ifcs_code", ifscEdit.getText().toString());
            multipart.addFormField("account_type", "");
            multipart.addFormField("type", "BANK");

            for (int k = 0; k < imageList.size(); k++) {
                multipart.addFilePart("image", files[k]);
            }
            List<String> responseArray = multipart.execute();
            System.out.println("SERVER REPLIED:" + responseArray);
            return responseArray.get(0);

        } catch (Exception ex) {
            System.err.println("Error in exception " + ex);
            return response;
        }
    }


    private void submitBankDetails() {
        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time: a non-empty name, an account number of at least 8 chars, a re-entry of at least 8,
        // both equal ignoring case, and an IFSC of at least 11. For example, 12345678 with a
        // re-entry of 1234567 fails on the re-entry length before the match check is reached.
        String name = nameEdit.getText().toString().trim();
        String accountNo = accountNoEdit.getText().toString().trim();
        String reAccountNo = reAccountNoEdit.getText().toString().trim();
        String ifsc = ifscEdit.getText().toString().trim();

        if (name.length() < 1) {
            nameEdit.setError(getResources().getString(R.string.error_name));
        } else if (accountNo.length() < 8) {
            accountNoEdit.setError(getResources().getString(R.string.error_bank_number));
        } else if (reAccountNo.length() < 8) {
            reAccountNoEdit.setError(getResources().getString(R.string.error_bank_re_number));
        } else if (!accountNo.equalsIgnoreCase(reAccountNo)) {
            reAccountNoEdit.setError(getResources().getString(R.string.error_bank_account_match));
        } else if (ifsc.length() < 11) {
            ifscEdit.setError(getResources().getString(R.string.error_bank_ifcs_code));
        } else {
            // A cropped photo is required only after every field passes.
            if (imagePath == null) {
                Toast.makeText(getActivity(), "Upload Image", Toast.LENGTH_SHORT).show();
            } else {
                new UploadBankTask().execute();
            }
        }
    }

    /**
     * Shows a spinner dialog, uploads on a background thread, then handles the JSON reply back on
     * the main thread.
     */
    private class UploadBankTask
            extends AsyncTask<Void, Void, String>
    {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add("" + imagePath);
            return uploadBankDetails(imageList);
        }

        @Override
        public void onPostExecute(String result) {
            // the dialog goes while its screen is there; the page may be gone (nothing more to show)
            if (progressDialog.getWindow().getDecorView().isAttachedToWindow())
                progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            try {
                AppUtils2.logDebug(">>>>>>>>>>>>>", result);
                JSONObject jsonObject = new JSONObject(result);
                // Both status and msg must be present; a missing key or an unparsable body ends in
                // the catch, which toasts the exception message.
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                // Status is compared as text; getString converts a numeric 200 to its text form,
                // so a number and a string both match.
                if (status.equalsIgnoreCase("200")) {
                    // success , update user details
                    new File(imagePath).delete();
                    verifyData.setBankStatus("PENDING");

                    nameEdit.setFocusable(false);
                    accountNoEdit.setFocusable(false);
                    reAccountNoEdit.setFocusable(false);
                    ifscEdit.setFocusable(false);
                    submitButton.setVisibility(View.GONE);
                }
                // msg is shown whatever the status, so server error messages reach the user as
                // well.
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            // Created on the main thread before doInBackground starts; onPostExecute dereferences
            // it, so it must exist before the task finishes.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Updating...");
            progressDialog.show();
        }
    }
}
