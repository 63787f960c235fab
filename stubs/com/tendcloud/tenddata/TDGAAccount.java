// Stand-in for TalkingData's game analytics (an analytics service, not rebuilt): the account that the game
// reports, its name and type logged as they are set.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    /**
     * Only ANONYMOUS here; TalkingData's enum has more types.
     */
    public enum AccountType { ANONYMOUS }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountName(String accountName) {
        Log.i(TalkingDataGA.TAG, "setAccountName " + accountId + " " + accountName);
    }

    public void setAccountType(AccountType accountType) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + accountType);
    }
}
