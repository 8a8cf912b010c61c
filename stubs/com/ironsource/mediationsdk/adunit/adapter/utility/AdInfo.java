// Stand-in for the ironSource SDK's AdInfo: the ad passed to listener callbacks (none is ever served here).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
