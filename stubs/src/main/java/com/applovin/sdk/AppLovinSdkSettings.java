package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinSdkSettings: SDK options (none needed here). */
public class AppLovinSdkSettings {
}
