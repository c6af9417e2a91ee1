/*
 * Drives the looping pulse animation around a circular button. Each cycle scales up the bottom
 * wave and pulses the alpha of the middle circle, then starts a top wave and an outside wave from
 * a Handler after short delays. The top wave's end listener calls startWave again, so cycles
 * repeat while running is true. Every scheduled runnable checks running first, and stop clears it,
 * removes pending callbacks, clears the animations and hides the waves. The constructor also
 * enlarges the button and the middle circle while they are pressed.
 */
package cn.lanlarex.opendoor.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.lanlarex.opendoor.R;

/**
 * A helper class builds for animation on open door button.
 */
public class WaveAnimator {

    /**
     * Created on the constructing thread's Looper and the delayed runnables run there, so the
     * animator must be built on the UI thread that owns the views.
     */
    private Handler handler = new Handler();
    /**
     * Checked by startWave and by each runnable; once stop clears it, a callback or animation end
     * that still arrives only hides views and starts nothing.
     */
    private boolean running = false;

    ImageView outsideWave;
    ImageView bottomWave;
    ImageView topWave;
    View button;
    View midCircle;

    /**
     * Built once from the top wave's scale-up set and reused as the bottom wave's animation in
     * every cycle.
     */
    private AnimationSet bottomAnimation;

