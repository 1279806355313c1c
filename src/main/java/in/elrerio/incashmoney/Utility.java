/*
 * Shared app-wide helpers: endpoint URL constants, a connectivity check with an optional alert, a
 * user profile and a point counter stored in SharedPreferences, and a share intent. Profile and
 * points are read and written through APP_CONTEXT, which is taken from MyApplication when this
 * class is first loaded. setCustUserInfo and getCustUserInfo use the same file and the same keys,
 * so a profile saved by one is read back by the other. Keys that were never written read back as
 * empty strings.
 */
package in.elrerio.incashmoney;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class Utility {
    /**
     * MODE_PRIVATE keeps both preference files readable only by this app.
     */
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String APILogin="https://backend.example/Incash/makelogin";
    /**
     * Read once when Utility is first initialized. Later changes on the MyApplication side are not
     * seen through this field.
     */
    public static Context APP_CONTEXT = MyApplication.getAppContext();
    public static final String APISignup="https://backend.example/Incash/makeSignup";
    public static final String APIRedeemPoint="https://backend.example/Incash/makeRedeemPoint";
    public static final String APITrans="https://backend.example/Incash/listofTrans";
    public static final String APIWallet="https://backend.example/Incash/MakeUserWallet";
    public static final String APIMoneyTrans="https://backend.example/Incash/MakeMoneyTrans";
    public static final String APIpaymentRequest="https://backend.example/Incash/makepaymentRequest";
    public static final String APIANOUNMUS="https://tricks.example/MakeBucks/Trick";
    public static final String APImakeVideowatchamt="https://backend.example/Incash/makeVideowatchamt";

    /**
     * Returns the same result as isOnline. When offline it also shows a modal dialog, and callers
     * use the return value to skip their action. The context must be able to host a dialog, such
     * as an Activity.
     */
    public static boolean showInternetAlert(Context context) {
        boolean online = isOnline(context);
        if (!online) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage("It seems to Internet disconnected. Please Turn ON the Network Connection.");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    // Opens the system wireless settings screen from the context the alert was
                    // built with.
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
        return online;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A network that is present but not yet connected also counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Writes all nine profile fields to _CUST_USER_INFO in one editor. commit applies them
     * together and synchronously, so a later read sees the whole set.
     */
    public static void setCustUserInfo(UserInfo userInfo) {
        SharedPreferences pref = APP_CONTEXT.getSharedPreferences("_CUST_USER_INFO", PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userId", userInfo.getUserid());
        editor.putString("name", userInfo.getName());
        editor.putString("email", userInfo.getEmail());
        // Key case matters: "Mobile", "Refercode" and "TRICK" must match the keys read in
        // getCustUserInfo exactly.
        editor.putString("Mobile", userInfo.getMobile());
        editor.putString("Refercode", userInfo.getRefercode());
        editor.putString("amt", userInfo.getAmount());
        editor.putString("referamt", userInfo.getReferalamount());
        editor.putString("withdrawamt", userInfo.getWithdrawamount());
        editor.putString("TRICK", userInfo.getTrick());

        editor.commit();
    }

    /**
     * Builds a new UserInfo from preferences on each call. Any key never written reads as "",
     * which is why wallet.init checks trimmed length. Changes to the returned object are not saved
     * until it is passed back to setCustUserInfo.
     */
    public static UserInfo getCustUserInfo() {
        SharedPreferences pref = APP_CONTEXT.getSharedPreferences("_CUST_USER_INFO", PRIVATE_MODE);
        UserInfo userInfo = new UserInfo();

        userInfo.setUserid(pref.getString("userId", ""));
        userInfo.setName(pref.getString("name", ""));
        userInfo.setEmail(pref.getString("email", ""));
        userInfo.setMobile(pref.getString("Mobile", ""));
        userInfo.setRefercode(pref.getString("Refercode", ""));
        userInfo.setAmount(pref.getString("amt", ""));
        userInfo.setReferalamount(pref.getString("referamt", ""));
        userInfo.setWithdrawamount(pref.getString("withdrawamt", ""));
        userInfo.setTrick(pref.getString("TRICK",""));
        
        return userInfo;
    }
    /**
     * Returns 0 until setMoneyPoint has stored a value.
     */
    public static int getMoneyPoint() {
        SharedPreferences pref = APP_CONTEXT.getSharedPreferences("_Money_Point_Score", PRIVATE_MODE);
        return pref.getInt("_Money_Point", 0);
    }

    /**
     * Stored in a separate preference file from the profile, so setCustUserInfo never overwrites
     * the point count.
     */
    public static void setMoneyPoint(int point) {
        SharedPreferences pref = APP_CONTEXT.getSharedPreferences("_Money_Point_Score", PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("_Money_Point", point);
        editor.commit();
    }
    /**
     * Opens the system chooser with fixed promotional text for any app that accepts plain text.
     */
    public static void shareApp(Context context){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String shareBody = "If you are ready for earn money then download Incash Money\n" +
                "For Android Available on PlayStore\n" +
                "https://play.google.com/store/apps/details?id=com.example.moneyapp\n"+
                "For iOS Available on iTunes\n";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share !"));
    }
}
