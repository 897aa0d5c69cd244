/*
 * Tests SDKManager through DemoSdk, a minimal subclass whose public methods Unity calls by name.
 * Events sent from the SDK should reach the Unity listener as one JSON object. Unity's executeSDK
 * calls should reach methods by name with their JSON parameters, and unknown classes, methods or
 * mismatched return types should give empty results. Ad containers should stack at the bottom of
 * the content view and be removed one by one.
 */
package com.sdk.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.PrivaZo.MMO.IUnityCallListener;
import com.PrivaZo.MMO.UnityHelper;
import com.PrivaZo.MMO.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// SDK events to Unity, SDK calls from Unity and ad containers, through an ad-SDK module as its caller would supply one.
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    /**
     * Its two public methods are the targets that the executeSDK calls reach by name.
     */
    public static class DemoSdk extends SDKManager {
        public String hello() {
            // getParam reads from the JSON passed to the current call, so {"who":"Unity"} gives
            // hello Unity.
            return "hello " + getParam("who");
        }

        public Integer count() {
            return 3;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkEventReachesUnityListener() throws Exception {
        idle();
        final List<String> heard = new ArrayList<String>();
        new UnityHelper().setUnityCallListener(new IUnityCallListener() {
            @Override
            public void onCallback(String json) {
                heard.add(json);
            }
        });
        // The message delivered to Unity carries what=7, the sending class name under name, and
        // the given JSON's keys at the top level.
        SDKManager.getInstance(DemoSdk.class).sendMessage(7, new JSONObject().put("k", "v"));
        // Delivery is queued on the main looper; the last entry is read because earlier events may
        // also have arrived.
        idle();
        JSONObject jo = new JSONObject(heard.get(heard.size() - 1));
        assertEquals(7, jo.getInt("what"));
        assertEquals(DemoSdk.class.getName(), jo.getString("name"));
        assertEquals("v", jo.getString("k"));
    }

    @Test
    public void unityCallsReachSdkMethods() {
        DemoSdk sdk = SDKManager.getInstance(DemoSdk.class);
        // getInstance is keyed by class and returns the same DemoSdk each time.
        assertSame(sdk, SDKManager.getInstance(DemoSdk.class));
        // The call also records the instance as currentSdk and keeps the parsed params, which
        // getParams returns afterwards.
        assertEquals("hello Unity", sdk.executeSDKString("hello", "{\"who\":\"Unity\"}"));
        assertSame(sdk, SDKManager.currentSdk);
        assertEquals("Unity", SDKManager.getParams().optString("who"));
        // count returns the Integer 3, which the int and Object variants both hand back.
        assertEquals(3, sdk.executeSDKInt("count", "{}"));
        assertEquals(3, sdk.executeSDKObject("count", "{}"));
    }

    @Test
    public void unityCallsThatMissGiveEmptyResults() {
        DemoSdk sdk = SDKManager.getInstance(DemoSdk.class);
        // An unknown class name gives null rather than an exception.
        assertNull(SDKManager.executeMethod("no.Such", "hello", "{}"));
        assertNull(SDKManager.getParam("who"));
        assertNull(sdk.executeSDKObject("missing", "{}"));
        // A return type that does not fit the variant gives that variant's empty value: 0 for int
        // and "" for String, while a missing method gives null.
        assertEquals(0, sdk.executeSDKInt("hello", "{}"));
        assertEquals("", sdk.executeSDKString("count", "{}"));
    }

    @Test
    public void adContainersStackAtTheBottom() {
        SDKManager.currentActivity = Robolectric.setupActivity(UnityPlayerActivity.class);
        idle();
        // The params stay in place after the call, and each new AD reads its position id, size and
        // orientation from them; HORIZONTAL becomes 2.
        SDKManager.getInstance(DemoSdk.class).executeSDKVoid("count",
                "{\"posId\":\"p9\",\"width\":300,\"height\":100,\"orientation\":\"HORIZONTAL\"}");
        AD ad = new AD();
        assertEquals("p9", ad.getPosID());
        assertEquals(300, ad.iWidth);
        assertEquals(100, ad.iHeight);
        assertEquals(2, ad.iOrientation);

        // Both containers go into the same root view, centred horizontally at the bottom.
        FrameLayout first = ad.createAdContainer();
        FrameLayout second = new AD().createAdContainer();
        idle();
        assertSame(ad.getRootView(), first.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        // Gives the first container a height of 100 so resort can stack by it: the first keeps
        // bottom margin 0 and the second is raised by the first's 100.
        first.layout(0, 0, 300, 100);
        ad.resort();
        assertEquals(0, ((FrameLayout.LayoutParams) first.getLayoutParams()).bottomMargin);
        assertEquals(100, ((FrameLayout.LayoutParams) second.getLayoutParams()).bottomMargin);

        // clear detaches only this AD's container; the second container stays in the root view.
        ad.clear();
        idle();
        assertNull(first.getParent());
        assertSame(ad.getRootView(), second.getParent());
    }
}
