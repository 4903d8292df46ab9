/*
 * Keeps one transaction's fixed values from the constructor, plus an optional message set later.
 */
package model;

/** A row of the transaction history (get_transaction_history.php). */
public class Transaction {

    private String id;
    private String date;
    /**
     * The amount is a double, while date, status and type are text exactly as given.
     */
    private double amount;
    private String status;
    private String type;
    /**
     * Starts as an empty string, not null, so getMessage returns "" until setMessage is called;
     * setMessage can still store null.
     */
    private String message = "";

    public Transaction(String id, String date, double amount, String status, String type) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
