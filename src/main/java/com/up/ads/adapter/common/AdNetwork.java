package com.up.ads.adapter.common;

/**
 * Networks known by name. getName() is the value kept in AffiliateInfo.networkName, and getKey()
 * is the same name, which banner adapters report and AdapterFactory matches on.
 */
public enum AdNetwork {
    /**
     * Suffixed constants such as ADMOB_R are separate networks with names of their own.
     */
    ADMOB("admob"),
    ADMOB_NEW("admob_new"),
    ADMOB_R("admob_r"),
    FACEBOOK("facebook"),
    FACEBOOK_R("facebook_r"),
    INNER("inner"),
    VK("vk"),
    UNITY("unity"),
    VUNGLE("vungle"),
    AMAZON("amazon"),
    CHARTBOOST("chartboost"),
    MAIO("maio"),
    APPLOVIN("applovin"),
    ADCOLONY("adcolony"),
    NEND("nend"),
    PLAYABLEADS("playableads"),
    PLAYABLEADS_INNER("playableads_inner"),
    IRONSOURCE("ironsource"),
    IRONSOURCE_R("ironsource_r");

    private final String name;

    AdNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Same string as getName, so a stored network name also works as a factory key.
     */
    public String getKey() {
        return name;
    }
}
