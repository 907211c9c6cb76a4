package app.control;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.services.DeviceServices;

/** Installing an APK through the app-control service, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    @Test
    public void installReportsFailureAtOnceWhenTheServiceRefusesTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
        File apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});

        // The stand-in does not install APKs (streamApk throws): the install fails, and its task
        // hears so and leaves the list of pending installs.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Integer> result = worker.submit(() -> new AppCtrl(app).InstallApp(apk.getPath(), "com.example.update"));
        assertEquals(1, (int) result.get(60, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && ApkInstaller.getInstallTaskListSize() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, ApkInstaller.getInstallTaskListSize());
        worker.shutdownNow();
    }
}
