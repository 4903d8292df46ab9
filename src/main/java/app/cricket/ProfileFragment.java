/*
 * Shows the signed-in user's profile screen. Session data fills the name, email and phone at once,
 * then a profile_details request returns through onResponse and fills the match statistics, wallet
 * total, verification badges, friends grid and invite button text. The app links in that reply
 * feed shortenShareLink, whose callback sets shareLink; the invite button later puts that link
 * into the share message. Tapping the photo opens a camera or gallery picker, onActivityResult
 * turns the picked image into a file path in imagePath, and ProfileUploadTask uploads it off the
 * main thread through uploadProfileImage and stores the returned name in the session. The fragment
 * is also the binder for the friends grid adapter, so bindItem draws each cell from inviteList.
 */
package app.cricket;

import android.app.Activity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.ChangePasswordActivity;
import com.zalrelin.play11.activity.EditProfile;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.ReferEarnActivity;
import com.zalrelin.play11.activity.ReferEarnHistory;
import com.zalrelin.play11.activity.TransactionHistoryActivity;
import com.zalrelin.play11.activity.VerifyActivity;
import com.zalrelin.play11.activity.WalletActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.MultipartRequest;

import crop.ImageCropper;
import model.UserProfile;
import model.UserSession2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the listener for the profile request and the cell binder for its own grid adapter.
 * Both callbacks read and write the fields below, so the views must be found in onCreateView
 * before either callback runs.
 */
public class ProfileFragment extends Fragment implements ApiRequest2.ResponseListener, ItemRecyclerAdapter.RecyclerItemBinder {

    /**
     * Holds the four verification states parsed from verification_details; it is created fresh in
     * onCreateView and read back straight away to pick each badge drawable.
     */
    public UserProfile verificationStatus;
    LinearLayout walletLayout;
    LinearLayout panLayout;
    LinearLayout emailLayout;
    LinearLayout phoneLayout;
    LinearLayout bankLayout;
    Button inviteButton;
    ImageView phoneIcon;
    ImageView phoneCheck;
    ImageView bankIcon;
    ImageView bankCheck;
    ImageView panIcon;
    ImageView panCheck;
    ImageView emailCheck;
    ImageView emailIcon;
    Uri shareLink;
    TextView phoneText;
    TextView emailText;
    TextView nameText;
    TextView emailIdText;
    TextView seriesCountText;
    TextView matchCountText;
    TextView contestCountText;
    TextView fullProfileText;
    TextView changePasswordText;
    TextView winsCountText;
    private RecyclerView inviteGrid;
    private LinearLayout statusLayout;
    private LinearLayout transactionLayout;
    private LinearLayout referEarnLayout;
    /**
     * Local file path of the image to upload. It is set in onActivityResult, read by
     * ProfileUploadTask when its background step starts, and reset to null after a successful
     * upload.
     */
    private String imagePath;
    private ItemRecyclerAdapter friendsAdapter;
    LinearLayout kycLayout;

    CircularImageView profilePic;
    /**
     * Filled from offer_details in each profile reply; it starts as an empty string so it is never
     * null before the reply arrives.
     */
    private String offerDetails = "";
    /**
     * Parsed cash_winning from the latest reply, also written to the session as text, e.g. 120.5
     * is stored as "120.5".
     */
    private double cashWinning = 0;
    private final double baseAmount = 300;
    /**
     * Request code for EditProfile; onActivityResult redraws the header texts for this code
     * whatever the result code or data.
     */
    private int editProfileRequestCode = 2;
    /**
     * An OK result with data for this code is consumed in onActivityResult without action. It must
     * differ from 100, 101 and 69, or those image branches would never be reached.
     */
    private int retryRequestCode = 1;
    TextView walletBalanceText;

