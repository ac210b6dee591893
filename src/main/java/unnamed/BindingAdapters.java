/*
 * Data-binding adapters that turn bound values into view state: a surprise icon beside text, a
 * Glide-loaded avatar, a loading spinner, a relative message time and a shortened name.
 * setLoadingState and cancelAnimation share animationSetMap, keyed by a caller-supplied flag, so
 * each flag keeps at most one running rotation that a later state stops. setTime reuses two shared
 * static Calendar instances, so it expects to be called one call at a time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

import com.selnolix.family_message.FamilyMessageApplication;
import com.selnolix.family_message.R;
import com.quavinor.kk_animation.Techniques;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * dataBinding适配器集合类
 */
public final class BindingAdapters {
    /**
     * Both calendars are reused by setTime on every call instead of being allocated;
     * currentCalendar is reset to the present each time.
     */
    public static Calendar currentCalendar = Calendar.getInstance();
    public static Calendar messageCalendar = Calendar.getInstance();
    /**
     * Maps a loading flag to its running rotation handle; entries are added by the task posted in
     * setLoadingState and removed by cancelAnimation.
     */
    public static HashMap<Long, AnimationUtil.AnimationHandle> animationSetMap = new HashMap<>();

    /**
     * Loaded once, when the class initializes, through the application context, so every TextView
     * that shows the icon gets this same Drawable instance.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static final Drawable surpriseDrawable = FamilyMessageApplication.Companion.getMContext()
            .getResources()
            .getDrawable(R.drawable.surprise_icon, null);

    /**
     * 停止对应flag的载入动画
     */
    public static final void cancelAnimation(long flag){
        // A flag with no stored handle makes this a no-op apart from the remove call.
        AnimationUtil.AnimationHandle handle = animationSetMap.get(flag);
        if(handle != null) handle.stop(true);
        animationSetMap.remove(flag);
    }

    /**
     * 加载惊喜图标
     */
    @BindingAdapter(value = {"loadSurpriseIcon"})
    public static final void loadSurpriseIcon(TextView view, int liked){
        // Any nonzero liked value puts the icon at the start of the text; zero clears all four
        // compound drawables.
        if(liked != 0){
            Drawable drawable = surpriseDrawable;
            int minimumWidth = drawable.getMinimumWidth();
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, minimumWidth, drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }else{
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 加载头像
     * @param view
     * @param url
     */
    @BindingAdapter( value = "loadHead")
    public static final void setLoadHead(ImageView view, String url){
        // Shows the default head image while the url loads, then crops the result to fill the
        // view.
        Glide.with(view.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.family_message_user_head)
                .into(view);
    }

    /**
     * 加载载入状态图标
     */
    @BindingAdapter(value = {"loadingState", "flag"})
    @SuppressLint("UseCompatLoadingForDrawables")
    public static final void setLoadingState(ImageView view, int state, long flag){
        // States 1 and 3 both stop the flag's animation and hide the view, 2 shows it and starts a
        // spin, and any other value changes nothing.
        switch (state) {
            case 1 -> {
                cancelAnimation(flag);
                view.setVisibility(View.GONE);
            }
            case 2 -> {
                view.setVisibility(View.VISIBLE);
                view.setBackground(view.getContext().getDrawable(R.drawable.family_message_loading));
                // The start is posted to run after the view has been laid out; if a later state
                // hid the view meanwhile, the task returns without animating.
                view.post(() -> {
                        if (view.getVisibility() != View.VISIBLE) return;
                        // Stops any rotation already stored for this flag, so a repeated state 2
                        // does not leave an older animation running without a handle in the map.
                        cancelAnimation(flag);
                        animationSetMap.put(flag,
                                AnimationUtil.builder.with(Techniques.RotationAnimation)
                                .repeat(-1)
                                .duration(1000L)
                                .interpolate(new LinearInterpolator())
                                .playOn(view));
                });
            }
            case 3 -> {
                cancelAnimation(flag);
                view.setVisibility(View.GONE);
            }
            default -> {}
        }
    }

    /**
     * 加载消息时间
     * @param view
     * @param time 时间戳
     */
    @BindingAdapter(value = "time")
    @SuppressLint("SetTextI18n")
    public static final void setTime(TextView view, long time){
        messageCalendar.setTime(new Date(time));
        currentCalendar.setTime(new Date(System.currentTimeMillis()));
        // The year test comes first so the day-of-year differences below only compare dates in the
        // same year; a message from a past year, even from the day before a new year began, gets
        // the full date.
        if(messageCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)){

            view.setText(
                    messageCalendar.get(Calendar.YEAR) + "年" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MONTH)+ 1) + "月" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.DAY_OF_MONTH)) + "日 " +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MINUTE))
            );

        }else if(currentCalendar.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR)){

            view.setText(
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MINUTE))
            );

        }else if(currentCalendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) == 1){

            view.setText("昨天" + " " +
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MINUTE)));

        }else if(currentCalendar.get(Calendar.DAY_OF_YEAR) -
                messageCalendar.get(Calendar.DAY_OF_YEAR) < 7){

            view.setText("星期" + TimeFormatter.getDayOfWeek(messageCalendar.get(Calendar.DAY_OF_WEEK)) + " " +
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MINUTE)));

        }else if(currentCalendar.get(Calendar.DAY_OF_YEAR) -
                messageCalendar.get(Calendar.DAY_OF_YEAR) > 6){

            view.setText(
                    TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MONTH) + 1) + "月" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.DAY_OF_MONTH)) + "日 " +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                            TimeFormatter.addZeroBeforeData(messageCalendar.get(Calendar.MINUTE))
            );

        }

    }

    /**
     * 显示姓名 超过长度用省略号代替
     * @param view
     * @param name 名字
     */
    @BindingAdapter("showTvName")
    public static final void showTvName(TextView view, String name){
        String s;
        // Names longer than 8 chars keep the first 8 plus "...", so a 10-char name shows as 11
        // chars; length counts UTF-16 units and name must not be null.
        if (name.length() > 8) {
            s = name.substring(0, 8) + "...";
        }else {
            s = name;
        }
        view.setText(s);
    }
}
