/*
 * Builds a collapsible pay-later section inside a parent view: a header row, then a details area
 * with one card per provider, a phone field, a consent box and an amount-styled pay button.
 * Tapping the toggle row opens or closes the details and reports to the listener. Tapping a card
 * outlines it and stores its PayLaterTag on the pay button. The pay button is enabled only when a
 * card is chosen and exactly ten characters are typed, and pressing it builds a PayLaterRequest
 * for submitRequest; callers can then use showNotEligible, collapseIfExpanded or expand.
 */
package app.paylater;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

import ui.theme.AmountButtonStyler;
import ui.theme.AnimatedIconTinter;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import payment.AmountInfo;
import paymodel.PayLaterTag;

import java.util.ArrayList;
import java.util.List;

import formatting.LogoUrlFormatter;

import resources.AnimationResources;
import resources.LayoutResources;
import resources.ResourceIds;

import request.PayLaterRequest;

/**
 * Displays Pay Later options with expand/collapse behavior.
 */
public class PayLaterView extends CollapsibleSection {

    /**
     * Adds a request hand-off to the open and close callbacks, so one listener receives all three
     * events.
     */
    public static interface PayLaterCallback extends PayLaterListener{
        void submitRequest(PayLaterRequest request);

    }

    /**
     * Holds what inflate returned, which here is the parent, so lookups search the parent's tree.
     */
    private final View view;

    /**
     * Provider list; one card is built for each entry, in this order.
     */
    private final List<PayLaterTag> options;
    private final CFTheme theme;

    /**
     * True while the details area is visible; only expandDetails and collapse change it.
     */
    private boolean expanded = false;
    /**
     * Cards built by populateCards; updateSelection walks them to clear every outline except the
     * selected one.
     */
    private final ArrayList<MaterialCardView> cards = new ArrayList<>();


    private final LinearLayoutCompat headerContainer;
    private final AppCompatImageView logoImage;
    private final TextView titleText;

    private final RelativeLayout toggleRow;
    private final LinearLayoutCompat detailsLayout;
    private final GridLayout cardGrid;

    private final AnimatedIconTinter arrowAnimator;
    /**
     * Method references kept as fields so each listener object is created once.
     */
    private final View.OnClickListener payClickListener = this::onPayClicked;
    private final View.OnClickListener toggleClickListener = this::onToggleClicked;
    private final View.OnClickListener cardClickListener = this::onCardClicked;

    private final MaterialCheckBox consentCheckBox;

    private TextInputLayout phoneInputLayout;
    private TextInputEditText phoneInput;
    /**
     * Starts true, matching the checkbox that bindListeners sets checked; copied into every
     * request.
     */
    private boolean consent = true;
    private MaterialButton payButton;

    private PayLaterCallback listener;

    public PayLaterView(ViewGroup parent,
                        List<PayLaterTag> options,
                        AmountInfo info,
                        CFTheme theme, PayLaterCallback listener) {
        // With a non-null root, LayoutInflater.inflate attaches the layout to parent and returns
        // parent itself, so view is the parent and the findViewById calls below search its whole
        // tree.
        this.view = LayoutInflater.from(parent.getContext())
                .inflate(
                        LayoutResources.payLaterSection,
                        parent
                );

        this.theme = theme;
        this.options = options;
        this.listener = listener;

        headerContainer = view.findViewById(ResourceIds.headerContainer);
        logoImage = view.findViewById(ResourceIds.headerIcon);
        titleText = view.findViewById(ResourceIds.titleText);

        toggleRow = view.findViewById(ResourceIds.toggleRow);
        detailsLayout = view.findViewById(ResourceIds.detailsLayout);
        cardGrid = view.findViewById(ResourceIds.cardGrid);
        phoneInput = view.findViewById(ResourceIds.phoneInput);
        phoneInputLayout = view.findViewById(ResourceIds.phoneInputLayout);
        arrowAnimator = new AnimatedIconTinter(view.findViewById(ResourceIds.arrowIcon), theme);
        payButton = view.findViewById(ResourceIds.payButton);
        consentCheckBox = view.findViewById(ResourceIds.consentCheckBox);


        // The number is filled in before bindListeners adds the text watcher, so a prefilled
        // number is not trimmed and does not enable the pay button.
        if(!TextUtils.isEmpty(info.getPhone())) {
            phoneInput.setText(info.getPhone());
        }

        AmountButtonStyler.applyAmountStyle(payButton, info, theme);
        applyTheme();

        // Cards are built before listeners are bound, and populateCards leaves the pay button
        // disabled.
        populateCards();
        bindListeners();

    }

