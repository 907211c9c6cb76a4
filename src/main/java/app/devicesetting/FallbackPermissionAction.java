package app.devicesetting;

import java.util.ArrayList;

/**
 * List of time values in seconds, index-aligned with a dropdown's labels. DeviceSettingFragment
 * fills one per dropdown (auto screen off, auto power off); the no-argument form holds the auto
 * power off values (0, 60, 120, 180, 300, 600), which V1ToV2ConfigMigrator uses to turn a V1 list
 * index into seconds.
 */
public class FallbackPermissionAction extends ArrayList<Integer> {
    public FallbackPermissionAction(int initialCapacity) {
        super(initialCapacity);
    }

    public FallbackPermissionAction() {
        super(6);
        add(0);
        add(60);
        add(120);
        add(180);
        add(300);
        add(600);
    }
}
