/*
 * Collects the user's verification values as a bean built by the default constructor and filled by
 * setters. Every field starts as an empty string, so a getter returns "" rather than null until
 * its setter runs. A caller can therefore compare states without a null check, unless a setter was
 * given null.
 */
package model;

/**
 * The user's verification details (get_user_verification_details.php): e-mail, mobile and Paytm states,
 * bank account and PAN. A state is "" (none), "PENDING", "SUCCESS" or "FAILED".
 */
public class UserProfile {

    /**
     * The status fields hold the states listed above, but the setters accept any text, so nothing
     * here stops a value outside that set.
     */
    private String emailStatus = "";
    private String phoneStatus = "";
    private String paytmStatus = "";
    private String paytmPhone = "";
    private String panName = "";
    /**
     * Bank account values are plain text, with no format check on the account number or the IFSC
     * code.
     */
    private String accountHolderName = "";
    private String accountNo = "";
    private String ifscCode = "";
    private String bankStatus = "";
    /**
     * PAN values are text as well; the date of birth is not parsed, and the state is stored as
     * given.
     */
    private String panNumber = "";
    private String panDob = "";
    private String panState = "";
    /**
     * Image address of the PAN document, which is "" until set.
     */
    private String panImageUrl = "";
    private String panStatus = "";

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getPaytmStatus() {
        return paytmStatus;
    }

    public void setPaytmStatus(String paytmStatus) {
        this.paytmStatus = paytmStatus;
    }

    public String getPaytmPhone() {
        return paytmPhone;
    }

    public void setPaytmPhone(String paytmPhone) {
        this.paytmPhone = paytmPhone;
    }

    public String getPanName() {
        return panName;
    }

    public void setPanName(String panName) {
        this.panName = panName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getPanDob() {
        return panDob;
    }

    public void setPanDob(String panDob) {
        this.panDob = panDob;
    }

    public String getPanState() {
        return panState;
    }

    public void setPanState(String panState) {
        this.panState = panState;
    }

    public String getPanImageUrl() {
        return panImageUrl;
    }

    public void setPanImageUrl(String panImageUrl) {
        this.panImageUrl = panImageUrl;
    }

    public String getPanStatus() {
        return panStatus;
    }

    public void setPanStatus(String panStatus) {
        this.panStatus = panStatus;
    }
}