    /**
     * Clears the outline of every card whose tag is not the selected one, compared by reference;
     * highlightCard then outlines the chosen card. A null selection clears every card and disables
     * the pay button.
     */
    private void updateSelection(PayLaterTag selectedTag) {
        for (MaterialCardView card : cards) {
            if (card.getTag() != selectedTag) {
                resetStroke(card);
            }
        }

        if (selectedTag == null) {
            payButton.setEnabled(false);
        }
    }


    /**
     * Hides the details and plays the arrow's primary animation without notifying the listener, so
     * each caller decides whether to send onClosed.
     */
    private void collapse() {
        detailsLayout.setVisibility(View.GONE);
        expanded = false;

        arrowAnimator.startPrimaryAnimation();
    }



    /**
     * v is the pay button, and its tag is the PayLaterTag stored by onCardClicked; the button is
     * only enabled after a card has set that tag.
     */
    private void onPayClicked(View v) {
        PayLaterTag payLaterTag = (PayLaterTag) v.getTag();

        if (phoneInput.getText() != null) {
            String phone = phoneInput.getText().toString();
            // The logo URL is built with the same formatter used for the card logos.
            String imageUrl = LogoUrlFormatter.format(payLaterTag.getProviderCode());
            PayLaterRequest req = new PayLaterRequest(PaymentMode.PAY_LATER);
            req.setProviderCode(payLaterTag.getProviderCode());
            req.setProviderName(payLaterTag.getName());
            req.setPhone(phone);
            req.setPaymentMethod(payLaterTag.getPaymentMethod());
            req.setImageUrl(imageUrl);
            // Consent is whatever the checkbox last reported, true by default.
            req.setConsent(consent);
            listener.submitRequest(req);
        } else {
            // This error shows only when the field's text is null.
            phoneInputLayout.setError("Please Enter a valid phone no.");
            phoneInputLayout.setErrorEnabled(true);
        }

    }

    /**
     * Clearing first means each open or close starts with no card outlined and the pay button off.
     * Closing reports onClosed here; opening reports onOpened inside expandDetails.
     */
    private void onToggleClicked(View v) {
        clearSelection();
        if (expanded) {
            collapse();
            listener.onClosed(PaymentMode.PAY_LATER);
        } else {
            expandDetails();
        }
    }

    private void onCardClicked(View v) {
        PayLaterTag payLaterTag = (PayLaterTag) v.getTag();
        updateSelection(payLaterTag);
        MaterialCardView selectedCard = (MaterialCardView) v;
        highlightCard(selectedCard);
        phoneInputLayout.setErrorEnabled(false);
        // onPayClicked reads this tag, and the text watcher checks for it before enabling pay.
        payButton.setTag(v.getTag());
        if (phoneInput.getText() != null) {
            String phone = phoneInput.getText().toString();
            // Enabled only at exactly ten characters; with five typed it stays off until the
            // watcher sees ten.
            payButton.setEnabled(phone.length() == 10);
        } else {
            payButton.setEnabled(false);
        }


    }

    private void onConsentChanged(CompoundButton button, boolean checked) {
        consent = checked;
        
    }

    private void resetStroke(MaterialCardView card) {
        card.setStrokeColor(ContextCompat.getColor(card.getContext(), android.R.color.transparent));
    }

    private void clearSelection() {
        updateSelection(null);
    }

    /**
     * Shortens input longer than ten characters: a leading "+91" or a leading "0" is cut off, and
     * otherwise the first ten characters are kept. It returns null for ten characters or fewer,
     * which tells afterTextChanged to leave the text alone. Example: "+91" followed by ten digits
     * becomes those ten digits.
     */
    private String trimPhone(String input) {
        if(input.length() > 10) {
            if(input.startsWith("+91")) {
                return input.substring(3);
            } else if(input.startsWith("0")) {
                return input.substring(1);
            } else {
                return input.substring(0, 10);
            }
        } else {
            return null;
        }
    }



    /**
     * Uses the same theme color as the header background.
     */
    private void highlightCard(MaterialCardView card) {
        card.setStrokeColor(Color.parseColor(theme.getNavigationBarBackgroundColor()));
    }

