/*
 * Calls the API through RtRxOkHttp's service and callback, against the server started once for the
 * class on port 18080. call subscribes with createRtRx and idles the main looper until the
 * callback has run, returning the response model on success and null on failure. data sends
 * form-encoded getData requests and requires code 0. The tests cover a day's 老黄历 almanac, holiday
 * marks over a date range, a network error, and feedback that is refused or stored.
 */
package com.ralrelix.calendar.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralrelix.calendar.bean.BaseModel;
import com.ralrelix.calendar.bean.HolidayBean;
import com.ralrelix.calendar.bean.YellowBean;
import com.ralrelix.calendar.bean.YunShiBean;
import com.ralrelix.stubs.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

/** Through the app's client against the API stand-in, as the calendar and feedback screens call it. */
@RunWith(RobolectricTestRunner.class)
public class RtRxOkHttpTest {
    @BeforeClass
    public static void startServer() {
        ApiServer.start(18080);
    }

    /** calls the API, idling the main looper until the callback has run there */
    private static BaseModel<?> call(Observable<?> observable) throws InterruptedException {
        // Single-element arrays let the lambda hand back results, since the locals it captures
        // must be effectively final.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        RtRxOkHttp.getInstance().createRtRx(observable, (data, isSuccess, tag) -> {
            answer[0] = isSuccess ? data : null;
            done[0] = true;
        }, 1);
        // Polls up to 250 times with a 20 ms sleep, about 5 s in all, idling the main looper each
        // round because the callback is delivered there.
        for (int i = 0; i < 250 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If no answer came in time the test fails here, instead of returning a stale null.
        assertTrue("no answer", done[0]);
        return (BaseModel<?>) answer[0];
    }

    @SuppressWarnings("unchecked")
    private static List<YunShiBean> data(Map<String, String> form) throws InterruptedException {
        BaseModel<List<YunShiBean>> model = (BaseModel<List<YunShiBean>>)
                call(RtRxOkHttp.getApiService().getData(RequestBodyUtil.createRequestFormBody(form)));
        assertEquals(0, model.code);
        return model.data;
    }

    @Test
    public void almanacOfKnownDay() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("startDate", "2024-2-10");
        form.put("type", "laohuangli");
        List<YunShiBean> data = data(form);
        // Each item's data field is a JSON string that is parsed again into YellowBean; the first
        // item is the requested day, 10 February 2024.
        YellowBean.Result day = new Gson().fromJson(data.get(0).data, YellowBean.class).result;
        assertEquals("嫁娶 开光 求嗣 会亲友 安床 牧养 塑绘 针灸", day.yi);
        // ji is checked only by its prefix; the assertion message shows the full value if it
        // fails.
        assertTrue(day.ji, day.ji.startsWith("入宅 移徙"));
        assertEquals("覆灯火", day.wuxing);
        assertEquals("冲狗(戊戌)煞南", day.chongsha);
        assertEquals("甲不开仓财物耗散 辰不哭泣必主重丧", day.baiji);
        assertEquals("守日 天巫 福德 六仪 金堂 金匮", day.jishen);
        assertEquals("厌对 招摇 九空 九坎 九焦 复日", day.xiongshen);
    }

    @Test
    public void holidayMarksOf2024October() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("startDate", "2024-9-15");
        form.put("endDate", "2024-11-15");
        form.put("type", "calendarDay");
        // A TreeMap keyed by date makes the comparison ignore order. Status "1" matches the 假 days
        // on the calendar grid and "2" the 班 days.
        Map<String, String> marks = new TreeMap<>();
        for (YunShiBean bean : data(form)) {
            HolidayBean.Result mark = new Gson().fromJson(bean.data, HolidayBean.class).result;
            marks.put(mark.date, mark.status);
        }
        // Only marked dates in the range are returned: 15–17 September, 29 September, 1–7 October
        // and 12 October.
        Map<String, String> expected = new TreeMap<>(Map.of("2024-09-15", "1", "2024-09-16", "1",
                "2024-09-17", "1", "2024-09-29", "2", "2024-10-12", "2"));
        for (int d = 1; d <= 7; d++) {
            expected.put("2024-10-0" + d, "1");
        }
        assertEquals(expected, marks);
    }

    @Test
    public void networkErrorIsNoSuccess() throws Exception {
        // An Observable that fails with an IOException reaches the callback as a failure, so call
        // returns null.
        assertEquals(null, call(Observable.error(new java.io.IOException("no network"))));
    }

    @Test
    public void feedbackKeptOrRefused() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("appId", Constant.APP_ID);
        form.put("contact", "13800000000");
        form.put("feedbackContent", "");
        // Empty feedback content is refused with a nonzero code and a message.
        BaseModel<?> refused = call(RtRxOkHttp.getApiService().setFeedback(RequestBodyUtil.createRequestFormBody(form)));
        assertTrue(refused.code != 0);
        assertEquals("反馈内容不能为空", refused.msg);

        // nanoTime makes the content unique, so the file check below cannot match a line left by
        // an earlier run.
        String content = "农历显示很好 " + System.nanoTime();
        form.put("feedbackContent", content);
        BaseModel<?> kept = call(RtRxOkHttp.getApiService().setFeedback(RequestBodyUtil.createRequestFormBody(form)));
        assertEquals(0, kept.code);
        assertEquals("提交成功", kept.msg);
        // the server's default file, target/feedback.txt
        String file = new String(Files.readAllBytes(new File("target/feedback.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(content + " not in " + file, file.contains(content));
    }
}
