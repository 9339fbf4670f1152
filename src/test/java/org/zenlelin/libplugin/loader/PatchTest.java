/*
 * Checks under Robolectric that opening WorkBenchHomeActivity after login makes PluginManager
 * fetch patch version 3 from the shared test backend and record "3" in the plugin's meta file. It
 * then checks that a second download whose checksum does not match leaves the installed patch file
 * and version unchanged.
 */
package org.zenlelin.libplugin.loader;

import static com.talriro.wymtc.consult.ConsultTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.consult.ConsultTestSupport;
import com.talriro.wymtc.consult.workbench.WorkBenchHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenlelin.libplugin.settings.PluginConfig;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PatchTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void homeFetchesTheNewerPatchAndKeepsItOnceVerified() throws Exception {
        ConsultTestSupport.login(backend);
        // The version is -1 before any patch, so the 3 awaited below can only come from the fetch
        // the activity starts.
        assertEquals(-1, PluginManager.getVersion());
        Robolectric.buildActivity(WorkBenchHomeActivity.class).setup();
        waitFor(() -> PluginManager.getVersion() == 3);
        assertEquals("3", org.zenlelin.libplugin.support.FileUtils2.readMeta(new File(PluginConfig.pluginDir, "meta")));

        // a download whose SHA-1 is not the one given is deleted; the patch in place stays
        PluginManager.downloadPatch(backend.getBaseUrl() + "/download/patch-3.zip", 4, "0000");
        // Joining every thread named patch-download waits for the background download, so the
        // checks below see its result.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("patch-download".equals(t.getName())) {
                t.join();
            }
        }
        assertTrue(new File(PluginConfig.patchFilePath).exists());
        assertEquals(3, PluginManager.getVersion());
    }
}
