package com.calritra.workspace.UI.activity.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calritra.workspace.UI.fragment.work.DeclarationTemplateListFragment;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HttpPeer;
import testsupport.TestApp;

/** J17: declaration templates from settings: a template created on the app service is in its creator's list. */
@RunWith(RobolectricTestRunner.class)
public class DeclarationJobTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void templateOnTheAppServiceIsListedForItsCreator() {
        HttpPeer.post(9980, "/createtemplate", "{\"creater\":\"1001\",\"name\":\"设备报修\",\"trade\":\"1\",\"type\":\"1\","
                + "\"templateuer\":\"1002\",\"resrearcher\":\"1005\",\"apporver\":[{\"apporver\":\"1003\"}],\"cc\":[{\"ccuser\":\"1004\"}]}");
        TestApp.login("zhangwei");
        DeclarationTemplateListActivity a = Robolectric.buildActivity(DeclarationTemplateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeclarationTemplateListActivity.class)).setup().get();
        final DeclarationTemplateListFragment list = (DeclarationTemplateListFragment) a.getTopFragment();
        TestApp.waitFor("the template list", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !list.templateList.isEmpty();
            }
        }, 10000);
        assertEquals("设备报修", list.templateList.get(0).getTemplateName());
    }
}
