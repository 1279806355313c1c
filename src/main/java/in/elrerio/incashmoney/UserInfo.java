/*
 * Holds the signed-in user's profile as a mutable bean of nine string fields, each with a plain
 * getter and setter. Utility keeps the current instance; the request screens read userid and
 * mobile for their request bodies and replace amount with the server's totalamt.
 */
package in.elrerio.incashmoney;

public class UserInfo {
    /**
     * Money values are kept as the server's text, e.g. "0.20", so tests compare them as strings
     * and nothing here checks or parses them.
     */
    private String userid, name, email, mobile, refercode, amount, referalamount, withdrawamount, trick;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReferalamount() {
        return referalamount;
    }

    public void setReferalamount(String referalamount) {
        this.referalamount = referalamount;
    }

    public String getWithdrawamount() {
        return withdrawamount;
    }

    public void setWithdrawamount(String withdrawamount) {
        this.withdrawamount = withdrawamount;
    }

    public String getTrick() {
        return trick;
    }

    public void setTrick(String trick) {
        this.trick = trick;
    }
}