    public WaveAnimator(View view) {
        // With a null view every view field stays null, and setButtonClickListener would throw
        // NullPointerException.
        if (view == null) {
            return;
        }
        outsideWave = (ImageView) view.findViewById(R.id.wave_outside);
        bottomWave = (ImageView) view.findViewById(R.id.wave_inside_bottom);
        topWave = (ImageView) view.findViewById(R.id.wave_inside_top);
        button = view.findViewById(R.id.wave_btn);
        midCircle = view.findViewById(R.id.wave_mid);
        // Returning false leaves the touch unconsumed, so the listener set through
        // setButtonClickListener still fires; the 1.1 scale is undone on both up and cancel, so
        // dragging off the button does not leave it enlarged.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ViewCompat.setScaleX(midCircle, 1.1f);
                        ViewCompat.setScaleY(midCircle, 1.1f);
                        ViewCompat.setScaleX(button, 1.1f);
                        ViewCompat.setScaleY(button, 1.1f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(midCircle, 1);
                        ViewCompat.setScaleY(midCircle, 1);
                        ViewCompat.setScaleX(button, 1);
                        ViewCompat.setScaleY(button, 1);
                        break;
                }
                return false;
            }
        });
        bottomAnimation = createTopWaveAnimation();
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        button.setOnClickListener(clickListener);
    }

    /**
     * Guarded by running, so a second stop returns at once. Pending runnables are removed before
     * the views are reset, so none is left queued to run against the hidden views.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(midPulseRunnable);  // 移除定时
        handler.removeCallbacks(topWaveRunnable);
        handler.removeCallbacks(outsideWaveRunnable);
        midCircle.setBackgroundResource(R.drawable.ble_open_search_icon);
        outsideWave.clearAnimation();
        outsideWave.setVisibility(View.GONE);
        bottomWave.clearAnimation();
        // INVISIBLE keeps the bottom wave's layout space, while GONE is used for the outside and
        // top waves.
        bottomWave.setVisibility(View.INVISIBLE); // Invisible !!! attention
        topWave.clearAnimation();
        topWave.setVisibility(View.GONE);
        midCircle.clearAnimation();
    }

    /**
     * Timing of one cycle: the bottom wave starts at once, the middle pulse at 100 ms, and the top
     * and outside waves at 500 ms. The top wave lasts 1000 ms and ends about 1500 ms after the
     * cycle began; its end listener then starts the next cycle.
     */
    private void startWave() {
        if (!running) {
            return;
        }

        // make bottom wave for waterpower effect
        bottomWave.setVisibility(View.VISIBLE); // 每一次都重新开始,把底部的白色区域重新走一遍
        bottomWave.startAnimation(bottomAnimation);

        // schedule mid pulse
        handler.postDelayed(midPulseRunnable, 100);

        // schedule top wave
        handler.postDelayed(topWaveRunnable, 500);

        // schedule outside wave
        handler.postDelayed(outsideWaveRunnable, 500);
    }

    /* ---------- Inside wave 发射波浪 ; 所谓的旋涡就是靠大小和透明度来处理,不是图片做的 ---------- */

    private AnimationSet createTopWaveAnimation() {
        AnimationSet wave = new AnimationSet(true);
        // Grows from 20% to full size about the view's centre (pivot 0.5, 0.5 relative to itself)
        // over 1200 ms and keeps the final size after it ends.
        ScaleAnimation scaleAni = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(1200);
        scaleAni.setFillAfter(true);
        scaleAni.setRepeatCount(0);
        scaleAni.setInterpolator(new LinearInterpolator());
        wave.addAnimation(scaleAni);
        return wave;
    }

    private AnimationSet createOutsideWaveAnimation() {
        AnimationSet wave = new AnimationSet(true);
        // Grows the outside wave from 1x to 1.5x about its centre while the alpha fades from 0.7
        // to 0.1.
        ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAni = new AlphaAnimation(0.7f, 0.1f);
        wave.addAnimation(alphaAni);
        // A duration set on an AnimationSet is applied to every child when the set is initialized,
        // so the scale animation added below also runs for 700 ms.
        wave.setDuration(700);
        scaleAni.setDuration(1000);//动画效果的持续时间
        scaleAni.setFillAfter(true);
        scaleAni.setRepeatCount(0);
        scaleAni.setInterpolator(new LinearInterpolator());
        wave.addAnimation(scaleAni);
        return wave;
    }

    /**
     * Fades the middle circle to half opacity over 750 ms and back over 750 ms, 1500 ms in all.
     * ObjectAnimator changes the view's real alpha property, not just how it is drawn.
     */
    private Runnable midPulseRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // alpha animation
            ObjectAnimator midScaleOut = ObjectAnimator.ofFloat(midCircle, "alpha", 1f, 0.5f);
            midScaleOut.setDuration(750);
            midScaleOut.setInterpolator(new LinearInterpolator());
            ObjectAnimator midScaleIn = ObjectAnimator.ofFloat(midCircle, "alpha", 0.5f, 1f);
            midScaleIn.setDuration(750);
            midScaleIn.setInterpolator(new LinearInterpolator());
            // play out, then in
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.play(midScaleOut).before(midScaleIn);
            scaleSet.start();
        }
    };

    private Runnable topWaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // A new set on each run, so the duration change below does not touch the shared
            // bottomAnimation.
            AnimationSet animInside = createTopWaveAnimation();
            animInside.setRepeatCount(0); // no repeat ...
            // The set's duration is applied to its scale child, so the top wave lasts 1000 ms
            // while the bottom wave keeps its 1200 ms.
            animInside.setDuration(1000);
            topWave.setVisibility(View.VISIBLE);
            topWave.startAnimation(animInside);
            animInside.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画结束内外都隐藏,并且再次调用重新开始动画
                    outsideWave.setVisibility(View.GONE);
                    topWave.setVisibility(View.GONE);
                    startWave(); // restart the wave
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    };

    private Runnable outsideWaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            outsideWave.setVisibility(View.VISIBLE);
            // Built anew each cycle, with a listener that only hides the outside wave; the top
            // wave's listener, not this one, restarts the cycle.
            AnimationSet animOutside = createOutsideWaveAnimation();
            animOutside.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At 700 ms this ends before the top wave's 1000 ms, so the outside wave is
                    // usually hidden already when the top wave's end listener hides it again.
                    outsideWave.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            outsideWave.startAnimation(animOutside);
        }
    };

}
