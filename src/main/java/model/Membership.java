/*
 * Holds one membership plan as public text fields that callers read and write directly, with no
 * setters. Every value, including amounts, counts, dates and the isPurchase flag, is a String that
 * starts null and is never parsed here.
 */
package model;

import java.io.Serializable;

/** A membership plan as membership.php lists it; handed to MembershipActivity as a Serializable extra. */
public class Membership implements Serializable {

    public String id;
    public String name;
    public String description;
    public String amount;
    public String discountAmount;
    public String bannerUrl;
    public String fullDescription;
    public String type;
    public String entryCount;
    public String entryAmount;
    public String createDate;
    public String expireDate;
    public String purchaseMessage;
    public String status;
    public String entryCountText;
    public String isPurchase;
    public String defaultContent;
}
