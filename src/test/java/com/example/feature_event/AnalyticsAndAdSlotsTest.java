/*
 * Robolectric tests of the analytics path and of OppoSPFUtil's storage of the remote config and
 * its ad id choice. EventOLab's records are read back from the log under the ThinkingManager tag,
 * one message per call. The log is cleared before each test, so record indices start at 0. The
 * remote config is parsed from stubs/remote_config.json with Gson, and tests change fields on the
 * parsed object before storing it.
 */
package com.example.feature_event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bean.BeanRemoteConfig;
import com.example.feature_event.oLab.EventOLab;
import com.example.feature_vivo.OppoSPFUtil;
import com.google.gson.Gson;
import com.priletec.ads.AdsManager;
import com.priletec.ads.KKApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdSlotsTest {
    /**
     * The application context, through which initRemoteConfig stores values and the getters read
     * them back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        ShadowLog.clear();
    }

    private static List<String> records() {
        // Keeps only the messages, in order, so assertions compare whole lines such as count
        // kkad_banner_show.
        return ShadowLog.getLogsForTag("ThinkingManager").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private BeanRemoteConfig servedConfig() throws Exception {
        // The path is relative to the directory the tests run in.
        String json = new String(Files.readAllBytes(Paths.get("stubs/remote_config.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, BeanRemoteConfig.class);
    }

    @Test
    public void eventManagerReachesTheAnalyticsRegisteredOnce() {
        // Called twice on purpose: a second registration would record the dismiss below twice, and
        // the expected list would no longer have exactly one entry.
        KKApplication.init();
        KKApplication.init();
        // An AdsManager query runs first; the single expected record shows it adds nothing under
        // ThinkingManager.
        new AdsManager().hasCommNative();
        EventManager.instance.onSplashAdDismissed();
        assertEquals(List.of("task ad content adclose true {\"tech\":\"1\",\"ad_type\":\"splash\"}"), records());
    }

    @Test
    public void eventOLabRecordsWhatItsCallbacksDescribe() throws Exception {
        EventOLab event = new EventOLab();
        // A null channel still records adstart, with empty arguments.
        event.onInit(context, null);
        assertEquals(List.of("task ad content adstart true {}"), records());
        // Forces the init duration to be at least 1.2. The check accepts up to 60, so a value
        // counted in milliseconds (about 1200) would fail.
        Thread.sleep(1200);
        event.onInitSuc();
        // Takes the number after "duration": in the second record; for example, a record
        // containing "duration":1.203 gives 1.203.
        double seconds = Double.parseDouble(records().get(1).replaceAll(".*\"duration\":([0-9.]+).*", "$1"));
        assertTrue(seconds >= 1.2 && seconds < 60);
        event.onBannerImpression();
        event.onRewardVideoClick();
        event.onInterstitialLoadFailed("500");
        // Entries 0 and 1 are the two init records. The banner impression alone gives two records,
        // a counter and a show, so three calls yield four entries.
        assertEquals(List.of("count kkad_banner_show", "show ad content impression {\"ad_type\":\"banner\"}",
                "click ad content adclick {\"ad_type\":\"reward\"}",
                "task ad content result false {\"errorcode\":\"500\",\"tech\":\"1\",\"ad_type\":\"inter\"}"),
                records().subList(2, 6));
        // toString is compared as text, so thinkingTaskArgs must add errorcode, tech, placement_id
        // and ad_type in that order.
        assertEquals("{\"errorcode\":\"7\",\"tech\":\"1\",\"placement_id\":\"p\",\"ad_type\":\"native\"}",
                event.thinkingTaskArgs("native", "7", "1", "p").toString());
        // A null error code and empty tech and placement leave only ad_type, so empty strings are
        // skipped like null.
        assertEquals("{\"ad_type\":\"native\"}", event.thinkingTaskArgs("native", null, "", "").toString());
    }

    @Test
    public void remoteConfigIsStoredAndAllAdsFollowTheVersionCode() throws Exception {
        BeanRemoteConfig config = servedConfig();
        // Stores the parsed config, and the getters below read it back through the context.
        OppoSPFUtil.initRemoteConfig(context, config);
        // The default false means a true result must come from the stored flag.
        assertTrue(OppoSPFUtil.getBooleanValue(context, OppoSPFUtil.KEY_ALL_AD_ENABLE, false));
        assertTrue(OppoSPFUtil.getAdEnableValue(context, OppoSPFUtil.KEY_INTER, false));
        // The default true means false proves the stored value was read, not the default.
        assertFalse(OppoSPFUtil.getAdEnableValue(context, OppoSPFUtil.KEY_NATIVE_HOME_BTN_DIY, true));
        assertEquals(0.25f, OppoSPFUtil.getAdIdExceptCtr(context, OppoSPFUtil.KEY_INTER), 0);
        assertEquals(0.3f, OppoSPFUtil.getAdIdExceptCtr(context, OppoSPFUtil.KEY_BANNER), 0);
        assertEquals(30, OppoSPFUtil.getNativeLFCTR(context));
        assertEquals("f5a6b7c8d9e04f1a2b3c4d5e6f7a8b96", OppoSPFUtil.getPositionCacheId(context, OppoSPFUtil.KEY_NATIVE_EDIT_QUIT));
        // The stored config gives the splash slot no id.
        assertNull(OppoSPFUtil.getPositionCacheId(context, OppoSPFUtil.KEY_SPLASH));

        // Re-storing with aev changed to 16 overwrites the earlier values. The flag below turns
        // off, so it depends on aev against the app's version code.
        config.aev = 16;
        OppoSPFUtil.initRemoteConfig(context, config);
        // Again the default is true, so false is the stored value.
        assertFalse(OppoSPFUtil.getBooleanValue(context, OppoSPFUtil.KEY_ALL_AD_ENABLE, true));
    }

    @Test
    public void idChoiceFollowsTheClickRates() throws Exception {
        BeanRemoteConfig config = servedConfig();
        // Two ids with a 0.3 target rate; a is first in the list.
        config.adConfig.inter.idList = "a,b";
        config.adConfig.inter.clickRate = 0.3f;
        OppoSPFUtil.initRemoteConfig(context, config);
        String inter = OppoSPFUtil.KEY_INTER;
        // Both rates 0.5: none is below the target, so the first id.
        for (String id : new String[]{"a", "b"}) {
            // Two impressions and one click per id give 1 / 2 = 0.5 each, above the 0.3 target.
            OppoSPFUtil.recordAdIdIm(context, inter, id);
            OppoSPFUtil.recordAdIdIm(context, inter, id);
            OppoSPFUtil.recordAdClickCnt(context, inter, id);
        }
        // Exact comparison, since 1 / 2 is exact in float.
        assertEquals(0.5f, OppoSPFUtil.getAdIdCurCtr(context, inter, "b"), 0);
        assertEquals("a", OppoSPFUtil.getPositionCacheId(context, inter));
        // b at 1 of 10 drops to 0.1, below the target.
        for (int i = 0; i < 8; i++) {
            OppoSPFUtil.recordAdIdIm(context, inter, "b");
        }
        // Float division 1 / 10 is not exact, hence the 0.0001 tolerance.
        assertEquals(0.1f, OppoSPFUtil.getAdIdCurCtr(context, inter, "b"), 0.0001);
        // b is now below 0.3, so it is chosen over a even though a comes first.
        assertEquals("b", OppoSPFUtil.getPositionCacheId(context, inter));
        // A click with no impression gives Infinity, never below the target.
        OppoSPFUtil.recordAdClickCnt(context, inter, "c");
        // c is not in the id list; the check works on its counters alone.
        assertFalse(OppoSPFUtil.curCtrLessThanExceptCtr(context, inter, "c"));
        // The ignore flag makes the first id win whatever the rates.
        config.adConfig.nativeHome.idList = "x,y";
        OppoSPFUtil.initRemoteConfig(context, config);
        OppoSPFUtil.recordAdClickCnt(context, OppoSPFUtil.KEY_NATIVE_HOME, "x");
        assertEquals("x", OppoSPFUtil.getPositionCacheId(context, OppoSPFUtil.KEY_NATIVE_HOME));

        // Before any set, the given default 3 comes back.
        assertEquals(3, OppoSPFUtil.getRewardCnt(context, OppoSPFUtil.KEY_DIY_REWARD_REMAIN_CNT, 3));
        OppoSPFUtil.setRewardCnt(context, OppoSPFUtil.KEY_DIY_REWARD_REMAIN_CNT, 1);
        // The stored 1 now wins over the default 3.
        assertEquals(1, OppoSPFUtil.getRewardCnt(context, OppoSPFUtil.KEY_DIY_REWARD_REMAIN_CNT, 3));
    }
}
