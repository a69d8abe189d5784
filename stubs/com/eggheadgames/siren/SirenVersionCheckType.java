// Stand-in for com.eggheadgames.siren.SirenVersionCheckType: how often Siren checks. IMMEDIATELY checks
// on every checkVersion call.
package com.eggheadgames.siren;

public enum SirenVersionCheckType {
    IMMEDIATELY
}
