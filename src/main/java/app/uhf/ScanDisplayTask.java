/*
 * Drives the reader's display while reader.inventoryRunning stays true, looping about once per
 * millisecond. roundCount counts passes. At exactly 300 passes with no tags, it shows a "Scan"
 * animation frame chosen by emptyRoundCount (0 to 3); after more than 1000 passes roundCount
 * resets and the frame advances. When not in readOnce mode and the tag list has grown, it shows
 * the tag count, adding a vibrate-beep command if beepVibrate is set. ReaderExceptions are
 * swallowed, so display errors never end the loop.
 */
package app.uhf;

import app.device.api.FeedbackMode;

import app.reader.error.ReaderException;

import app.reader.service.AppInfo;

import rfid.reader.log.Logger;

import com.drametix.lib.reader.params.DisplayOutput;

public final class ScanDisplayTask implements Runnable {

    public final UhfReader reader;

    public ScanDisplayTask(UhfReader reader) {
        this.reader = reader;
    }

    public void run() {

        // The same command byte is used for every DisplayOutput this task builds.
        byte cmd = (byte) -96;

        while(true) {
            if (!reader.inventoryRunning) {
                Logger.i(reader.tag, "KeepScanThread finish");
                break;
            } else {
                try {
                    // Fires on the single pass where roundCount equals 300 while no tags are held.
                    if (reader.roundCount == 300 && reader.epcList.size() == 0) {
                        reader.displayPending = true;
                        if (reader.epcList.size() == 0) {
                            switch (reader.emptyRoundCount) {
                                case 0:
                                    reader.setDisplayOutput(new DisplayOutput(cmd, "Scan   "));
                                    break;
                                case 1:
                                    reader.setDisplayOutput(new DisplayOutput(cmd, "Scan.  "));
                                    break;
                                case 2:
                                    reader.setDisplayOutput(new DisplayOutput(cmd, "Scan.. "));
                                    break;
                                case 3:
                                    reader.setDisplayOutput(new DisplayOutput(cmd, "Scan..."));
                            }
                        }
                    }

                    // The post-increment compares the old value, so the reset happens when
                    // roundCount was 1001. emptyRoundCount then steps 0, 1, 2, 3 and wraps to 0 on
                    // the pass after it reached 3.
                    if (reader.roundCount++ > 1000) {
                        reader.roundCount = 0;
                        if (reader.emptyRoundCount++ >= 3) {
                            reader.emptyRoundCount = 0;
                        }
                    }

                    // Any tag resets roundCount, which keeps the Scan animation from appearing
                    // while tags are present.
                    if (!reader.readOnce && reader.epcList.size() > 0) {
                        int tagCount = reader.epcList.size();
                        reader.roundCount = 0;
                        // Only growth triggers an update; for example, tagCount 5 and a list of 7
                        // shows "7 TAGs" and stores 7.
                        if (tagCount > reader.tagCount) {
                            if (reader.beepVibrate) {
                                // The display text and the feedback command are sent as a pair;
                                // only the second call passes true.
                                reader.setMultiCmdFlag((byte) 79,
                                        reader.buildDisplayBytes(new DisplayOutput(cmd,
                                                reader.epcList.size() + " TAGs")), false);
                                reader.setMultiCmdFlag((byte) 71,
                                        new byte[]{(byte) FeedbackMode.VibrateBeep.getCode(), 1},
                                        true);
                            } else {
                                reader.setDisplayOutput(new DisplayOutput(cmd,
                                        reader.epcList.size() + " TAGs"));
                            }
                            reader.tagCount = tagCount;
                        }
                    }

                    AppInfo.sleep(1);
                } catch (ReaderException ignored) {
                }
            }
        }
    }
}
