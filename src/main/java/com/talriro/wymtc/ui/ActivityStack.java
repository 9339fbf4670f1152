/*
 * Process-wide list of live activities, kept through a lazily created singleton. Each activity is
 * pushed once and removed when it is done. finishAllAndExit finishes the recorded activities and
 * then ends the process.
 */
package com.talriro.wymtc.ui;

import android.app.Activity;

import com.talriro.devkit.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * ActivityStack: activity 栈, 用于退出操作使用
 */
public class ActivityStack {

    private static ActivityStack instance;
    private List<Activity> activities = new LinkedList<>();

    private ActivityStack(){}

    public static synchronized ActivityStack getInstance(){
        if (instance == null) {
            instance = new ActivityStack();
        }
        return  instance;
    }



    public void push(Activity activity){
        // Duplicates are ignored, so each activity appears at most once.
        if (!activities.contains(activity)){
            activities.add(activity);
            LogUtils.debug("ddddddd",activity.getLocalClassName());
        }
    }

    public void remove(Activity activity){
        if (activities.contains(activity)){
            activities.remove(activity);
        }
    }


    /**
     * finishAllAndExit: 结束所有Activity,并退出应用程序.
     */
    public void finishAllAndExit(){
        try {
            for (Activity activity:activities) {
                if(activity==null) continue;
                String name = activity.getLocalClassName();
                // getLocalClassName is relative to the app package, so the activity named
                // "login.LoginActivity" is not finished here.
                if(!name.equals("login.LoginActivity")){
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this call is in finally, System.exit(0) ends the process even when finishing
            // an activity throws.
            System.exit(0);
        }
    }
}
