/*
 * Counts an int down to zero, one step per period, on a java.util.Timer thread, and posts listener
 * callbacks to the main looper. start schedules a fresh Timer and task. pause cancels the Timer
 * but keeps the count, and resume restarts it with the saved delay and period. stop restores the
 * starting count. reduceTimer, appendTime and stop are synchronized on this object, so decrements,
 * additions and resets do not interleave.
 */
package com.talnolin.mis.mmsdk.common.component.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于Timer实现的倒计时器
 */
public class MMCountdownTimer {

    /**
     * Used when the constructor or setTime gets a value of 1 or less.
     */
    private int time = 60;
    private int originTime;     //计时总时长
    private boolean isRunning;  //当前计时器是否正在执行
    private long delay;
    private long period;

    private Timer timer;
    private TimerTask task;
    private Handler mHandler;   //声明在ui线程的handler
    private MMCountdownTimerLisenter timerLisenter;    //计时器监听器

    //构造方法
    public MMCountdownTimer(int time, MMCountdownTimerLisenter timerLisenter) {
        // Values of 1 or less are ignored; for example, new MMCountdownTimer(1, l) counts from 60.
        if (time > 1) {
            this.time = time;
        }

        // Snapshot that stop restores, so the timer can be started again from the full length.
        this.originTime = this.time;
        this.timerLisenter = timerLisenter;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取当前计时器
     *
     * @return true-正在运行; false-计时器运行结束或未启动
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置计时时间
     */
    public void setTime(int time) {
        if (time > 1)
            this.time = time;
        // originTime is updated even when the argument is ignored. If the timer stands at 42 and
        // setTime(0) is called, the new restore value becomes 42.
        originTime = this.time;
    }

    /**
     * 累加计时时间
     */
    public synchronized void appendTime(int time) {
        // originTime is not changed, so stop restores the value from before the append. A negative
        // argument brings the end sooner.
        this.time += time;
    }

    /**
     * 开启计时,延时0秒执行,每1秒执行一次
     */
    public void start() {
        start(0);
    }

    /**
     * 开启计时,延时{@code delay}毫秒执行,每1秒执行一次
     *
     * @param delay 延时时长(单位:ms)
     */
    public void start(long delay) {
        start(delay, 1000);
    }

    /**
     * 开启计时,延时{@code delay}毫秒执行,每{@code period}毫秒执行一次
     *
     * @param delay  延时时长(单位:ms)
     * @param period 间隔时长(单位:ms)
     */
    public void start(long delay, long period) {
        // A cancelled Timer cannot take new tasks and a TimerTask cannot be scheduled twice, so
        // each start needs a new Timer and a new task.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        createTimeTask();
        // Runs with fixed delay: the first tick comes after delay ms, then one every period ms.
        timer.schedule(task, delay, period);

        // Saved so resume can reschedule with the same timing.
        this.delay = delay;
        this.period = period;
        isRunning = true;
    }

    private void createTimeTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                reduceTimer();
                // Runs on the Timer thread. If it starts at 3 with a period of 1000, ticks bring
                // time to 2, 1 and 0, so onReduced gets 2, 1 and 0, and the third tick calls stop.
                if (time < 1) {
                    stop();
                }
            }
        };
    }

    /**
     * Synchronized so a decrement cannot interleave with appendTime or with stop's reset.
     */
    private synchronized void reduceTimer() {
        time -= 1;
        final int remaining = time;
        if (timerLisenter != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports the value of time when the post was queued.
                    timerLisenter.onReduced(remaining);
                }
            });
        }
    }

    /**
     * 暂停计时
     */
    public void pause() {
        // Neither isRunning nor time changes and timer is not cleared, so a later stop still
        // cancels it and reports onStoped. onPaused is posted even if the timer never started.
        if (timer != null) {
            timer.cancel();
        }

        if (timerLisenter != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    timerLisenter.onPaused();
                }
            });
        }
    }

    /**
     * 继续计时
     */
    public void resume() {
        // Needs an earlier start: until then period stays 0, and Timer.schedule rejects a period
        // that is not positive.
        start(delay, period);
    }

    /**
     * 停止计时
     */
    public synchronized void stop() {
        // Resets first, so a later start counts from originTime.
        time = originTime;
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            // Clearing timer means a second stop posts no second onStoped.
            timer = null;

            if (timerLisenter != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        timerLisenter.onStoped();
                    }
                });
            }
        }
    }
}
