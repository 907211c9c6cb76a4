package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Inventory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import stubs.reader.SimulatedReader;

/**
 * Stand-in for the native Gen2 inventory runner: a thread that runs inventory rounds on the
 * simulated reader and reports each round's tags through the Fields callbacks, as the library's
 * runner does. roundCnt 0 runs until _RunnerStop; a round takes ROUND_MILLIS on air, as on the
 * reader, and inventoryDelay is the pause between rounds.
 */
@Implements(BR_Gen2_Inventory.class)
public class ShadowBR_Gen2_Inventory {
    static final long ROUND_MILLIS = 20;
    private static Thread runner;

    @Implementation
    protected int _RunnerStart(BR_Gen2_Inventory.Fields fields) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        synchronized (ShadowBR_Gen2_Inventory.class) {
            if (runner != null && runner.isAlive()) return St25Bridge.BUSY;
            SimulatedReader sim = St25Bridge.reader();
            sim.beginOperation(); // clears an earlier cancel before the runner starts
            runner = new Thread(() -> run(sim, fields), "STUHFL inventory runner");
            runner.start();
        }
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _RunnerStop() {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        stopRunner();
        return St25Bridge.NONE;
    }

    /** Ends a running inventory and waits for its Finished report. */
    static void stopRunner() {
        Thread t;
        synchronized (ShadowBR_Gen2_Inventory.class) {
            t = runner;
        }
        if (t == null) return;
        St25Bridge.reader().cancel();
        if (t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void run(SimulatedReader sim, BR_Gen2_Inventory.Fields fields) {
        long rounds = 0, reads = 0;
        try {
            while (!sim.isCancelled() && (fields.roundCnt == 0 || rounds < fields.roundCnt)) {
                Thread.sleep(ROUND_MILLIS);
                List<SimulatedReader.Tag> tags = sim.inventory();
                rounds++;
                for (SimulatedReader.Tag t : tags) {
                    short log = rssiLog(t.rssi);
                    fields._tagListAdd(System.currentTimeMillis(), log, log, (short) t.pc(), (short) 0,
                            (byte) t.antenna, (byte) 0, t.epc(), t.tid(), t.user(), new byte[0]);
                }
                reads += tags.size();
                fields._newStatistics(rounds, reads, (short) 0, (short) 0, (byte) 1, (short) 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                fields._cycle();
                if (fields.inventoryDelay > 0 && !sim.isCancelled())
                    Thread.sleep(fields.inventoryDelay);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (ShadowBR_Gen2_Inventory.class) {
                runner = null;
            }
            fields._finished();
        }
    }

    /**
     * The receiver's logarithmic RSSI: steps of 2.1 dB above its -60 dBm floor (the offset the
     * reader's gain registers give at their reset values).
     */
    static short rssiLog(float dBm) {
        return (short) Math.max(0, Math.round((dBm + 60) / 2.1));
    }
}
