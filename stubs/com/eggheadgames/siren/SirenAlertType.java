// Stand-in for com.eggheadgames.siren.SirenAlertType: the dialog shown for an update.
// FORCE: only "Update" (the dialog can't be closed); OPTION: "Update" or "Next time";
// SKIP: "Update", "Next time" or "Skip this version" (that version is not offered again).
package com.eggheadgames.siren;

public enum SirenAlertType {
    FORCE, OPTION, SKIP
}
