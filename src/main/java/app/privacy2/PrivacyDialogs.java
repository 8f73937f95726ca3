/*
 * Shows a non-cancelable privacy dialog whose scrollable text links to the privacy policy and user
 * agreement pages, with top and bottom shadows that follow the scroll position. Agreeing runs the
 * NetwarnConfirm steps and starts the video SDK with the VOD constants before reporting event 11.
 * Disagreeing stores the rejection time, reports event 12, then stores a false PERSONAL_CLIPBOARD
 * flag. When APPUtil.IS_TOUFANG is set, the dialog is built but not shown, and 11 is reported at
 * once.
 */
package app.privacy2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.volc.voddemo.VodDemoApi;
import com.torbedor.base.APP;
import com.torbedor.base.web.H5Activity;
import com.torbedor.ireadercartoon.R;
import com.torbedor.ui.dialog.IDefaultFooterListener;
import com.torbedor.ui.dialog.ZYDialog;
import com.torbedor.ui.scroll.SmartScrollView;
import com.torbedor.utils.APPUtil;
import com.torbedor.utils.NetwarnConfirm;
import com.torbedor.utils.Util;
import com.torbedor.utils.config.CommonConfig;
import com.torbedor.utils.db.SPHelperTemp;

/** Privacy policy and user agreement dialog. */
public class PrivacyDialogs {
    /**
     * Key under which SPHelperTemp stores false when the user disagrees.
     */
    public static final String PERSONAL_CLIPBOARD = "PERSONAL_CLIPBOARD";
    /**
     * These are passed in this order, after the app context, to VodDemoApi.initVodSDK by
     * initVodSdk.
     */
    public static final String VOD_APP_ID = "YOUR_VOD_APP_ID";
    public static final String VOD_USER_ID = "zydemo";
    public static final String VOD_PACKAGE_NAME = "zydemoandroid";
    public static final String VOD_VERSION = "1.0.0";
    public static final String VOD_REGION = "china";
    public static final String VOD_LICENSE_URI = "assets:///license2/YOUR_VOD_LICENSE.lic";

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();
    }

    public static void initVodSdk() {
        VodDemoApi.initVodSDK(
                APP.getAppContext(),
                VOD_APP_ID,
                VOD_USER_ID,
                VOD_PACKAGE_NAME,
                VOD_VERSION,
                VOD_REGION,
                VOD_LICENSE_URI);
    }

    /**
     * Colors each bracketed phrase in the agreement string and makes the first bare occurrence of
     * each phrase tappable to open the matching page. A null view is ignored.
     */
    public static void setAgreementLinks(final Activity activity, TextView textView) {
        if (textView == null) {
            return;
        }

        String userAgreement = textView.getContext().getResources().getString(R.string.user_agreement_bottom1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(userAgreement);
        // indexOf finds only the first occurrence. With the bracketed phrase at 10 and no earlier
        // bare one, the bare phrase starts at 11.
        int privacyIndex = userAgreement.indexOf("隐私政策");
        int agreementIndex = userAgreement.indexOf("用户协议");
        int bracketedPrivacyIndex = userAgreement.indexOf("《隐私政策》");
        int bracketedAgreementIndex = userAgreement.indexOf("《用户协议》");

        // The value is ARGB: alpha 0xcc is 204 of 255, so the blue is about 80% opaque.
        final int color = Color.parseColor("#cc60a6f8");

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps for which Util.inQuickClick() is true open nothing.
                if (Util.inQuickClick()) {
                    return;
                }
                String privacyUrl = "http://agreement.example/privacy.html";
                H5Activity.startToH5(activity, privacyUrl, "隐私政策", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Set before super, because ClickableSpan.updateDrawState paints the text with
                // linkColor and underlines it.
                ds.linkColor = color;
                super.updateDrawState(ds);
            }
        };
        // Continuing the example, the tap area spans 11 to 15 (four characters), while the color
        // span below spans 10 to 16, brackets included.
        spannableStringBuilder.setSpan(privacySpan, privacyIndex, privacyIndex + "隐私政策".length(), Spanned.SPAN_MARK_MARK);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), bracketedPrivacyIndex, bracketedPrivacyIndex + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Util.inQuickClick()) {
                    return;
                }
                String agreementUrl = "http://agreement.example/user-agreement.html";
                H5Activity.startToH5(activity, agreementUrl, "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = color;
                super.updateDrawState(ds);
            }
        };
        spannableStringBuilder.setSpan(agreementSpan, agreementIndex, agreementIndex + "用户协议".length(), Spanned.SPAN_MARK_MARK);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), bracketedAgreementIndex, bracketedAgreementIndex + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Dialog showPrivacyDialog(final Activity context, final IDefaultFooterListener listener) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alert_user_agreement, null);
        final TextView textView = rootView.findViewById(R.id.tv_bottom);
        final SmartScrollView scrollView = rootView.findViewById(R.id.privacy_scroll_view);
        final View shadowTop = rootView.findViewById(R.id.privacy_shadow_top);
        final View shadowBottom = rootView.findViewById(R.id.privacy_shadow_bottom);
        // The scroll starts at the top, so at first only the bottom shadow shows.
        shadowTop.setVisibility(View.GONE);
        shadowBottom.setVisibility(View.VISIBLE);
        ViewTreeObserver.OnScrollChangedListener scrollChangedListener = () -> {
            int scrollY = scrollView.getScrollY();
            shadowTop.setVisibility(scrollY == 0 ? View.GONE : View.VISIBLE);
            // Hides the bottom shadow only at one exact offset. For example, with a text bottom of
            // 1500 px and 288 dp converted to 900 px, it is hidden at scrollY 600 alone.
            shadowBottom.setVisibility(scrollY == textView.getBottom() - Util.dipToPixel2(288) ? View.GONE : View.VISIBLE);
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // These callbacks use INVISIBLE while the listener above uses GONE. Both write the same
        // two views, and whichever runs last decides.
        scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                shadowBottom.setVisibility(View.INVISIBLE);
                shadowTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToTop() {
                shadowTop.setVisibility(View.INVISIBLE);
                shadowBottom.setVisibility(View.VISIBLE);
            }
        });
        setAgreementLinks(context, textView);
        final Dialog dialog = ZYDialog.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setWindowWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setRootView(rootView)
                .create();
        // Together with the next line, this means neither the back key nor an outside tap closes
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Detaches both scroll listeners on dismissal, so the lambdas and the views they capture
        // are no longer called from the scroll view.
        dialog.setOnDismissListener(dialogInterface -> {
            if (scrollView.getViewTreeObserver() != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollView.setScanScrollChangedListener(null);
        });
        TextView tvYesBt = rootView.findViewById(R.id.tv_agreement_agree);
        TextView tvNoBt = rootView.findViewById(R.id.tv_agreement_cancel);
        tvYesBt.setOnClickListener(v -> {
            NetwarnConfirm.clickPrivacyDialog();
            NetwarnConfirm.confirmNetConnect();
            // The SDK is started on this path only, not on the IS_TOUFANG shortcut below.
            initVodSdk();
            // Dismissing runs the dismiss listener above before onEvent is called.
            dialog.dismiss();
            if (listener != null) {
                listener.onEvent(11, null);
            }
        });
        tvNoBt.setOnClickListener(v -> {
            NetwarnConfirm.clickPrivacyDialog();
            // Stores the current epoch time in milliseconds under key_privacy_reject_time.
            CommonConfig.setPrivacyRejectTime("key_privacy_reject_time", System.currentTimeMillis());
            dialog.dismiss();
            if (listener != null) {
                listener.onEvent(12, null);
            }
            // Written after onEvent(12), so the listener still sees the flag's earlier value.
            SPHelperTemp.getInstance().setBoolean(PERSONAL_CLIPBOARD, false);
        });
        // This branch reports agreement without the NetwarnConfirm calls or the SDK start, and
        // never shows the dialog.
        if (APPUtil.IS_TOUFANG) {
            if (listener != null) {
                listener.onEvent(11, null);
            }
        } else {
            dialog.show();
        }

        // Returned whether shown or not, so callers may get a dialog that was never displayed.
        return dialog;
    }
}
