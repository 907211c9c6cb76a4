package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A copy of the profile list is edited on its own: the original's profiles stay as they were. */
public class ProfileConfigTest {

    @Test
    public void editingAProfileOfTheCopyLeavesTheOriginalUnchanged() {
        ProfileConfig original = new ProfileConfig();
        ProfileConfig copy = original.copy();
        copy.profiles.get(0).enable = false;
        copy.profiles.get(0).rfidFileWedge.enable = true;

        assertTrue(original.profiles.get(0).enable);
        assertFalse(original.profiles.get(0).rfidFileWedge.enable);
        assertEquals("Default", copy.profiles.get(0).name);
    }
}
