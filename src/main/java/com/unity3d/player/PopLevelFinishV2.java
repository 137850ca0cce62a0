/*
 * Full-screen popup shown at the end of a level. It lists title/value score pairs in a horizontal
 * list and, when the ad manager reports a level-finish native ad, shows that ad in a framed
 * container. Callers build it once, call initData with the score strings to fill the list and set
 * up the ad area, then call show with an anchor view. The continue button tells the Unity scene to
 * go to the next level, notifies the ad manager and closes the popup. dismiss also hides the ad
 * frame, so the next initData decides its visibility again.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopLevelFinishV2 extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final LevelAdapter mLevelAdapter;
    private final RecyclerView mLevelRv;
    private final View mNoScoreHolder;
    private final TextView tvDownLoad;
    private final FrameLayout rlNativeContainer;
    private final FrameLayout rlNativeBg;
    private boolean showNativeSuc;
    private final Random mRandom = new Random();

    public PopLevelFinishV2(Context context) {
        super(context);
        mContext = context;
        mLevelAdapter = new LevelAdapter();
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_level_finish_v2, null);
        view.findViewById(R.id.tv_continue).setOnClickListener(this);
        tvDownLoad = view.findViewById(R.id.tv_download);
        rlNativeContainer = view.findViewById(R.id.fl_native_container);
        rlNativeBg = view.findViewById(R.id.fl_native_bg);
        mLevelRv = view.findViewById(R.id.rl_level_score);
        mNoScoreHolder = view.findViewById(R.id.v_no_score_holder);
        mLevelRv.setAdapter(mLevelAdapter);
        mLevelRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off the window may extend past the screen bounds, and the null background
        // leaves only the layout's own background visible.
        setClippingEnabled(false);
        setBackgroundDrawable(null);
    }

    public void initData(String[] levelScoreString) {
        // Null or empty input hides both the list and its placeholder, and the native ad section
        // below still runs either way.
        if (levelScoreString == null || levelScoreString.length == 0) {
            mLevelRv.setVisibility(View.GONE);
            mNoScoreHolder.setVisibility(View.GONE);
        } else {
            mLevelRv.setVisibility(View.VISIBLE);
            mNoScoreHolder.setVisibility(View.VISIBLE);
            ArrayList<BeanLevelScore> list = new ArrayList<>();
            // entries come in title/value pairs
            for (int i = 0; i + 1 < levelScoreString.length; i = i + 2) {
                // The i + 1 bound drops an unpaired last element: five strings give the pairs
                // (0,1) and (2,3), and index 4 is skipped.
                list.add(new BeanLevelScore(levelScoreString[i], levelScoreString[i+1]));
            }
            // setData replaces the list instead of appending, so a second initData shows only the
            // new pairs.
            mLevelAdapter.setData(list);
        }
        // The callback given to showCommonNative clears the container and hides the download label
        // and the frame. That matches the state the no-ad branch sets directly.
        if (AdsManager.instance().hasNativeLevelFinish()) {
            rlNativeBg.setVisibility(View.VISIBLE);
            showNativeSuc = true;
            AdsManager.instance().showCommonNative(rlNativeContainer, tvDownLoad, () -> {
                rlNativeContainer.removeAllViews();
                tvDownLoad.setVisibility(View.GONE);
                rlNativeBg.setVisibility(View.GONE);

            });
        } else {
            rlNativeContainer.removeAllViews();
            tvDownLoad.setVisibility(View.GONE);
            rlNativeBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The ad flag and frame are reset after the base dismiss, so a later initData decides the
        // frame's visibility afresh.
        super.dismiss();
        showNativeSuc = false;
        rlNativeBg.setVisibility(View.GONE);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The Unity scene is told first, then the ad manager, and only then does the window close.
        if (view.getId() == R.id.tv_continue) {
            startNextLevel();
            AdsManager.instance().onDismiss();
            dismiss();
        }
    }

    private void startNextLevel() {
        try {
            // Addresses the Unity object by its instance name. Any exception from the bridge is
            // swallowed, so the popup still closes.
            UnityPlayer.UnitySendMessage("LevelFinishUI(Clone)", "OnBtnNextClick", "");
        } catch (Exception ignored) {
        }
    }

    private void randomClickNative() {
    }

    static class LevelFinishHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvScore;

        public LevelFinishHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }

    static class BeanLevelScore {
        String scoreTitle;
        String scoreValue;

        public BeanLevelScore(String scoreTitle, String scoreValue) {
            this.scoreTitle = scoreTitle;
            this.scoreValue = scoreValue;
        }
    }

    /**
     * Keeps its own copy of the pairs, and setData clears and refills it and then redraws every
     * item.
     */
    static class LevelAdapter extends RecyclerView.Adapter<LevelFinishHolder> {

        private final ArrayList<BeanLevelScore> mItemList = new ArrayList<>();

        @NonNull
        @Override
        public LevelFinishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LevelFinishHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_level_score, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LevelFinishHolder holder, int position) {
            // Tags are stripped each time an item is bound. If setting the text throws, the
            // holder's views keep whatever text they already had.
            BeanLevelScore item = mItemList.get(position);
            try {
                holder.tvTitle.setText(getRealText(item.scoreTitle));
                holder.tvScore.setText(getRealText(item.scoreValue));
            } catch (Exception ignored) {
            }
        }

        /**
         * Finds the first text matching <size=digits> and removes that exact text wherever it
         * recurs. It also removes all </size> closers and turns newlines into spaces, so
         * "<size=40>12</size>\npts" becomes "12 pts". Without a size tag only the newlines change,
         * and a stray </size> stays.
         */
        private String getRealText(String item) {
            Pattern pattern = Pattern.compile("<size=[0-9]*>");
            Matcher matcher = pattern.matcher(item);
            if (matcher.find()) {
                return item.replace(matcher.group(), "").replace("</size>", "").replace("\n", " ");
            } else {
                return item.replace("\n", " ");
            }
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        public void setData(List<BeanLevelScore> list) {
            mItemList.clear();
            mItemList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
