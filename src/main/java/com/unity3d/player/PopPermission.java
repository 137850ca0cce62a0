/*
 * Full-screen consent popup showing a localized notice with two tappable titles, plus an author
 * line chosen by distribution channel. The titles open the privacy-policy and terms pages. The
 * constructor resolves both page addresses through UrlUtil into static fields that the click spans
 * read, then builds the text. When showAccess is false it also hides the grant and deny group. The
 * owner registers a listener to receive grant or deny taps, then calls show with an anchor.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PopPermission  extends PopupWindow {

    private final Context mContext;
    /**
     * Static, so each new instance overwrites the addresses that every instance's spans read.
     */
    private static String URL_TERM_OF_USE ;
    private static String URL_PRIVACY_POLICY;
    private IPopPermissionActionListener iPopPermissionActionListener;

    public PopPermission(Context context, boolean showAccess) {
        // The no-argument base constructor leaves size and content unset, so both are set
        // explicitly below.
        super();
        mContext = context;
        URL_TERM_OF_USE = UrlUtil.getUrlForTermOfUse(mContext);
        URL_PRIVACY_POLICY = UrlUtil.getUrlForPrivacyPolicy(mContext);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_permission, null);
        setContentView(view);
        setClippingEnabled(false);

        TextView tvContent = view.findViewById(R.id.tv_content);

        initTvContent(context, tvContent);
        TextView tvAccess = view.findViewById(R.id.tv_permission_access);
        TextView tvDeny = view.findViewById(R.id.tv_permission_deny);
        // Taps made before a listener is set are ignored, and the popup does not close itself on
        // either button.
        tvAccess.setOnClickListener(v -> {
            if (this.iPopPermissionActionListener != null) {
                this.iPopPermissionActionListener.onPermissionGrant();
            }
        });
        tvDeny.setOnClickListener(v -> {
            if (this.iPopPermissionActionListener != null) {
                this.iPopPermissionActionListener.onPermissionDeny();
            }
        });
        TextView tvAuthor = view.findViewById(R.id.tv_app_author);
        // Fills the two placeholders of the author string with the channel's studio name and
        // registration mark.
        tvAuthor.setText(context.getString(R.string.content_author,getAppAuthorName(),getRegistrationMark()));
        // When false, the grant and deny buttons are hidden and the popup becomes a notice only.
        if (!showAccess){
            view.findViewById(R.id.group_permission_access).setVisibility(View.GONE);
        }
    }

    public void setPopPermissionActionListener(IPopPermissionActionListener listener){
        this.iPopPermissionActionListener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    private void initTvContent(Context context, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String name = context.getString(R.string.app_name);
        Resources resources = context.getResources();
        // The app name fills both placeholders of the notice text.
        final String content = resources.getString(R.string.permission_content, name, name);
        // Each span covers the six characters of its bracketed title, brackets included, hence
        // last = first + 6. Both titles must appear in the resource text for these offsets to be
        // valid.
        final int first = content.indexOf("《隐私政策》");
        final int last = first + 6;
        final int secFirst = content.indexOf("《服务协议》");
        final int secLast = secFirst + 6;
        SpannableString expertContent = new SpannableString(content);
        //隐私政策
        expertContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Uri uri = Uri.parse(URL_PRIVACY_POLICY);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Underlining is turned off, and the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expertContent.setSpan(new ForegroundColorSpan(Color.parseColor("#276DFC")), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //服务协议
        expertContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Uri uri = Uri.parse(URL_TERM_OF_USE);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, secFirst, secLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expertContent.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), secFirst, secLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(expertContent);
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the titles would not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getAppAuthorName(){
        // The listed channels share the alternate name, and any other channel gets the default.
        String channel = Util.getChannelName(mContext);
        String name="Example Studio A";
        switch (channel) {
            case "xiaomi":
            case "ttt":
            case "vivo_hz":
            case "oppo_cz":
                name = "Example Studio B";
                break;
        }
        return name;
    }

    private String getRegistrationMark(){
        // Uses the same channel lookup with a different grouping: some channels share a mark,
        // others have their own, and any unmatched channel gets the default.
        String channel = Util.getChannelName(mContext);
        String mark = "2022SRE007976";
        switch (channel) {
            case "xiaomi":
            case "ttt":
                mark = "2022SRE010950";
                break;
            case "baibian_hw_cn":
                mark = "2022SRE015046";
                break;
            case "vivo_hz":
                mark = "2021SR1252886";
                break;
        }
        return mark;
    }


    public interface IPopPermissionActionListener{
        void onPermissionGrant();
        void onPermissionDeny();
    }
}
