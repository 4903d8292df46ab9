/*
 * Collects PAN card details (name, number, date of birth, state) and a card image, checks them,
 * and uploads them as a multipart form on a background thread. The fields are prefilled from the
 * hosting VerifyActivity's verificationData, and the form is locked when that profile already
 * carries a PAN status other than FAILED. An image goes from the chooser dialog to the camera
 * (101) or gallery (100), then to the cropper (105), and is then saved again as a compressed JPEG
 * in the cache; imagePath holds that copy, and submission requires it. A state comes from the
 * spinner or from the right-hand drawer list, and both write selectedState. Submit runs
 * validateAndSubmit, which starts PanSubmitTask; that task calls uploadPanImages off the main
 * thread and updates the form from the JSON reply.
 */
package pan.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.StateSpinnerAdapter;
import app.fragment.SliderFragment;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.MultipartRequest;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.VerifyActivity;

import model.StateItem;
import model.UserProfile;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crop.ImageCropper;

import org.json.JSONObject;

public class PanVerifyFragment extends Fragment implements View.OnClickListener, SliderFragment.ItemClickListener, SliderFragment.SearchListener {

    private String[] stateNames = new String[AppConstants.states.size()];
    private ImageView  panImage;
    private EditText panNameEdit, panNumberEdit, dobEdit, stateEdit;
    private Button  submitButton;
    private TextView statusText;
    private DrawerLayout drawerLayout;
    private LinearLayout  browseLayout;
    private TextView noteText;
    private Spinner stateSpinner;
    /**
     * Parsed from the hidden Id TextView of the selected spinner row, not from the StateItem
     * itself.
     */
    private int selectedStateId;
    /**
     * Empty means no state has been chosen, and validation rejects it; spinner position 0 resets
     * it to empty.
     */
    private String selectedState = "";

    /**
     * Stays null until a cropped image has been processed in onActivityResult, and a null value
     * blocks submission.
     */
    private String imagePath = null;
    private UserProfile userProfile;