    /**
     * Raw list of HashMaps with team_name and photo_url, shared with friendsAdapter. onResponse
     * clears and refills this same object, so the adapter sees the new items without being
     * rebuilt.
     */
    ArrayList inviteList = new ArrayList();
    /**
     * Starts as the session referral code when the fragment object is built. It is replaced by
     * share_msg once a profile reply arrives, and the invite button swaps the DYNAMIC_LINK marker
     * inside it.
     */
    private String shareMessage = UserSession2.getInstance().getReferralCode();
    /**
     * Base referral address; onCreateView appends the current referral code, and both link
     * builders pass the result as their last setting.
     */
    private String referralUrl = "https://203.0.113.10/?referral_code=";
    /**
     * Domain handed to both link builders as their first setting.
     */
    private String dynamicLinkDomain = "links.example";
    /**
     * Passed to WalletActivity as the paytm extra; nothing in this class assigns it another value.
     */
    private String paytmId = "";


    /**
     * Offers three choices and matches the tapped one by its label text, so renaming an option
     * also means changing the equals checks below. Camera results come back with code 101 and
     * gallery results with code 100, and onActivityResult uses these codes to decide how to get a
     * path.
     */
    private void showImageSourceDialog() {
        final CharSequence[] options = {"Take Photo", "From Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Select");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    // With no output extra, the camera app returns only a small bitmap in the data
                    // extra, which the 101 branch of onActivityResult reads.
                    Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 101);
                } else if (options[item].equals("From Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickPhoto.setType("image/*");
                    Intent chooserIntent = Intent.createChooser(pickPhoto, "Select File");
                    startActivityForResult(chooserIntent, 100);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles the profile_details reply; the id argument is not read. All the steps sit in one
     * try, so a missing key or a non-numeric value stops the remaining updates and only logs the
     * exception. Views already updated keep their new values. Any status other than "200" shows
     * the server's msg as a toast.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int id) {
        try {
            if (jsonObject.getString("status").equals("200")) {
                JSONArray array = jsonObject.getJSONArray("profile_details");

                // Only the first profile_details entry is used; an empty array throws here and
                // skips the whole update.
                JSONObject jsonObject1 = array.getJSONObject(0);

                String dynamicLink = jsonObject.getString("android_app_link");
                String iosDynamicLink = jsonObject.getString("ios_app_link");
                String ios_app_id = jsonObject.getString("ios_app_id");
                String referral_amount = jsonObject.getString("referral_amount");
                // The label follows each reply, e.g. a referral_amount of "50" gives "Invite
                // Friends & Get Rs 50".
                inviteButton.setText("Invite Friends & Get Rs " + referral_amount);
                // Starts building the share link as soon as the reply is read, so it can be ready
                // before the user taps invite. Both version parameters are passed as zero.
                shortenShareLink(dynamicLink, iosDynamicLink, ios_app_id, 0, 0);


                // Replaces the referral code the field held until now, so later invites use the
                // server text with its DYNAMIC_LINK marker.
                shareMessage = jsonObject1.getString("share_msg");
                String winsCount = jsonObject1.getString("wins_count");
                winsCountText.setText(winsCount);
                String contestCount = jsonObject1.getString("contest_count");
                contestCountText.setText(contestCount);
                String seriesCount = jsonObject1.getString("series_count");
                seriesCountText.setText(seriesCount);
                String matchCount = jsonObject1.getString("match_count");
                matchCountText.setText(matchCount);

                offerDetails = jsonObject1.getString("offer_details");

                // Both levels are parsed as integers, so a non-numeric value throws here and ends
                // the update before the wallet and grid are filled.
                String level = jsonObject1.getString("level");
                int userLevel = Integer.parseInt(level);
                String maxLevel = jsonObject1.getString("max_level");
                int userMaxLevel = Integer.parseInt(maxLevel);

                String dob = jsonObject1.getString("dob");
                UserSession2.getInstance().setDob(dob);

                String isTeamEdit = jsonObject1.getString("is_edit_team_name");

                boolean isUserKycApproved = isTeamEdit.equalsIgnoreCase("success");

                String cash_winning = jsonObject1.getString("cash_winning");

                // Double.parseDouble accepts text such as "120.50" but throws on an empty string,
                // which ends the update.
                cashWinning = Double.parseDouble(cash_winning);


                UserSession2.getInstance().setCashWinning("" + cashWinning);

                String cashBonus = jsonObject1.getString("cash_bonus");
                String referralBonus = jsonObject1.getString("referral_bonus");
                String add_cash = jsonObject1.getString("add_cash");

                // The wallet shows the sum of four balances, e.g. bonus 10, referral 5, winnings
                // 120.5 and added cash 0 give 135.5.
                double cash = Double.parseDouble(cashBonus) + Double.parseDouble(referralBonus) + Double.parseDouble(cash_winning) + Double.parseDouble(add_cash);

                // Rounds to two decimals using the default locale, so 135.5 shows as "₹ 135.50",
                // or "135,50" in a locale that uses a decimal comma.
                String wallet = String.format("%.2f", cash);

                walletBalanceText.setText("\u20B9 " + wallet);

                String withdraw_request_status = jsonObject1.getString("withdraw_request_status");

                // When the status is NEW_REQUEST, the KYC row keeps whatever visibility it already
                // had. Otherwise it is hidden when withdraw_request is true and shown when it is
                // false. getBoolean throws if the key is absent or is neither a boolean nor the
                // text true or false.
                if (!withdraw_request_status.equals("NEW_REQUEST")) {

                    if (jsonObject1.getBoolean("withdraw_request")) {
                        kycLayout.setVisibility(View.GONE);
                    } else {
                        kycLayout.setVisibility(View.VISIBLE);
                    }
                }


                // The number of columns follows the friend count: none hides the grid, one to
                // three use three columns, and four or more use four, e.g. 6 friends give four
                // columns.
                JSONArray inviteDetails = jsonObject.getJSONArray("invite_details");

                if (inviteDetails.length() == 0) {
                    inviteGrid.setVisibility(View.GONE);
                } else if (inviteDetails.length() > 3) {
                    inviteGrid.setVisibility(View.VISIBLE);
                    inviteGrid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                } else {
                    inviteGrid.setVisibility(View.VISIBLE);
                    inviteGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                }

                // Cleared before refilling so that a repeated reply does not append duplicates.
                inviteList.clear();
                for (int i = 0; i < inviteDetails.length(); i++) {
                    JSONObject object = inviteDetails.getJSONObject(i);

                    HashMap hashMap = new HashMap();
                    hashMap.put("team_name", object.getString("team_name"));
                    hashMap.put("photo_url", object.getString("photo_url"));

                    inviteList.add(hashMap);

                    // Stops after index 3, so the list holds at most four friends. For example, 6
                    // entries from the server leave 4, and bindItem turns the fourth into the
                    // history cell.
                    if (i == 3) {

                        break;
                    }

                }

                // The adapter holds this same inviteList object, so this redraw shows the refilled
                // items.
                friendsAdapter.notifyDataSetChanged();

                JSONObject verificationObject = jsonObject.getJSONObject("verification_details");

                // An object whose text is five characters or fewer, such as {}, counts as having
                // no details, and the badges keep their previous state.
                if (verificationObject != null && verificationObject.toString().length() > 5) {
                    // The statuses are stored on verificationStatus first and then read back for
                    // each badge.
                    String emailVerified = verificationObject.getString("is_verify_email");
                    verificationStatus.setEmailStatus(emailVerified);

                    String phoneVerified = verificationObject.getString("is_verify_mobile");
                    verificationStatus.setPhoneStatus(phoneVerified);
                    String bankVerified = verificationObject.getString("is_verify_bank");
                    verificationStatus.setBankStatus(bankVerified);
                    String panVerified = verificationObject.getString("is_verify_pan");
                    verificationStatus.setPanStatus(panVerified);

                    // Each badge is updated in its own try, so a failure reading one status, such
                    // as a null value, does not stop the others.
                    try {
                        // Only the text SUCCESS, in any letter case, counts as verified; any other
                        // value shows the plain badge and hides the check mark.
                        if (verificationStatus.getEmailStatus().equalsIgnoreCase("SUCCESS")) {
                            emailIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.email_verification_badge_active_active));
                            emailCheck.setVisibility(View.VISIBLE);


                        } else {
                            emailIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.email_verification_badge));
                            emailCheck.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (verificationStatus.getPanStatus().equalsIgnoreCase("SUCCESS")) {
                            panIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pan_card_verification_badge_active));
                            panCheck.setVisibility(View.VISIBLE);

                        } else {
                            panIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pan_card_verification_badge));
                            panCheck.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (verificationStatus.getPhoneStatus().equalsIgnoreCase("SUCCESS")) {
                            phoneIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mobile_verification_badge_active));
                            phoneCheck.setVisibility(View.VISIBLE);
                        } else {
                            phoneIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mobile_verification_badge));
                            phoneCheck.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Unlike the other badges, a failure here also resets the phone badge to
                        // its unverified look.
                        phoneIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mobile_verification_badge));
                        phoneCheck.setVisibility(View.GONE);
                    }

                    try {
                        if (verificationStatus.getBankStatus().equalsIgnoreCase("SUCCESS")) {
                            bankIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bank_verification_badge_active));
                            bankCheck.setVisibility(View.VISIBLE);
                        } else {
                            bankIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bank_verification_badge));
                            bankCheck.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else {
                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parsing failure ends here with only a debug log; the screen shows no error.
            AppUtils2.logDebug(">>>>>>>", "" + e.toString());

        }
    }

    /**
     * Finds every view, wires the click handlers and fills the header from the session. It then
     * starts the profile request and attaches the adapter; the request's reply fills the rest
     * later through onResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_my_profile, container, false);
        inviteGrid = root.findViewById(R.id.main_grid_gv_items);
        // Built here so the referral code is read from the session each time the view is created.
        // It must be set before onResponse calls shortenShareLink, which reads it.
        referralUrl = "https://203.0.113.10/?referral_code=" + UserSession2.getInstance().getReferralCode();
        kycLayout = root.findViewById(R.id.kycLayout);
        verificationStatus = new UserProfile();
        bankIcon = root.findViewById(R.id.bank_icon);
        panLayout = root.findViewById(R.id.panLayout);
        phoneLayout = root.findViewById(R.id.phoneLayout);
        emailLayout = root.findViewById(R.id.emailLayout);
        bankLayout = root.findViewById(R.id.bankLayout);
        emailIdText = root.findViewById(R.id.emailID);
        bankCheck = root.findViewById(R.id.bank_check);
        panIcon = root.findViewById(R.id.pan_icon);
        panCheck = root.findViewById(R.id.pan_check);
        emailCheck = root.findViewById(R.id.email_check);
        walletLayout = root.findViewById(R.id.walletLayout);
        emailIcon = root.findViewById(R.id.email_icon);
        phoneIcon = root.findViewById(R.id.phone_image);
        phoneCheck = root.findViewById(R.id.phone_check);
        // Opens the wallet with the paytm extra. CLEAR_TOP removes any activities above an
        // existing WalletActivity in the task.
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), WalletActivity.class);
                in.putExtra("paytm", paytmId);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        referEarnLayout = root.findViewById(R.id.refer_earn_history);
        inviteButton = root.findViewById(R.id.invite_friends);
        transactionLayout = root.findViewById(R.id.transaction);
        matchCountText = root.findViewById(R.id.matches);
        walletBalanceText = root.findViewById(R.id.activity_my_account_tv_wallet_balance);
        statusLayout = root.findViewById(R.id.status);
        // The PAN, email, phone, bank and KYC rows all open the same VerifyActivity with the same
        // flags, and no extra tells it which row was tapped.
        panLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // The status row only shows a toast and opens nothing.
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Pending task", Toast.LENGTH_SHORT).show();
            }
        });
        transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TransactionHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        seriesCountText = root.findViewById(R.id.series);
        contestCountText = root.findViewById(R.id.contest);
        winsCountText = root.findViewById(R.id.wins);
        nameText = root.findViewById(R.id.name);
        emailText = root.findViewById(R.id.email);
        phoneText = root.findViewById(R.id.phone);
        fullProfileText = root.findViewById(R.id.full_profile);
        profilePic = root.findViewById(R.id.profile_pic);
        changePasswordText = root.findViewById(R.id.change_password);

        // The session is refreshed before the photo, name, email and phone are read, so the header
        // shows the latest stored values.
        UserSession2.getInstance().refresh();
        // An empty photo value skips both loads and leaves the image set in the layout.
        if (!UserSession2.getInstance().getPhoto().equalsIgnoreCase("")) {

            // Loads into both this screen and the shared MainActivity.profileImage. The no-cache
            // policies make each load bypass the memory and HTTP caches, so a photo replaced at
            // the same address is fetched again.
            Picasso.get().load(UserSession2.getInstance().getPhoto())
                    .error(R.drawable.default_user)
                    .placeholder(R.drawable.default_user)
                    .fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(profilePic);

            Picasso.get().load(UserSession2.getInstance().getPhoto())
                    .error(R.drawable.default_user)
                    .placeholder(R.drawable.default_user)
                    .fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(MainActivity.profileImage);


        }

        nameText.setText(UserSession2.getInstance().getName());
        emailText.setText(UserSession2.getInstance().getEmail());
        emailIdText.setText(UserSession2.getInstance().getEmail());
        phoneText.setText(UserSession2.getInstance().getPhone());

        // Opens EditProfile for a result, so onActivityResult can redraw the texts when it
        // returns.
        fullProfileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), EditProfile.class);
                startActivityForResult(in, editProfileRequestCode);
            }
        });
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the read and the write storage checks must pass to open the chooser. If
                // either fails, this click does nothing more, and the chooser can only open later
                // through onRequestPermissionsResult with code 123.
                boolean hasReadPermission = AppUtils2.checkReadStoragePermission(getActivity());
                boolean hasWritePermission = AppUtils2.checkWriteStoragePermission(getActivity());

                if (hasReadPermission && hasWritePermission) {
                    showImageSourceDialog();
                }
            }
        });


        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the current shareLink in place of DYNAMIC_LINK; if the link callback has
                // not run yet, the concatenation inserts the text null.
                String sharedAmt = shareMessage.replace("DYNAMIC_LINK", shareLink + "");

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = sharedAmt;
                String shareSub = "Invite Friend";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });
        referEarnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ReferEarnActivity.class);
                startActivity(in);
            }
        });


        kycLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }
        });

        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ChangePasswordActivity.class);
                in.putExtra("from", "More");
                startActivity(in);

            }
        });

        //getting profile details
        String strUrl = "https://203.0.113.10/api/profile_details.php";

        // Sends user_id as the form body, with this fragment as the listener, so the reply comes
        // back through onResponse.
        String userId = UserSession2.getInstance().getUserId();
        String content = "user_id=" + userId;
        AppUtils2.logDebug(">>>>>>", "::::Content " + content);
        ApiRequest2 request = new ApiRequest2(getActivity(), strUrl, 1, content, true, this);
        request.execute();

        // Starts with four columns; onResponse swaps in a three- or four-column manager once the
        // friend count is known.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        friendsAdapter = new ItemRecyclerAdapter(inviteList, getActivity(), R.layout.friends_grid_lay, this, 1);
        inviteGrid.setLayoutManager(manager);
        // Tells RecyclerView that item changes do not change the size of the grid view itself.
        inviteGrid.setHasFixedSize(true);
        inviteGrid.setAdapter(friendsAdapter);


        friendsAdapter.notifyDataSetChanged();


        return root;
    }

    /**
     * Handles only request code 123. The chooser opens when the first requested permission was
     * granted. Any other outcome, including an empty result array from an interrupted request,
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showImageSourceDialog();
            } else {
                Toast.makeText(getActivity(), "Permission required for upload image from gallery or camera", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Called by ItemRecyclerAdapter for each cell. Index 3 is special: a click on it opens
     * ReferEarnHistory with the current share message, and its name and photo keep the layout's
     * content, even though inviteList holds a fourth friend there.
     */
    @Override
    public void bindItem(View itemLayout, List itemList, int itemIndex, int flag) {
        final HashMap itemDetail = (HashMap) itemList.get(itemIndex);
        // Copied to a final local so the click listener can compare it when a tap happens.
        final int position = itemIndex;
        final CircularImageView iv_image = itemLayout.findViewById(R.id.icon);
        TextView tv_name = itemLayout.findViewById(R.id.name);

        LinearLayout cardContent = itemLayout.findViewById(R.id.main_content);
        cardContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 3) {
                    Intent intent = new Intent(getActivity(), ReferEarnHistory.class);
                    intent.putExtra("referralMessage", shareMessage);
                    startActivity(intent);
                }
            }
        });

        // The fourth cell only opens the referral history, it shows no friend
        if (position != 3) {
            tv_name.setText((CharSequence) itemDetail.get("team_name"));

            String imgUrl = (String) itemDetail.get("photo_url");
            // Each friend photo falls back to the default user image while loading or when the URL
            // fails; unlike the header photo, Picasso's normal caching applies.
            Picasso.get().load(imgUrl)
                    .error(R.drawable.default_user)
                    .fit()
                    .placeholder(R.drawable.default_user)
                    .into(iv_image);

        }

    }

    /**
     * Feeds the builder chain with dynamicLinkDomain, the Android deepLink with mimVeriosnCode,
     * ios_app_id, maxVersionCode as text, iosDeepLink and referralUrl. It then hands a callback to
     * .b(getActivity(), ...), and shareLink is only set inside that callback. Until the callback
     * runs, shareLink keeps its previous value, which can be null.
     */
    void shortenShareLink(String deepLink, String iosDeepLink, String ios_app_id, int mimVeriosnCode, int maxVersionCode) {
        r7.b_2.c().a()
                .d(dynamicLinkDomain)
                .c(new r7.a_2.a_3.a_4().c(mimVeriosnCode).b(Uri.parse(deepLink)).a())
                .e(new r7.a_2.c_2.a_3("com.androidadvance.topsnackbar")
                        .b(ios_app_id)
                        .d("" + maxVersionCode)
                        .c(Uri.parse(iosDeepLink))
                        .a())
                .f(Uri.parse(referralUrl))
                .b()
                .b(getActivity(), new t5.c_2<r7.d_2>() {
                    @Override
                    public void a(t5.h_2<r7.d_2> task) {
                        // task.q() picks the branch: true keeps the link from task.m().i(), false
                        // logs task.l() and uses the link built by createDynamicLink with the same
                        // arguments.
                        if (task.q()) {
                            shareLink = task.m().i();
                            task.m().l();

                        } else {
                            AppUtils2.logDebug("Short Dynamic link error", task.l() + "");
                            shareLink = createDynamicLink(deepLink, iosDeepLink, ios_app_id, mimVeriosnCode, maxVersionCode);
                        }

                    }
                });

    }

    /**
     * Uses the same chain and the same parameter positions as shortenShareLink, but ends with
     * .a().a() and returns the Uri directly instead of through a callback. versionCode and
     * minOSVersion sit where mimVeriosnCode and maxVersionCode sit there, so callers pass them in
     * the same order.
     */
    public Uri createDynamicLink(String deepLink, String iosDeepLink, String ios_app_id, int versionCode, int minOSVersion) {
        Uri dynamicLinkUri = r7.b_2.c().a()
                .d(dynamicLinkDomain)
                .c(new r7.a_2.a_3.a_4().c(versionCode).b(Uri.parse(deepLink)).a())
                .e(new r7.a_2.c_2.a_3("com.androidadvance.topsnackbar")
                        .b(ios_app_id)
                        .d("" + minOSVersion)
                        .c(Uri.parse(iosDeepLink))
                        .a())
                .f(Uri.parse(referralUrl))
                .a()
                .a();


        return dynamicLinkUri;
    }

    /**
     * Inserts the bitmap into the device image collection under the title Title and parses the
     * returned string from MediaStore.Images.Media.insertImage into a Uri. The camera branch of
     * onActivityResult then turns this Uri into a file path.
     */
    public Uri saveBitmapToMedia(Bitmap bitmap) {
        //We use the ByteArrayOutputStream for convert the bitmap to byte array
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(
                getActivity().getContentResolver(),
                bitmap,
                "Title",
                null
        );
        return Uri.parse(path);
    }

    /**
     * Maps a content Uri to a file path by reading the DATA column of the first row. When the
     * resolver returns no cursor, the Uri's own path is used instead, and the cursor is closed
     * after its single read.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String path = null;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            // getString reads from the current row, so the cursor must first be moved onto the
            // first row.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }


    /**
     * Writes the bitmap as a JPEG at quality 40 to the root of external storage under imageName
     * and returns that file's absolute path. The path is returned even when writing threw, since
     * exceptions here are only printed.
     */
    public String saveBitmapToFile(Bitmap bitmap, Activity activity, String imageName) {
        //  create a file to write bitmap data
        ContextWrapper wrapper = new ContextWrapper(activity);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + imageName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates by default.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Runs the multipart request on the calling thread, which is why ProfileUploadTask calls it
     * from doInBackground. Each path becomes a File sent as a part named image, together with the
     * user_id and api_key form fields, and the first element of the reply list is returned.
     */
    public String uploadProfileImage(ArrayList<String> filePaths) {
        File[] uploadFiles = new File[filePaths.size()];

        for (int i = 0; i < filePaths.size(); i++) {
            uploadFiles[i] = new File(filePaths.get(i));
        }
        String charset = "UTF-8";
        String requestURL = "https://203.0.113.10/api/upload_profile_picture.php";

        try {
            MultipartRequest multipart = new MultipartRequest(requestURL, charset);

            multipart.addHeader("User-Agent", "CodeJava");
            multipart.addHeader("Test-Header", "Header-Value");
            multipart.addFormField("user_id", UserSession2.getInstance().getUserId());
            multipart.addFormField("api_key", UserSession2.getSessionKey());

            for (int i = 0; i < filePaths.size(); i++) {
                multipart.addFilePart("image", uploadFiles[i]);
            }

            List<String> response = multipart.execute();

            System.out.println("SERVER REPLIED:" + response);

            // An empty reply list makes get(0) throw. The catch turns that, like any other
            // exception, into an empty string, which then fails the JSON parse in onPostExecute.
            return response.get(0);


        } catch (Exception ex) {
            System.err.println("Error in exception " + ex);
            return "";

        }

    }


    /**
     * Uploads the file at imagePath while a spinner shows from onPreExecute until onPostExecute. A
     * new instance is created for each pick because an AsyncTask can run only once.
     */
    private class ProfileUploadTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(Void... params) {
            ArrayList<String> filePaths = new ArrayList<>();

            // imagePath is read when the background step starts, not when the task is created; a
            // null value becomes the text null.
            filePaths.add("" + imagePath);

            return uploadProfileImage(filePaths);
        }

        @Override
        public void onPostExecute(String response) {
            // Dismissed before parsing so the spinner closes even when the reply is not valid
            // JSON.
            progressDialog.dismiss();

            try {
                // An empty reply from uploadProfileImage throws here, and the exception message is
                // shown as a toast.
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");

                // On status 200 the returned image_name becomes the session photo and imagePath is
                // cleared. The server message is shown whether or not the status was 200.
                if (status.equalsIgnoreCase("200")) {
                    String path = object.getString("image_name");
                    imagePath = null;
                    UserSession2.getInstance().setPhoto(path);
                    ((MainActivity)getActivity()).loadProfileImage();

                }
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }

        @Override
        public void onPreExecute() {
            // Bound to the current activity; this same dialog instance is dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Updating...");
            progressDialog.show();
        }


    }


    /**
     * First redraws the header after EditProfile returns, whatever the result code or data. Image
     * results need non-null data and RESULT_OK: code 100 brings a gallery Uri, 101 a camera
     * thumbnail and 69 a cropper output. Each image branch sets imagePath, shows the new picture
     * and starts a fresh ProfileUploadTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == editProfileRequestCode) {
            //setData
            nameText.setText(UserSession2.getInstance().getName());
            emailText.setText(UserSession2.getInstance().getEmail());
            emailIdText.setText(UserSession2.getInstance().getEmail());
            phoneText.setText(UserSession2.getInstance().getPhone());
        }

        // A null intent, as from a cancelled picker, skips every image branch.
        if (imageReturnedIntent != null) {

            // An OK result for retryRequestCode stops here, so it never reaches the image
            // branches.
            if (requestCode == retryRequestCode && resultCode == Activity.RESULT_OK) {
                // nothing to do for this request

            } else if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 100) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    if (selectedImage != null) {
                        // The picked Uri is mapped to a file path for the upload, while the
                        // preview uses the Uri directly.
                        String imgPath = getRealPathFromUri(selectedImage);
                        imagePath = imgPath;
                        profilePic.setBackground(null);
                        // Setting null first makes setImageURI reload even when the same Uri is
                        // set again, since ImageView skips a Uri equal to its current one.
                        profilePic.setImageURI(null);
                        profilePic.setImageURI(selectedImage);

                        ProfileUploadTask task = new ProfileUploadTask();
                        task.execute();
                    }

                } else if (requestCode == 101) {
                    // The camera returns only a thumbnail bitmap in the data extra. It is stored
                    // in the media collection to get a Uri, and then a file path for the upload.
                    Bitmap mPic = (Bitmap) imageReturnedIntent.getExtras().get("data");

                    Uri contentUri = saveBitmapToMedia(mPic);
                    if (contentUri != null) {
                        String path = getRealPathFromUri(contentUri);

                        imagePath = path;
                        profilePic.setBackground(null);
                        profilePic.setImageURI(null);
                        profilePic.setImageURI(contentUri);
                        // Unlike the gallery branch, this also updates the shared
                        // MainActivity.profileImage, so the image there changes before the upload
                        // finishes.
                        MainActivity.profileImage.setImageURI(contentUri);

                        ProfileUploadTask task = new ProfileUploadTask();
                        task.execute();
                    }

                } else if (resultCode == Activity.RESULT_OK && requestCode == 69) {
                    // result of the image cropper
                    Uri imageUri = ImageCropper.getOutput(imageReturnedIntent);

                    if (imageUri != null) {
                        AppUtils2.logDebug(">>>>>>>>>>>>>>>>", "" + imageUri);
                        String path = getRealPathFromUri(imageUri);
                        imagePath = path;
                        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                        // The cropped image is decoded from the file path found for the cropper's
                        // Uri.
                        Bitmap mPic = BitmapFactory.decodeFile(imagePath, bmpOptions);
                        // Picks n from 1 to 10000 for the file name, e.g. nextInt returning 41
                        // gives profile_pic42.jpg, so successive crops usually write different
                        // files.
                        Random generator = new Random();
                        int n = 10000;
                        n = generator.nextInt(n);
                        n = n + 1;
                        try {
                            // Any exception from the EXIF rotation call is swallowed, and saving
                            // continues with the decoded bitmap.
                            AppUtils2.rotateBitmapByExif(mPic, imagePath);

                        } catch (Exception e) {
                        }
                        // imagePath is replaced by a copy re-encoded at quality 40, so the upload
                        // sends that file instead of the cropper's output; the preview still uses
                        // the cropper's Uri.
                        imagePath = saveBitmapToFile(mPic, getActivity(), "profile_pic" + n + ".jpg");

                        profilePic.setImageURI(null);
                        profilePic.setImageURI(imageUri);
                        MainActivity.profileImage.setImageURI(imageUri);

                        ProfileUploadTask task = new ProfileUploadTask();
                        task.execute();
                    }

                } else if (resultCode == ImageCropper.RESULT_ERROR) {
                    ImageCropper.getError(imageReturnedIntent);
                }


            }
        }
    }



}
