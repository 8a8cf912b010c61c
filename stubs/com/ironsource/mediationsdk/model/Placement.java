// Stand-in for the ironSource SDK's Placement: the rewarded-video placement passed to listener callbacks.
package com.ironsource.mediationsdk.model;

public class Placement {
}
