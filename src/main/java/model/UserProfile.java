package model;

/**
 * The user's verification details (get_user_verification_details.php): e-mail, mobile and Paytm states,
 * bank account and PAN. A state is "" (none), "PENDING", "SUCCESS" or "FAILED".
 */
public class UserProfile {

    private String emailStatus = "";
    private String phoneStatus = "";
    private String paytmStatus = "";
    private String paytmPhone = "";
    private String email = "";
    private String name = "";
    private String accountNo = "";
    private String ifscCode = "";
    private String bankStatus = "";
    private String panNumber = "";
    private String dob = "";
    private String state = "";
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
