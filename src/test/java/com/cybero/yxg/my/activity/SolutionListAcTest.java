/*
 * Drives the solution list from its launch to the file viewer against the stub server, signed in
 * as user "3". A host FragmentActivity calls SolutionListAc.launch, and the intent it starts is
 * rebuilt into the generated SolutionListAc_. The test then waits for the server's solutions to
 * fill lv_solution. Tapping a row must write that solution's content to the cache file offline.txt
 * and start a text/plain ACTION_VIEW intent.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cybero.yxg.TestSupport;
import com.cybero.yxg.my.bean.SolutionListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SolutionListAcTest {

    @Test
    public void listsSolutionsAndOpensTheTappedOnesFile() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.signIn(server, "3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SolutionListAc.launch(host);
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(SolutionListAc_.class.getName(), it.getComponent().getClassName());

        // Building with the captured intent hands the new screen whatever extras launch put in it,
        // as the system would.
        final SolutionListAc_ ac = Robolectric.buildActivity(SolutionListAc_.class, it).setup().get();
        TestSupport.waitFor("the solutions", () -> ac.lv_solution.getItemAtPosition(1) instanceof SolutionListItemBean);
        assertEquals("充电枪无法解锁处理方法", ((SolutionListItemBean) ac.lv_solution.getItemAtPosition(1)).solutionName);

        shadowOf(ac.lv_solution).performItemClick(0);
        TestSupport.waitFor("the viewer", () -> shadowOf(ac).peekNextStartedActivity() != null);
        Intent view = shadowOf(ac).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The expected text is the stub server's solution with id 1, and the file is read back as
        // UTF-8 from the activity's cache directory.
        assertEquals(StubServer.str(server.find("solutions", "id", 1), "content"),
                new String(Files.readAllBytes(new File(ac.getCacheDir(), "offline.txt").toPath()), StandardCharsets.UTF_8));
    }
}