    /**
     * Wires the toggle row, pay button, phone watcher and consent box; the constructor calls it
     * last.
     */
    private void bindListeners() {
        toggleRow.setOnClickListener(toggleClickListener);
        payButton.setOnClickListener(payClickListener);

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                // At exactly ten characters a length filter blocks further typing. At any other
                // length the filters are removed, so longer pasted text can arrive and be trimmed.
                if(s.length() == 10){
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(10);
                    phoneInput.setFilters(filterArray);
                }else {
                    phoneInput.setFilters(new InputFilter[0]);
                }
                // Any edit clears an earlier error, including one set by showNotEligible.
                phoneInputLayout.setError("");
                phoneInputLayout.setErrorEnabled(false);
                // Pay needs both a ten-character number and a card tag on the button.
                payButton.setEnabled(s.length() == 10 && payButton.getTag() != null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText here runs the watcher again, and the cycle ends once trimPhone returns
                // null, that is, once the text is ten characters or fewer.
                String text = trimPhone(s.toString());
                if(text != null) {
                    phoneInput.setText(text);
                }
            }
        });

        consentCheckBox.setOnCheckedChangeListener(this::onConsentChanged);
        // The listener is attached first so the checked state and the consent field agree.
        consentCheckBox.setChecked(true);


    }

    @SuppressLint("RestrictedApi")
    private void applyTheme() {
        // Color.parseColor throws IllegalArgumentException if the theme strings are not valid
        // colors.
        int bg = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int text = Color.parseColor(theme.getPrimaryTextColor());
        ViewCompat.setBackgroundTintList(headerContainer, ColorStateList.valueOf(bg));
        logoImage.setSupportImageTintList(ColorStateList.valueOf(bg));
        // The hint takes the theme color while the field is enabled and gray when it is disabled;
        // the first matching state wins.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[]{
                bg,
                Color.GRAY,
        };

        ColorStateList hintColors = new ColorStateList(states, colors);


        titleText.setTextColor(text);
        phoneInputLayout.setBoxStrokeColor(bg);
        phoneInputLayout.setHintTextColor(hintColors);

    }

    private void populateCards() {
        // Three cards per row.
        cardGrid.setColumnCount(3);
        payButton.setEnabled(false);
        // The card list is rebuilt from scratch on each call.
        cards.clear();

        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        for (PayLaterTag payLaterTag : options) {

            // Inflate card layout
            View cardView = inflater.inflate(
                    LayoutResources.payLaterCardItem,
                    null
            );

            MaterialCardView card = cardView.findViewById(ResourceIds.optionCard);
            // The tag carries the option itself; onCardClicked reads it back and updateSelection
            // compares it by reference.
            card.setTag(payLaterTag);
            card.setOnClickListener(cardClickListener);

            CFNetworkImageView logo =
                    cardView.findViewById(ResourceIds.optionLogo);

            logo.loadUrl(LogoUrlFormatter.format(payLaterTag.getProviderCode()),
                    AnimationResources.loadingPlaceholder);

            TextView name =
                    cardView.findViewById(ResourceIds.optionName);

            name.setText(payLaterTag.getName());

            cards.add(card);

            // Layout params
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // The card is inflated with no parent, so it gets no grid layout params; they are set
            // here before it is added.
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.width = GridLayout.LayoutParams.WRAP_CONTENT;
            // Margins on layout params are in pixels.
            params.topMargin = 8;
            params.setGravity(Gravity.CENTER);
            // With the column left undefined the grid places cards left to right and wraps every
            // three; weight 1 with FILL lets the three columns share the row width equally.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);

            cardView.setLayoutParams(params);
            cardGrid.addView(cardView);
        }
    }


    /**
     * Shows the details, plays the arrow's secondary animation and reports onOpened; both the
     * toggle and expand() use it.
     */
    private void expandDetails() {
        detailsLayout.setVisibility(View.VISIBLE);
        expanded = true;

        arrowAnimator.startSecondaryAnimation();
        listener.onOpened(PaymentMode.PAY_LATER);
    }

    /**
     * Get current expanded state
     */
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Expand section without toggle
     */
    @Override
    public void expand() {
        // Unlike the toggle, this does not clear the selection first, but it still reports
        // onOpened.
        expandDetails();
    }

    /**
     * Clears the selection and collapses if expanded
     */
    public void collapseIfExpanded() {
        // Clears the selection and collapses without calling onClosed; it does nothing when
        // already collapsed.
        if(expanded){
            clearSelection();
            collapse();
        }
    }

    /**
     * The error stays until the phone field is next edited or a card is tapped.
     */
    public void showNotEligible() {
        phoneInputLayout.setError("Phone number given not eligible for payment method");
        phoneInputLayout.setErrorEnabled(true);
    }
}
