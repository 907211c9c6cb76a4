package app.datawedge.advance;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileFragment;

import java.util.List;

import app.util2.DialogHelper;
import prefs.PreferenceKeys;
import editing.AdvanceProfile;

/**
 * Buttons of the advanced rule editor: 0 shows or hides the test area; 1 to 5 open the dialog
 * for a new INSERT, CASE, REPLACE, REGEXP_SUB or REGEXP_VAL action (it comes back to the
 * fragment's onConfirm); 6 stores the rule in its data editing and goes back; 7 goes back.
 */
public final class ViewClickListener implements View.OnClickListener {
    public static final String[] MODES = {"INSERT", "CASE", "REPLACE", "REGEXP_SUB", "REGEXP_VAL"};

    public final AdvanceProfileFragment fragment;
    public final int id;

    public ViewClickListener(AdvanceProfileFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                boolean shown = fragment.binding.layout3.getVisibility() == View.VISIBLE;
                fragment.binding.layout3.setVisibility(shown ? View.GONE : View.VISIBLE);
                return;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                DialogHelper.actionDialog(fragment.activity, false, MODES[id - 1], -1, -1, -1, null, null, null,
                        false, -1, "", false, -1, "", -1, fragment.triggerKeyType, fragment, 0);
                return;
            case 6: {
                fragment.rule.name = fragment.binding.editName.getText().toString();
                saveRule(fragment.isOnline);
                if (fragment.compliance && !fragment.isOnline) {
                    saveRule(true);
                }
                fragment.prefs.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, fragment.gson.toJson(fragment.config));
                fragment.activity.onBackPressed();
                return;
            }
            default:
                fragment.activity.onBackPressed();
        }
    }

    /** Puts the rule in place of the one it was opened from, or adds it when it is new. */
    private void saveRule(boolean online) {
        int symbology = fragment.deviceType.ordinal() != 6 || fragment.triggerKeyType == app.region.TriggerKeyType.RFID
                ? 0 : fragment.symbologyIndex;
        boolean rfid = fragment.deviceType.ordinal() != 6 || fragment.triggerKeyType == app.region.TriggerKeyType.RFID;
        List<AdvanceProfile> rules = (rfid
                ? fragment.config.getGeneralConfig(online, fragment.deviceType, fragment.skuMapId, fragment.engineModel).commonSettings.dataWedgeProfile.profiles.get(fragment.index).rfidTalviTra
                : fragment.config.getGeneralConfig(online, fragment.deviceType, fragment.skuMapId, fragment.engineModel).commonSettings.dataWedgeProfile.profiles.get(fragment.index).scannerTalviTra)
                .advancedSymbologyList.get(symbology).advancedRuleList;
        if (fragment.ruleIndex == -1 || fragment.ruleIndex >= rules.size()) {
            rules.add(fragment.rule.copy());
        } else {
            rules.set(fragment.ruleIndex, fragment.rule.copy());
        }
    }
}
