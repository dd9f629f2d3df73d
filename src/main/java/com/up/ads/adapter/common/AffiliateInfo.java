/*
 * Holds one ad network placement's settings as public mutable fields and derives from them a
 * placement key string. The key is picked by adType first, then by networkName, and for many
 * networks it appends the id field that network uses. equals and hashCode both recompute that key
 * on every call, so adType, networkName and those id fields decide identity in sets and maps. No
 * other field takes part.
 */
package com.up.ads.adapter.common;

import android.text.TextUtils;

import com.up.ads.constants.AdNetworkIds;

import java.util.Objects;

/**
 * Per-network placement settings. Equality depends only on getPlacementKey(), so two instances
 * with the same key are equal whatever their other fields hold, and hash alike.
 */
public class AffiliateInfo {
    /**
     * Callers set these fields directly. Only adType, networkName, slotId, instanceId,
     * chartboostLocation, unitId, slotIndex, playableId, secondaryId, variant and channel are read
     * by getPlacementKey.
     */
    public String label;
    public AdType adType;
    public String networkName;
    public String appId;
    public String appKey;
    public String unitId;
    public String channel;
    public String mediaId;
    public String slotId;
    public String playableId;
    public String secondaryId;
    public int weight = 1;
    public int sortOrder;
    public boolean active;
    public boolean enabled;

    public String sourceTag;
    public String chartboostLocation;
    public int slotIndex;
    public String variant;
    public String instanceId;
    public String regionCode;

    public String localeTag;
    public String ownerKey;
    public String countryCode;

    public String rawSource;
    public String rawUrl;
    public String rawId;
    public String rawName;
    public String extraId;
    public String extraKey;
    public int priority;
    public String extraData;
    public String extraInfo;

    public long createdAt;
    public long timestamp;
    public int retryCount;

    public String adKey;
    public String sdkKey;
    public String appSid;
    public String placementId;
    public String posId;
    public String zoneId;
    public String slotPrefix;
    public String apiKey;
    public String codeId;
    public int spotId;

    /**
     * Only adType is set here. networkName stays null until assigned, and the interstitial and
     * rewarded branches call equals on it, which throws NullPointerException while it is null.
     */
    public AffiliateInfo(AdType adType) {
        this.adType = adType;
    }