    /**
     * Both intents return to onActivityResult with request code 101 (camera thumbnail) or 100
     * (gallery pick), and both results are then passed to the cropper.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Take Photo", "From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 101);
                } else if (items[item].equals("From Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), 100);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The dialog opens on year 1998, month index 10 (zero-based, so the eleventh month), day 1,
     * limited to birth dates of people aged 18 to 118; any exception is swallowed, so nothing is
     * shown on failure.
     */
    private void showDobPicker() {
        Calendar c = Calendar.getInstance();
        try {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Month is zero-based in the callback, hence +1; there is no zero padding, so
                    // day 5, month index 0 and a four-digit year Y give "5/1/Y", and the shortest
                    // form d/m/yyyy is the 8 characters validation requires.
                    dobEdit.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }, 1998, 10, 1);
            // The calendar is shifted in place, so the second shift below is relative to this one:
            // max is today minus 18 years, min is today minus 118 years.
            c.add(Calendar.YEAR, -18);
            dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.YEAR, -100);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            dpd.show();
        } catch (Exception e) {
        }
    }

    /**
     * Fixed cache file "pan" that every crop writes to, so each new crop overwrites the previous
     * one.
     */
    File tempFile;

    /**
     * Request code 105 sends the cropped result to the 69/105 branch of onActivityResult.
     */
    private void startCropping(Uri source) {
        Uri dest = Uri.fromFile((tempFile = new File(getActivity().getCacheDir(), "pan")));

        ImageCropper.of(source, dest)
                .start(getActivity(), 105);
    }


    StateSpinnerAdapter stateAdapter;

 /**
  * Replaced in onViewCreated by AppConstants.states, so its indexes line up with the spinner
  * positions used in onItemSelected.
  */
 ArrayList<StateItem> stateItems = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pan, container, false);
    }

    /**
     * Search events from SliderFragment are accepted but ignored.
     */
    @Override
    public void onSearch(String constraint, int id) {

    }


    /**
     * Only the first grant result is checked; when it is granted, the image source dialog opens
     * directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 || requestCode == 124) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog();
            } else {
                Toast.makeText(getActivity(), "Permission required for upload image from gallery or camera", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment must be hosted by VerifyActivity; userProfile is that activity's object,
        // and a successful upload changes its status.
        userProfile = ((VerifyActivity) getActivity()).verificationData;


        statusText = view.findViewById(R.id.pan_verify_tv_verifiy_status);

        panImage = view.findViewById(R.id.pan_verify_img_pan_card);
        try {
            // Any exception thrown while starting the load is ignored; the pancard drawable is
            // used both while loading and on load error.
            Picasso.get().load(userProfile.getPanImageUrl()).error(R.drawable.pancard).fit().placeholder(R.drawable.pancard).into(panImage);
        } catch (Exception e){}

        panNameEdit = view.findViewById(R.id.pan_verify_ed_email);

        // When the profile has no PAN name, the field is prefilled with the session's email;
        // getPanName must not return null here.
        if (userProfile.getPanName().isEmpty())
            panNameEdit.setText(UserSession2.getInstance().getEmail());
        else
            panNameEdit.setText(userProfile.getPanName());


        panNumberEdit = view.findViewById(R.id.pan_verify_ed_pan_number);
        panNumberEdit.setText(userProfile.getPanNumber());

        dobEdit = view.findViewById(R.id.pan_verify_ed_dob);
        dobEdit.setText(userProfile.getPanDob());
        dobEdit.setOnClickListener(this);
        stateEdit = view.findViewById(R.id.view_profile_ed_state);

        stateEdit.setText(userProfile.getPanState());
        stateEdit.setOnClickListener(this);
        stateSpinner = view.findViewById(R.id.stateSpinner);
        browseLayout = view.findViewById(R.id.pan_verify_btn_browse);
        browseLayout.setOnClickListener(this);
        submitButton = view.findViewById(R.id.pan_verify_btn_submit);
        noteText = view.findViewById(R.id.note);
        submitButton.setOnClickListener(this);
        stateItems = AppConstants.states;
        stateAdapter = new StateSpinnerAdapter(getActivity(), stateItems);
        stateSpinner.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // Reads the row's hidden Id text; a parse failure is only printed, and the
                    // earlier id and state are kept.
                    TextView tv = view.findViewById(R.id.Id);
                    selectedStateId = Integer.valueOf(tv.getText().toString());
                    // Position 0 is treated as the "no state" entry, so choosing it clears
                    // selectedState.
                    selectedState = position == 0 ? "" : stateItems.get(position).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // A non-empty status other than FAILED (case-insensitive), such as PENDING, makes the form
        // read-only and hides submit; an empty or FAILED status leaves it editable.
        if (!TextUtils.isEmpty(userProfile.getPanStatus()) && !userProfile.getPanStatus().equalsIgnoreCase("FAILED")) {
            statusText.setText("" + userProfile.getPanStatus());

            panNumberEdit.setFocusable(false);
            panNameEdit.setEnabled(false);
            panNumberEdit.setFocusable(false);
            panNumberEdit.setEnabled(false);
            dobEdit.setFocusable(false);
            dobEdit.setEnabled(false);
            stateEdit.setFocusable(false);
            stateEdit.setClickable(false);
            stateEdit.setEnabled(false);
            // Browse stays visible in the locked state, but with submit hidden a newly picked
            // image cannot be sent.
            browseLayout.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

        } else {
            panNumberEdit.setFocusable(true);
            panNumberEdit.setEnabled(true);
            dobEdit.setFocusable(true);
            browseLayout.setVisibility(View.VISIBLE);

        noteText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);

        }

        drawerLayout = view.findViewById(R.id.drawer_layout);

        // The slider list is placed into R.id.frame through the activity's fragment manager;
        // commit runs asynchronously, not immediately.
        SliderFragment first = new SliderFragment();

        // get a fragment transaction
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
// put the slider fragment into the frame
        fragmentTransaction.replace(R.id.frame, first);

// commit changes
        fragmentTransaction.commit();


    }

    /**
     * Only the state list id is handled: the row shows the state name, and tapping it copies the
     * name into both stateEdit and selectedState, then closes the right drawer.
     */
    @Override
    public void onItemClick(View view, List market, int position, int id) {
        TextView spinner_item = (TextView) view.findViewById(R.id.spinner_item);
        switch (id) {
            case R.id.view_profile_ed_state:
                final StateItem item = (StateItem) market.get(position);
                spinner_item.setText(item.getName());

                spinner_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        stateEdit.setText(item.getName());
                        selectedState = item.getName();
                        drawerLayout.closeDrawer(Gravity.RIGHT);

                    }
                });

                break;

        }

    }


    /**
     * Writes the camera thumbnail at JPEG quality 100 to a fixed cache name that each capture
     * overwrites; it returns null if the write fails, and onActivityResult then stops.
     */
    public Uri saveBitmapToUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(getActivity().getCacheDir(), "pan_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * With no cursor from the resolver, the Uri's own path is used; otherwise the DATA column of
     * the first row is read.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Compresses at JPEG quality 40 into the cache directory and returns the absolute path, or
     * null when compression or writing fails; the stream is closed in finally either way.
     */
    public String saveBitmapToFile(Bitmap imageBitmap, Activity c, String fileName) {


        ContextWrapper cw = new ContextWrapper(c);

        File mypath = new File(c.getCacheDir(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            if (!imageBitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = mypath.getAbsolutePath();

        return path;
    }

    @Override
    public void onClick(View view) {

        // Sets this fragment as SliderFragment's item listener on every click, so drawer row taps
        // arrive at onItemClick.
        SliderFragment.getInstance().setItemClickListener(PanVerifyFragment.this);
        switch (view.getId()) {

            case R.id.view_profile_ed_state:
                SliderFragment.getInstance().show(AppConstants.states, R.id.view_profile_ed_state, this);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.pan_verify_ed_dob:
                showDobPicker();
                break;
            case R.id.pan_verify_btn_submit:
                validateAndSubmit();
                break;
            case R.id.pan_verify_btn_browse:
                // The image source dialog opens only when both the read and write checks return
                // true.
                boolean isStorageGranted = AppUtils2.checkReadStoragePermission(getActivity());
                boolean writepermission = AppUtils2.checkWriteStoragePermission(getActivity());
                if (isStorageGranted && writepermission) {
                    showImageSourceDialog();
                    return;
                }

        }
    }

    /**
     * Shows a spinner dialog while uploadPanImages runs in the background, then reads the reply on
     * the main thread.
     */
    private class PanSubmitTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Updating...");
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<String> filePaths = new ArrayList<>();
            // validateAndSubmit has already required a non-null imagePath, so exactly one real
            // path is sent.
            filePaths.add("" + imagePath);
            return uploadPanImages(filePaths);
        }

        @Override
        public void onPostExecute(String jsonString) {

            // the dialog goes while its screen is there; the page may be gone (nothing more to show)
            if (progressDialog.getWindow().getDecorView().isAttachedToWindow())
                progressDialog.dismiss();
            // Stops after the dialog is handled when the fragment is no longer attached, since the
            // toast and view updates need an activity.
            if (getActivity() == null) {
                return;
            }
            try {
                // An empty string from a failed upload makes JSONObject throw, and the catch below
                // shows the exception message instead.
                JSONObject jsonObject = new JSONObject(jsonString);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                // The status is compared as the string "200"; on success the compressed local
                // image is deleted, the profile is marked PENDING, and the form is locked as in
                // onViewCreated.
                if (status.equalsIgnoreCase("200")) {
                    new File(imagePath).delete();
                    userProfile.setPanStatus("PENDING");
                    panNameEdit.setFocusable(false);
                    panNumberEdit.setFocusable(false);
                    dobEdit.setFocusable(false);
                    stateEdit.setEnabled(false);
                    stateEdit.setFocusable(false);
                    browseLayout.setVisibility(View.GONE);
                    noteText.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Five letters, four digits, then one letter, in either case; matches() needs the whole
     * trimmed text, so "ABCDE1234F" passes and "ABCDE1234" or "ABCDE1234FG" fail.
     */
    final String panPattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";

    /**
     * Checks run in order, and only the first failure is reported by a toast; the task starts only
     * when all of them pass.
     */
    private void validateAndSubmit() {
        String panName, dob, pan;
        panName = panNameEdit.getText().toString().trim();
        dob = dobEdit.getText().toString().trim();
        pan = panNumberEdit.getText().toString().trim();
        Pattern pattern = Pattern.compile(panPattern);
        Matcher matcher = pattern.matcher(pan);
        if (panName.length() < 1)
            Toast.makeText(getActivity(), getResources().getString(R.string.error_name), Toast.LENGTH_SHORT).show();
        else if (dob.length() < 8)
            Toast.makeText(getActivity(), getResources().getString(R.string.error_dob), Toast.LENGTH_SHORT).show();
        else if (!matcher.matches())
            Toast.makeText(getActivity(), getResources().getString(R.string.error_pan_number), Toast.LENGTH_SHORT).show();
        else if (selectedState.length() == 0)
            Toast.makeText(getActivity(), getResources().getString(R.string.error_state), Toast.LENGTH_SHORT).show();
        else if (imagePath == null)
            Toast.makeText(getActivity(), "Upload Image", Toast.LENGTH_SHORT).show();
        else
            new PanSubmitTask().execute();


    }

    /**
     * Builds one File per path and posts the form fields taken from the views and the session,
     * plus one "image" part per file; it returns the first reply element, or an empty string after
     * any exception.
     */
    public String uploadPanImages(ArrayList<String> files) {

        String response = "";

        File[] uploadFiles = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            uploadFiles[i] = new File(files.get(i));
        }
        String charset = "UTF-8";
        String requestURL = "https://203.0.113.10/api/update_bank_details.php";


        try {
            MultipartRequest multipart = new MultipartRequest(requestURL, charset);

            multipart.addHeader("User-Agent", "CodeJava");
            multipart.addHeader("Test-Header", "Header-Value");

            multipart.addFormField("user_id", UserSession2.getInstance().getUserId());
            multipart.addFormField("pan_name", "" + panNameEdit.getText().toString());
            multipart.addFormField("pan_number", "" + panNumberEdit.getText().toString());
            multipart.addFormField("pan_dob", "" + dobEdit.getText().toString());
            multipart.addFormField("pan_state", selectedState);
            multipart.addFormField("type", "PAN");

            for (int i = 0; i < files.size(); i++) {
                multipart.addFilePart("image", uploadFiles[i]);
            }

            List<String> result = multipart.execute();
            System.out.println("SERVER REPLIED:" + result);

            // Only the first element of the reply list is returned to PanSubmitTask.
            response = result.get(0);
        } catch (Exception ex) {
            System.err.println("Error in exception " + ex);
        }
        return response;
    }

    /**
     * Only RESULT_OK is handled: codes 100 and 101 produce a source Uri and break to
     * startCropping, codes 69 and 105 process the cropped image and return, and other codes
     * return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            Uri resultUri = null;

            switch (requestCode) {
                case 100:

                    // A gallery result without data ends handling, so no cropping starts.
                    if ((resultUri = data.getData()) == null)
                        return;
                    break;

                case 101:

                    if ((resultUri = saveBitmapToUri((Bitmap) data.getExtras().get("data"))) == null)
                        return;

                    break;

                case 69:
                case 105:

                    resultUri = ImageCropper.getOutput(data);
                    if (resultUri != null) {
                        // The cropped file is resolved to a path and decoded, then saved again
                        // under a random name pan1.jpg to pan10000.jpg at quality 40; imagePath
                        // ends up pointing at that copy.
                        imagePath = getRealPathFromUri(resultUri);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                        Random r = new Random();
                        int i1 = r.nextInt(10000) + 1;
                        imagePath = saveBitmapToFile(bitmap, getActivity(), "pan" + i1 + ".jpg");
                        // Clearing the Uri first makes ImageView reload, because the crop output
                        // Uri is the same every time and ImageView skips a Uri equal to its
                        // current one.
                        panImage.setImageURI(null);
                        panImage.setImageURI(resultUri);
                    }
                    return;


                default:
                    // 96 is the cropper's error result code
                    if (resultCode == ImageCropper.RESULT_ERROR)
                        ImageCropper.getError(data);
                    return;

            }


            // Reached only from the camera and gallery branches, so a cropped image is never
            // cropped again.
            startCropping(resultUri);
        }
    }


}
