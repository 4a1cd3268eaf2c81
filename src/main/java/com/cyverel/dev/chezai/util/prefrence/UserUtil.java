package com.cyverel.dev.chezai.util.prefrence;

import com.cyverel.dev.chezai.application.AppContext;

/**
 * Keeps the current user's fields in AppContext preferences. Getters return "" when a string was
 * never saved.
 */
public class UserUtil {

    public static void savaUserName (String username){
        AppContext.getPreUtils().put("pre_user_name",username);
    }

    public static String getUserName(){
        return AppContext.getPreUtils().getString("pre_user_name","");
    }

    public static void savaUserID (String id){
        AppContext.getPreUtils().put("pre_user_id",id);
    }

    public static String getUserID(){
        return AppContext.getPreUtils().getString("pre_user_id","");
    }

    public static void savaUserHead (String url){
        AppContext.getPreUtils().put("pre_user_head",url);
    }

    public static String getUserHead(){
        return AppContext.getPreUtils().getString("pre_user_head","");
    }

    public static void savaJobId (int jobId){
        AppContext.getPreUtils().put("pre_user_jobid",jobId);
    }
    public static int getJobId(){
        // -1 means no job id has been saved.
        return AppContext.getPreUtils().getInt("pre_user_jobid",-1);
    }
}
