package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.loader.TimetableStore;
import pl.solroren.mobilempk.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class CityReleaseTest {

    @Test
    public void refusesATimetableSchemaBelow8() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.installCity();
        File schVer = new File(TimetableStore.cityDir(context, 32), "schVer.txt3");
        Files.write(schVer.toPath(), "S3 2025.01.06 7 X Polska M".getBytes(StandardCharsets.UTF_8));
        CityRelease.release();

        assertNull(CityRelease.getInstance(context));
        assertFalse(CityRelease.isInitialized());
    }
}
