/*
 * Checks how AffiliateInfo derives its placement key from the ad type, the network name and
 * whichever id field that network uses, and that equality and hashing follow that key. The helper
 * fills every id field with a different value, so each expected key shows which field the network
 * uses. The ironSource case also shows that computing the key can write a default back into
 * instanceId.
 */
package com.up.ads.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.up.ads.constants.AdNetworkIds;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AffiliateInfoTest {

    /**
     * Sets slotId, instanceId, unitId and slotIndex to distinct values ("slot", "inst", "unit", 7)
     * so a key such as "nend_7" can only have come from slotIndex.
     */
    private static AffiliateInfo info(AdType type, String network) {
        AffiliateInfo info = new AffiliateInfo(type);
        info.networkName = network;
        info.slotId = "slot";
        info.instanceId = "inst";
        info.unitId = "unit";
        info.slotIndex = 7;
        return info;
    }

    @Test
    public void keysFollowTheTypeAndTheNetworksField() {
        // Banner and exit keys are the network name alone, even though every id field is filled.
        assertEquals("admob", info(AdType.BANNER, "admob").getPlacementKey());
        assertEquals("vk", info(AdType.EXIT, "vk").getPlacementKey());
        // For interstitials each network appends its own field: admob uses slotId, unity uses
        // instanceId, nend uses slotIndex (giving "nend_7"), and amazon uses none.
        assertEquals("admob_slot", info(AdType.INTERSTITIAL, "admob").getPlacementKey());
        assertEquals("unity_inst", info(AdType.INTERSTITIAL, "unity").getPlacementKey());
        assertEquals("nend_7", info(AdType.INTERSTITIAL, "nend").getPlacementKey());
        assertEquals("amazon", info(AdType.INTERSTITIAL, "amazon").getPlacementKey());
        assertEquals("gdt_inst", info(AdType.INTERSTITIAL, AdNetworkIds.GDT).getPlacementKey());
        // The "admob_r" network name on an interstitial yields the reward-video key, not
        // "admob_r_slot".
        assertEquals("admob_reward_video", info(AdType.INTERSTITIAL, "admob_r").getPlacementKey());
        // Facebook reward video puts "_rd_" between the name and slotId. GDT keeps the same
        // instanceId-based key for both types.
        assertEquals("facebook_rd_slot", info(AdType.REWARDVIDEO, "facebook").getPlacementKey());
        assertEquals("maio_unit", info(AdType.REWARDVIDEO, "maio").getPlacementKey());
        assertEquals("gdt_inst", info(AdType.REWARDVIDEO, AdNetworkIds.GDT).getPlacementKey());
        assertEquals(AdNetworkIds.TOUTIAO, info(AdType.REWARDVIDEO, AdNetworkIds.TOUTIAO).getPlacementKey());
    }

    @Test
    public void ironSourceDefaultsAnEmptyInstanceToZeroAndKeepsItsTypesApart() {
        AffiliateInfo interstitial = info(AdType.INTERSTITIAL, "ironsource");
        // An empty instanceId is replaced with "0" both in the key and in the field itself, as the
        // second assertion shows.
        interstitial.instanceId = "";
        assertEquals("ironsource_i_0", interstitial.getPlacementKey());
        assertEquals("0", interstitial.instanceId);

        // A null instanceId on the "ironsource_r" interstitial must give the same key as an empty
        // one on a REWARDVIDEO ironsource, "ironsource_r_0", so the two are equal. The plain
        // interstitial uses "_i_" and stays distinct.
        AffiliateInfo rewardedInterstitial = info(AdType.INTERSTITIAL, "ironsource_r");
        rewardedInterstitial.instanceId = null;
        AffiliateInfo reward = info(AdType.REWARDVIDEO, "ironsource");
        reward.instanceId = "";
        assertEquals("ironsource_r_0", reward.getPlacementKey());
        assertEquals(reward, rewardedInterstitial);
        assertNotEquals(interstitial, reward);
    }

    @Test
    public void equalityDependsOnTheKeyAlone() {
        // Both share the key "admob_reward_video" and differ only in unitId, which is not part of
        // that key.
        AffiliateInfo first = info(AdType.REWARDVIDEO, "admob");
        AffiliateInfo second = info(AdType.REWARDVIDEO, "admob");
        second.unitId = "other";
        assertEquals(first, second);
        // The set holding one element shows that hashCode also follows the key.
        assertEquals(1, new HashSet<>(List.of(first, second)).size());

        AffiliateInfo otherSlot = info(AdType.INTERSTITIAL, "admob");
        // The admob interstitial key includes slotId, so changing it breaks equality.
        otherSlot.slotId = "other";
        assertNotEquals(info(AdType.INTERSTITIAL, "admob"), otherSlot);
        // A String equal to the key text is still not equal to the AffiliateInfo.
        assertNotEquals(first, "admob_reward_video");
    }
}
