/*
 * Checks UrlUtils: stripBaseUrl drops the app's API base, leaves other hosts whole and honours the
 * atime.api property, and parsePageParam reads the page query value.
 */
package com.elrevio.atimemedia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    @After
    public void tearDown() {
        // Clears the override so it cannot leak into a later test.
        System.clearProperty("atime.api");
    }

    @Test
    public void stripBaseUrlLeavesThePathOfTheAppsBase() {
        assertEquals("channels?page=2", UrlUtils.Companion.stripBaseUrl("https://api.mediasite.example/channels?page=2"));
        assertEquals("https://other.example/x", UrlUtils.Companion.stripBaseUrl("https://other.example/x"));
    }

    @Test
    public void stripBaseUrlFollowsTheStandInMapping() {
        System.setProperty("atime.api", "http://127.0.0.1:8080/");
        // With the property set, the base becomes this address plus the api.mediasite path, and
        // that whole prefix is stripped.
        assertEquals("channels", UrlUtils.Companion.stripBaseUrl("http://127.0.0.1:8080/api.mediasite/channels"));
    }

    @Test
    public void parsePageParamReadsPageOrGivesZero() {
        assertEquals(3, UrlUtils.Companion.parsePageParam("http://h/search_cgi?param_1=a&page=3"));
        assertEquals(0, UrlUtils.Companion.parsePageParam("http://h/search_cgi?param_1=a"));
        // A page value that is not a number gives 0, as a missing one does.
        assertEquals(0, UrlUtils.Companion.parsePageParam("http://h/x?page=two"));
    }
}
