// Stand-in for the Google Mobile Ads SDK (no registry here serves it): the app reads nothing of a reward.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
