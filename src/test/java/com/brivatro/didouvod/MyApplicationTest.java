package com.brivatro.didouvod;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void userActionsAreReplacedRemovedAndEmptied() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUserActionsWithArray(new JSONArray("[{\"id\":1},{\"id\":2}]"));
		app.setUserActionsWithArray(new JSONArray("[{\"id\":3},{\"id\":4}]"));
		assertEquals(2, app.getUserActions().size());
		app.removeUserAction(0);
		assertEquals(4, ((JSONObject) app.getUserActions().get(0)).getInt("id"));
		app.userActionsEmpty();
		assertEquals(0, app.getUserActions().size());
	}
}
