/*
 * Immutable row for the transaction lists: three strings fixed by the constructor and read back by
 * getters, shown through TransactionActivity.TransAdapter.
 */
package in.elrerio.incashmoney;

public class UserTrans {
    private String frndmobile, amount, trandate;

    public UserTrans(String frndmobile, String amount, String trandate) {
        this.frndmobile = frndmobile;
        this.amount = amount;
        this.trandate = trandate;
    }

    public String getFrndmobile() {
        return frndmobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrandate() {
        return trandate;
    }
}