    /**
     * An id field that is null is concatenated as the text "null". For example, an interstitial
     * entry on a network that uses slotId, with slotId unset, gets the key N_null, where N is
     * networkName.
     */
    public String getPlacementKey() {
        String key = "";
        // Banner, rectangle, exit and any ad type not handled below use the network name alone.
        // Two such entries on one network are equal, and so is an interstitial on a network that
        // reaches the final else.
        if (adType == AdType.BANNER || adType == AdType.RECTANGLE) {
            key = networkName;
        } else if (adType == AdType.EXIT) {
            key = networkName;
        } else if (adType == AdType.INTERSTITIAL) {
            if (networkName.equals(AdNetwork.ADMOB.getName())
                    || networkName.equals(AdNetwork.FACEBOOK.getName())
                    || networkName.equals(AdNetwork.INNER.getName())
                    || networkName.equals(AdNetwork.VK.getName())) {
                key = networkName + "_" + slotId;
            } else if (networkName.equals(AdNetwork.UNITY.getName())
                    || networkName.equals(AdNetwork.VUNGLE.getName())) {
                key = networkName + "_" + instanceId;
            } else if (networkName.equals(AdNetwork.AMAZON.getName())) {
                key = networkName;
            } else if (networkName.equals(AdNetwork.CHARTBOOST.getName())) {
                key = networkName + "_" + chartboostLocation;
            } else if (networkName.equals(AdNetwork.MAIO.getName())
                    || networkName.equals(AdNetwork.APPLOVIN.getName())
                    || networkName.equals(AdNetwork.ADCOLONY.getName())) {
                key = networkName + "_" + unitId;
            } else if (networkName.equals(AdNetwork.NEND.getName())) {
                key = networkName + "_" + slotIndex;
            } else if (networkName.equals(AdNetwork.PLAYABLEADS.getName())
                    || networkName.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                key = networkName + "_" + playableId;
            } else if (networkName.equals(AdNetwork.ADMOB_R.getName())) {
                // Every entry here gets this fixed key. A rewarded ADMOB entry gets it too, so all
                // of them are equal whatever their ids.
                key = "admob_reward_video";
            } else if (networkName.equals(AdNetwork.FACEBOOK_R.getName())) {
                key = "facebook_rd_" + slotId;
            } else if (networkName.equals(AdNetwork.IRONSOURCE.getName())) {
                // This writes back to the field, so a call to getPlacementKey, hashCode or equals
                // turns an empty instanceId into "0". With a null instanceId the key becomes the
                // IRONSOURCE name followed by _i_0.
                instanceId = TextUtils.isEmpty(instanceId) ? "0" : instanceId;
                key = AdNetwork.IRONSOURCE.getName() + "_i_" + instanceId;
            } else if (networkName.equals(AdNetwork.IRONSOURCE_R.getName())) {
                instanceId = TextUtils.isEmpty(instanceId) ? "0" : instanceId;
                // This uses the IRONSOURCE name, not IRONSOURCE_R. With instanceId 5 the key is
                // the IRONSOURCE name plus _r_5, the same key as a rewarded IRONSOURCE entry with
                // that instanceId, so the two are equal.
                key = AdNetwork.IRONSOURCE.getName() + "_r_" + instanceId;
            } else if (networkName.equals(AdNetworkIds.SECONDARY_ID_NETWORK)) {
                key = networkName + "_" + secondaryId;
            } else if (networkName.equals(AdNetworkIds.VARIANT_NETWORK)
                    || networkName.equals(AdNetworkIds.INTERSTITIAL_VARIANT_NETWORK)) {
                key = networkName + "_" + variant;
            } else if (networkName.equals(AdNetworkIds.GDT)
                    || networkName.equals(AdNetworkIds.INSTANCE_ID_NETWORK)) {
                key = networkName + "_" + instanceId;
            } else if (networkName.equals(AdNetworkIds.CHANNEL_NETWORK)) {
                key = networkName + "_" + channel;
            } else {
                key = networkName;
            }
        } else if (adType == AdType.REWARDVIDEO) {
            if (networkName.equals(AdNetwork.PLAYABLEADS.getName())
                    || networkName.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                // Rewarded playable entries use the network name only, while interstitial ones
                // also append playableId.
                key = networkName;
            } else if (networkName.equals(AdNetwork.CHARTBOOST.getName())) {
                key = networkName + "_" + chartboostLocation;
            } else if (networkName.equals(AdNetwork.VUNGLE.getName())
                    || networkName.equals(AdNetwork.UNITY.getName())) {
                key = networkName + "_" + instanceId;
            } else if (networkName.equals(AdNetwork.IRONSOURCE.getName())) {
                instanceId = TextUtils.isEmpty(instanceId) ? "0" : instanceId;
                key = networkName + "_r_" + instanceId;
            } else if (networkName.equals(AdNetwork.VK.getName())) {
                key = networkName + "_" + slotId;
            } else if (networkName.equals(AdNetwork.NEND.getName())) {
                key = networkName + "_" + slotIndex;
            } else if (networkName.equals(AdNetwork.MAIO.getName())
                    || networkName.equals(AdNetwork.APPLOVIN.getName())
                    || networkName.equals(AdNetwork.ADCOLONY.getName())) {
                key = networkName + "_" + unitId;
            } else if (networkName.equals(AdNetwork.ADMOB.getName())) {
                key = "admob_reward_video";
            } else if (networkName.equals(AdNetwork.ADMOB_NEW.getName())) {
                // The prefix is fixed here, so the key does not contain the ADMOB_NEW name itself.
                key = "admob_new_" + secondaryId;
            } else if (networkName.equals(AdNetwork.FACEBOOK.getName())) {
                key = "facebook_rd_" + slotId;
            } else if (networkName.equals(AdNetworkIds.SECONDARY_ID_NETWORK)) {
                key = networkName + "_" + secondaryId;
            } else if (networkName.equals(AdNetworkIds.VARIANT_NETWORK)) {
                key = networkName + "_" + variant;
            } else if (networkName.equals(AdNetworkIds.PLAIN_REWARD_NETWORK)) {
                key = networkName;
            } else if (networkName.equals(AdNetworkIds.GDT)
                    || networkName.equals(AdNetworkIds.INSTANCE_ID_NETWORK)) {
                key = networkName + "_" + instanceId;
            } else if (networkName.equals(AdNetworkIds.CHANNEL_NETWORK)) {
                key = networkName + "_" + channel;
            } else {
                key = networkName;
            }
        } else {
            key = networkName;
        }
        return key;
    }

    @Override
    public String toString() {
        // Returns null while label has not been assigned, since the constructor does not set it.
        return label;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null key. Because the key is rebuilt on every call,
        // changing a key field after the object is placed in a hash set or map changes its hash
        // there.
        return Objects.hashCode(getPlacementKey());
    }

    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof AffiliateInfo) {
            AffiliateInfo affInfo =  (AffiliateInfo) obj;
            // Only the keys are compared, so entries that differ in weight, active or any other
            // field still count as equal. A null key on this side throws NullPointerException.
            res = this.getPlacementKey().equals(affInfo.getPlacementKey());
        }
        return res;
    }
}
