/*
 * Robolectric tests that drive the splash consent flow, the privacy and option dialogs and the
 * WeChat login screen through real clicks, then check the activities they start. Each test gets a
 * freshly set-up LoginDialog, which is both the screen under test and the Context for dialogs. The
 * WeChat round trip runs in-process: WeChatApp sends an auth answer, WXEntryActivity is built from
 * the intent that produced, and LoginServer answers the app's HTTP request locally.
 */
package com.milavia.mango.video.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.*;

import com.cherry.hnqn.video.R;
import com.cherry.hnqn.video.wxapi.WXEntryActivity;
import com.milavia.mango.video.mine.WebActivity;
import com.milavia.mango.video.splash.SplashActivity;
import com.milavia.mango.video.stubs.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so these fields give every test its own LoginDialog.
     */
    private final ActivityController<LoginDialog> controller = Robolectric.buildActivity(LoginDialog.class).setup();
    private final LoginDialog login = controller.get();

    @After
    public void closeLogin() {
        controller.destroy();
    }

    @Test
    public void splashLeadsToLoginOrCloses() {
        // Each row is a click sequence: accept at once; reject, then accept in step 2; reject
        // twice. Only the last click decides whether LoginDialog starts, and the splash finishes
        // in all three.
        for (int[] flow : new int[][] {{R.id.accept}, {R.id.reject, R.id.accept}, {R.id.reject, R.id.reject}}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            clickInLatestDialog(flow[0]);
            if (flow.length > 1) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyStep2Dialog);
                clickInLatestDialog(flow[1]);
            }
            Intent next = nextStarted();
            // For {reject, reject} the expected class name is null, since no activity was started.
            assertEquals(flow[flow.length - 1] == R.id.accept ? LoginDialog.class.getName() : null,
                    next == null ? null : next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void step1ShowsTextWithLinksAndIgnoresBack() {
        PrivacyStep1Dialog dialog = new PrivacyStep1Dialog(login, accepted -> { });
        dialog.show();
        TextView content = dialog.findViewById(R.id.content);
        assertEquals(app.getString(R.string.splash_privacy_step1_1, app.getString(R.string.app_name))
                + app.getString(R.string.splash_privacy_step1_2)
                + app.getString(R.string.splash_privacy_step1_3), content.getText().toString());
        assertLinksOpenWebPages(content);
        assertStaysOnBack(dialog);
    }

    @Test
    public void step2TakesThreeQuartersOfWidthAndIgnoresBack() {
        PrivacyStep2Dialog dialog = new PrivacyStep2Dialog(login, accepted -> { });
        dialog.show();
        // For example, a 1080-pixel-wide display expects a window width of 810, truncated by the
        // int cast.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * 0.75), dialog.getWindow().getAttributes().width);
        assertStaysOnBack(dialog);
    }

    @Test
    public void sheetOptionsReportTheirIndexAndCloseReportsNothing() {
        List<Integer> reports = new ArrayList<>();
        // The options report 0 and 1 and close reports nothing, yet all three dismiss the sheet.
        for (int id : new int[] {R.id.first_option, R.id.second_option, R.id.close}) {
            clickAndAssertDismissed(new SheetOptionsDialog(login, reports::add), id);
        }
        assertEquals(Arrays.asList(0, 1), reports);
        // A null callback must not crash the click, and the sheet still dismisses.
        clickAndAssertDismissed(new SheetOptionsDialog(login, null), R.id.first_option);
    }

    @Test
    public void loginStartsFromNonActivityContextInNewTask() {
        LoginDialog.start(app);
        // Starting from the Application context needs FLAG_ACTIVITY_NEW_TASK, since there is no
        // task to join.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void loginPrivacyLinksOpenWebPages() {
        assertLinksOpenWebPages(login.findViewById(R.id.privacy_text));
    }

    @Test
    public void loginWithoutNetworkShowsToastAndSendsNothing() {
        // A null active network is how being offline is simulated.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.login_button).performClick();
        assertEquals(app.getString(R.string.login_no_net_tips), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void loginSendsWeChatAuthRequest() {
        login.findViewById(R.id.login_button).performClick();
        // The auth request shows up as an activity start aimed at WeChat's package.
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void acceptedWeChatCodeLogsInAndClosesScreen() throws Exception {
        // The server must be up before the answer is delivered, because the login request follows
        // from it.
        try (LoginServer server = new LoginServer()) {
            answerFromWeChat("auth-code");
            await(login::isFinishing);
        }
    }

    @Test
    public void refusedCodeKeepsScreenOpen() throws Exception {
        try (LoginServer server = new LoginServer()) {
            // An empty code reaches the server as "code=" with nothing after it. That fails the
            // code=.+ check and gets 401, so no LoginSuccessEvent is posted.
            answerFromWeChat("");
            await(() -> server.answered.get() == 1);
            // The server's count alone is not enough, because a success post could still be
            // queued; sleeping and then draining the main looper lets it arrive before the check.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(login.isFinishing());
        }
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void answerFromWeChat(String code) {
        WeChatApp.answerAuth(app, code);
        // WXEntryActivity is built from the activity start that answerAuth produced, and it must
        // finish right after handling it.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, nextStarted()).setup().get().isFinishing());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // Handler posts from the login thread get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static void clickAndAssertDismissed(Dialog dialog, int id) {
        dialog.show();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void assertStaysOnBack(Dialog dialog) {
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    private void assertLinksOpenWebPages(TextView view) {
        assertLinkOpens(view, R.string.user_agreement, "http://res.example/config/user_agreement.html");
        assertLinkOpens(view, R.string.privacy, "http://res.example/config/privacy/video-privacy.html");
    }

    /** Clicks the link over the title's words and checks the web page that it opens. */
    private void assertLinkOpens(TextView view, int title, String url) {
        Spanned text = (Spanned) view.getText();
        String word = app.getString(title);
        // The clickable span must cover exactly the title's characters; for example, a title at
        // offset 12 with length 4 needs a span from 12 to 16.
        int start = text.toString().indexOf(word);
        ClickableSpan[] spans = text.getSpans(start, start + word.length(), ClickableSpan.class);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + word.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(view);

        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(word, web.getTitle().toString());
        // WebActivity sets the WebView itself as content, so it is the first child of the
        // android.R.id.content frame.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
