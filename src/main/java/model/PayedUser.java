/*
 * Holds one paid user's name, phone number, amount, image and transaction id as strings. Only name
 * and amount can be read back.
 */
package model;

/**
 * One entry of paid_user.json: a user shown in the home screen's winner line.
 */
public class PayedUser {

    /**
     * Fields start null and keep null until their setter runs, so getName and getAmount can return
     * null.
     */
    private String name;
    private String mobileNumber;
    private String amount;
    private String userImage;
    private String transactionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
